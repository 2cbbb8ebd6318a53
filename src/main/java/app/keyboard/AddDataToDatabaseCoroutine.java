package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.AssetManager;
import android.util.Log;

import com.torlara.bnkeyboard.AppDatabase;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reloads both word tables from assets. The Bangla file is parsed, cleared and inserted in full
 * before the English file is opened.
 */
@l.n.j.a.e(
    c = "com.torlara.bnkeyboard.AppDatabase$addDataToDatabase$2",
    f = "AppDatabase.kt",
    l = {}, m = "invokeSuspend"
)
public final class AddDataToDatabaseCoroutine extends l.n.j.a.h implements l.q.b.p {

    // Set per instance by a(value, completion), which always builds a fresh coroutine.
    public i.a.b0 scope;

    public final AppDatabase database;

    public final AssetManager assetManager;

    @Override
    public final l.n.d<l.l_2> a(Object value, l.n.d<?> completion) {
        if (completion == null) {
            Intrinsics.throwNpe("completion");
            throw null;
        }
        AddDataToDatabaseCoroutine coroutine = new AddDataToDatabaseCoroutine(database, assetManager, completion);
        coroutine.scope = (i.a.b0) value;
        return (l.n.d<l.l_2>) (l.n.d) coroutine;
    }

    @Override
    public final Object a(Object value, Object completion) {
        return ((AddDataToDatabaseCoroutine) (Object) a(value, (l.n.d) completion)).c(l.l_2.a);
    }

    // Runs the whole load in one call; each file is read fully into memory before its table is
    // touched.
    @Override
    public final Object c(Object result) {
        try {
            l.n.i.a coroutineState = l.n.i.a.COROUTINE_SUSPENDED;
            k.b.k.t.g(result);

            // Bangla words: read "word_value" lines, then replace the table contents.
            ArrayList<Word> bnWords = new ArrayList<>();
            // AssetManager.open throws IOException for a missing asset, before any table is
            // touched.
            InputStream bnStream = assetManager.open("encryptedData/mDataBn.txt");
            Intrinsics.checkExpressionValueIsNotNull(bnStream, "am.open(\"encryptedData/mDataBn.txt\")");
            Charset bnCharset = l.u.a.a;
            InputStreamReader bnStreamReader = new InputStreamReader(bnStream, bnCharset);
            BufferedReader bnReader;
            if ((Object) bnStreamReader instanceof BufferedReader) {
                bnReader = (BufferedReader) (Object) bnStreamReader;
            } else {
                bnReader = new BufferedReader(bnStreamReader, 8192);
            }
            try {
                // Each line needs a second part holding an int. Otherwise get(1) or
                // Integer.parseInt throws, and the run ends before this table is cleared, leaving
                // it as it was.
                for (Iterator iterator = k.b.k.t.a(new l.p.a(bnReader)).iterator(); iterator.hasNext();) {
                    String line = (String) iterator.next();
                    List parts = l.u.g.a(line, new String[]{"_"}, false, 0, 6);
                    String word = (String) parts.get(0);
                    int wordValue = Integer.parseInt((String) parts.get(1));
                    bnWords.add(new Word(0, word, wordValue));
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    k.b.k.t.a(bnReader, error);
                }
            }
            k.b.k.t.a((Closeable) bnReader, (Throwable) null);

            // Clearing finishes before bnWords is inserted; if the insert throws, the cleared rows
            // are not restored here.
            WordDao_Impl bnClearDao = (WordDao_Impl) database.getDao();
            bnClearDao.__db.b();
            k.s.a.f.f bnStatement = bnClearDao.__preparedStmtOfDeleteAllBn.a();
            bnClearDao.__db.c();
            try {
                bnStatement.a();
                bnClearDao.__db.g();
            } catch (Throwable error) {
                bnClearDao.__db.d();
                bnClearDao.__preparedStmtOfDeleteAllBn.a(bnStatement);
                throw error;
            }
            bnClearDao.__db.d();
            k.q.l_2 deleteAllBn = bnClearDao.__preparedStmtOfDeleteAllBn;
            if (bnStatement == deleteAllBn.c) {
                deleteAllBn.a.set(false);
            }

            // d() sits in finally, so it runs whether or not the insert throws.
            WordDao_Impl bnInsertDao = (WordDao_Impl) database.getDao();
            bnInsertDao.__db.b();
            bnInsertDao.__db.c();
            try {
                bnInsertDao.__insertionAdapterOfBnword.a(bnWords);
                bnInsertDao.__db.g();
            } finally {
                bnInsertDao.__db.d();
            }

            // English words: same format and steps as above.
            ArrayList<EntityWordEn> enWords = new ArrayList<>();
            // An English failure does not undo the Bangla rows already written above.
            InputStream enStream = assetManager.open("encryptedData/mDataEn.txt");
            Intrinsics.checkExpressionValueIsNotNull(enStream, "am.open(\"encryptedData/mDataEn.txt\")");
            Charset enCharset = l.u.a.a;
            InputStreamReader enStreamReader = new InputStreamReader(enStream, enCharset);
            BufferedReader enReader;
            if ((Object) enStreamReader instanceof BufferedReader) {
                enReader = (BufferedReader) (Object) enStreamReader;
            } else {
                enReader = new BufferedReader(enStreamReader, 8192);
            }
            try {
                for (Iterator iterator = k.b.k.t.a(new l.p.a(enReader)).iterator(); iterator.hasNext();) {
                    String line = (String) iterator.next();
                    List parts = l.u.g.a(line, new String[]{"_"}, false, 0, 6);
                    String word = (String) parts.get(0);
                    int wordValue = Integer.parseInt((String) parts.get(1));
                    enWords.add(new EntityWordEn(0, word, wordValue));
                    // Logs every English word at error level, one entry per line of the file.
                    Log.e("Jordan57---", (String) parts.get(0));
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    k.b.k.t.a(enReader, error);
                }
            }
            k.b.k.t.a((Closeable) enReader, (Throwable) null);

            WordDao_Impl enClearDao = (WordDao_Impl) database.getDao();
            enClearDao.__db.b();
            // Same order as for Bangla: clearing finishes before enWords is inserted.
            k.s.a.f.f enStatement = enClearDao.__preparedStmtOfDeleteAllEn.a();
            enClearDao.__db.c();
            try {
                enStatement.a();
                enClearDao.__db.g();
            } catch (Throwable error) {
                enClearDao.__db.d();
                enClearDao.__preparedStmtOfDeleteAllEn.a(enStatement);
                throw error;
            }
            enClearDao.__db.d();
            k.q.l_2 deleteAllEn = enClearDao.__preparedStmtOfDeleteAllEn;
            if (enStatement == deleteAllEn.c) {
                deleteAllEn.a.set(false);
            }

            WordDao_Impl enInsertDao = (WordDao_Impl) database.getDao();
            enInsertDao.__db.b();
            enInsertDao.__db.c();
            try {
                enInsertDao.__insertionAdapterOfEnword.a(enWords);
                enInsertDao.__db.g();
            } finally {
                enInsertDao.__db.d();
            }

            Thread thread = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
            int res = Log.e("Jordan56---", "finished! thread : " + thread.getName());
            // The result is the int from Log.e, boxed; callers get no row counts.
            return new Integer(res);
        } catch (Throwable undeclared) {
            // Any Throwable, including an IOException from the asset reads, propagates unwrapped.
            throw sneakyThrow(undeclared);
        }
    }

    public AddDataToDatabaseCoroutine(AppDatabase database, AssetManager assetManager, l.n.d continuation) {
        super(2, continuation);
        this.database = database;
        this.assetManager = assetManager;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
