/*
 * Seeds the local database and external storage on first run, then opens MainActivity. Work starts
 * only with write-storage permission and a connection; onCreate and the permission callback lead
 * into the same branch. A background task parses bundled raw JSON resources one after another and
 * writes rows through the DAOs. It unpacks a bundled zip of media and records per-table sync
 * markers in shared preferences. When it finishes, the main thread writes baseline markers and
 * sets the install flag only if the zip was unpacked. The activity fields (context, database,
 * prefs, editor, gson) are set in onCreate and read by the task.
 */
package com.lannotro.adolescentapp.activities.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.api.api_books;
import com.lannotro.adolescentapp.entities.api.api_chapters;
import com.lannotro.adolescentapp.entities.api.api_clubs;
import com.lannotro.adolescentapp.entities.api.api_contents;
import com.lannotro.adolescentapp.entities.api.api_faqs;
import com.lannotro.adolescentapp.entities.api.api_gis_datas;
import com.lannotro.adolescentapp.entities.api.api_gis_types;
import com.lannotro.adolescentapp.entities.api.api_last_updated;
import com.lannotro.adolescentapp.entities.api.api_mcqs;
import com.lannotro.adolescentapp.entities.primary.books;
import com.lannotro.adolescentapp.entities.primary.chapters;
import com.lannotro.adolescentapp.entities.primary.clubs;
import com.lannotro.adolescentapp.entities.primary.contents;
import com.lannotro.adolescentapp.entities.primary.divisions;
import com.lannotro.adolescentapp.entities.primary.faqObject;
import com.lannotro.adolescentapp.entities.primary.gis_datas;
import com.lannotro.adolescentapp.entities.primary.gis_types;
import com.lannotro.adolescentapp.entities.primary.mcqs;
import com.lannotro.adolescentapp.entities.primary.polls;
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
import com.lannotro.adolescentapp.model.local.DivisionsLocal;
import com.lannotro.adolescentapp.model.local.FaqLocal;
import com.lannotro.adolescentapp.model.local.GisDataLocal;
import com.lannotro.adolescentapp.model.local.GisTypesLocal;
import com.lannotro.adolescentapp.model.local.McqLocal;
import com.lannotro.adolescentapp.model.local.PollsLocal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * All fields below except gson are assigned in onCreate. LongOperation reads them from its
 * background thread, so the task must not be started before onCreate has assigned them.
 */
public class InstallActivity extends AppCompatActivity {

    AppEventsLogger facebookLogger;
    private FirebaseAnalytics mFirebaseAnalytics;

