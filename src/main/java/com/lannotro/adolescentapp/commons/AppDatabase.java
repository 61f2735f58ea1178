/*
 * Declares the app's Room database with ten local entity tables and one abstract DAO getter for
 * each, which Room implements in a generated subclass. Fields the tables cannot hold directly are
 * mapped through Converters. The schema is fixed at version 1 with no exported schema file, so
 * changing any listed entity means raising the version and giving Room a way to migrate the
 * existing file.
 */
package com.lannotro.adolescentapp.commons;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.lannotro.adolescentapp.model.dao.BooksDAO;
import com.lannotro.adolescentapp.model.dao.ChaptersDAO;
import com.lannotro.adolescentapp.model.dao.ClubsDAO;
import com.lannotro.adolescentapp.model.dao.ContentsDAO;
import com.lannotro.adolescentapp.model.dao.DivisionsDAO;
import com.lannotro.adolescentapp.model.dao.FaqDAO;
import com.lannotro.adolescentapp.model.dao.GisDataDAO;
import com.lannotro.adolescentapp.model.dao.GisTypesDAO;
import com.lannotro.adolescentapp.model.dao.McqDAO;
import com.lannotro.adolescentapp.model.dao.PollsDao;
import com.lannotro.adolescentapp.model.local.BooksLocal;
import com.lannotro.adolescentapp.model.local.ChaptersLocal;
import com.lannotro.adolescentapp.model.local.ClubsLocal;
import com.lannotro.adolescentapp.model.local.ContentsLocal;
import com.lannotro.adolescentapp.model.local.Converters;
import com.lannotro.adolescentapp.model.local.DivisionsLocal;
import com.lannotro.adolescentapp.model.local.FaqLocal;
import com.lannotro.adolescentapp.model.local.GisDataLocal;
import com.lannotro.adolescentapp.model.local.GisTypesLocal;
import com.lannotro.adolescentapp.model.local.McqLocal;
import com.lannotro.adolescentapp.model.local.PollsLocal;

/**
 * The app's local database. databaseConnection builds the one instance.
 */
@Database(entities = {BooksLocal.class, ChaptersLocal.class, ClubsLocal.class, ContentsLocal.class,
        DivisionsLocal.class, FaqLocal.class, GisDataLocal.class, GisTypesLocal.class, McqLocal.class,
        PollsLocal.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    // Every getter here returns the DAO for one table group; call them on the shared instance from
    // databaseConnection.getDatabase rather than on a newly built database.
    public abstract BooksDAO getBooksDAO();

    public abstract ChaptersDAO getChaptersDAO();

    public abstract ContentsDAO getContentsDAO();

    public abstract McqDAO getMcqsDAO();

    public abstract ClubsDAO getClubsDAO();

    public abstract FaqDAO getFaqsDAO();

    // Serves DivisionsLocal rows, which the division picker reads together with their nested
    // districts.
    public abstract DivisionsDAO getDivisionsDAO();

    public abstract GisDataDAO getGisDataDAO();

    public abstract GisTypesDAO getGisTypesDAO();

    public abstract PollsDao getPollsDAO();
}
