package com.lannotro.adolescentapp.entities.branch;

/**
 * One question and answer of a FAQ group; text in double quotes in any field is searchable.
 */
public class faqs {

    private String question;
    private String answer;
    private String tags;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTags() {
        return tags;
    }
}
