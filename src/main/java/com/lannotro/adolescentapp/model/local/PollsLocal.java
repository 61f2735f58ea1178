/*
 * Room row holding a page of poll results: the count, the next and previous page references, and
 * the results list, which Converters turns into one JSON text column.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lannotro.adolescentapp.entities.primary.results;

import java.util.List;

/**
 * The stored U-Report polls page: the table holds one row. results (with their questions) is kept
 * as JSON text.
 */
@Entity(tableName = "polls")
public class PollsLocal {

    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    /**
     * Held as a separate int from results and never recomputed from the list size.
     */
    private int count;
    private String next;
    private String previous;
    /**
     * Serialised whole by resultsToJson, together with any lists nested in each results element.
     */
    private List<results> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<results> getResults() {
        return results;
    }

    public void setResults(List<results> results) {
        this.results = results;
    }
}
