/*
 * Syncs local data with two web APIs, then opens the next screen. The synced data is textbooks,
 * chapters, contents, MCQs, clubs, map types and points, FAQs, deletions, polls and divisions.
 * onCreate reads a stored stamp for each section from shared preferences and builds one Retrofit
 * call per section. The inner task queues every call at once and returns at once. Each callback
 * writes rows to the local database, and the contents callback also streams attachments to
 * external storage. process_queue and file_count track what is still pending, and checkerLoop
 * polls them on the main thread before moving on.
 */
package com.lannotro.adolescentapp.activities.settings;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.main.MainActivity;
import com.lannotro.adolescentapp.activities.textbooks.ChapterSelectionActivity;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.api.UreportApi;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.staticFunction;
import com.lannotro.adolescentapp.entities.api.api_books;
import com.lannotro.adolescentapp.entities.api.api_chapters;
import com.lannotro.adolescentapp.entities.api.api_clubs;
import com.lannotro.adolescentapp.entities.api.api_contents;
import com.lannotro.adolescentapp.entities.api.api_deleted_data_list;
import com.lannotro.adolescentapp.entities.api.api_faqs;
import com.lannotro.adolescentapp.entities.api.api_gis_datas;
import com.lannotro.adolescentapp.entities.api.api_gis_types;
import com.lannotro.adolescentapp.entities.api.api_last_updated;
import com.lannotro.adolescentapp.entities.api.api_mcqs;
import com.lannotro.adolescentapp.entities.branch.files;
import com.lannotro.adolescentapp.entities.primary.books;
import com.lannotro.adolescentapp.entities.primary.chapters;
import com.lannotro.adolescentapp.entities.primary.clubs;
import com.lannotro.adolescentapp.entities.primary.contents;
import com.lannotro.adolescentapp.entities.primary.deleted;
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

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadActivity extends AppCompatActivity {
    /**
     * Retrofit client for the content API; every call it builds is made in onCreate, before the
     * task queues them.
     */
    AdolecentApi api;
    private FirebaseAnalytics mFirebaseAnalytics;
    public static int download_delay = 1000;
    /**
     * prefs and prefsEditor both open the same "AdolescentAppPreferences" file: callbacks read
     * stored stamps through prefs and write new ones through this single shared editor, committing
     * after each section.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context;
    AppEventsLogger facebookLogger;
    Retrofit retrofit;
    String logString="";
    /**
     * Each attachment URL is this prefix plus the file's server path; the same path is used as the
     * request tag and later names the local file.
     */
    String downloadUri = UreportApi.BASE_URL + "storage/";
    /**
     * Set again on every downloadFile call from the system download service.
     */
    DownloadManager downloadManager;

    /**
     * Each call is built in onCreate and queued once in doInBackground; a Retrofit Call can be
     * enqueued only once, so each sync needs these fields built afresh.
     */
    Call<api_books> call_books;
    Call<api_chapters> call_chapters;
    Call<api_contents> call_contents;
    Call<api_mcqs> call_mcqs;
    Call<api_clubs> call_clubs;
    Call<api_gis_datas> call_gis_datas;
    Call<api_gis_types> call_gis_types;
    Call<api_faqs> call_faqs;
    /**
     * Stays null unless the divisions flag still reads "0" in onCreate; the task tests the same
     * flag before queuing it, and the two tests must stay in step.
     */
    Call<List<divisions>> call_division;
    Call<api_last_updated> call_last_updated;
    Call<api_deleted_data_list> call_deleted_data_list;
    AppDatabase database;
    TextView textDisplay;
    ProgressBar pgsBar;
    /**
     * Book id passed in by the caller; when set, gotoNext opens that book's chapter list instead
     * of the main screen.
     */
    int pending_book = -1;

    UreportApi ureportApi;
    Call<polls> call_poll;
    PollsLocal localPoll;
    PollsDao pollsDao;
    List<String> pollNameList =new ArrayList<>();
    List<String> pollIDList =new ArrayList<>();
    List<String> pollDateList =new ArrayList<>();


    /**
     * Number of API calls queued whose callback has not run yet. Raised on the task's thread and
     * lowered on the main thread, so it is atomic.
     */
    AtomicInteger process_queue = new AtomicInteger();
    /**
     * Number of file downloads queued whose callback has not run yet. Lowered on OkHttp's threads,
     * so it is atomic.
     */
    AtomicInteger file_count = new AtomicInteger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is set, so this screen shows only the
        // layout's own views.
        getSupportActionBar().hide();
        setContentView(R.layout.v3_activity_download);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        context = getApplicationContext();
        prefs = getBaseContext().getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE);
        prefsEditor = getBaseContext().getSharedPreferences("AdolescentAppPreferences", Context.MODE_PRIVATE).edit();

        // The same activity_log event, with activity_name set to this screen, goes to both
        // analytics services.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "download_activity");
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);
        // getIntExtra returns -1 when the caller passed no "PENDING_BOOK" extra, which gotoNext
        // reads as no pending book.
        pending_book = getIntent().getIntExtra("PENDING_BOOK",-1);


        // Each stamp is sent to the server as that section's request argument; on a first run none
        // is stored, so the epoch default is sent.
        String last_update_books = prefs.getString("books_last_update", "1970-01-01 00:00:00");
        String last_update_chapters = prefs.getString("chapters_last_update", "1970-01-01 00:00:00");
        String last_update_contents = prefs.getString("contents_last_update", "1970-01-01 00:00:00");
        String last_update_mcqs = prefs.getString("mcqs_last_update", "1970-01-01 00:00:00");
        String last_update_clubs = prefs.getString("clubs_last_update", "1970-01-01 00:00:00");
        String last_update_gis_types = prefs.getString("gis_types_last_update", "1970-01-01 00:00:00");
        String last_update_gis_data = prefs.getString("gis_datas_last_update", "1970-01-01 00:00:00");
        String last_update_faqs = prefs.getString("faqs_last_update", "1970-01-01 00:00:00");
        String last_updated_deleted = prefs.getString("deleted_last_update", "1970-01-01 00:00:00");
        // Divisions use a flag, not a stamp: "0" means not fetched yet, and the division callback
        // sets it to "1", so the list is requested only until one fetch succeeds.
        String divisions_last_updated = prefs.getString("divisions_last_update", "0");


        // Base URL of the API to fetch content list
        String baseURL = AdolecentApi.BASE_URL;

        prefs.getString("filesize_last_update", "1970-01-01 00:00:00");
        prefs.getString("last_updated", "1970-01-01 00:00:00");

        // Instantiating the retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // create returns a proxy whose methods only build unsent Calls; nothing goes over the
        // network until a Call is enqueued.
        api = retrofit.create(AdolecentApi.class);

        // These calls fix their stamp arguments now, so a stamp saved by a callback during this
        // run affects only the next run.
        call_books = api.getBooks(last_update_books);
        call_chapters = api.getChapters(last_update_chapters);
        call_contents = api.getContents(last_update_contents);
        call_mcqs = api.getMcqs(last_update_mcqs);
        call_clubs = api.getClubs(last_update_clubs);
        call_gis_types = api.getGisTypes(last_update_gis_types);
        call_gis_datas = api.getGisData(last_update_gis_data);
        call_faqs = api.getFaqs(last_update_faqs);
        call_last_updated = api.getLastUpdated();
        // The task checks this same key before enqueuing call_division, which relies on this
        // branch having built it.
        if(divisions_last_updated.equals("0")){
            call_division = api.getdivisions();
        }
        call_deleted_data_list = api.getDeletedDataList(last_updated_deleted);

        textDisplay   = findViewById(R.id.textViewDisplay);
        pgsBar = findViewById(R.id.pBar);

        // Polls and attachment files come from this second service, whose base URL also starts
        // downloadUri.
        ureportApi = new Retrofit.Builder()
                .baseUrl(UreportApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(UreportApi.class);

        database = databaseConnection.getDatabase(getApplicationContext());
         // execute runs onPreExecute at once on this thread, so the notification is posted before
         // onCreate ends. Retrofit delivers callbacks on the main thread, which cannot run them
         // until onCreate returns, so pollsDao is set in time for the poll callback.
         new LongOperation().execute("");
        pollsDao = database.getPollsDAO();
    }

    /**
     * Queues one file with the system DownloadManager into the external folder path under the name
     * filename, and skips it when a file of that name is already there. A .nomedia marker is
     * written first to the "/adolecent" folder and then to the target folder, each only if
     * missing, so media scanners skip their contents. An IOException while writing either marker
     * is printed and ignored. An IllegalArgumentException, such as one raised for a URI the
     * download service will not accept, becomes a long toast instead of a crash.
     */
    private void downloadFile(Uri uri, String path, String filename) {
        //Create .nomedia file in the download directory
        String dirType = Environment.getExternalStorageDirectory().getPath() + "/adolecent";
        try {
            File f = new File(dirType, ".nomedia");
            if (!f.exists()) {
                FileWriter fileWriter = new FileWriter(f);
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            // isFile is false for a missing path or a folder, so only when no regular file exists
            // at path/filename is a request queued.
            if(!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + "/" + filename ).isFile()) {

                try {
                    File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path + "/", ".nomedia");
                    if (!f.exists()) {
                        FileWriter fileWriter = new FileWriter(f);
                        fileWriter.flush();
                        fileWriter.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.e("Download_URL", uri.getPath());
                Log.e("Download_PATH", path);
                Log.e("Download_FILENAME", filename);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The destination resolves under the external storage root plus path, the same
                // place the existence check above looks.
                request.setDestinationInExternalPublicDir(path, filename);

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                //Enqueue a new download
                downloadManager.enqueue(request);
            }

        } catch (IllegalArgumentException e) {
            Toast.makeText(DownloadActivity.this, "Download link is broken or not availale for download", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * super is not called, so Back only shows a toast; the user stays here until gotoNext finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(DownloadActivity.this,"Please wait while downloading files.",Toast.LENGTH_SHORT).show();
    }

    //AsyncTask<Param, Progress, Result>
    private class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Set in createNotification, which onPreExecute runs before anything else;
         * removeNotification depends on that order.
         */
        NotificationManager notificationManager;
        Notification downloadNotification;

        /**
         * Runs on a background thread but does no network work itself. Each enqueue hands its
         * request to the HTTP client and returns, so this method finishes quickly and yields
         * "result". Every rise of process_queue happens here before its enqueue, so a request is
         * already counted when its callback can lower it. The counter holds its full total by the
         * time onPostExecute starts checking.
         */
        @Override
        protected String doInBackground(String... method) {
            // Download Files
            staticFunction.clearFiles();

            process_queue.incrementAndGet();
            // BOOKS DOWNLOAD
            call_books.enqueue(new Callback<api_books>() {
                @Override
                public void onResponse(Call<api_books> call, Response<api_books> response) {
                    // Lowered before the body check so that an error response, which returns
                    // early, still releases its count; without this checkerLoop would keep
                    // waiting.
                    process_queue.decrementAndGet();

                    api_books responseObject = response.body();
                    // An error status comes without a body, and nothing is stored.
                    if (responseObject == null) return;
                    String lastUpdated = responseObject.getLast_updated();

                    // Rows are written only when the server's stamp differs from the stored one
                    // and the count is non-zero. For example, stored stamp A with server stamp A
                    // skips everything. Server stamp B with count 3 replaces three books and then
                    // saves B.
                    if (!(lastUpdated.equals(prefs.getString("books_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        List<books> mBooks = responseObject.getBooks();
                        BooksDAO mBookDAO = database.getBooksDAO();
                        for (books singleBook : mBooks) {
                            // An existing row with the same id is deleted first, so the insert
                            // writes the server's version instead of meeting the old row.
                            if (mBookDAO.getBooksByID(singleBook.getId()) != null) {
                                mBookDAO.deleteBooksByID(singleBook.getId());
                            }

                            BooksLocal mBooksLocal = new BooksLocal();
                            mBooksLocal.setId(singleBook.getId());
                            // Appending "" turns a null field into the text "null" rather than
                            // storing null.
                            mBooksLocal.setName(singleBook.getName() + "");
                            mBooksLocal.setLang(singleBook.getLang() + "");
                            mBooksLocal.setStatus(singleBook.getStatus());
                            mBooksLocal.setPosition(singleBook.getPosition());
                            // The cover image column is always set to an empty string here;
                            // nothing from the server fills it.
                            mBooksLocal.setCover_image("");
                            mBooksLocal.setCreated_at(singleBook.getCreated_at() + "");
                            mBooksLocal.setUpdated_at(singleBook.getUpdated_at() + "");
                            mBookDAO.insert(mBooksLocal);
                            mBookDAO.getBooks();
                        }
                        // The stamp is saved only after every row is written, so if a row write
                        // throws, the old stamp is kept and sent again next run.
                        prefsEditor.putString("books_last_update", lastUpdated);
                        prefsEditor.commit();

                    }
                }
                @Override
                public void onFailure(Call<api_books> call, Throwable t) {
                    process_queue.decrementAndGet();
                    // Books and polls show a failure message in a toast; every other section's
                    // failure is silent apart from lowering the counter.
                    Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            // Chapters DOWNLOAD
            process_queue.incrementAndGet();
            call_chapters.enqueue(new Callback<api_chapters>() {
                @Override
                public void onResponse(Call<api_chapters> call, Response<api_chapters> response) {
                    process_queue.decrementAndGet();
                    api_chapters responseObject = response.body();
                    if (responseObject == null) return;
                    List<chapters> mChapters = responseObject.getChapters();
                    String lastUpdated = responseObject.getLast_updated();

                    // Same rule as books: nothing happens when the stamp is unchanged or the count
                    // is zero. Otherwise each chapter replaces any row with its id, and the new
                    // stamp is saved after the loop.
                    if (!(lastUpdated.equals(prefs.getString("chapters_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        ChaptersDAO mChapterDAO = database.getChaptersDAO();

                        for (chapters singleChapter : mChapters) {
                            if (mChapterDAO.getchapterById(singleChapter.getId()) != null) {
                                mChapterDAO.deleteChaptersByID(singleChapter.getId());
                            }
                            ChaptersLocal mChaptersLocal = new ChaptersLocal();
                            mChaptersLocal.setName(singleChapter.getName() + "");
                            mChaptersLocal.setBook_id(singleChapter.getBook_id());
                            mChaptersLocal.setId(singleChapter.getId());
                            mChaptersLocal.setLang(singleChapter.getLang() + "");
                            mChaptersLocal.setCreated_at(singleChapter.getCreated_at() + "");
                            mChaptersLocal.setUpdated_at(singleChapter.getUpdated_at() + "");
                            mChaptersLocal.setCover_image("");
                            mChapterDAO.insert(mChaptersLocal);
                        }
                        prefsEditor.putString("chapters_last_update", lastUpdated);
                        prefsEditor.commit();

                    }
                }
                @Override
                public void onFailure(Call<api_chapters> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });

            // Contents DOWNLOAD
            process_queue.incrementAndGet();
            call_contents.enqueue(new Callback<api_contents>() {
                @Override
                public void onResponse(Call<api_contents> call, Response<api_contents> response) {
                    process_queue.decrementAndGet();
                    api_contents responseObject = response.body();
                    if (responseObject == null) return;
                    List<contents> mContent = responseObject.getContents();
                    String lastUpdated = responseObject.getLast_updated();

                    // Same stamp-and-count rule; each content row replaces any row with its id,
                    // and its attached files are fetched alongside.
                    if (!(lastUpdated.equals(prefs.getString("contents_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        ContentsDAO mContentDAO = database.getContentsDAO();
                        for (contents singleContents : mContent) {
                            ContentsLocal mContentLocal = new ContentsLocal();

                            if(mContentDAO.getContentsById(singleContents.getId())!=null) mContentDAO.deleteContentsByID(singleContents.getId());

                            mContentLocal.setChapter_id(singleContents.getChapter_id());
                            mContentLocal.setPosition(singleContents.getPosition());
                            mContentLocal.setName(singleContents.getName() + "");
                            mContentLocal.setTags(singleContents.getTags() + "");
                            mContentLocal.setThumbnail(singleContents.getThumbnail() + "");
                            mContentLocal.setLang(singleContents.getLang() + "");
                            mContentLocal.setCreated_at(singleContents.getCreated_at() + "");
                            mContentLocal.setId(singleContents.getId());
                            mContentLocal.setUpdated_at(singleContents.getUpdated_at() + "");
                            //add files
                            mContentLocal.setFiles(singleContents.getFiles());
                            List<files> filesFetched = mContentLocal.getFiles();
                            // Save every attached file to external storage
                            for (files f : filesFetched) {
                                // Null entries in the list are skipped, so they neither raise
                                // file_count nor send a request.
                                if(f!=null) {
                                    final String file_path = f.getPath();

                                    try {

                                        OkHttpClient client = staticFunction.okHttpClient();
                                        // The tag carries the server path, so the callback can
                                        // rebuild the local file name from the Call alone.
                                        Request request = new Request.Builder()
                                                .url(downloadUri + file_path)
                                                .tag(file_path)
                                                .build();
                                        // Raised before enqueue so the callback's decrement cannot
                                        // come first. This runs inside the contents callback on
                                        // the main thread, where checkerLoop also runs. The
                                        // checker therefore cannot see process_queue at zero
                                        // before these rises are made.
                                        file_count.incrementAndGet();
                                        okhttp3.Call fileSaveCall = client.newCall(request);

                                        fileSaveCall.enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(okhttp3.Call call, IOException e) {
                                                // A failed file is only counted down; nothing is
                                                // retried or written.
                                                file_count.decrementAndGet();
                                            }
                                            @Override
                                            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                                                // Lowered as soon as the response arrives, before
                                                // its body is streamed, so file_count counts
                                                // responses still awaited rather than files still
                                                // being written.
                                                file_count.decrementAndGet();
                                                String tag = call.request().tag().toString();
                                                // Example: a tag of "files/a.pdf" gives the external
                                                // storage root plus "/adolescent/files/a.pdf",
                                                // keeping the server's folder layout under one local
                                                // folder.
                                                String local_path = Environment.getExternalStorageDirectory().getPath() + "/adolescent/" + tag;
                                                Log.e("Download_URL", downloadUri + file_path);
                                                Log.e("Local_Path", tag);
                                                try {
                                                    File baseDir = new File(Environment.getExternalStorageDirectory().getPath() + "/adolescent/");
                                                    File file = new File(local_path);
                                                    // The server-supplied path could resolve outside the
                                                    // storage folder, for example through "../" parts.
                                                    // The check compares canonical paths and adds the
                                                    // separator, so a sibling folder whose name only
                                                    // starts with "adolescent" does not count as inside.
                                                    // A response that fails the check, or an error
                                                    // status, is closed and nothing is written.
                                                    if (!response.isSuccessful() || !file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                                                        response.close();
                                                        return;
                                                    }
                                                    // mkdirs creates the folders named in the server
                                                    // path; its result is ignored, and a failure shows
                                                    // up as an exception from Okio.sink, caught below.
                                                    file.getParentFile().mkdirs();
                                                    // The whole body is streamed into the file; the sink
                                                    // and the body are closed even when that fails.
                                                    try (BufferedSink sink = Okio.buffer(Okio.sink(file)); okhttp3.ResponseBody body = response.body()) {
                                                        sink.writeAll(body.source());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        });

                                    } catch (Exception e) {                                    }
                                }
                            }

                            // The body is set after the file loop, and the row is inserted last,
                            // once all of its files are queued.
                            mContentLocal.setBody(singleContents.getBody());
                            mContentDAO.insert(mContentLocal);
                        }
                        // The stamp is saved once the rows are inserted, while the file downloads
                        // queued above may still be running.
                        prefsEditor.putString("contents_last_update", lastUpdated);
                        prefsEditor.commit();
                    }
                }

                @Override
                public void onFailure(Call<api_contents> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });
            // MCQ DOWNLOAD
            process_queue.incrementAndGet();
            call_mcqs.enqueue(new Callback<api_mcqs>() {
                @Override
                public void onResponse(Call<api_mcqs> call, Response<api_mcqs> response) {
                    process_queue.decrementAndGet();
                    api_mcqs responseObject = response.body();
                    if (responseObject == null) return;
                    List<mcqs> mMcqs = responseObject.getMcqs();
                    String lastUpdated = responseObject.getLast_updated();
                    // Same stamp-and-count rule; each MCQ row takes the answers list from the
                    // server record as it stands.
                    if (!(lastUpdated.equals(prefs.getString("mcqs_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        McqDAO mMcqDAO = database.getMcqsDAO();
                        for (mcqs singleMcq : mMcqs) {
                            McqLocal mMcqLocal = new McqLocal();
                            mMcqLocal.setId(singleMcq.getId());
                            mMcqLocal.setChapter_id(singleMcq.getChapter_id());
                            mMcqLocal.setName(singleMcq.getName()+"");
                            mMcqLocal.setLang(singleMcq.getLang()+"");
                            mMcqLocal.setCreated_at(singleMcq.getCreated_at()+"");
                            mMcqLocal.setUpdated_at(singleMcq.getUpdated_at()+"");

                            mMcqLocal.setAnswers(singleMcq.getAnswers());
                            mMcqDAO.insert(mMcqLocal);
                        }
                        prefsEditor.putString("mcqs_last_update", lastUpdated);
                        prefsEditor.commit();
                    }
                }

                @Override
                public void onFailure(Call<api_mcqs> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });
            // CLUBS DOWNLOAD
            process_queue.incrementAndGet();
            call_clubs.enqueue(new Callback<api_clubs>() {
                @Override
                public void onResponse(Call<api_clubs> call, Response<api_clubs> response) {
                    process_queue.decrementAndGet();
                    api_clubs responseObject = response.body();
                    if (responseObject == null) return;
                    List<clubs> mClubs = responseObject.getClubs();
                    String lastUpdated = responseObject.getLast_updated();
                    // Same stamp-and-count rule; club fields are copied as they come, without the
                    // "" suffix, so null values stay null here.
                    if (!(lastUpdated.equals(prefs.getString("clubs_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        ClubsDAO mClubsDAO = database.getClubsDAO();
                        for (clubs singleClub : mClubs) {
                            ClubsLocal mClubsLocal = new ClubsLocal();
                            mClubsLocal.setId(singleClub.getId());
                            mClubsLocal.setName(singleClub.getName());
                            mClubsLocal.setName_bn(singleClub.getName_bn());
                            mClubsLocal.setDivision(singleClub.getDivision());
                            mClubsLocal.setDistrict(singleClub.getDistrict());
                            mClubsLocal.setUpazila(singleClub.getUpazila());
                            mClubsLocal.setUnion(singleClub.getUnion());
                            mClubsLocal.setWard_number(singleClub.getWard_number());
                            mClubsLocal.setAddress(singleClub.getAddress());
                            mClubsLocal.setAddress_bn(singleClub.getAddress_bn());
                            mClubsLocal.setSitting_location(singleClub.getSitting_location());
                            mClubsLocal.setSitting_location_bn(singleClub.getSitting_location_bn());
                            mClubsLocal.setMale_members(singleClub.getMale_members());
                            mClubsLocal.setFemale_members(singleClub.getFemale_members());
                            mClubsLocal.setPeer_leader_name(singleClub.getPeer_leader_name());
                            mClubsLocal.setPeer_leader_phone(singleClub.getPeer_leader_phone());
                            mClubsLocal.setLatitude(singleClub.getLatitude());
                            mClubsLocal.setLongitude(singleClub.getLongitude());
                            mClubsLocal.setCreated_at(singleClub.getCreated_at());
                            mClubsLocal.setUpdated_at(singleClub.getUpdated_at());
                            mClubsDAO.insert(mClubsLocal);
                        }
                        prefsEditor.putString("clubs_last_update", lastUpdated);
                        prefsEditor.commit();
                        logString =logString+"\n \n\n";
                    }
                }

                @Override
                public void onFailure(Call<api_clubs> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
        });
            // GIS DATA TYPE DOWNLOAD
            process_queue.incrementAndGet();
            call_gis_types.enqueue(new Callback<api_gis_types>() {
                @Override
                public void onResponse(Call<api_gis_types> call, Response<api_gis_types> response) {
                    process_queue.decrementAndGet();
                    api_gis_types responseObject = response.body();
                    if (responseObject == null) return;
                    List<gis_types> mTypes = responseObject.getGis_types();
                    String lastUpdated = responseObject.getLast_updated();
                    // Same stamp-and-count rule; each map type replaces any row with its id before
                    // it is inserted.
                    if (!(lastUpdated.equals(prefs.getString("gis_types_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        GisTypesDAO mGisTypesDAO = database.getGisTypesDAO();

                        for (gis_types singleType : mTypes) {
                            GisTypesLocal  mGisTypesLocal = new GisTypesLocal();
                            if(mGisTypesDAO.getGisTypesById(singleType.getId())!=null) mGisTypesDAO.deleteGisTypesById(singleType.getId());

                            mGisTypesLocal.setId(singleType.getId());
                            mGisTypesLocal.setName(singleType.getName());
                            mGisTypesLocal.setName_bn(singleType.getName_bn());
                            mGisTypesLocal.setApp_icon(singleType.getApp_icon());
                            mGisTypesLocal.setMarker(singleType.getMarker());
                            mGisTypesLocal.setCreated_at(singleType.getCreated_at());
                            mGisTypesLocal.setUpdated_at(singleType.getUpdated_at());
                            mGisTypesDAO.insert(mGisTypesLocal);

                        }
                        prefsEditor.putString("gis_types_last_update", lastUpdated);
                        prefsEditor.commit();
                    }
                }

                @Override
                public void onFailure(Call<api_gis_types> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });
            // GIS DATA DOWNLOAD
            process_queue.incrementAndGet();
            call_gis_datas.enqueue(new Callback<api_gis_datas>() {
                @Override
                public void onResponse(Call<api_gis_datas> call, Response<api_gis_datas> response) {
                    process_queue.decrementAndGet();
                    api_gis_datas responseObject = response.body();
                    if (responseObject == null) return;
                    List<gis_datas> mDatas = responseObject.getGis_data();
                    String lastUpdated = responseObject.getLast_updated();

                    // Same stamp-and-count rule; each map point replaces any row with its id and
                    // keeps its service type id.
                    if (!(lastUpdated.equals(prefs.getString("gis_datas_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        GisDataDAO mGisDataDAO = database.getGisDataDAO();
                        for (gis_datas singleData : mDatas) {
                            GisDataLocal mGisDataLocal = new GisDataLocal();

                            if(mGisDataDAO.getGisDataById(singleData.getId())!=null) mGisDataDAO.deleteGisDataById(singleData.getId());

                            mGisDataLocal.setId(singleData.getId());
                            mGisDataLocal.setGis_service_type_id(singleData.getGis_service_type_id());
                            mGisDataLocal.setName(singleData.getName());
                            mGisDataLocal.setName_bn(singleData.getName_bn());
                            mGisDataLocal.setAddress(singleData.getAddress());
                            mGisDataLocal.setAddress_bn(singleData.getAddress_bn());
                            mGisDataLocal.setDivision(singleData.getDivision());
                            mGisDataLocal.setDistrict(singleData.getDistrict());
                            mGisDataLocal.setUpazila(singleData.getUpazila());
                            mGisDataLocal.setLongitude(singleData.getLongitude());
                            mGisDataLocal.setLatitude(singleData.getLatitude());
                            mGisDataLocal.setPhone(singleData.getPhone());
                            mGisDataLocal.setCreated_at(singleData.getCreated_at());
                            mGisDataLocal.setUpdated_at(singleData.getUpdated_at());
                            mGisDataDAO.insert(mGisDataLocal);

                        }
                        prefsEditor.putString("gis_datas_last_update", lastUpdated);
                        prefsEditor.commit();
                    }
                }

                @Override
                public void onFailure(Call<api_gis_datas> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });
            // FAQ DOWNLOAD
            process_queue.incrementAndGet();
            call_faqs.enqueue(new Callback<api_faqs>() {
                @Override
                public void onResponse(Call<api_faqs> call, Response<api_faqs> response) {
                    process_queue.decrementAndGet();
                    api_faqs responseObject = response.body();
                    if (responseObject == null) return;
                    List<faqObject> mFaqs = responseObject.getFaqs();
                    String lastUpdated = responseObject.getLast_updated();

                    // When the FAQ stamp changes and the list is non-empty, the whole table is
                    // cleared before inserting. FAQs missing from the response are dropped, while
                    // an empty list leaves the old ones in place.
                    if (!(lastUpdated.equals(prefs.getString("faqs_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        FaqDAO mFaqDAO = database.getFaqsDAO();
                        mFaqDAO.deleteAllFaq();
                        for (faqObject singleFaq : mFaqs) {
                            FaqLocal mFaqLocal = new FaqLocal();

                            mFaqLocal.setId(singleFaq.getId());
                            mFaqLocal.setName(singleFaq.getName());
                            mFaqLocal.setLang(singleFaq.getLang());
                            mFaqLocal.setCreated_at(singleFaq.getCreated_at());
                            mFaqLocal.setUpdated_at(singleFaq.getUpdated_at());
                            mFaqLocal.setFaqs(singleFaq.getFaqs());
                            mFaqDAO.insert(mFaqLocal);
                        }
                        prefsEditor.putString("faqs_last_update", lastUpdated);
                        prefsEditor.commit();
                    }
                }

                @Override
                public void onFailure(Call<api_faqs> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });
            // Deleted data DOWNLOAD
            process_queue.incrementAndGet();
            call_deleted_data_list.enqueue(new Callback<api_deleted_data_list>() {
                @Override
                public void onResponse(Call<api_deleted_data_list> call, Response<api_deleted_data_list> response) {
                    process_queue.decrementAndGet();
                    api_deleted_data_list responseObject = response.body();
                    if (responseObject == null) return;
                    List<deleted> mDeletedList = responseObject.getActivities();
                    String lastUpdated = responseObject.getLast_updated();
                    // Each entry names a section and an id to remove locally; rows are deleted
                    // only under the same stamp-and-count rule as the other sections.
                    if (!(lastUpdated.equals(prefs.getString("deleted_last_update", "1970-01-01 00:00:00"))) && responseObject.getCount()!=0) {
                        BooksDAO mBookDAO = database.getBooksDAO();
                        ChaptersDAO mChapterDAO = database.getChaptersDAO();
                        ContentsDAO mContentDAO = database.getContentsDAO();
                        McqDAO mMcqDAO = database.getMcqsDAO();
                        ClubsDAO mClubDAO = database.getClubsDAO();

                        for (deleted singleDeletedActivity : mDeletedList) {
                            int deleted_section_id = singleDeletedActivity.getSection_id();
                            int sectionIndex = -1;
                            String deletedSection = singleDeletedActivity.getSection();

                            // Map the section name to its table: 0 books, 1 chapters, 2 contents, 3 mcqs, 4 clubs
                            if(deletedSection.equals("MCQ")) sectionIndex=3;
                            else if(deletedSection.equals("book")) sectionIndex=0;
                            else if(deletedSection.equals("club")) sectionIndex=4;
                            else if(deletedSection.equals("chapter")) sectionIndex=1;
                            else if(deletedSection.equals("content")) sectionIndex=2;

                            // An unknown section name leaves the index at -1, which no case
                            // matches, so the entry is ignored. equals is case-sensitive, so only
                            // "MCQ" matches, not "mcq". Example: section "club" with id 12 maps to
                            // 4 and deletes club 12.
                            switch (sectionIndex){
                                case 0:
                                    mBookDAO.deleteBooksByID(deleted_section_id);
                                    break;
                                case 1:
                                    mChapterDAO.deleteChaptersByID(deleted_section_id);
                                    break;
                                case 2:
                                    mContentDAO.deleteContentsByID(deleted_section_id);
                                    break;
                                case 3:
                                    mMcqDAO.deleteMCQByID(deleted_section_id);
                                    break;
                                case 4:
                                    mClubDAO.deleteClubsByID(deleted_section_id);
                                    break;
                            }
                        }
                        prefsEditor.putString("deleted_last_update", lastUpdated);
                        prefsEditor.commit();

                    }else if(responseObject.getCount()==0 && !(lastUpdated.equals(prefs.getString("deleted_last_update", "1970-01-01 00:00:00")))){
                        prefsEditor.putString("deleted_last_update", lastUpdated);
                        prefsEditor.commit();
                    }
                }

                @Override
                public void onFailure(Call<api_deleted_data_list> call, Throwable t) {
                    process_queue.decrementAndGet();
                }
            });

            // POLLS UPDATE
            long unixtimeTemp = prefs.getLong("ureport_last_update_unix",0); // Time of the last poll update in seconds
            unixtimeTemp+=3600; //Add 1 hour to the last update time
            long unixtime = System.currentTimeMillis() / 1000L; //Get current time
            // Polls are fetched at most once an hour: the stored time in seconds plus 3600 must be
            // earlier than now. Example: stored 1000 gives 4600, so at now 4600 the fetch is
            // skipped and at 4601 it runs. The default 0 makes the first run fetch.
            if(unixtime>unixtimeTemp) {

                call_poll= ureportApi.getPolls(17);
                pollNameList =new ArrayList<>();
                pollIDList =new ArrayList<>();
                pollDateList =new ArrayList<>();

                process_queue.incrementAndGet();
                call_poll.enqueue(new Callback<polls>() {
                    @Override
                    public void onResponse(Call<polls> call, Response<polls> response) {
                        process_queue.decrementAndGet();
                        polls responseObject = response.body();
                        if (responseObject == null) return;
                        // Only a successful body clears the stored polls, which are replaced by
                        // one row holding the whole response; an error keeps the old polls and the
                        // old time.
                        pollsDao.deleteAllPolls();
                        localPoll = new PollsLocal();
                        localPoll.setCount(responseObject.getCount());
                        localPoll.setNext(responseObject.getNext());
                        localPoll.setPrevious(responseObject.getPrevious());
                        localPoll.setResults(responseObject.getResults());
                        pollsDao.insert(localPoll);

                        // The time is stored only after the insert, so a failed or empty fetch is
                        // tried again on the next run instead of an hour later.
                        long unixtime = System.currentTimeMillis() / 1000L;
                        prefsEditor.putLong("ureport_last_update_unix", unixtime);
                        prefsEditor.commit();
                    }
                    @Override
                    public void onFailure(Call<polls> call, Throwable t) {
                        process_queue.decrementAndGet();
                        Toast.makeText(getApplicationContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }


            // Same test as in onCreate, where call_division is built only when this key reads "0".
            if(prefs.getString("divisions_last_update", "0").equals("0")) {
                process_queue.incrementAndGet();
                call_division.enqueue(new Callback<List<divisions>>() {
                    @Override
                    public void onResponse(Call<List<divisions>> call, Response<List<divisions>> response) {
                        process_queue.decrementAndGet();
                        List<divisions> responseObject = response.body();
                        if (responseObject == null) return;
                        DivisionsDAO divisionsDAO = database.getDivisionsDAO();
                        // Divisions are replaced as a whole, then the flag is set to "1" so later
                        // runs skip this request; an error body leaves the flag at "0".
                        divisionsDAO.deleteAllDivisions();
                        for (divisions singleDivision : responseObject) {
                            DivisionsLocal mDivisionsLocal = new DivisionsLocal();
                            mDivisionsLocal.setId(singleDivision.getId());
                            mDivisionsLocal.setName(singleDivision.getName());
                            mDivisionsLocal.setBn_name(singleDivision.getBn_name());
                            mDivisionsLocal.setUrl(singleDivision.getUrl());
                            mDivisionsLocal.setDistricts(singleDivision.getDistricts());

                            divisionsDAO.insert(mDivisionsLocal);
                        }
                        prefsEditor.putString("divisions_last_update", "1");
                        prefsEditor.commit();
                    }

                    @Override
                    public void onFailure(Call<List<divisions>> call, Throwable t) {
                        process_queue.decrementAndGet();
                    }
                });
            }


            // Last Update
            process_queue.incrementAndGet();
            call_last_updated.enqueue(new Callback<api_last_updated>() {
                @Override
                public void onResponse(Call<api_last_updated> call, Response<api_last_updated> response) {
                    process_queue.decrementAndGet();

                    // Stores the server's overall stamp and clears update_available; a failure or
                    // an empty body leaves both as they were.
                    if (response != null && response.body() != null) {
                        api_last_updated responseObject = response.body();
                        String latest_version_date = responseObject.getLast_updated();

                        prefsEditor.putBoolean("update_available", false);
                        prefsEditor.putString("last_updated", latest_version_date);
                        prefsEditor.commit();

                    }
                }

                @Override
                public void onFailure(Call<api_last_updated> call, Throwable t) {
                    process_queue.decrementAndGet();

                }
            });

            // doInBackground returns "result" whenever it finishes, and onPostExecute checks for
            // that value before starting the checker.
            return "result";
        }

        @Override
        protected void onPostExecute(String result) {
            // matches treats "result" as a regular expression, which fits only the exact text
            // "result", so the checker starts one second after the task ends.
            if(result.matches("result")) {
                Handler mHandler1 = new Handler();
                mHandler1.postDelayed(() -> checkerLoop(), 1000);
            }
        }

        /**
         * Both Handlers are built on the main thread, checkerHandler when the task is created and
         * mHandler1 in onPostExecute. Every tick therefore runs on the main thread, the same
         * thread that runs the Retrofit callbacks.
         */
        Handler checkerHandler = new Handler();
        Runnable checkerRunnable = () -> checkerLoop();
        /**
         * Counts quiet checks in a row; any busy check resets it to zero.
         */
        int nextTick = 0;

        // Waits until requests and file downloads settle, then a few quiet ticks before leaving
        void checkerLoop(){
            // Busy means any API callback still pending, or more than five file responses pending,
            // so up to five slow files do not hold the screen. Once quiet, the checks at 0, 500,
            // 1000, 1500 and 2000 ms take nextTick from 0 to 4 and then leave. About two seconds
            // of calm are needed, and the wait starts again if work reappears.
            if(file_count.get()>5 || process_queue.get()>0) {
                nextTick=0;
                checkerHandler.postDelayed(checkerRunnable, 1000);
                Log.e("Downloader Tick","File: "+file_count+"; Process: "+process_queue);
            }else if(nextTick<4){
                nextTick++;
                checkerHandler.postDelayed(checkerRunnable, 500);
            }else{
                checkerHandler.removeCallbacks(checkerRunnable);
                gotoNext();
            }
        }

        /**
         * Removes the notification, then opens the chapter list for pending_book when one was
         * passed, or the main screen otherwise. The book id travels as the string extra "BOOK_ID",
         * and this activity then finishes with a fade.
         */
        void gotoNext(){
            removeNotification();

            if(pending_book!=-1){
                Intent intent = new Intent(DownloadActivity.this, ChapterSelectionActivity.class);
                intent.putExtra("BOOK_ID", ""+pending_book);
                startActivity(intent);
            }else{

                Intent intent = new Intent(DownloadActivity.this, MainActivity.class);
                startActivity(intent);
            }
            DownloadActivity.this.finish();
            // Called right after finish so the fade animations replace the default transition for
            // leaving this screen.
            DownloadActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        /**
         * Posts a status bar notice under id 111123, the id removeNotification cancels, and shows
         * a long toast.
         */
        protected void createNotification() {
            //next code is used for creating statusBar Notification
            downloadNotification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Downloading Contents")
                    .setContentText(".....")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(false)
                    .build();
            notificationManager = (NotificationManager) DownloadActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(111123, downloadNotification);
            Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_LONG).show();
        }

        /**
         * onPreExecute runs on the main thread before doInBackground, so the notice is up before
         * any request is queued.
         */
        @Override
        protected void onPreExecute() {
            createNotification();
        }

        /**
         * Relies on createNotification having run, since notificationManager is set there; the
         * cancel uses the same id 111123.
         */
        protected void removeNotification() {
            notificationManager.cancel(111123);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
