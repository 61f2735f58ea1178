/*
 * Turns each list field type held by the Room entities into JSON text and back, with one static
 * @TypeConverter pair for each element type, all sharing one Gson instance. Room calls the to-JSON
 * method when it writes such a column and the matching from-JSON method when it reads one. Each
 * pair must stay symmetric, or a stored list will not read back as the same elements.
 */
package com.lannotro.adolescentapp.model.local;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannotro.adolescentapp.entities.branch.answers;
import com.lannotro.adolescentapp.entities.branch.districts;
import com.lannotro.adolescentapp.entities.branch.faqs;
import com.lannotro.adolescentapp.entities.branch.files;
import com.lannotro.adolescentapp.entities.primary.results;

import java.util.List;

/**
 * Stores the list fields of the Room entities as JSON text.
 */
public class Converters {

    /**
     * A single Gson serves every converter, since the conversions keep no per-call state.
     */
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String filesToJson(List<files> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<files> jsonToFiles(String json) {
        // The anonymous TypeToken subclass keeps the full List<files> type at runtime. Passing
        // List.class alone would make Gson build LinkedTreeMap elements instead of files objects.
        return gson.fromJson(json, new TypeToken<List<files>>() {}.getType());
    }

    @TypeConverter
    public static String answersToJson(List<answers> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<answers> jsonToAnswers(String json) {
        return gson.fromJson(json, new TypeToken<List<answers>>() {}.getType());
    }

    @TypeConverter
    public static String faqsToJson(List<faqs> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<faqs> jsonToFaqs(String json) {
        return gson.fromJson(json, new TypeToken<List<faqs>>() {}.getType());
    }

    @TypeConverter
    public static String districtsToJson(List<districts> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<districts> jsonToDistricts(String json) {
        return gson.fromJson(json, new TypeToken<List<districts>>() {}.getType());
    }

    @TypeConverter
    public static String resultsToJson(List<results> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<results> jsonToResults(String json) {
        return gson.fromJson(json, new TypeToken<List<results>>() {}.getType());
    }
}
