/*
 * Room DAO over the clubs table. Whole-row delete and update are matched by ClubsLocal's generated
 * primaryKey. The queries and deletes with SQL key on the server id, the upazila or a name.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lannotro.adolescentapp.model.local.ClubsLocal;

import java.util.List;

/**
 * Data access for the clubs table, implemented by the committed ClubsDAO_Impl.
 */
@Dao
public interface ClubsDAO {
    @Insert
    void insert(ClubsLocal... clubs);

    /**
     * A ClubsLocal whose primaryKey is still 0 matches no row here; deleteClubsByID works from the
     * server id instead.
     */
    @Delete
    void delete(ClubsLocal clubs);

    @Update
    void update(ClubsLocal... clubs);

    @Query("DELETE FROM clubs")
    void deleteAllClubs();

    @Query("DELETE FROM clubs WHERE id = :id")
    void deleteClubsByID(int id);

    @Query("SELECT * FROM clubs")
    List<ClubsLocal> getClubs();

    @Query("SELECT * FROM clubs WHERE upazila = :upzillaId")
    List<ClubsLocal> getClubsBy_upzilla_Id(int upzillaId);

    /**
     * Server ids can repeat in this table, so Room returns the first matching row, or null when no
     * row matches.
     */
    @Query("SELECT * FROM clubs WHERE id = :clubId")
    ClubsLocal getClubsBy_Id(int clubId);

    @Query("SELECT * FROM clubs WHERE name_bn = :nameBn")
    ClubsLocal getClubsByNameBn(String nameBn);

    @Query("SELECT * FROM clubs WHERE name = :nameEn")
    ClubsLocal getClubsByNameEn(String nameEn);
}
