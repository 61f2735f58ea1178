package com.lannotro.adolescentapp.entities.branch;

/**
 * A media file of a topic; path is relative to the adolescent/ folder of external storage and to
 * the server's files address.
 */
public class files {

    private String path;
    private String caption;

    public String getPath() {
        return path;
    }

    public String getCaption() {
        return caption;
    }
}
