package app.keyboard;

import com.torlara.bnkeyboard.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseCallback extends k.q.i_2.a {
  public final AppDatabase_Impl database;

  /**
   * IF NOT EXISTS lets this run against a database that already has these tables without touching
   * their rows.
   */
  @Override // k.q.i_2.a
  public void a(k.s.a.b db) {
    
    k.s.a.f.a _db2 = (k.s.a.f.a) db;
    _db2.e.execSQL(
            "CREATE TABLE IF NOT EXISTS `tbl_word_en` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT "
                    + "NULL, `wWord` TEXT NOT NULL, `wFrequency` INTEGER NOT NULL)");
    
    k.s.a.f.a _db3 = (k.s.a.f.a) db;
    _db3.e.execSQL(
            "CREATE TABLE IF NOT EXISTS `tbl_word_bn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT "
                    + "NULL, `wWord` TEXT NOT NULL, `wFrequency` INTEGER NOT NULL)");
    
    k.s.a.f.a _db4 = (k.s.a.f.a) db;
    _db4.e.execSQL(
            "CREATE TABLE IF NOT EXISTS `tbl_word_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "NOT NULL, `wWord` TEXT NOT NULL, `wFrequency` INTEGER NOT NULL)");
    
    k.s.a.f.a _db5 = (k.s.a.f.a) db;
    _db5.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    
    // Row id 42 holds the single identity hash. INSERT OR REPLACE overwrites that row on a repeat
    // run instead of adding another.
    k.s.a.f.a _db6 = (k.s.a.f.a) db;
    _db6.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c81722dc31586ca3d4b800fcd3bc91bf')");
  }

  /**
   * Checks the word tables in the order en, bn, user and returns at the first mismatch, so the
   * message names only that table. Tables after it go unchecked.
   */
  @Override // k.q.i_2.a
  public k.q.i_2.b b(k.s.a.b db) {
    // All three tables expect the same three columns and no foreign keys or indices. These
    // expectations must stay in step with the CREATE statements above.
    HashMap<String, k.q.n.c.a> _columns1 = new HashMap<>(3);
    _columns1.put("id", new k.q.n.c.a("id", "INTEGER", true, 1, null, 1));
    _columns1.put("wWord", new k.q.n.c.a("wWord", "TEXT", true, 0, null, 1));
    _columns1.put("wFrequency", new k.q.n.c.a("wFrequency", "INTEGER", true, 0, null, 1));
    HashSet<k.q.n.c.b> _foreignKeys1 = new HashSet<>(0);
    HashSet<k.q.n.c.d> _indices1 = new HashSet<>(0);
    k.q.n.c _infoEn = new k.q.n.c("tbl_word_en", _columns1, _foreignKeys1, _indices1);
    k.q.n.c _existingEn = k.q.n.c.a(db, "tbl_word_en");
    if (!_infoEn.equals(_existingEn)) {
      return new k.q.i_2.b(false,
              "tbl_word_en(com.torlara.bnkeyboard.EntityWordEn).\n Expected:\n" + _infoEn + "\n" + " Found:\n" + _existingEn);
    }
    HashMap<String, k.q.n.c.a> _columns2 = new HashMap<>(3);
    _columns2.put("id", new k.q.n.c.a("id", "INTEGER", true, 1, null, 1));
    _columns2.put("wWord", new k.q.n.c.a("wWord", "TEXT", true, 0, null, 1));
    _columns2.put("wFrequency", new k.q.n.c.a("wFrequency", "INTEGER", true, 0, null, 1));
    HashSet<k.q.n.c.b> _foreignKeys2 = new HashSet<>(0);
    HashSet<k.q.n.c.d> _indices2 = new HashSet<>(0);
    k.q.n.c _infoBn = new k.q.n.c("tbl_word_bn", _columns2, _foreignKeys2, _indices2);
    k.q.n.c _existingBn = k.q.n.c.a(db, "tbl_word_bn");
    if (!_infoBn.equals(_existingBn)) {
      return new k.q.i_2.b(false,
              "tbl_word_bn(com.torlara.bnkeyboard.EntityWordBn).\n Expected:\n" + _infoBn + "\n" + " Found:\n" + _existingBn);
    }
    HashMap<String, k.q.n.c.a> _columns3 = new HashMap<>(3);
    _columns3.put("id", new k.q.n.c.a("id", "INTEGER", true, 1, null, 1));
    _columns3.put("wWord", new k.q.n.c.a("wWord", "TEXT", true, 0, null, 1));
    _columns3.put("wFrequency", new k.q.n.c.a("wFrequency", "INTEGER", true, 0, null, 1));
    HashSet<k.q.n.c.b> _foreignKeys3 = new HashSet<>(0);
    HashSet<k.q.n.c.d> _indices3 = new HashSet<>(0);
    k.q.n.c _infoUser = new k.q.n.c("tbl_word_user", _columns3, _foreignKeys3, _indices3);
    k.q.n.c _existingUser = k.q.n.c.a(db, "tbl_word_user");
    // Success is reported only when all three tables matched.
    if (_infoUser.equals(_existingUser)) {
      return new k.q.i_2.b(true, null);
    }
    return new k.q.i_2.b(false, "tbl_word_user(com.torlara.bnkeyboard" +
            ".EntityWordUser).\n Expected:\n" + _infoUser + "\n" + " Found:\n" + _existingUser);
  }

  public AppDatabaseCallback(AppDatabase_Impl appDatabase_Impl, int i) {
    super(i);
    this.database = appDatabase_Impl;
  }
}
