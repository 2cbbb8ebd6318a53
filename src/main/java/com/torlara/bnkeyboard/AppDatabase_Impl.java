package com.torlara.bnkeyboard;

import app.keyboard.WordPredictionDao;
import app.keyboard.WordPredictionDaoImpl;

import java.util.List;

/**
 * Concrete database that getDao and the static accessors operate on.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile WordPredictionDao _dao;

    // Static accessors for the callback list and the open database
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.g;
    }

    /**
     * Stores the opened database on the instance and returns it, so the caller can chain the call.
     */
    public static k.s.a.b setDatabase(AppDatabase_Impl impl, k.s.a.b database) {
        impl.a_4 = database;
        return database;
    }

    public static List getCallbackList(AppDatabase_Impl impl) {
        return impl.g;
    }

    @Override
    public WordPredictionDao getDao() {
        if (_dao != null) {
            return _dao;
        } else {
            synchronized(this) {
                if(_dao == null) {
                    _dao = new WordPredictionDaoImpl(this);
                }
                return _dao;
            }
        }
    }
}
