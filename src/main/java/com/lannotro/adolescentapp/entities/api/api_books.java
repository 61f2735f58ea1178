/*
 * Pairs a list of books entities with a last_updated string, and gives a count that treats a
 * missing list as empty.
 */
package com.lannotro.adolescentapp.entities.api;

import com.lannotro.adolescentapp.entities.primary.books;

import java.util.List;

public class api_books {

    private List<books> books;
    private String last_updated;

    public api_books(List<books> books, String last_updated) {
        this.books = books;
        this.last_updated = last_updated;
    }

    public int getCount() {
        // Returns 0 when the list is null, so callers can check the count without a null test.
        return books != null ? books.size() : 0;
    }

    public List<books> getBooks() {
        return books;
    }

    public void setBooks(List<books> books) {
        this.books = books;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }
}
