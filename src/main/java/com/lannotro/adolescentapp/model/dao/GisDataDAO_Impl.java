/*
 * Stores and reads rows of the gis_data table through a RoomDatabase, copying each row to and from
 * a GisDataLocal across the same fifteen columns. The constructor only builds the statement
 * objects: an insert adapter, delete and update adapters keyed on primaryKey, and two shared
 * delete statements. The write methods run these inside a transaction that commits only when
 * setTransactionSuccessful is reached. The read methods bind their arguments to a pooled query,
 * walk the cursor into fresh GisDataLocal objects, and close the cursor and release the query in
 * finally. Every public method first asserts it is not running inside a suspending transaction.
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

import com.lannotro.adolescentapp.model.local.GisDataLocal;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GisDataDAO_Impl implements GisDataDAO {
  // Database that every statement and query in this class runs against; it also owns the
  // transactions that the write methods open and close.
  private final RoomDatabase __db;

  // Writes whole GisDataLocal objects with the fifteen-column INSERT below; insert() is its only
  // user.
  private final EntityInsertionAdapter<GisDataLocal> __insertionAdapterOfGisDataLocal;

  // Deletes one row by matching the object's primaryKey only; the other fields of the passed
  // object play no part.
  private final EntityDeletionOrUpdateAdapter<GisDataLocal> __deletionAdapterOfGisDataLocal;

  // Rewrites all fifteen columns of the row whose primaryKey matches the object's primaryKey.
  private final EntityDeletionOrUpdateAdapter<GisDataLocal> __updateAdapterOfGisDataLocal;

  // Shared compiled statement that deleteGisDataById borrows with acquire and must hand back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGisDataById;

  // Shared statement for deleteAllGisData, borrowed and released in the same way as the
  // delete-by-id statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGisData;

  // Only builds the adapters and statements; nothing runs against the database until one of the
  // methods below is called.
  public GisDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGisDataLocal = new EntityInsertionAdapter<GisDataLocal>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row, such as a duplicate key, throw; insert() then skips
        // setTransactionSuccessful, so the whole batch rolls back. nullif(?, 0) turns a primaryKey
        // of 0 into NULL, which lets SQLite pick the key itself when that column is an integer
        // primary key.
        return "INSERT OR ABORT INTO `gis_data` (`primaryKey`,`id`,`gis_service_type_id`,`name`,`name_bn`,`address`,`address_bn`,`division`,`district`,`upazila`,`phone`,`latitude`,`longitude`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GisDataLocal value) {
        // Slot numbers follow the column list in the query, so slot 1 is primaryKey and slot 15 is
        // updated_at; reordering either side alone would store values in the wrong columns.
        stmt.bindLong(1, value.primaryKey);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getGis_service_type_id());
        // Nullable string fields go through bindNull when null and bindString otherwise, so a null
        // name is stored as SQL NULL rather than as text.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getName_bn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName_bn());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getAddress_bn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress_bn());
        }
        // Division, district and upazila come from int getters, so they are always stored as
        // integers and never as NULL.
        stmt.bindLong(8, value.getDivision());
        stmt.bindLong(9, value.getDistrict());
        stmt.bindLong(10, value.getUpazila());
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        // Latitude and longitude are bound as doubles, in slots 12 and 13.
        stmt.bindDouble(12, value.getLatitude());
        stmt.bindDouble(13, value.getLongitude());
        if (value.getCreated_at() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdated_at());
        }
      }
    };
    this.__deletionAdapterOfGisDataLocal = new EntityDeletionOrUpdateAdapter<GisDataLocal>(__db) {
      @Override
      public String createQuery() {
        // Delete key only: a GisDataLocal whose primaryKey matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `gis_data` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GisDataLocal value) {
        // Only slot 1 is bound, so only primaryKey must be correct on the object passed to
        // delete().
        stmt.bindLong(1, value.primaryKey);
      }
    };
    this.__updateAdapterOfGisDataLocal = new EntityDeletionOrUpdateAdapter<GisDataLocal>(__db) {
      @Override
      public String createQuery() {
        // Slot 1 sets primaryKey and slot 16 picks the row; because both get the same value, the
        // key is written back unchanged. OR ABORT makes a conflicting update throw and roll back
        // the update() transaction.
        return "UPDATE OR ABORT `gis_data` SET `primaryKey` = ?,`id` = ?,`gis_service_type_id` = ?,`name` = ?,`name_bn` = ?,`address` = ?,`address_bn` = ?,`division` = ?,`district` = ?,`upazila` = ?,`phone` = ?,`latitude` = ?,`longitude` = ?,`created_at` = ?,`updated_at` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GisDataLocal value) {
        // Slots 1 to 15 are bound in the same order as in the insert adapter.
        stmt.bindLong(1, value.primaryKey);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getGis_service_type_id());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getName_bn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName_bn());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getAddress_bn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress_bn());
        }
        stmt.bindLong(8, value.getDivision());
        stmt.bindLong(9, value.getDistrict());
        stmt.bindLong(10, value.getUpazila());
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        stmt.bindDouble(12, value.getLatitude());
        stmt.bindDouble(13, value.getLongitude());
        if (value.getCreated_at() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdated_at());
        }
        // Slot 16 is the WHERE key; it repeats slot 1, so an object with primaryKey 5 updates row
        // 5 and leaves its key as 5.
        stmt.bindLong(16, value.primaryKey);
      }
    };
    this.__preparedStmtOfDeleteGisDataById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column, not on primaryKey, so every row that has the given id is
        // removed, not just one.
        final String _query = "DELETE FROM gis_data WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGisData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: empties the whole table.
        final String _query = "DELETE FROM gis_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GisDataLocal... gisDataLocal) {
    // Guards against being called from inside a suspending transaction on this database; the same
    // check opens every other public method.
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole batch, so either all items are inserted or, if any insert
    // throws, none are.
    __db.beginTransaction();
    try {
      // Inserts the items in array order; an empty array inserts nothing and still commits.
      __insertionAdapterOfGisDataLocal.insert(gisDataLocal);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits when setTransactionSuccessful ran and rolls back
      // otherwise, for example after a constraint failure.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GisDataLocal gisDataLocal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is discarded, so a missing row goes unnoticed by
      // callers.
      __deletionAdapterOfGisDataLocal.handle(gisDataLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GisDataLocal... gisDataLocal) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each item in turn; an item whose primaryKey matches no row changes nothing and is
      // skipped silently.
      __updateAdapterOfGisDataLocal.handleMultiple(gisDataLocal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGisDataById(final int id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the release in finally is needed so the next call can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGisDataById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the single placeholder is slot 1.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The number of rows removed is discarded; an id with no match deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete threw.
      __preparedStmtOfDeleteGisDataById.release(_stmt);
    }
  }

  @Override
  public void deleteAllGisData() {
    __db.assertNotSuspendingTransaction();
    // No arguments to bind, so the borrowed statement runs as it is.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGisData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGisData.release(_stmt);
    }
  }

  @Override
  public List<GisDataLocal> getGisDatas() {
    final String _sql = "SELECT * FROM gis_data";
    // Takes a pooled query object sized for zero arguments; it goes back to the pool through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal; the cursor must be closed, which the finally
    // block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a column missing from the
      // result makes this throw instead of reading the wrong data.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGisServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gis_service_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Capacity is set to the row count so the list does not grow while filling.
      final List<GisDataLocal> _result = new ArrayList<GisDataLocal>(_cursor.getCount());
      // The cursor starts before the first row, so an empty table gives an empty list, never null.
      while (_cursor.moveToNext()) {
        final GisDataLocal _item;
        _item = new GisDataLocal();
        // primaryKey is written straight to the field, while every other column goes through its
        // setter.
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpGis_service_type_id;
        _tmpGis_service_type_id = _cursor.getInt(_cursorIndexOfGisServiceTypeId);
        _item.setGis_service_type_id(_tmpGis_service_type_id);
        final String _tmpName;
        // String columns stored through bindNull are read back with getString into the nullable
        // string setters.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpName_bn;
        _tmpName_bn = _cursor.getString(_cursorIndexOfNameBn);
        _item.setName_bn(_tmpName_bn);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpAddress_bn;
        _tmpAddress_bn = _cursor.getString(_cursorIndexOfAddressBn);
        _item.setAddress_bn(_tmpAddress_bn);
        final int _tmpDivision;
        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
        _item.setDivision(_tmpDivision);
        final int _tmpDistrict;
        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final int _tmpUpazila;
        _tmpUpazila = _cursor.getInt(_cursorIndexOfUpazila);
        _item.setUpazila(_tmpUpazila);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final double _tmpLatitude;
        // Coordinates are read as doubles, matching the bindDouble calls on write.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdated_at(_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both sit in finally, so they happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GisDataLocal> getGisDatasByUpazila(final int upazilaId) {
    // Same row mapping as getGisDatas, limited to rows in one upazila; no match gives an empty
    // list.
    final String _sql = "SELECT * FROM gis_data WHERE upazila = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes upazilaId in slot 1.
    _statement.bindLong(_argIndex, upazilaId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGisServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gis_service_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<GisDataLocal> _result = new ArrayList<GisDataLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GisDataLocal _item;
        _item = new GisDataLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpGis_service_type_id;
        _tmpGis_service_type_id = _cursor.getInt(_cursorIndexOfGisServiceTypeId);
        _item.setGis_service_type_id(_tmpGis_service_type_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpName_bn;
        _tmpName_bn = _cursor.getString(_cursorIndexOfNameBn);
        _item.setName_bn(_tmpName_bn);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpAddress_bn;
        _tmpAddress_bn = _cursor.getString(_cursorIndexOfAddressBn);
        _item.setAddress_bn(_tmpAddress_bn);
        final int _tmpDivision;
        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
        _item.setDivision(_tmpDivision);
        final int _tmpDistrict;
        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final int _tmpUpazila;
        _tmpUpazila = _cursor.getInt(_cursorIndexOfUpazila);
        _item.setUpazila(_tmpUpazila);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdated_at(_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GisDataLocal> getGisDatasByTypeUpazila(final int gisServiceTypeId,
      final int upazilaId) {
    // Placeholder order is upazila first, then type, which is the reverse of the parameter order
    // of this method.
    final String _sql = "SELECT * FROM gis_data WHERE upazila = ? AND gis_service_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1 gets upazilaId and slot 2 gets gisServiceTypeId: a call with (3, 17) selects rows
    // with upazila 17 and gis_service_type_id 3.
    _statement.bindLong(_argIndex, upazilaId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gisServiceTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGisServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gis_service_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Empty when no row matches both conditions.
      final List<GisDataLocal> _result = new ArrayList<GisDataLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GisDataLocal _item;
        _item = new GisDataLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpGis_service_type_id;
        _tmpGis_service_type_id = _cursor.getInt(_cursorIndexOfGisServiceTypeId);
        _item.setGis_service_type_id(_tmpGis_service_type_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpName_bn;
        _tmpName_bn = _cursor.getString(_cursorIndexOfNameBn);
        _item.setName_bn(_tmpName_bn);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpAddress_bn;
        _tmpAddress_bn = _cursor.getString(_cursorIndexOfAddressBn);
        _item.setAddress_bn(_tmpAddress_bn);
        final int _tmpDivision;
        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
        _item.setDivision(_tmpDivision);
        final int _tmpDistrict;
        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
        _item.setDistrict(_tmpDistrict);
        final int _tmpUpazila;
        _tmpUpazila = _cursor.getInt(_cursorIndexOfUpazila);
        _item.setUpazila(_tmpUpazila);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.setUpdated_at(_tmpUpdated_at);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GisDataLocal getGisDataById(final int id) {
    // Matches on id, not primaryKey; if several rows share an id only the first the cursor returns
    // is mapped.
    final String _sql = "SELECT * FROM gis_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGisServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gis_service_type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameBn = CursorUtil.getColumnIndexOrThrow(_cursor, "name_bn");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressBn = CursorUtil.getColumnIndexOrThrow(_cursor, "address_bn");
      final int _cursorIndexOfDivision = CursorUtil.getColumnIndexOrThrow(_cursor, "division");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfUpazila = CursorUtil.getColumnIndexOrThrow(_cursor, "upazila");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final GisDataLocal _result;
      // moveToFirst is false when no row matches, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        _result = new GisDataLocal();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpGis_service_type_id;
        _tmpGis_service_type_id = _cursor.getInt(_cursorIndexOfGisServiceTypeId);
        _result.setGis_service_type_id(_tmpGis_service_type_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpName_bn;
        _tmpName_bn = _cursor.getString(_cursorIndexOfNameBn);
        _result.setName_bn(_tmpName_bn);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpAddress_bn;
        _tmpAddress_bn = _cursor.getString(_cursorIndexOfAddressBn);
        _result.setAddress_bn(_tmpAddress_bn);
        final int _tmpDivision;
        _tmpDivision = _cursor.getInt(_cursorIndexOfDivision);
        _result.setDivision(_tmpDivision);
        final int _tmpDistrict;
        _tmpDistrict = _cursor.getInt(_cursorIndexOfDistrict);
        _result.setDistrict(_tmpDistrict);
        final int _tmpUpazila;
        _tmpUpazila = _cursor.getInt(_cursorIndexOfUpazila);
        _result.setUpazila(_tmpUpazila);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpCreated_at;
        _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.setUpdated_at(_tmpUpdated_at);
      } else {
        // No match returns null rather than an empty object, so callers have to check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and the not-found path.
      _cursor.close();
      _statement.release();
    }
  }
}
