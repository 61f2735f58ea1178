package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.PollsLocal;

/**
 * Data access for the polls table, which holds one row: writers delete all, then insert one.
 */
@Dao
public interface PollsDao {
    @Insert
    void insert(PollsLocal... pollsLocal);

    @Query("DELETE FROM polls")
    void deleteAllPolls();

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM polls LIMIT 1")
    PollsLocal getPollsList();
}
