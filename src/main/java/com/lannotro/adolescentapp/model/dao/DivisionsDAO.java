/*
 * Room DAO over the divisions table. deleteAllDivisions and insert are separate calls, so a caller
 * replacing the rows runs them in that order. getDivisionCount returns 0 on an empty table.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.DivisionsLocal;

import java.util.List;

/**
 * Data access for the divisions table.
 */
@Dao
public interface DivisionsDAO {
    @Insert
    void insert(DivisionsLocal... divisionsLocal);

    @Query("DELETE FROM divisions")
    void deleteAllDivisions();

    @Query("SELECT COUNT(*) FROM divisions")
    int getDivisionCount();

    @Query("SELECT * FROM divisions")
    List<DivisionsLocal> getDivisions();
}
