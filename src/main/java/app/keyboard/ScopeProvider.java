package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.color.ThemeResources;

import com.torlara.bnkeyboard.ApplicationData;

public final class ScopeProvider extends Lambda implements Function0 {
    public static final ScopeProvider INSTANCE = new ScopeProvider();

    public ScopeProvider() {
        super(0);
    }

    /**
     * Yields ApplicationData.themeResources. A null value means invoke always throws, so it must be
     * assigned before first access.
     */
    @Override // Function0
    public Object invoke() {
        ThemeResources themeResources = ApplicationData.Companion.getThemeResources();
        if (themeResources != null) {
            return themeResources;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
