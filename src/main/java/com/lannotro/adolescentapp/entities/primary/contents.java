/*
 * Read-only record of one topic. It points up to its chapter through chapter_id, carries its whole
 * HTML body as one String, and lists its media as files entries, each with a path and a caption.
 */
package com.lannotro.adolescentapp.entities.primary;

import com.lannotro.adolescentapp.entities.branch.files;

import java.util.List;

/**
 * A topic of a chapter (HTML body and media files) as the server and res/raw/contents.json send it.
 */
public class contents {

    private int id;
    private int chapter_id;
    private int position;
    private String name;
    private String tags;
    private String thumbnail;
    private String lang;
    private String created_at;
    private String updated_at;
    /**
     * files is null, not empty, when the key is absent, so code walking it checks for null first.
     */
    private List<files> files;
    private String body;

    public int getId() {
        return id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLang() {
        return lang;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public List<files> getFiles() {
        return files;
    }

    public String getBody() {
        return body;
    }
}
