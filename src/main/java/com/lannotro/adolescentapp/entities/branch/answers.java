package com.lannotro.adolescentapp.entities.branch;

/**
 * One answer of a quiz question. is_correct is null for a wrong answer; any other value marks the
 * correct one.
 */
public class answers {

    private String answer;
    private Integer is_correct;

    public String getAnswer() {
        return answer;
    }

    public Integer getIs_correct() {
        return is_correct;
    }
}
