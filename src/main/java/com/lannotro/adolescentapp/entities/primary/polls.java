package com.lannotro.adolescentapp.entities.primary;

import java.util.List;

/**
 * The U-Report polls page (ureport_proxy.php and res/raw/ureport_polls.json); stored whole as one
 * PollsLocal row.
 */
public class polls {

    private int count;
    private String next;
    private String previous;
    private List<results> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public List<results> getResults() {
        return results;
    }
}
