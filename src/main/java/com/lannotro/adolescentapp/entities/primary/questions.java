package com.lannotro.adolescentapp.entities.primary;

import java.util.Map;

/**
 * One question of a U-Report poll: its title and, for each tab of its row, the number of answers
 * per label, in the order sent. statistics counts each answer, e.g. {"Yes": 60, "No": 40};
 * locations, gender and age count the people who answered per place, gender and age group.
 */
public class questions {

    private String title;
    private Map<String, Integer> statistics;
    private Map<String, Integer> locations;
    private Map<String, Integer> gender;
    private Map<String, Integer> age;

    public String getTitle() {
        return title;
    }

    public Map<String, Integer> getStatistics() {
        return statistics;
    }

    public Map<String, Integer> getLocations() {
        return locations;
    }

    public Map<String, Integer> getGender() {
        return gender;
    }

    public Map<String, Integer> getAge() {
        return age;
    }
}
