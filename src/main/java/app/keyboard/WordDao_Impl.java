package app.keyboard;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WordDao_Impl implements WordDao {
   public final RoomDatabase __db;
   public final EntityInsertionAdapter<Word> __insertionAdapterOfWord;
   public final EntityInsertionAdapter<EntityWordEn> __insertionAdapterOfWordEn;
   public final SharedSQLiteStatement __preparedStmtOfDeleteAllBn;
   public final SharedSQLiteStatement __preparedStmtOfDeleteAllEn;

   public WordDao_Impl(RoomDatabase database) {
      this.__db = database;
      // Word rows go into tbl_word_bn and EntityWordEn rows into tbl_word_en.
      this.__insertionAdapterOfWord = new EntityInsertionAdapter<Word>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Word value) {
            // A null word binds NULL, which the NOT NULL wWord column rejects, so that insert
            // fails.
            statement.bindLong(1, (long)value.id);
            if (value.word == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.word);
            }

            statement.bindLong(3, (long)value.frequency);
         }

         @Override
         public String createQuery() {
            // nullif turns id 0 into NULL, so AUTOINCREMENT assigns a fresh id. A nonzero id
            // replaces the existing row with that id.
            return "INSERT OR REPLACE INTO `tbl_word_bn` (`id`,`wWord`,`wFrequency`) VALUES (nullif(?, 0),?,?)";
         }
      };
      this.__insertionAdapterOfWordEn = new EntityInsertionAdapter<EntityWordEn>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, EntityWordEn value) {
            statement.bindLong(1, (long)value.id);
            if (value.word == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.word);
            }

            statement.bindLong(3, (long)value.frequency);
         }

         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `tbl_word_en` (`id`,`wWord`,`wFrequency`) VALUES (nullif(?, 0),?,?)";
         }
      };
      new EntityDeletionOrUpdateAdapter<Word>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Word value) {
            statement.bindLong(1, (long)value.id);
         }

         @Override
         public String createQuery() {
            return "DELETE FROM `tbl_word_bn` WHERE `id` = ?";
         }
      };
      // These remove every row, but AUTOINCREMENT does not reuse old ids, so new rows keep
      // counting up.
      this.__preparedStmtOfDeleteAllEn = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM tbl_word_en";
         }
      };
      this.__preparedStmtOfDeleteAllBn = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM tbl_word_bn";
         }
      };
   }

   @Override
   public List<Word> getSuggestions(final String prefix) {
      // The Bangla layouts 111-113 read tbl_word_bn and the others tbl_word_en, as
      // SuggestionQueryCoroutine does.
      final int _layout = KbLanguageRegistry.currentKeyboardId;
      final String _sql = _layout == 111 || _layout == 112 || _layout == 113
            ? "SELECT * FROM tbl_word_bn WHERE wWord LIKE ?||'%' ORDER BY wFrequency DESC LIMIT 15"
            : "SELECT * FROM tbl_word_en WHERE wWord LIKE ?||'%' ORDER BY wFrequency DESC LIMIT 15";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (prefix == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, prefix);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "wWord");
         final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "wFrequency");
         final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
         while(_cursor.moveToNext()) {
            final Word _item = new Word(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfWord), _cursor.getInt(_cursorIndexOfFrequency));
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
