package app.keyboard;

public final class WordDao_Impl implements WordDao {
   public final k.q.h __db;
   public final k.q.c<Word> __insertionAdapterOfWord;
   public final k.q.c<EntityWordEn> __insertionAdapterOfWordEn;
   public final k.q.l_2 __preparedStmtOfDeleteAllBn;
   public final k.q.l_2 __preparedStmtOfDeleteAllEn;

   public WordDao_Impl(k.q.h database) {
      this.__db = database;
      // Word rows go into tbl_word_bn and EntityWordEn rows into tbl_word_en.
      this.__insertionAdapterOfWord = new k.q.c<Word>(database) {
         @Override
         public void a(k.s.a.f.f statement, Word value) {
            // A null word binds NULL, which the NOT NULL wWord column rejects, so that insert
            // fails.
            statement.e.bindLong(1, (long)value.id);
            if (value.word == null) {
               statement.e.bindNull(2);
            } else {
               statement.e.bindString(2, value.word);
            }

            statement.e.bindLong(3, (long)value.frequency);
         }

         @Override
         public String c() {
            // nullif turns id 0 into NULL, so AUTOINCREMENT assigns a fresh id. A nonzero id
            // replaces the existing row with that id.
            return "INSERT OR REPLACE INTO `tbl_word_bn` (`id`,`wWord`,`wFrequency`) VALUES (nullif(?, 0),?,?)";
         }
      };
      this.__insertionAdapterOfWordEn = new k.q.c<EntityWordEn>(database) {
         @Override
         public void a(k.s.a.f.f statement, EntityWordEn value) {
            statement.e.bindLong(1, (long)value.id);
            if (value.word == null) {
               statement.e.bindNull(2);
            } else {
               statement.e.bindString(2, value.word);
            }

            statement.e.bindLong(3, (long)value.frequency);
         }

         @Override
         public String c() {
            return "INSERT OR REPLACE INTO `tbl_word_en` (`id`,`wWord`,`wFrequency`) VALUES (nullif(?, 0),?,?)";
         }
      };
      new k.q.b<Word>(database) {
         @Override
         public String c() {
            return "DELETE FROM `tbl_word_bn` WHERE `id` = ?";
         }
      };
      // These remove every row, but AUTOINCREMENT does not reuse old ids, so new rows keep
      // counting up.
      this.__preparedStmtOfDeleteAllEn = new k.q.l_2(database) {
         @Override
         public String c() {
            return "DELETE FROM tbl_word_en";
         }
      };
      this.__preparedStmtOfDeleteAllBn = new k.q.l_2(database) {
         @Override
         public String c() {
            return "DELETE FROM tbl_word_bn";
         }
      };
   }
}
