/*
 * Room generates these queries; chapters are inserted, fetched by id or by their book, and deleted
 * by id.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.ChaptersLocal;

import java.util.List;

/**
 * Data access for the chapters table; ids are the server's.
 */
@Dao
public interface ChaptersDAO {
    @Insert
    void insert(ChaptersLocal... chaptersLocal);

    /**
     * Returns null when no chapter has the id.
     */
    @Query("SELECT * FROM chapters WHERE id = :id")
    ChaptersLocal getchapterById(int id);

    @Query("DELETE FROM chapters WHERE id = :id")
    void deleteChaptersByID(int id);

    /**
     * An unknown book id gives an empty list.
     */
    @Query("SELECT * FROM chapters WHERE book_id = :bookId")
    List<ChaptersLocal> getchaptersByBookId(int bookId);
}
