package app.keyboard;

import app.color.ThemeResources;

import com.torlara.bnkeyboard.ApplicationData;

public final class ScopeProvider extends l.q.c.i_2 implements l.q.b.a {
    public static final ScopeProvider INSTANCE = new ScopeProvider();

    public ScopeProvider() {
        super(0);
    }

    /**
     * Yields ApplicationData.storage. A null value means invoke always throws, so storage must be
     * assigned before first access.
     */
    @Override // l.q.b.a
    public Object invoke() {
        ThemeResources themeResources = ApplicationData.storage;
        if (themeResources != null) {
            return themeResources;
        }
        l.q.c.h.a();
        throw null;
    }
}
