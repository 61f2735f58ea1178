/*
 * Declares the operations on the gis_types table as GisTypesLocal objects: batch inserts and
 * updates that abort on conflict, delete by entity, by id or of all rows, and reads of every row
 * or of one row by id.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lannotro.adolescentapp.model.local.GisTypesLocal;

import java.util.List;

@Dao
public interface GisTypesDAO {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(GisTypesLocal... gisTypesLocal);

    @Delete
    void delete(GisTypesLocal gisTypesLocal);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(GisTypesLocal... gisTypesLocal);

    @Query("DELETE FROM gis_types WHERE id = :id")
    void deleteGisTypesById(int id);

    @Query("DELETE FROM gis_types")
    void deleteAllGisTypes();

    @Query("SELECT * FROM gis_types")
    List<GisTypesLocal> getGisTypes();

    @Query("SELECT * FROM gis_types WHERE id = :id")
    GisTypesLocal getGisTypesById(int id);
}
