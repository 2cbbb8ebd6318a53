package app.keyboard;

import com.torlara.bnkeyboard.ApplicationData;

public final class DatabaseProvider extends l.q.c.i_2 implements l.q.b.a {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(0);
    }

    /**
     * Yields ApplicationData.dataManager. If it is still null, this never returns normally, so it
     * must be set before first use.
     */
    @Override // l.q.b.a
    public Object invoke() {
        AppPreferences appPreferences = ApplicationData.dataManager;
        if (appPreferences != null) {
            return appPreferences;
        }
        l.q.c.h.a();
        throw null;
    }
}
