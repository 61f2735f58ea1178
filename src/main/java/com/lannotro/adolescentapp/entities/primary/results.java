package com.lannotro.adolescentapp.entities.primary;

import java.util.List;

/**
 * One U-Report poll of a polls page, with its questions.
 */
public class results {

    private int id;
    private String title;
    private String created_on;
    private List<questions> questions;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_on() {
        return created_on;
    }

    public List<questions> getQuestions() {
        return questions;
    }
}
