/*
 * Lazy initializer for AppContainer.dataManager: invoke returns the DataManager from
 * ApplicationData's companion and throws a NullPointerException while that value is still null, so
 * it must be set before first access.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.torlara.bnkeyboard.ApplicationData;

public final class DatabaseProvider extends Lambda implements Function0 {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(0);
    }

    @Override // Function0
    public Object invoke() {
        DataManager appPreferences = ApplicationData.Companion.getDataManager();
        if (appPreferences != null) {
            return appPreferences;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