    Context context;
    AppDatabase database;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * One Gson instance serves every update method; each call passes its own TypeToken so the
     * generic target type survives erasure.
     */
    Gson gson = new Gson();
    TextView textDisplay;
    ProgressBar pgsBar;
    /**
     * Request code tying the storage permission request to onRequestPermissionsResult, which
     * ignores results carrying any other code.
     */
    private final int STORAGE = 1112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An installed app goes straight to the main menu; userInfo.prefs is null until initialize.
        userInfo.initialize(getBaseContext());
        if (userInfo.isInstalled()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // Reached only on the not-installed path; the installed path returns above before any
        // layout is inflated.
        getSupportActionBar().hide();
        setContentView(R.layout.v3_activity_install);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        // The same bundle is logged to both analytics loggers under the same event name.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "install_activity");
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        textDisplay = findViewById(R.id.textViewDisplay);
        pgsBar = findViewById(R.id.pBar);
        // The application context rather than the activity is kept, and readRawResource resolves
        // resources through it.
        context = getApplicationContext();
        database = databaseConnection.getDatabase(getApplicationContext());

        // prefs reads the per-table sync markers and prefsEditor writes them, both on the same
        // preferences file. Each update method commits, so a later prefs read sees the new value.
        prefs = getBaseContext().getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE);
        prefsEditor = getBaseContext().getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).edit();

        // With permission already granted, the online path starts seeding at once and the offline
        // path shows the retry dialog.
        if(ContextCompat.checkSelfPermission(InstallActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            if (staticFunction.isConnectedToInternet(context)) {
                new LongOperation().execute("");
            } else {
                NoInternetDialog();
            }
            // execute returns immediately, so clearFiles runs on the main thread without waiting
            // for the background task.
            staticFunction.clearFiles();
        }else {
            // Without the permission nothing is seeded here; the flow continues in
            // onRequestPermissionsResult once the user answers.
            requestStoragePermission();
        }
    }

    /**
     * With a rationale pending, the user sees an explanation first. Cancel closes the screen, as
     * it cannot go on without the permission.
     */
    private void requestStoragePermission(){
        // This is true after an earlier denial that did not block further prompts, so only repeat
        // requests get the explanation dialog.
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            new AlertDialog.Builder(this)
                    .setTitle("Permission Required")
                    .setMessage("This permission is needed to store media contents.")
                    .setPositiveButton("Ok", (dialog, which) -> ActivityCompat.requestPermissions(InstallActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},STORAGE))
                    .setNegativeButton("Cancel", (dialog, which) -> finish())
                    .create().show();
        }else{
            // First request, or one the system will not show a rationale for; the answer arrives
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(InstallActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, matches no branch, so
        // the screen stays open with nothing started.
        if (requestCode == STORAGE) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A grant repeats the same online/offline branch that onCreate takes when
                // permission is already present.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (staticFunction.isConnectedToInternet(context)) {
                        new LongOperation().execute("");
                    } else {
                        NoInternetDialog();
                    }
                    staticFunction.clearFiles();
                }else if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // A denial asks again through the rationale dialog while the system still
                    // lets the user be asked; a permanent denial closes the screen.
                    requestStoragePermission();
                }else{
                    finish();
                }
            }
        }
    }



    /**
     * Returns the whole raw resource as one string. It uses the context field, so it only works
     * after onCreate has set it.
     */
    public String readRawResource(int resourceId) {
        return readStream(context.getResources().openRawResource(resourceId));
    }

    private String readStream(InputStream is) {
        // The \A delimiter matches only at the start of input, so a single next() returns the
        // entire stream. try-with-resources closes the Scanner, which closes the resource stream.
        try (Scanner s = new Scanner(is).useDelimiter("\\A")) {
            // An empty resource yields an empty string instead of the NoSuchElementException
            // next() would throw.
            return s.hasNext() ? s.next() : "";
        }
    }

    private void NoInternetDialog(){
        // The transparent window background lets the shape drawn by the custom layout show instead
        // of the default dialog frame.
        final Dialog nointernetdialog = new Dialog(this, R.style.WideDialog);
        nointernetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nointernetdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nointernetdialog.setContentView(R.layout.v3_dialog_custom_no_internet);

        // Retry restarts this activity with the same intent, so the permission and connection
        // checks run again from onCreate.
        ConstraintLayout retry_button = nointernetdialog.findViewById(R.id.dialog_retry_button);
        retry_button.setOnClickListener(v->{
            new soundPlayer(v, getApplicationContext(),R.raw.back);
            // The new instance is started before this one finishes, and the fade replaces the
            // default transition between them.
            startActivity(getIntent());
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
            nointernetdialog.dismiss();
        });

        // Cancel closes the dialog and the activity without seeding, so the install flag stays
        // unset.
        ConstraintLayout cancel_button = nointernetdialog.findViewById(R.id.dialog_cancel_button);
        cancel_button.setOnClickListener(v->{
            new soundPlayer(v, getApplicationContext(),R.raw.back);
            nointernetdialog.dismiss();
            finish();
        });

        nointernetdialog.show();
    }

    /**
     * Inner (non-static) task, so it reads the activity's fields and readRawResource directly. The
     * String parameter is not used; the result is the status string handed to onPostExecute.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // Steps run strictly in sequence on the background thread. An unchecked exception from
            // any step ends the task without onPostExecute, so no markers, no install flag and no
            // navigation follow.
            updateDivisions();
            updateClubs();
            updateFAQ();
            updateBooks();
            updateChapters();
            updateContents();
            // The extraction result is only kept here; the remaining update steps run whether it
            // succeeded or not.
            boolean extracted = extractZip();
            updateMCQ();
            updateGisTypes();
            updateGisDatas();
            updateLastUpdated();
            updateUreport();

            // Without the media the app is not marked installed, so the next start tries again.
            return extracted ? "done" : "failed";
        }
        @Override
        protected void onPreExecute() {}
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after every step. It replaces the last_updated value stored
            // by updateLastUpdated and the chapters and contents markers stored by their update
            // methods with fixed baseline strings, and sets the ureport marker to 0.
            prefsEditor.putString("last_updated","2020-01-01 00:00:00");
            prefsEditor.putString("contents_last_update","2020-01-01 00:00:00");
            prefsEditor.putString("chapters_last_update","2020-01-01 00:00:00");
            prefsEditor.putLong("ureport_last_update_unix", 0);
            // commit writes synchronously, so the markers are on disk before the install flag is
            // considered.
            prefsEditor.commit();
            // doInBackground returns "done" only when the media were unpacked.
            if(result.equals("done")) {
                // After a failed run the other table markers keep the values stored this time. On
                // the next attempt books, FAQs, clubs and the rest are skipped when their resource
                // timestamps still match, while chapters and contents reload unless their
                // timestamp equals the baseline.
                prefsEditor.putBoolean("_installed_3.0.21",true);
                prefsEditor.commit();
            }

            Intent intent = new Intent(InstallActivity.this,MainActivity.class);
            // finish only schedules destruction, so startActivity still launches MainActivity from
            // this instance.
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        @Override
        protected void onProgressUpdate(Void... values) {}

        /**
         * Reads the bundled books JSON and skips all work when its last_updated equals the stored
         * books marker; a fixed default stands in when the key is absent. A count of 0 also skips
         * and leaves the marker unwritten, so the next run checks again. The marker is written
         * only after every row is inserted, so a failure partway leaves the old marker and the
         * next run reprocesses.
         */
        private void updateBooks(){
            api_books api_response = gson.fromJson(readRawResource(R.raw.books), new TypeToken<api_books>() {}.getType());
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("books_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    List<books> book_list = api_response.getBooks();
                    BooksDAO booksDAO = database.getBooksDAO();
                    for (books book : book_list) {

                        // Deleting an existing id before insert makes a rerun replace the row
                        // rather than add a second one.
                        if(booksDAO.getBooksByID(book.getId())!=null){
                            booksDAO.deleteBooksByID(book.getId());
                        }

                        BooksLocal book_local = new BooksLocal();
                        book_local.setId(book.getId());
                        // Concatenating with an empty string turns a null into the text "null", so
                        // a book without a language is stored with lang "null" rather than a null
                        // column.
                        book_local.setName(book.getName()+"");
                        book_local.setLang(book.getLang()+"");
                        book_local.setStatus(book.getStatus());
                        book_local.setPosition(book.getPosition());
                        // Cover images are always stored empty at seeding time, whatever the
                        // resource holds.
                        book_local.setCover_image("");
                        book_local.setCreated_at(book.getCreated_at()+"");
                        book_local.setUpdated_at(book.getUpdated_at()+"");
                        booksDAO.insert(book_local);
                    }
                    prefsEditor.putString("books_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * Same marker check, count check and delete-then-insert per id as updateBooks, keyed on
         * the chapters marker. onPostExecute later overwrites that marker with its baseline.
         */
        private void updateChapters(){
            api_chapters api_response = gson.fromJson(readRawResource(R.raw.chapters), new TypeToken<api_chapters>() {}.getType());
            List<chapters> chapters_list = api_response.getChapters();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("chapters_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    ChaptersDAO chaptersDAO = database.getChaptersDAO();
                    for (chapters chapter : chapters_list) {

                        if(chaptersDAO.getchapterById(chapter.getId())!=null){
                            chaptersDAO.deleteChaptersByID(chapter.getId());
                        }

                        ChaptersLocal chapter_local = new ChaptersLocal();
                        chapter_local.setName(chapter.getName()+"");
                        chapter_local.setBook_id(chapter.getBook_id());
                        chapter_local.setId(chapter.getId());
                        chapter_local.setLang(chapter.getLang()+"");
                        chapter_local.setCreated_at(chapter.getCreated_at()+"");
                        chapter_local.setUpdated_at(chapter.getUpdated_at() + "");
                        chapter_local.setCover_image("");
                        chaptersDAO.insert(chapter_local);
                    }
                    prefsEditor.putString("chapters_last_update",last_updated);
                    prefsEditor.commit();
                }
            }

        }

        /**
         * Same pattern as updateBooks, keyed on the contents marker. Text fields get the
         * empty-string concatenation, while files and body are copied as they are, so nulls there
         * stay null.
         */
        private void updateContents(){
            api_contents api_response = gson.fromJson(readRawResource(R.raw.contents), new TypeToken<api_contents>() {}.getType());
            List<contents> contents_list = api_response.getContents();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("contents_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    ContentsDAO contentsDAO = database.getContentsDAO();
                    for (contents content : contents_list) {
                        ContentsLocal content_local = new ContentsLocal();

                        if(contentsDAO.getContentsById(content.getId())!=null){
                            contentsDAO.deleteContentsByID(content.getId());
                        }

                        content_local.setChapter_id(content.getChapter_id());
                        content_local.setPosition(content.getPosition());
                        content_local.setName(content.getName()+"");
                        content_local.setTags(content.getTags()+"");
                        content_local.setThumbnail(content.getThumbnail()+"");
                        content_local.setLang(content.getLang()+"");
                        content_local.setCreated_at(content.getCreated_at()+"");
                        content_local.setId(content.getId());
                        content_local.setUpdated_at(content.getUpdated_at()+"");
                        content_local.setFiles(content.getFiles());
                        content_local.setBody(content.getBody());
                        contentsDAO.insert(content_local);
                    }
                    prefsEditor.putString("contents_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * Same marker, count and delete-then-insert steps, keyed on the gis_datas marker. Every
         * field is copied without the null-to-text conversion used for books.
         */
        private void updateGisDatas(){
            api_gis_datas api_response = gson.fromJson(readRawResource(R.raw.gis_data), new TypeToken<api_gis_datas>() {}.getType());
            List<gis_datas> gis_data = api_response.getGis_data();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("gis_datas_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    GisDataDAO gisDataDAO = database.getGisDataDAO();
                    for (gis_datas gisData : gis_data) {
                        GisDataLocal gisDataLocal = new GisDataLocal();

                        if(gisDataDAO.getGisDataById(gisData.getId())!=null){
                            gisDataDAO.deleteGisDataById(gisData.getId());
                        }

                        gisDataLocal.setId(gisData.getId());
                        gisDataLocal.setGis_service_type_id(gisData.getGis_service_type_id());
                        gisDataLocal.setName(gisData.getName());
                        gisDataLocal.setName_bn(gisData.getName_bn());
                        gisDataLocal.setAddress(gisData.getAddress());
                        gisDataLocal.setAddress_bn(gisData.getAddress_bn());
                        gisDataLocal.setDivision(gisData.getDivision());
                        gisDataLocal.setDistrict(gisData.getDistrict());
                        gisDataLocal.setUpazila(gisData.getUpazila());
                        gisDataLocal.setLongitude(gisData.getLongitude());
                        gisDataLocal.setLatitude(gisData.getLatitude());
                        gisDataLocal.setPhone(gisData.getPhone());
                        gisDataLocal.setCreated_at(gisData.getCreated_at());
                        gisDataLocal.setUpdated_at(gisData.getUpdated_at());
                        gisDataDAO.insert(gisDataLocal);
                    }
                    prefsEditor.putString("gis_datas_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * Same pattern for map service types, keyed on the gis_types marker, with fields copied
         * unconverted.
         */
        private void updateGisTypes(){
            api_gis_types api_response = gson.fromJson(readRawResource(R.raw.gis_types), new TypeToken<api_gis_types>() {}.getType());
            List<gis_types> gis_types_list = api_response.getGis_types();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("gis_types_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    GisTypesDAO gisTypesDAO = database.getGisTypesDAO();
                    for (gis_types gisTypes : gis_types_list) {
                        GisTypesLocal gisTypesLocal = new GisTypesLocal();

                        if(gisTypesDAO.getGisTypesById(gisTypes.getId())!=null){
                            gisTypesDAO.deleteGisTypesById(gisTypes.getId());
                        }

                        gisTypesLocal.setId(gisTypes.getId());
                        gisTypesLocal.setName(gisTypes.getName());
                        gisTypesLocal.setName_bn(gisTypes.getName_bn());
                        gisTypesLocal.setApp_icon(gisTypes.getApp_icon());
                        gisTypesLocal.setMarker(gisTypes.getMarker());
                        gisTypesLocal.setCreated_at(gisTypes.getCreated_at());
                        gisTypesLocal.setUpdated_at(gisTypes.getUpdated_at());
                        gisTypesDAO.insert(gisTypesLocal);
                    }
                    prefsEditor.putString("gis_types_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * Same marker and count checks, but each entry goes straight to insert with no lookup or
         * delete by id. How a repeated id is stored therefore depends on McqDAO.insert.
         */
        private void updateMCQ(){
            api_mcqs api_response = gson.fromJson(readRawResource(R.raw.mcqs), new TypeToken<api_mcqs>() {}.getType());
            List<mcqs> mcqs_list = api_response.getMcqs();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("mcqs_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    McqDAO mcqsDAO = database.getMcqsDAO();
                    for (mcqs mcqs : mcqs_list) {
                        McqLocal mcqLocal = new McqLocal();
                        mcqLocal.setId(mcqs.getId());
                        mcqLocal.setChapter_id(mcqs.getChapter_id());
                        mcqLocal.setName(mcqs.getName()+"");
                        mcqLocal.setLang(mcqs.getLang()+"");
                        mcqLocal.setCreated_at(mcqs.getCreated_at()+"");
                        mcqLocal.setUpdated_at(mcqs.getUpdated_at()+"");
                        mcqLocal.setAnswers(mcqs.getAnswers());
                        mcqsDAO.insert(mcqLocal);
                    }
                    prefsEditor.putString("mcqs_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * Same marker and count checks as the other tables, with each club inserted directly and
         * no delete by id beforehand.
         */
        private void updateClubs(){
            api_clubs api_response = gson.fromJson(readRawResource(R.raw.clubs), new TypeToken<api_clubs>() {}.getType());
            List<clubs> clubs_list = api_response.getClubs();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("clubs_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    ClubsDAO clubsDAO = database.getClubsDAO();
                    for (clubs clubs : clubs_list) {
                        ClubsLocal clubsLocal = new ClubsLocal();
                        clubsLocal.setId(clubs.getId());
                        clubsLocal.setName(clubs.getName());
                        clubsLocal.setName_bn(clubs.getName_bn());
                        clubsLocal.setDivision(clubs.getDivision());
                        clubsLocal.setDistrict(clubs.getDistrict());
                        clubsLocal.setUpazila(clubs.getUpazila());
                        clubsLocal.setUnion(clubs.getUnion());
                        clubsLocal.setWard_number(clubs.getWard_number());
                        clubsLocal.setAddress(clubs.getAddress());
                        clubsLocal.setAddress_bn(clubs.getAddress_bn());
                        clubsLocal.setSitting_location(clubs.getSitting_location());
                        clubsLocal.setSitting_location_bn(clubs.getSitting_location_bn());
                        clubsLocal.setMale_members(clubs.getMale_members());
                        clubsLocal.setFemale_members(clubs.getFemale_members());
                        clubsLocal.setPeer_leader_name(clubs.getPeer_leader_name());
                        clubsLocal.setPeer_leader_phone(clubs.getPeer_leader_phone());
                        clubsLocal.setLatitude(clubs.getLatitude());
                        clubsLocal.setLongitude(clubs.getLongitude());
                        clubsLocal.setCreated_at(clubs.getCreated_at());
                        clubsLocal.setUpdated_at(clubs.getUpdated_at());
                        clubsDAO.insert(clubsLocal);
                    }
                    prefsEditor.putString("clubs_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * Unlike the per-id tables, the whole FAQ table is cleared before inserting, so rows
         * missing from the resource disappear. The clear happens only when the marker differs and
         * the count is non-zero.
         */
        private void updateFAQ(){
            api_faqs api_response = gson.fromJson(readRawResource(R.raw.faqs), new TypeToken<api_faqs>() {}.getType());
            List<faqObject> faqs_list = api_response.getFaqs();
            String last_updated = api_response.getLast_updated();
            if (!last_updated.equals(prefs.getString("faqs_last_update","1970-01-01 00:00:00"))) {
                if (api_response.getCount() != 0) {
                    FaqDAO faqDAO = database.getFaqsDAO();
                    faqDAO.deleteAllFaq();
                    for (faqObject faqObject : faqs_list) {
                        FaqLocal faqLocal = new FaqLocal();
                        faqLocal.setId(faqObject.getId());
                        faqLocal.setName(faqObject.getName());
                        faqLocal.setLang(faqObject.getLang());
                        faqLocal.setCreated_at(faqObject.getCreated_at());
                        faqLocal.setUpdated_at(faqObject.getUpdated_at());
                        faqLocal.setFaqs(faqObject.getFaqs());
                        faqDAO.insert(faqLocal);
                    }
                    prefsEditor.putString("faqs_last_update",last_updated);
                    prefsEditor.commit();
                }
            }
        }

        /**
         * No marker or count check: the divisions table is always emptied and refilled. Its
         * resource is a bare JSON array rather than an object with last_updated and count.
         */
        private void updateDivisions(){
            Type type = new TypeToken<List<divisions>>(){}.getType();
            List<divisions> divisions_list = gson.fromJson(readRawResource(R.raw.divisions), type);
            DivisionsDAO divisionsDAO = database.getDivisionsDAO();
            divisionsDAO.deleteAllDivisions();
            for(divisions division : divisions_list){
                DivisionsLocal divisionsLocal = new DivisionsLocal();
                divisionsLocal.setId(division.getId());
                divisionsLocal.setName(division.getName());
                divisionsLocal.setBn_name(division.getBn_name());
                divisionsLocal.setUrl(division.getUrl());
                divisionsLocal.setDistricts(division.getDistricts());
                divisionsDAO.insert(divisionsLocal);
            }
        }

        /**
         * Stores the resource's global last_updated value, which onPostExecute replaces with its
         * baseline once the task ends.
         */
        private void updateLastUpdated(){
            api_last_updated api_response = gson.fromJson(readRawResource(R.raw.last_updated), new TypeToken<api_last_updated>() {}.getType());
            String last_updated = api_response.getLast_updated();
            prefsEditor.putString("last_updated",last_updated);
            prefsEditor.commit();
        }

        /**
         * Clears the polls table and stores the whole response as a single row, with the results
         * list kept as one field beside count and the next/previous values.
         */
        private void updateUreport(){
            polls pollsResponse = gson.fromJson(readRawResource(R.raw.ureport_polls), new TypeToken<polls>() {}.getType());
            PollsDao pollsDao = database.getPollsDAO();
            pollsDao.deleteAllPolls();
            PollsLocal pollsLocal = new PollsLocal();
            pollsLocal.setCount(pollsResponse.getCount());
            pollsLocal.setNext(pollsResponse.getNext());
            pollsLocal.setPrevious(pollsResponse.getPrevious());
            pollsLocal.setResults(pollsResponse.getResults());
            pollsDao.insert(pollsLocal);
        }

        /**
         * Unpacks every entry of res/raw/files into the external storage root, keeping the paths
         * inside the zip. Any IOException is printed and reported as false, so the remaining
         * update steps still run after a failed extraction.
         */
        private boolean extractZip(){
            // Closing the ZipInputStream in try-with-resources also closes the buffered raw
            // resource stream beneath it.
            try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(getResources().openRawResource(R.raw.files)))) {

                ZipEntry entry;
                int size;
                // Entries are copied in 256-byte chunks; a 1000-byte entry takes four reads of
                // 256, 256, 256 and 232 bytes before read returns -1.
                byte[] buffer = new byte[256];

                // getNextEntry positions the stream at the start of that entry's data. Inside the
                // loop, read returns -1 at the end of the current entry, not the end of the
                // archive.
                while ((entry = zin.getNextEntry()) != null) {

                    // The entry name is resolved against the external storage root, so an entry
                    // "a/b.png" is written to <root>/a/b.png.
                    File outFile = new File(Environment.getExternalStorageDirectory().getPath() + "/", entry.getName());
                    // A directory entry must exist itself, while a file entry needs its parent.
                    // isDirectory is tested first because mkdirs returns false for a directory
                    // that already exists.
                    File outDir = entry.isDirectory() ? outFile : outFile.getParentFile();
                    if (!outDir.isDirectory() && !outDir.mkdirs()) throw new FileNotFoundException("Failed to ensure directory: " + outDir.getAbsolutePath());

                    // Directory entries carry no data, so once their directory exists there is
                    // nothing to write.
                    if (entry.isDirectory()) continue;

                    // FileOutputStream truncates any existing file, and the finally block closes
                    // it even when a write throws.
                    FileOutputStream out = new FileOutputStream(outFile);
                    try {
                        while ((size = zin.read(buffer)) != -1) out.write(buffer, 0, size);
                    } finally {
                        out.close();
                    }
                }

                // Reached only after every entry has been written; any IOException before this
                // returns false instead.
                return true;
            }catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        }

    }

}
