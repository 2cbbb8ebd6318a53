/*
 * Room open-helper delegate for a database of three word tables that share one shape: id, word
 * text and frequency. Room calls createAllTables on a fresh database, onValidateSchema to compare
 * the live tables with the expected shape, and dropAllTables before a rebuild. onCreate and onOpen
 * forward to the callback lists held by the owning AppDatabase_Impl, which is kept in database.
 */
package app.keyboard;

import com.torlara.bnkeyboard.AppDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppDatabaseCallback extends RoomOpenHelper.Delegate {
  public final AppDatabase_Impl database;

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    
    SupportSQLiteDatabase _db2 = db;
    // IF NOT EXISTS lets this run without failing when the table is already present; each word
    // table gets an autoincrementing integer key and two NOT NULL columns.
    _db2.execSQL(
            "CREATE TABLE IF NOT EXISTS `tbl_word_en` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT "
                    + "NULL, `wWord` TEXT NOT NULL, `wFrequency` INTEGER NOT NULL)");
    
    SupportSQLiteDatabase _db3 = db;
    _db3.execSQL(
            "CREATE TABLE IF NOT EXISTS `tbl_word_bn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT "
                    + "NULL, `wWord` TEXT NOT NULL, `wFrequency` INTEGER NOT NULL)");
    
    SupportSQLiteDatabase _db4 = db;
    _db4.execSQL(
            "CREATE TABLE IF NOT EXISTS `tbl_word_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "NOT NULL, `wWord` TEXT NOT NULL, `wFrequency` INTEGER NOT NULL)");
    
    SupportSQLiteDatabase _db5 = db;
    // room_master_table holds the schema identity hash; INSERT OR REPLACE with a fixed id keeps it
    // a single row, so a rerun overwrites the stored hash instead of adding a row.
    _db5.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    
    SupportSQLiteDatabase _db6 = db;
    _db6.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c81722dc31586ca3d4b800fcd3bc91bf')");
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    HashMap<String, TableInfo.Column> _columns1 = new HashMap<>(3);
    // Column arguments are name, SQL type, not-null flag and primary-key position, so id is key
    // column 1 and the two other columns, at 0, are outside the key; none has a default.
    _columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columns1.put("wWord", new TableInfo.Column("wWord", "TEXT", true, 0, null, 1));
    _columns1.put("wFrequency", new TableInfo.Column("wFrequency", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeys1 = new HashSet<>(0);
    HashSet<TableInfo.Index> _indices1 = new HashSet<>(0);
    TableInfo _infoEn = new TableInfo("tbl_word_en", _columns1, _foreignKeys1, _indices1);
    TableInfo _existingEn = TableInfo.read(db, "tbl_word_en");
    // TableInfo.equals compares columns, foreign keys and indices; the first mismatching table
    // ends validation with a failure showing both expected and found layouts, and later tables go
    // unchecked.
    if (!_infoEn.equals(_existingEn)) {
      return new RoomOpenHelper.ValidationResult(false,
              "tbl_word_en(com.torlara.bnkeyboard.EntityWordEn).\n Expected:\n" + _infoEn + "\n" + " Found:\n" + _existingEn);
    }
    HashMap<String, TableInfo.Column> _columns2 = new HashMap<>(3);
    _columns2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columns2.put("wWord", new TableInfo.Column("wWord", "TEXT", true, 0, null, 1));
    _columns2.put("wFrequency", new TableInfo.Column("wFrequency", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeys2 = new HashSet<>(0);
    HashSet<TableInfo.Index> _indices2 = new HashSet<>(0);
    TableInfo _infoBn = new TableInfo("tbl_word_bn", _columns2, _foreignKeys2, _indices2);
    TableInfo _existingBn = TableInfo.read(db, "tbl_word_bn");
    if (!_infoBn.equals(_existingBn)) {
      return new RoomOpenHelper.ValidationResult(false,
              "tbl_word_bn(com.torlara.bnkeyboard.EntityWordBn).\n Expected:\n" + _infoBn + "\n" + " Found:\n" + _existingBn);
    }
    HashMap<String, TableInfo.Column> _columns3 = new HashMap<>(3);
    _columns3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
    _columns3.put("wWord", new TableInfo.Column("wWord", "TEXT", true, 0, null, 1));
    _columns3.put("wFrequency", new TableInfo.Column("wFrequency", "INTEGER", true, 0, null, 1));
    HashSet<TableInfo.ForeignKey> _foreignKeys3 = new HashSet<>(0);
    HashSet<TableInfo.Index> _indices3 = new HashSet<>(0);
    TableInfo _infoUser = new TableInfo("tbl_word_user", _columns3, _foreignKeys3, _indices3);
    TableInfo _existingUser = TableInfo.read(db, "tbl_word_user");
    // The test is inverted here: reaching this point means tbl_word_en and tbl_word_bn matched, so
    // a matching tbl_word_user makes the whole schema valid with no message.
    if (_infoUser.equals(_existingUser)) {
      return new RoomOpenHelper.ValidationResult(true, null);
    }
    return new RoomOpenHelper.ValidationResult(false, "tbl_word_user(com.torlara.bnkeyboard" +
            ".EntityWordUser).\n Expected:\n" + _infoUser + "\n" + " Found:\n" + _existingUser);
  }

  /**
   * i is passed through as the schema version the Room delegate reports.
   */
  public AppDatabaseCallback(AppDatabase_Impl appDatabase_Impl, int i) {
    super(i);
    this.database = appDatabase_Impl;
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    // Only the three word tables are dropped; room_master_table stays, and createAllTables
    // rewrites its row.
    db.execSQL("DROP TABLE IF EXISTS `tbl_word_en`");
    db.execSQL("DROP TABLE IF EXISTS `tbl_word_bn`");
    db.execSQL("DROP TABLE IF EXISTS `tbl_word_user`");
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    // A null list is skipped; otherwise each registered RoomDatabase.Callback gets onCreate in
    // list order.
    List callbacks = AppDatabase_Impl.getCallbacks(database);
    if (callbacks != null) {
      for (Object callback : callbacks) {
        ((RoomDatabase.Callback) callback).onCreate(db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // The order is fixed: db is attached to the database first, then the invalidation tracker is
    // set up, and only then do the registered onOpen callbacks run in list order.
    AppDatabase_Impl.setDatabase(database, db);
    AppDatabase_Impl.initInvalidationTracker(database, db);
    List callbacks = AppDatabase_Impl.getCallbackList(database);
    if (callbacks != null) {
      for (Object callback : callbacks) {
        ((RoomDatabase.Callback) callback).onOpen(db);
      }
    }
  }
}
