/*
 * Room DAO over the gis_data table. Whole-row delete and update are matched by GisDataLocal's
 * primary key. It can delete by server id or delete every row, and it can look up by id, by
 * upazila, or by upazila plus service type.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lannotro.adolescentapp.model.local.GisDataLocal;

import java.util.List;

/**
 * Data access for the gis_data table, implemented by the committed GisDataDAO_Impl.
 */
@Dao
public interface GisDataDAO {
    @Insert
    void insert(GisDataLocal... gisDataLocal);

    @Delete
    void delete(GisDataLocal gisDataLocal);

    @Update
    void update(GisDataLocal... gisDataLocal);

    @Query("DELETE FROM gis_data WHERE id = :id")
    void deleteGisDataById(int id);

    @Query("DELETE FROM gis_data")
    void deleteAllGisData();

    @Query("SELECT * FROM gis_data")
    List<GisDataLocal> getGisDatas();

    @Query("SELECT * FROM gis_data WHERE upazila = :upazilaId")
    List<GisDataLocal> getGisDatasByUpazila(int upazilaId);

    /**
     * Room binds parameters by name, so callers pass the type first and the upazila second, even
     * though the SQL tests upazila first.
     */
    @Query("SELECT * FROM gis_data WHERE upazila = :upazilaId AND gis_service_type_id = :gisServiceTypeId")
    List<GisDataLocal> getGisDatasByTypeUpazila(int gisServiceTypeId, int upazilaId);

    @Query("SELECT * FROM gis_data WHERE id = :id")
    GisDataLocal getGisDataById(int id);
}
