/*
 * Holds objects the whole process shares: the data manager, the theme resources and the keyboard
 * view. Each is built by its provider's invoke on the first getter call, and Kotlin's lazy then
 * caches it. If a provider throws, nothing is cached and the next access retries. The static long
 * fields are plain mutable values with no logic attached.
 */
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
    public static final Lazy dataManager = LazyKt.lazy(DatabaseProvider.INSTANCE);

    public static final Lazy theme = LazyKt.lazy(ScopeProvider.INSTANCE);

    public static final Lazy keyboardView = LazyKt.lazy(KeyboardViewFactory.INSTANCE);

  public static long appStartTime;
  public static long appCreatedTime;
  public static long createViewStartTime;
  public static long createViewEndTime;

  public static long repeatCount;

  public static long	startInputTime;




  public static final DataManager getDataManager() {
        Lazy lazy = dataManager;
        return (DataManager) lazy.getValue();
    }

    public static final View keyboardInputView() {
        Lazy lazy = keyboardView;
        return (View) lazy.getValue();
    }

    public static final ThemeResources getTheme() {
        Lazy lazy = theme;
        return (ThemeResources) lazy.getValue();
    }

}
