package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.McqLocal;

import java.util.List;

/**
 * Data access for the mcqs table.
 */
@Dao
public interface McqDAO {
    /**
     * A question whose id is already stored replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(McqLocal... mcqLocal);

    @Query("DELETE FROM mcqs WHERE id = :id")
    void deleteMCQByID(int id);

    @Query("SELECT * FROM mcqs WHERE chapter_id = :chapterId")
    List<McqLocal> getMcqByChapterId(int chapterId);
}
