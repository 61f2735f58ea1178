package com.lannotro.adolescentapp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.lannotro.adolescentapp.model.local.FaqLocal;

import java.util.List;

/**
 * Data access for the faqs table (one row per FAQ group).
 */
@Dao
public interface FaqDAO {
    @Insert
    void insert(FaqLocal... faqLocal);

    @Query("DELETE FROM faqs")
    void deleteAllFaq();

    @Query("SELECT * FROM faqs WHERE lang = :lang")
    List<FaqLocal> getFaqsByLanguage(String lang);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM faqs WHERE id = :id")
    FaqLocal getFaqById(int id);
}
