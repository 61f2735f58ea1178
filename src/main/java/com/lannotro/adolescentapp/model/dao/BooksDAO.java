/*
 * Room generates these queries; rows are inserted, read whole, by id or by language, counted per
 * language and deleted by id.
 */
package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.BooksLocal;

import java.util.List;

/**
 * Data access for the books table; ids are the server's.
 */
@Dao
public interface BooksDAO {
    /**
     * Room's default strategy aborts on a key conflict, so, unlike in McqDAO, a stored id is not
     * replaced.
     */
    @Insert
    void insert(BooksLocal... booksLocal);

    @Query("SELECT * FROM books WHERE id = :id")
    BooksLocal getBooksByID(int id);

    @Query("DELETE FROM books WHERE id = :id")
    void deleteBooksByID(int id);

    @Query("SELECT * FROM books")
    List<BooksLocal> getBooks();

    @Query("SELECT * FROM books WHERE lang = :lang")
    List<BooksLocal> getBooksbyLanguage(String lang);

    @Query("SELECT COUNT(*) FROM books WHERE lang = :lang")
    int getCountByLanguage(String lang);
}
