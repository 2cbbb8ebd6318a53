package app.keyboard;

import android.view.View;

import app.color.ThemeResources;

public final class AppContainer {

    /**
     * The casts in the getters hold only while DatabaseProvider yields AppPreferences,
     * ScopeProvider ThemeResources and KeyboardViewFactory a View.
     */
    public static final l.d database = k.b.k.t.a(DatabaseProvider.INSTANCE);

    public static final l.d scope = k.b.k.t.a(ScopeProvider.INSTANCE);

    public static final l.d keyboardView = k.b.k.t.a(KeyboardViewFactory.INSTANCE);

  public static long startTime;
  public static long endTime;
  public static long elapsedTime;

  public static long repeatCount;

  public static long	lastEventTime;




  public static final AppPreferences getDatabase() {
        l.d lazy = database;
        return (AppPreferences) lazy.getValue();
    }

    public static final View getKeyboardView() {
        l.d lazy = keyboardView;
        return (View) lazy.getValue();
    }

    public static final ThemeResources getScope() {
        l.d lazy = scope;
        return (ThemeResources) lazy.getValue();
    }

}
