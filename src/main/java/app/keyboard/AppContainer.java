package app.keyboard;

import android.view.View;

import app.color.ThemeResources;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppContainer {

    /**
     * The casts in the getters hold only while DatabaseProvider yields DataManager,
     * ScopeProvider ThemeResources and KeyboardViewFactory a View.
     */
    public static final Lazy database = LazyKt.lazy(DatabaseProvider.INSTANCE);

    public static final Lazy scope = LazyKt.lazy(ScopeProvider.INSTANCE);

    public static final Lazy keyboardView = LazyKt.lazy(KeyboardViewFactory.INSTANCE);

  public static long appStartTime;
  public static long appCreatedTime;
  public static long createViewStartTime;
  public static long createViewEndTime;

  public static long repeatCount;

  public static long	startInputTime;




  public static final DataManager getDataManager() {
        Lazy lazy = database;
        return (DataManager) lazy.getValue();
    }

    public static final View keyboardInputView() {
        Lazy lazy = keyboardView;
        return (View) lazy.getValue();
    }

    /**
     * SmartKeyboard's name for keyboardInputView().
     */
    public static final View getLayout() {
        return keyboardInputView();
    }

    public static final ThemeResources getTheme() {
        Lazy lazy = scope;
        return (ThemeResources) lazy.getValue();
    }

}
