/*
 * Stores, changes, removes and reads club rows in the SQLite table `clubs` through Room, turning
 * each row into a ClubsLocal object and back. The constructor builds three entity adapters, one
 * for insert, one for delete by primaryKey and one for update by primaryKey, plus two reusable
 * delete statements, all tied to the one RoomDatabase kept in __db. Every write runs between
 * beginTransaction and endTransaction and is marked successful only after the work finishes, so a
 * failure rolls back the whole call. Every read borrows a RoomSQLiteQuery, walks the cursor,
 * copies each column into a new ClubsLocal, and closes the cursor and returns the query in
 * finally.
 */
package com.lannotro.adolescentapp.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannotro.adolescentapp.model.local.ClubsLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClubsDAO by holding prepared adapters and statements that are created once in the
 * constructor and reused by every call, so a single instance can serve many inserts and deletes
 * without rebuilding SQL text.
 */
@SuppressWarnings("unchecked")
public final class ClubsDAO_Impl implements ClubsDAO {
  /**
   * The database that all adapters and shared statements are bound to; the transactions begun on
   * it are the ones the adapter calls run inside.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT: a row that breaks a constraint, such as a duplicate key, throws, and because
   * insert never reaches setTransactionSuccessful the whole batch is rolled back.
   */
  private final EntityInsertionAdapter<ClubsLocal> __insertionAdapterOfClubsLocal;

  /**
   * Deletes by primaryKey alone, so the passed object must carry the key its row was stored under;
   * no other field is compared.
   */
  private final EntityDeletionOrUpdateAdapter<ClubsLocal> __deletionAdapterOfClubsLocal;

  /**
   * Rewrites all 21 columns of the row whose primaryKey matches, including columns the caller may
   * not have meant to change.
   */
  private final EntityDeletionOrUpdateAdapter<ClubsLocal> __updateAdapterOfClubsLocal;

