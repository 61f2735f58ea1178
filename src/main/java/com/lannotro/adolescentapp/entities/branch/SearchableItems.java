package com.lannotro.adolescentapp.entities.branch;

/**
 * A search result row: an icon, the title, the matched text, the type ("Faqs" or "Contents") and
 * the id of the item it opens.
 */
public class SearchableItems {

    private int imageResource;
    private String text1;
    private String text2;
    private String text3;
    private String text4;

    public SearchableItems(int imageResource, String text1, String text2, String text3, String text4) {
        this.imageResource = imageResource;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }
}
