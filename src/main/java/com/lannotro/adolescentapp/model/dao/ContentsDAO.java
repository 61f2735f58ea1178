/*
 * Room generates these queries; contents are inserted, fetched all, by id or by chapter, and
 * deleted by id.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.ContentsLocal;

import java.util.List;

/**
 * Data access for the contents table; ids are the server's.
 */
@Dao
public interface ContentsDAO {
    /**
     * Room's default abort strategy fails the call on a key conflict rather than replacing the
     * row.
     */
    @Insert
    void insert(ContentsLocal... contentsLocal);

    @Query("SELECT * FROM contents WHERE id = :id")
    ContentsLocal getContentsById(int id);

    @Query("DELETE FROM contents WHERE id = :id")
    void deleteContentsByID(int id);

    @Query("SELECT * FROM contents")
    List<ContentsLocal> getContents();

    @Query("SELECT * FROM contents WHERE chapter_id = :chapterId")
    List<ContentsLocal> getContentsByChapterId(int chapterId);
}