  /**
   * Compiled once and handed out through acquire and release; each acquire must be paired with a
   * release so the statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllClubs;

  /**
   * Matches the id column, not primaryKey, so one call can remove several rows if they share an
   * id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteClubsByID;

  public ClubsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClubsLocal = new EntityInsertionAdapter<ClubsLocal>(__db) {
      @Override
      public String createQuery() {
        // Placeholders map by position to bind indexes 1 to 21 in the column order listed here.
        // nullif(?, 0) turns a primaryKey of 0 into NULL, which for an integer primary key lets
        // SQLite pick a new key; a primaryKey of 7 is written as 7.
        return "INSERT OR ABORT INTO `clubs` (`primaryKey`,`id`,`name`,`name_bn`,`division`,`district`,`upazila`,`union`,`ward_number`,`address`,`address_bn`,`sitting_location`,`sitting_location_bn`,`male_members`,`female_members`,`peer_leader_name`,`peer_leader_phone`,`latitude`,`longitude`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClubsLocal value) {
        // primaryKey is read from the public field while every other column goes through a getter.
        stmt.bindLong(1, value.primaryKey);
        stmt.bindLong(2, value.getId());
        // Each String column is checked first because bindString takes no null; a null field
        // becomes an SQL NULL in that column.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getName_bn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName_bn());
        }
        // The five area columns division, district, upazila, union and ward_number are bound as
        // integers with no null branch.
        stmt.bindLong(5, value.getDivision());
        stmt.bindLong(6, value.getDistrict());
        stmt.bindLong(7, value.getUpazila());
        stmt.bindLong(8, value.getUnion());
        stmt.bindLong(9, value.getWard_number());
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getAddress_bn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress_bn());
        }
        if (value.getSitting_location() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSitting_location());
        }
        if (value.getSitting_location_bn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSitting_location_bn());
        }
        // Member counts are held as text, so they are bound and later read back with string calls
        // rather than numeric ones.
        if (value.getMale_members() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMale_members());
        }
        if (value.getFemale_members() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFemale_members());
        }
        if (value.getPeer_leader_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPeer_leader_name());
        }
        if (value.getPeer_leader_phone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPeer_leader_phone());
        }
        // Coordinates are bound as doubles at indexes 18 and 19, matching latitude then longitude
        // in the column list.
        stmt.bindDouble(18, value.getLatitude());
        stmt.bindDouble(19, value.getLongitude());
        // Timestamps are kept as strings; their format is whatever the caller put in the object.
        if (value.getCreated_at() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdated_at());
        }
      }
    };
    this.__deletionAdapterOfClubsLocal = new EntityDeletionOrUpdateAdapter<ClubsLocal>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given primaryKey the statement affects nothing and no error is raised.
        return "DELETE FROM `clubs` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClubsLocal value) {
        stmt.bindLong(1, value.primaryKey);
      }
    };
    this.__updateAdapterOfClubsLocal = new EntityDeletionOrUpdateAdapter<ClubsLocal>(__db) {
      @Override
      public String createQuery() {
        // The statement has 22 placeholders: 1 to 21 set the columns and 22 picks the row, so the
        // row keeps the same key it is found by.
        return "UPDATE OR ABORT `clubs` SET `primaryKey` = ?,`id` = ?,`name` = ?,`name_bn` = ?,`division` = ?,`district` = ?,`upazila` = ?,`union` = ?,`ward_number` = ?,`address` = ?,`address_bn` = ?,`sitting_location` = ?,`sitting_location_bn` = ?,`male_members` = ?,`female_members` = ?,`peer_leader_name` = ?,`peer_leader_phone` = ?,`latitude` = ?,`longitude` = ?,`created_at` = ?,`updated_at` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClubsLocal value) {
        // Index 1 sets primaryKey to the same value that index 22 uses in the WHERE clause, so the
        // key never changes through this adapter.
        stmt.bindLong(1, value.primaryKey);
        stmt.bindLong(2, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getName_bn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName_bn());
        }
        stmt.bindLong(5, value.getDivision());
        stmt.bindLong(6, value.getDistrict());
        stmt.bindLong(7, value.getUpazila());
        stmt.bindLong(8, value.getUnion());
        stmt.bindLong(9, value.getWard_number());
        if (value.getAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddress());
        }
        if (value.getAddress_bn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress_bn());
        }
        if (value.getSitting_location() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSitting_location());
        }
        if (value.getSitting_location_bn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSitting_location_bn());
        }
        if (value.getMale_members() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMale_members());
        }
        if (value.getFemale_members() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFemale_members());
        }
        if (value.getPeer_leader_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPeer_leader_name());
        }
        if (value.getPeer_leader_phone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPeer_leader_phone());
        }
        stmt.bindDouble(18, value.getLatitude());
        stmt.bindDouble(19, value.getLongitude());
        if (value.getCreated_at() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdated_at());
        }
        // Index 22 fills the WHERE placeholder; an update whose primaryKey matches no row changes
        // nothing and raises no error.
        stmt.bindLong(22, value.primaryKey);
      }
    };
    this.__preparedStmtOfDeleteAllClubs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM clubs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteClubsByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound in deleteClubsByID before each run, since the statement
        // object is shared between calls.
        final String _query = "DELETE FROM clubs WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given club in array order inside one transaction; if the third of five fails,
   * the exception leaves the method and the first two are rolled back too. An empty call commits
   * an empty transaction.
   */
  @Override
  public void insert(final ClubsLocal... clubs) {
    // Throws when called from inside a suspending Room transaction, so these blocking methods have
    // to be called from plain blocking code.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClubsLocal.insert(clubs);
      // Reached only if every insert succeeded; endTransaction in finally then commits, and
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one club by its primaryKey; the count of removed rows returned by handle is dropped,
   * so the caller cannot tell whether anything matched.
   */
  @Override
  public void delete(final ClubsLocal clubs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfClubsLocal.handle(clubs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given club by primaryKey in one transaction; a failure on any of them rolls back
   * the ones before it.
   */
  @Override
  public void update(final ClubsLocal... clubs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update statement once per element of the array.
      __updateAdapterOfClubsLocal.handleMultiple(clubs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in a single transaction.
   */
  @Override
  public void deleteAllClubs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllClubs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction lets the next caller of deleteAllClubs reuse the same
      // compiled statement.
      __preparedStmtOfDeleteAllClubs.release(_stmt);
    }
  }

  /**
   * Removes every row whose id equals the argument; deleteClubsByID(12) clears all rows with id 12
   * and reports nothing about how many went.
   */
  @Override
  public void deleteClubsByID(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClubsByID.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins; the statement is released in finally so a
    // failed delete still frees it.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClubsByID.release(_stmt);
    }
  }

  /**
   * Returns all rows as a new list in whatever order SQLite yields, since the query has no ORDER
   * BY; an empty table gives an empty list, never null.
   */
  @Override
  public List<ClubsLocal> getClubs() {
    final String _sql = "SELECT * FROM clubs";
    // The second argument is the number of bind arguments, zero here because the query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for no cursor copy and no cancellation signal, so the cursor
    // reads straight from the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the order of columns in
      // the table does not matter, but a missing column throws at once.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfUnion = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
      final int _cursorIndexOfWardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_number");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfSittingLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location");
      final int _cursorIndexOfSittingLocationBn = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location_bn");
      final int _cursorIndexOfMaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "male_members");
      final int _cursorIndexOfFemaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "female_members");
      final int _cursorIndexOfPeerLeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_name");
      final int _cursorIndexOfPeerLeaderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // The list is sized to the row count up front so adding each row does not grow the backing
      // array.
      final List<ClubsLocal> _result = new ArrayList<ClubsLocal>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final ClubsLocal _item;
        // A new ClubsLocal is built for every row, so no two list entries share an object.
        _item = new ClubsLocal();
        // primaryKey is written to the field directly, matching how the adapters read it; keeping
        // it lets the result be passed straight back to delete or update.
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setName_bn(_cursor.getString(_cursorIndexOfNameBn));
        _item.setDivision(_cursor.getInt(_cursorIndexOfDivision));
        _item.setDistrict(_cursor.getInt(_cursorIndexOfDistrict));
        _item.setUpazila(_cursor.getInt(_cursorIndexOfUpazila));
        _item.setUnion(_cursor.getInt(_cursorIndexOfUnion));
        _item.setWard_number(_cursor.getInt(_cursorIndexOfWardNumber));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setAddress_bn(_cursor.getString(_cursorIndexOfAddressBn));
        _item.setSitting_location(_cursor.getString(_cursorIndexOfSittingLocation));
        _item.setSitting_location_bn(_cursor.getString(_cursorIndexOfSittingLocationBn));
        _item.setMale_members(_cursor.getString(_cursorIndexOfMaleMembers));
        _item.setFemale_members(_cursor.getString(_cursorIndexOfFemaleMembers));
        _item.setPeer_leader_name(_cursor.getString(_cursorIndexOfPeerLeaderName));
        _item.setPeer_leader_phone(_cursor.getString(_cursorIndexOfPeerLeaderPhone));
        // Latitude and longitude come back as doubles, the same way they were bound.
        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _item.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally happen even if a column lookup
      // throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every club whose upazila column equals the argument; getClubsBy_upzilla_Id(5) gives
   * all rows with upazila 5, or an empty list if there are none.
   */
  @Override
  public List<ClubsLocal> getClubsBy_upzilla_Id(final int upzillaId) {
    final String _sql = "SELECT * FROM clubs WHERE upazila = ?";
    // The 1 reserves room for one bind argument, which the next lines fill at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound as a long, so any int value is accepted and no conversion error can
    // occur.
    _statement.bindLong(_argIndex, upzillaId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfUnion = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
      final int _cursorIndexOfWardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_number");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfSittingLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location");
      final int _cursorIndexOfSittingLocationBn = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location_bn");
      final int _cursorIndexOfMaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "male_members");
      final int _cursorIndexOfFemaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "female_members");
      final int _cursorIndexOfPeerLeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_name");
      final int _cursorIndexOfPeerLeaderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Sized to the number of matching rows, not to the whole table.
      final List<ClubsLocal> _result = new ArrayList<ClubsLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClubsLocal _item;
        _item = new ClubsLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setName_bn(_cursor.getString(_cursorIndexOfNameBn));
        _item.setDivision(_cursor.getInt(_cursorIndexOfDivision));
        _item.setDistrict(_cursor.getInt(_cursorIndexOfDistrict));
        _item.setUpazila(_cursor.getInt(_cursorIndexOfUpazila));
        _item.setUnion(_cursor.getInt(_cursorIndexOfUnion));
        _item.setWard_number(_cursor.getInt(_cursorIndexOfWardNumber));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setAddress_bn(_cursor.getString(_cursorIndexOfAddressBn));
        _item.setSitting_location(_cursor.getString(_cursorIndexOfSittingLocation));
        _item.setSitting_location_bn(_cursor.getString(_cursorIndexOfSittingLocationBn));
        _item.setMale_members(_cursor.getString(_cursorIndexOfMaleMembers));
        _item.setFemale_members(_cursor.getString(_cursorIndexOfFemaleMembers));
        _item.setPeer_leader_name(_cursor.getString(_cursorIndexOfPeerLeaderName));
        _item.setPeer_leader_phone(_cursor.getString(_cursorIndexOfPeerLeaderPhone));
        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _item.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.add(_item);
      }
      // The caller gets a fresh list it owns; it is filled from the closed cursor's rows before
      // the finally block runs.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one club by its id column, not by primaryKey, and returns null when no row matches,
   * so callers must check for null.
   */
  @Override
  public ClubsLocal getClubsBy_Id(final int clubId) {
    final String _sql = "SELECT * FROM clubs WHERE id = ?";
    // Sized for the one id argument bound at index 1 just after.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clubId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfUnion = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
      final int _cursorIndexOfWardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_number");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfSittingLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location");
      final int _cursorIndexOfSittingLocationBn = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location_bn");
      final int _cursorIndexOfMaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "male_members");
      final int _cursorIndexOfFemaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "female_members");
      final int _cursorIndexOfPeerLeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_name");
      final int _cursorIndexOfPeerLeaderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final ClubsLocal _result;
      // Only the first row is read; if several rows share the id the rest are ignored, and which
      // one comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new ClubsLocal();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setName_bn(_cursor.getString(_cursorIndexOfNameBn));
        _result.setDivision(_cursor.getInt(_cursorIndexOfDivision));
        _result.setDistrict(_cursor.getInt(_cursorIndexOfDistrict));
        _result.setUpazila(_cursor.getInt(_cursorIndexOfUpazila));
        _result.setUnion(_cursor.getInt(_cursorIndexOfUnion));
        _result.setWard_number(_cursor.getInt(_cursorIndexOfWardNumber));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setAddress_bn(_cursor.getString(_cursorIndexOfAddressBn));
        _result.setSitting_location(_cursor.getString(_cursorIndexOfSittingLocation));
        _result.setSitting_location_bn(_cursor.getString(_cursorIndexOfSittingLocationBn));
        _result.setMale_members(_cursor.getString(_cursorIndexOfMaleMembers));
        _result.setFemale_members(_cursor.getString(_cursorIndexOfFemaleMembers));
        _result.setPeer_leader_name(_cursor.getString(_cursorIndexOfPeerLeaderName));
        _result.setPeer_leader_phone(_cursor.getString(_cursorIndexOfPeerLeaderPhone));
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _result.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
      } else {
        // No matching row gives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to Room's pool whether a club was found or not.
      _statement.release();
    }
  }

  /**
   * Finds one club by exact match on name_bn and returns the first match, or null if none.
   */
  @Override
  public ClubsLocal getClubsByNameBn(final String nameBn) {
    final String _sql = "SELECT * FROM clubs WHERE name_bn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and since name_bn = NULL is never true in SQL, passing
    // null always yields a null result even for rows whose name_bn is NULL.
    if (nameBn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameBn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfUnion = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
      final int _cursorIndexOfWardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_number");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfSittingLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location");
      final int _cursorIndexOfSittingLocationBn = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location_bn");
      final int _cursorIndexOfMaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "male_members");
      final int _cursorIndexOfFemaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "female_members");
      final int _cursorIndexOfPeerLeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_name");
      final int _cursorIndexOfPeerLeaderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final ClubsLocal _result;
      // Like getClubsBy_Id, only the first matching row is copied when several share the same
      // name_bn.
      if(_cursor.moveToFirst()) {
        _result = new ClubsLocal();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setName_bn(_cursor.getString(_cursorIndexOfNameBn));
        _result.setDivision(_cursor.getInt(_cursorIndexOfDivision));
        _result.setDistrict(_cursor.getInt(_cursorIndexOfDistrict));
        _result.setUpazila(_cursor.getInt(_cursorIndexOfUpazila));
        _result.setUnion(_cursor.getInt(_cursorIndexOfUnion));
        _result.setWard_number(_cursor.getInt(_cursorIndexOfWardNumber));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setAddress_bn(_cursor.getString(_cursorIndexOfAddressBn));
        _result.setSitting_location(_cursor.getString(_cursorIndexOfSittingLocation));
        _result.setSitting_location_bn(_cursor.getString(_cursorIndexOfSittingLocationBn));
        _result.setMale_members(_cursor.getString(_cursorIndexOfMaleMembers));
        _result.setFemale_members(_cursor.getString(_cursorIndexOfFemaleMembers));
        _result.setPeer_leader_name(_cursor.getString(_cursorIndexOfPeerLeaderName));
        _result.setPeer_leader_phone(_cursor.getString(_cursorIndexOfPeerLeaderPhone));
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _result.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
      } else {
        // null signals that no row has that name_bn.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as getClubsByNameBn but on the name column; a null argument likewise matches
   * nothing and returns null.
   */
  @Override
  public ClubsLocal getClubsByNameEn(final String nameEn) {
    final String _sql = "SELECT * FROM clubs WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL here never matches a row, for the same SQL reason as in getClubsByNameBn.
    if (nameEn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameEn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfUnion = CursorUtil.getColumnIndexOrThrow(_cursor, "union");
      final int _cursorIndexOfWardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ward_number");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfSittingLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location");
      final int _cursorIndexOfSittingLocationBn = CursorUtil.getColumnIndexOrThrow(_cursor, "sitting_location_bn");
      final int _cursorIndexOfMaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "male_members");
      final int _cursorIndexOfFemaleMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "female_members");
      final int _cursorIndexOfPeerLeaderName = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_name");
      final int _cursorIndexOfPeerLeaderPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_leader_phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final ClubsLocal _result;
      // Only the first row with the given name is turned into a ClubsLocal; later duplicates are
      // skipped.
      if(_cursor.moveToFirst()) {
        _result = new ClubsLocal();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setName_bn(_cursor.getString(_cursorIndexOfNameBn));
        _result.setDivision(_cursor.getInt(_cursorIndexOfDivision));
        _result.setDistrict(_cursor.getInt(_cursorIndexOfDistrict));
        _result.setUpazila(_cursor.getInt(_cursorIndexOfUpazila));
        _result.setUnion(_cursor.getInt(_cursorIndexOfUnion));
        _result.setWard_number(_cursor.getInt(_cursorIndexOfWardNumber));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setAddress_bn(_cursor.getString(_cursorIndexOfAddressBn));
        _result.setSitting_location(_cursor.getString(_cursorIndexOfSittingLocation));
        _result.setSitting_location_bn(_cursor.getString(_cursorIndexOfSittingLocationBn));
        _result.setMale_members(_cursor.getString(_cursorIndexOfMaleMembers));
        _result.setFemale_members(_cursor.getString(_cursorIndexOfFemaleMembers));
        _result.setPeer_leader_name(_cursor.getString(_cursorIndexOfPeerLeaderName));
        _result.setPeer_leader_phone(_cursor.getString(_cursorIndexOfPeerLeaderPhone));
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _result.setCreated_at(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setUpdated_at(_cursor.getString(_cursorIndexOfUpdatedAt));
      } else {
        // No row with that name gives null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs in finally so the cursor is closed and the query released on every path,
      // including a thrown column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
