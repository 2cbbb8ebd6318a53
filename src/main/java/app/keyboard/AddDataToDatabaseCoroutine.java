/*
 * Reloads two word tables from bundled asset text files, Bangla first and then English. For each
 * table it reads the file into a list of entities, deletes the table's rows, then inserts the
 * list. create builds a fresh instance that carries the same database and asset manager, and
 * invoke runs create and then invokeSuspend, so each call starts from the top. invokeSuspend never
 * returns the suspended marker, so a single pass runs the whole load on the calling thread. Any
 * exception, checked or not, leaves through sneakyThrow unchanged.
 */
package app.keyboard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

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
 * Kotlin's debug metadata ties this lambda to its source class and its invokeSuspend method, for
 * coroutine stack traces.
 */
@DebugMetadata(
    c = "com.torlara.bnkeyboard.AppDatabase$addDataToDatabase$2",
    f = "AppDatabase.kt",
    l = {}, m = "invokeSuspend"
)
public final class AddDataToDatabaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set per instance by create(value, completion), which always builds a fresh coroutine.
    public CoroutineScope scope;

    // Copied into every instance that create builds; the DAO is fetched from it again before each
    // delete and each insert.
    public final AppDatabase database;

    // Supplies both word files and is passed on to each new instance.
    public final AssetManager assetManager;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion fails at once with a NullPointerException naming the parameter, before
        // any instance is built.
        if (completion == null) {
            Intrinsics.throwNpe("completion");
            throw null;
        }
        // Each run gets its own instance, so a second invoke does not share scope or coroutine
        // state with the first.
        AddDataToDatabaseCoroutine coroutine = new AddDataToDatabaseCoroutine(database, assetManager, completion);
        coroutine.scope = (CoroutineScope) value;
        // The double cast only fits the generic return type; the object returned is the new
        // coroutine itself.
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Passing Unit as the result means throwOnFailure finds no failure on this first and only
        // entry.
        return ((AddDataToDatabaseCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failed Result; Unit passes through.
            ResultKt.throwOnFailure(result);

            // Bangla words: read "word_value" lines, then replace the table contents.
            ArrayList<Word> bnWords = new ArrayList<>();
            // open throws IOException when the asset is absent; the outer catch rethrows it
            // through sneakyThrow without wrapping.
            InputStream bnStream = assetManager.open("encryptedData/mDataBn.txt");
            Intrinsics.checkExpressionValueIsNotNull(bnStream, "am.open(\"encryptedData/mDataBn.txt\")");
            Charset bnCharset = Charsets.UTF_8;
            InputStreamReader bnStreamReader = new InputStreamReader(bnStream, bnCharset);
            BufferedReader bnReader;
            // InputStreamReader is not a BufferedReader, so this test is false and the reader gets
            // wrapped with an 8192-char buffer.
            if ((Object) bnStreamReader instanceof BufferedReader) {
                bnReader = (BufferedReader) (Object) bnStreamReader;
            } else {
                bnReader = new BufferedReader(bnStreamReader, 8192);
            }
            try {
                // lineSequence reads lazily from the reader, and constrainOnce makes a second
                // iteration throw, so the file is walked once.
                for (Iterator iterator = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bnReader)).iterator(); iterator.hasNext();) {
                    String line = (String) iterator.next();
                    // Example: word_12 splits into two parts, giving the word and the value 12. A
                    // line without an underscore, including an empty line, yields one part, and
                    // get(1) throws. A non-numeric second part throws NumberFormatException, and
                    // parts after the second are ignored.
                    List parts = StringsKt.split(line, new String[]{"_"}, false, 0);
                    String word = (String) parts.get(0);
                    int wordValue = Integer.parseInt((String) parts.get(1));
                    bnWords.add(new Word(0, word, wordValue));
                }
            } catch (Throwable error) {
                // On a read or parse error the reader is closed with that error as the primary
                // one, so a failure while closing is added as suppressed instead of replacing it.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(bnReader, error);
                }
            }
            CloseableKt.closeFinally((Closeable) bnReader, (Throwable) null);

            // The delete starts only after every line has parsed, so a bad line leaves the old
            // rows untouched.
            WordDao_Impl bnClearDao = (WordDao_Impl) database.getDao();
            bnClearDao.__db.assertNotSuspendingTransaction();
            // acquire borrows Room's shared prepared delete statement; both the error path and the
            // lines after the try release it.
            SupportSQLiteStatement bnStatement = bnClearDao.__preparedStmtOfDeleteAllBn.acquire();
            bnClearDao.__db.beginTransaction();
            try {
                bnStatement.executeUpdateDelete();
                // Marks the transaction for commit; if an exception skips this line,
                // endTransaction rolls it back instead.
                bnClearDao.__db.setTransactionSuccessful();
            } catch (Throwable error) {
                // On failure the transaction is ended unmarked, and so rolled back, and the
                // statement is released before the rethrow.
                bnClearDao.__db.endTransaction();
                bnClearDao.__preparedStmtOfDeleteAllBn.release(bnStatement);
                throw error;
            }
            bnClearDao.__db.endTransaction();
            SharedSQLiteStatement deleteAllBn = bnClearDao.__preparedStmtOfDeleteAllBn;
            deleteAllBn.release(bnStatement);

            // endTransaction() sits in finally, so it runs whether or not the insert throws.
            WordDao_Impl bnInsertDao = (WordDao_Impl) database.getDao();
            bnInsertDao.__db.assertNotSuspendingTransaction();
            // The delete and the insert are separate transactions, so if this insert throws, the
            // committed delete leaves the table empty.
            bnInsertDao.__db.beginTransaction();
            try {
                // The whole list goes in one transaction, so the Bangla words are stored all
                // together or not at all.
                bnInsertDao.__insertionAdapterOfWord.insert(bnWords);
                bnInsertDao.__db.setTransactionSuccessful();
            } finally {
                bnInsertDao.__db.endTransaction();
            }

            // English words: same format and steps as above.
            ArrayList<EntityWordEn> enWords = new ArrayList<>();
            // The English pass starts only after the Bangla table has been replaced, so a failure
            // from here on keeps the new Bangla rows and the old English rows.
            InputStream enStream = assetManager.open("encryptedData/mDataEn.txt");
            Intrinsics.checkExpressionValueIsNotNull(enStream, "am.open(\"encryptedData/mDataEn.txt\")");
            Charset enCharset = Charsets.UTF_8;
            InputStreamReader enStreamReader = new InputStreamReader(enStream, enCharset);
            BufferedReader enReader;
            if ((Object) enStreamReader instanceof BufferedReader) {
                enReader = (BufferedReader) (Object) enStreamReader;
            } else {
                enReader = new BufferedReader(enStreamReader, 8192);
            }
            try {
                for (Iterator iterator = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(enReader)).iterator(); iterator.hasNext();) {
                    String line = (String) iterator.next();
                    List parts = StringsKt.split(line, new String[]{"_"}, false, 0);
                    String word = (String) parts.get(0);
                    int wordValue = Integer.parseInt((String) parts.get(1));
                    enWords.add(new EntityWordEn(0, word, wordValue));
                    Log.e("Jordan57---", (String) parts.get(0));
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(enReader, error);
                }
            }
            CloseableKt.closeFinally((Closeable) enReader, (Throwable) null);

            WordDao_Impl enClearDao = (WordDao_Impl) database.getDao();
            enClearDao.__db.assertNotSuspendingTransaction();
            // Uses the English delete statement, which is borrowed and released the same way as
            // the Bangla one.
            SupportSQLiteStatement enStatement = enClearDao.__preparedStmtOfDeleteAllEn.acquire();
            enClearDao.__db.beginTransaction();
            try {
                enStatement.executeUpdateDelete();
                enClearDao.__db.setTransactionSuccessful();
            } catch (Throwable error) {
                enClearDao.__db.endTransaction();
                enClearDao.__preparedStmtOfDeleteAllEn.release(enStatement);
                throw error;
            }
            enClearDao.__db.endTransaction();
            SharedSQLiteStatement deleteAllEn = enClearDao.__preparedStmtOfDeleteAllEn;
            deleteAllEn.release(enStatement);

            WordDao_Impl enInsertDao = (WordDao_Impl) database.getDao();
            enInsertDao.__db.assertNotSuspendingTransaction();
            enInsertDao.__db.beginTransaction();
            try {
                // English entities use their own insertion adapter, separate from the one used for
                // Word.
                enInsertDao.__insertionAdapterOfWordEn.insert(enWords);
                enInsertDao.__db.setTransactionSuccessful();
            } finally {
                enInsertDao.__db.endTransaction();
            }

            // The thread name in the final log shows which thread ran the load.
            Thread thread = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
            int res = Log.e("Jordan56---", "finished! thread : " + thread.getName());
            // Log.e returns the number of bytes written; that count, boxed, becomes the
            // coroutine's result.
            return new Integer(res);
        } catch (Throwable undeclared) {
            // Any Throwable, including a checked IOException from open, is rethrown as it is
            // rather than wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    public AddDataToDatabaseCoroutine(AppDatabase database, AssetManager assetManager, Continuation continuation) {
        // Arity 2 matches Function2: the scope value and the completion.
        super(2, continuation);
        this.database = database;
        this.assetManager = assetManager;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown with its own type.
        throw (T) thrown;
    }
}
