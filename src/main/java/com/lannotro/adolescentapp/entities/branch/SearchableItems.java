package com.lannotro.adolescentapp.entities.branch;

/**
 * A search result row: an icon, the title, the matched text, the type ("Faqs" or "Contents") and
 * the id of the item it opens.
 */
public class SearchableItems {

    private int imageResource;
    private String title;
    private String matchedText;
    private String type;
    private String id;

    public SearchableItems(int imageResource, String title, String matchedText, String type, String id) {
        this.imageResource = imageResource;
        this.title = title;
        this.matchedText = matchedText;
        this.type = type;
        this.id = id;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getMatchedText() {
        return matchedText;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
