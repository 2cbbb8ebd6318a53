/*
 * Room data-access object that builds its statements once, when constructed, over the shared
 * database. It inserts or replaces Word rows in tbl_word_bn and EntityWordEn rows in tbl_word_en,
 * and it empties either table. The insertion adapters bind id, word and frequency to the three
 * placeholders in column order.
 */
package app.keyboard;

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
      this.__insertionAdapterOfWord = new EntityInsertionAdapter<Word>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Word value) {
            statement.bindLong(1, (long)value.id);
            // A null word binds SQL NULL, which the NOT NULL wWord column does not accept.
            if (value.word == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.word);
            }

            statement.bindLong(3, (long)value.frequency);
         }

         @Override
         public String createQuery() {
            // nullif(?, 0) turns id 0 into NULL, so SQLite assigns a fresh autoincrement id, while
            // a nonzero id triggers INSERT OR REPLACE on that row; for example, Word(0, "x", 1)
            // adds a row and Word(5, "x", 1) overwrites row 5.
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
      // SharedSQLiteStatement lets Room reuse one compiled statement across calls; both statements
      // empty a whole table, as they have no WHERE clause.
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
}
