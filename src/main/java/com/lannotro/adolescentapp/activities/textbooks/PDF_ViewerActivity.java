package com.lannotro.adolescentapp.activities.textbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;

import java.io.File;

/**
 * Activity for managing PDFs within app
 */
public class PDF_ViewerActivity extends AppCompatActivity {

    /**
     * Stays at this initial value when the intent has no PDF_URI extra, and that value is then
     * both logged and handed to new File below.
     */
    String pdfUri= "";                                           //To keep the path of the PDF file

    private boolean backPressed = false;

    //Facebook Log Objects
    AppEventsLogger facebookLogger;

    private FirebaseAnalytics mFirebaseAnalytics;                   //Main firebase analytics object

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Hide the existing title Bar (Top bar)
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        //Hide the top bars
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Global language handling
        userInfo.updateLocale(this);

        //load the layout
        setContentView(R.layout.v3_activity_pdf_viewer);

        //Initialize Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Create the logger object
        facebookLogger = AppEventsLogger.newLogger(this);

        //Initialize important properties to handle button clicking
        backPressed              = false;

        //Get the previous passed values
        Intent myIntent = getIntent();

        // Set back button click listener
        ImageView v3_back_button = findViewById(R.id.v3_back_button);
        // The header button goes through onBackPressed, so it shares the one-shot guard with the
        // system back key.
        v3_back_button.setOnClickListener((View v) -> {
            new soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        String pdf_title = getString(R.string.v3_book_pdf_title);
        String pdf_tagline = getString(R.string.v3_book_pdf_tagline);

        headerBar.changeTitle(this, pdf_title);
        headerBar.changeTagline(this, pdf_tagline);
        headerBar.changeColor(this, 111);
        headerBar.playAnimation(this);

        //Get the pdf file path
        if(myIntent.hasExtra("PDF_URI")){
            pdfUri = myIntent.getStringExtra("PDF_URI");
        }

        //Log event for activity screen view
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "book_pdf_viewer");
        // The same bundle, including the file path, goes to both Firebase and Facebook under the
        // event name activity_log.
        bundle.putString("pdf_uri", pdfUri);
        mFirebaseAnalytics.logEvent("activity_log", bundle);

        //Log event for activity screen view (Facebook)
        facebookLogger.logEvent("activity_log", bundle);

        //Initiate the PDF library
        PDFView pdfView = findViewById(R.id.pdfView);
        // The extra is opened with new File, so PDF_URI must carry a filesystem path, not a
        // content URI. Pages scroll vertically, open on the first page, and each is scaled to the
        // screen width.
        pdfView.fromFile(new File(pdfUri))
                .enableSwipe(true)                      // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)

                // allows to draw something on the current page, usually visible in the middle of the screen
                .enableAnnotationRendering(false)

                .password(null)

                // optional page scroll handle
                .scrollHandle(null)

                .enableAntialiasing(true)               // improve rendering a little bit on low-res screens

                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)

                .pageFitPolicy(FitPolicy.WIDTH)
                .load();

    }

    @Override
    public void onResume(){                                         //If activity is called again
        // Cleared on every resume so the activity can handle back again when it comes to the
        // front.
        backPressed              = false;
        super.onResume();
    }

    /**
     * Back is handled once: a second press, from the header button or the system key, is ignored
     * until onResume clears the flag, so super.onBackPressed does not run twice for one exit.
     */
    @Override
    public void onBackPressed() {

        // Prevent the back button from doing anything
        if(backPressed){
            return;
        }

        //Otherwise change backPressed property to true
        backPressed   = true;
        super.onBackPressed();
    }
}
