/*
 * Shows one stored content item, looked up by the CONTENT_ID intent extra in the local database,
 * as a title, an HTML body in a WebView, and a tabbed media area for images (slider), video
 * (ExoPlayer playlist), audio (MediaPlayer with seek bar) and PDF (PDFView preview that opens a
 * separate viewer on tap). onCreate registers the tab listeners first, then scans the item's files
 * under the external-storage "adolescent" folder, keeps those that exist on disk, hides tabs for
 * missing types and programmatically clicks a default tab. Each tab goes through viewSwitch and
 * pauses the other players. Handlers poll every 250 ms or 1 s to refresh counters, arrows and the
 * audio timer while their panel applies. The lifecycle methods log a start event and a single end
 * event with the read time, rebuild the players in onResume after the screen was left, and release
 * them in onStop, onDestroy and on back press.
 */
package com.lannotro.adolescentapp.activities.textbooks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.facebook.appevents.AppEventsLogger;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.adapter.CustomAdapterSlider;
import com.lannotro.adolescentapp.commons.AppDatabase;
import com.lannotro.adolescentapp.commons.LollipopFixedWebView;
import com.lannotro.adolescentapp.commons.databaseConnection;
import com.lannotro.adolescentapp.commons.headerBar;
import com.lannotro.adolescentapp.commons.soundPlayer;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.files;
import com.lannotro.adolescentapp.model.local.ContentsLocal;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailsViewActivity extends AppCompatActivity {

    private Dialog mFullScreenDialog;

    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    /**
     * Stays null until the video tab is first clicked or onResume rebuilds it; releaseExoPlayer
     * sets it back to null, so every user checks for null first.
     */
    ExoPlayer exoPlayer = null;
    PlayerView playerView;
    DataSource.Factory dataSourceFactory;
    MediaSource mediaSource;
    ViewGroup playerParentLayout;
    CustomAdapterSlider sliderAdapter;
    /**
     * Counts the images found on disk during the scan; only the first one, at count zero, colours
     * the image label and sets contentImage to its caption.
     */
    int counter = 0;
    /**
     * Created at construction, so the seek listeners and pause calls have an object even when the
     * item has no audio; reloadMediaPlayer replaces it once an mp3 exists.
     */
    MediaPlayer mp = new MediaPlayer();
    Drawable music_play_icon, music_pause_icon;
    TextView audioDuration, content2;
    /**
     * Latest seek bar progress in whole seconds, set both by user drags and by audioTimerEvent;
     * onStopTrackingTouch turns it into milliseconds.
     */
    int save;
    ContentsLocal contentsLocal;
    List<files> contentFiles;
    Context context;
    View videoPlayer, audioPlayer, imageViewer, pdfViewer;
    TextView audioCounter;
    ImageView audioNext, audioPrevious;
    ImageView imgImage, imgPDF, imgAudio, imgVideo;
    TextView textViewImage, textViewPdf, textViewAudio, textViewVideo;
    ConstraintLayout containerImage, containerAudio, containerVideo, containerPDF;
    String contentImage, contentPdf, contentAudio, contentVideo;
    /**
     * Counts passes through the audio tab's not-playing branch; only the first pass, at zero,
     * rebuilds and reloads the player.
     */
    int counterAudio = 0;
    /**
     * The literal "none" means no file of that type was found; every check uses matches("none"), a
     * regex with no special characters, so it works as exact equality.
     */
    String pdf_uri = "none";
    String video_uri = "none";
    String audio_uri = "none";
    List<String> imageUriList = new ArrayList<>();
    List<String> videoUriList = new ArrayList<>();
    List<String> audioUriList = new ArrayList<>();
    List<String> pdfUriList = new ArrayList<>();
    NestedScrollView pageContent;
    int imageCounter = 0;
    /**
     * The video player is built lazily on the first click of the video tab, not during onCreate.
     */
    Boolean videoInit = false;
    int content_id = -1;
    /**
     * Set when the PDF viewer is opened and in onPause; onResume reads it to decide whether to
     * rebuild both players.
     */
    boolean left_activity = false;
    /**
     * The first soundPlayer call makes no sound; when any media exists, that first call is the
     * performClick that opens the default tab, so the automatic selection stays silent.
     */
    boolean first_select = false;
    /**
     * onBackPressed, onStop and onDestroy all call sendEndLog; this flag lets only the first of
     * them log the end event.
     */
    boolean useOnce = true;

    /**
     * Times in whole seconds since the epoch; totalTime is their difference, sent as read_time.
     */
    long startTime, endTime, totalTime;

    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger facebookLogger;

    TextView audioTimer, bannerText;
    int counterColor;

    // Image Part

    SliderView sliderView;
    TextView imageCounterText;
    TextView videoCounterText;

    ImageView imageviewerFront, imageViewerBack, imageViewerContent;

    /**
     * Zero-based indexes into pdfUriList and audioUriList, moved by the next and back buttons and
     * clamped to the list bounds.
     */
    int current_pdf, current_audio;
    ImageView audioPlay, seekback, seekfront;
    SeekBar seekBar;
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        userInfo.updateLocale(DetailsViewActivity.this);
        setContentView(R.layout.v3_activity_book_detail_view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);

        // Start initializing objects

        context = getApplicationContext();

        headerBar.changeTitle(this, getString(R.string.v3_ebook_reader_title));
        headerBar.changeTagline(this, getString(R.string.v3_ebook_reader_tagline));
        headerBar.changeColor(this, 111);
        headerBar.playAnimation(this);

        // Whole seconds, so read_time drops fractions: a start at 1000.9 s and an end at 1125.2 s
        // log 125.
        startTime = System.currentTimeMillis() / 1000;

        // Get content_id from intent
        String content_id_string = getIntent().getStringExtra("CONTENT_ID");
        // The extra is a decimal string; Integer.parseInt throws NumberFormatException when it is
        // missing or not numeric, so callers must supply it.
        content_id = Integer.parseInt(content_id_string);
        pageContent = findViewById(R.id.pageContent);

        // Send log
        Bundle bundle = new Bundle();
        // Start event; the same bundle goes to both analytics services, and sendEndLog later sends
        // a matching book_details_end event.
        bundle.putString("activity_name", "book_details");
        bundle.putInt("content_id", content_id);
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);

        String contentId = content_id_string == null ? "3" : content_id_string;

        AppDatabase db = databaseConnection.getDatabase(getApplicationContext());
        content2 = findViewById(R.id.content2);

        Window window = this.getWindow();
        // Clearing the translucent flag and adding system-bar drawing lets the window paint a
        // solid status bar colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        // The id must match a stored row, since the result is dereferenced straight away for its
        // files.
        contentsLocal = db.getContentsDAO().getContentsById(Integer.parseInt(contentId));
        contentFiles = contentsLocal.getFiles();

        LinearLayout linear_image = findViewById(R.id.linear_image);
        LinearLayout linear_video = findViewById(R.id.linear_video);
        LinearLayout linear_audio = findViewById(R.id.linear_audio);
        LinearLayout linear_pdf = findViewById(R.id.linear_pdf);

        containerImage = findViewById(R.id.containerImage);
        containerVideo = findViewById(R.id.containerVideo);
        containerAudio = findViewById(R.id.containerAudio);
        containerPDF = findViewById(R.id.containerPDF);

        imgImage = findViewById(R.id.imgImage);
        imgVideo = findViewById(R.id.imgVideo);
        imgAudio = findViewById(R.id.imgAudio);
        imgPDF = findViewById(R.id.imgPDF);

        textViewPdf = findViewById(R.id.textViewPdf);
        textViewAudio = findViewById(R.id.textViewAudio);
        textViewVideo = findViewById(R.id.textviewVideo);
        textViewImage = findViewById(R.id.textViewImage);


        videoPlayer = findViewById(R.id.videoPlayer);
        audioPlayer = findViewById(R.id.audioPlayer);
        imageViewer = findViewById(R.id.imageViewer);
        pdfViewer = findViewById(R.id.pdfViewer);
        pdfView = findViewById(R.id.pdfView);
        // Tapping the embedded preview opens PDF_ViewerActivity on whichever PDF is selected now;
        // left_activity makes onResume rebuild the players on return.
        pdfView.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.front);
            Intent i = new Intent(this, PDF_ViewerActivity.class);
            i.putExtra("PDF_URI", pdf_uri);
            left_activity = true;
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // Audio Object
        audioCounter = findViewById(R.id.audioCount);
        audioPrevious = findViewById(R.id.audioBack);
        audioNext = findViewById(R.id.audioNext);
        seekback = findViewById(R.id.audioBackward);
        seekfront = findViewById(R.id.audioForward);
        seekBar = findViewById(R.id.seekBarAudio);
        audioPlay = findViewById(R.id.audioPlay);
        music_play_icon = getResources().getDrawable(R.drawable.exo_icon_play);
        music_pause_icon = getResources().getDrawable(R.drawable.exo_icon_pause);

        // PDF tab: both players are paused before the switch, then the current pdf_uri is loaded
        // into the preview from page 0, fitted to the width, with swipe and double tap off.
        linear_pdf.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.front);
            pauseMediaPlayer();
            pauseExoPlayer();

            viewSwitch(pdfViewer);

            if (!pdf_uri.matches("none")) {
                File file = new File(pdf_uri);
                pdfView.fromFile(file)
                        .enableSwipe(false)
                        .swipeHorizontal(false)
                        .enableDoubletap(false)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .spacing(0)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .load();
            }

        });

        // Audio tab: only the video player is paused here, since the audio player is the one this
        // tab controls.
        linear_audio.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.front);
            pauseExoPlayer();

            viewSwitch(audioPlayer);

            // Handler to show audio timer

            Handler handler = new Handler();
            // The first timer tick runs 250 ms later, after viewSwitch has made audioPlayer
            // visible; audioTimerEvent stops at once while that view is hidden.
            handler.postDelayed(() -> {
                audioTimerEvent();

            }, 250);

            // Audio player

            if (!audio_uri.matches("none")) {

                if (mp == null) {
                    reloadMediaPlayer();
                }

                // A click while audio plays pauses it; otherwise the first not-playing pass
                // rebuilds the player through reloadMediaPlayer and later passes only pause, so
                // playback always waits for the play button.
                if (mp.isPlaying()) {
                    mp.pause();
                } else {
                    if (counterAudio == 0) {
                        reloadMediaPlayer();
                        try {
                            mp.setDataSource(audio_uri);
                            mp.prepare();
                            mp.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mp.pause();
                    }
                    counterAudio++;
                }

                // Playback is left paused at this point, so the play icon is shown.
                seekBar.setVisibility(View.VISIBLE);
                audioPlay.setImageDrawable(music_play_icon);
            }

        });

        // Video tab: the player is built once and stays prepared but paused; only the audio player
        // is paused before the switch.
        linear_video.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.front);
            if (!videoInit) {
                initVideo_ExoPlayer();
                videoInit = true;
            }

            pauseMediaPlayer();
            viewSwitch(videoPlayer);

        });

        // Image tab: both players are paused, and the counter loop starts 250 ms later, by which
        // time onCreate has assigned sliderView and the counter views.
        linear_image.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.front);
            pauseMediaPlayer();
            pauseExoPlayer();

            viewSwitch(imageViewer);

            // Handler to show image counter

            Handler image_handler = new Handler();
            image_handler.postDelayed(() -> {
                imageTimerEvent();

            }, 250);

        });


        // Parse content files to see which file types are available
        String file_type = "";
        // Paths are relative to the external-storage "adolescent" folder. The type comes from a
        // substring test tried in the order image, pdf, mp4, mp3, so the first matching extension
        // anywhere in the path wins. Files absent on disk are skipped, so their tabs can be
        // hidden. For example, present files a.png, b.pdf and c.mp3 give one image, pdf_uri b,
        // audio_uri c and file_type "image:pdf:audio:".
        for (files file : contentFiles) {
            if (contentFiles.size() != 0) {
                if (file.getPath().contains(".jpg") || file.getPath().contains(".jpeg") || file.getPath().contains(".png")) {
                    String image_uri = Environment.getExternalStorageDirectory().getPath() + "/adolescent/" + file.getPath();
                    if (new File(image_uri).exists()) {
                        imageUriList.add(image_uri);
                        // Each image after the first sets contentImage back to the content name,
                        // so it keeps the caption only when there is exactly one image.
                        contentImage = contentsLocal.getName();
                        if (counter == 0) {
                            textViewImage.setTextColor(getResources().getColor(R.color.colorAccent));
                            contentImage = file.getCaption();
                        }
                        counter++;
                        file_type += "image:";
                    }

                } else if (file.getPath().contains(".pdf")) {
                    String pdf_uri_temp = Environment.getExternalStorageDirectory().getPath() + "/adolescent/" + file.getPath();
                    if (new File(pdf_uri_temp).exists()) {
                        // For video and audio, the single-uri field ends up holding the last
                        // existing file of that type, for pdf the first, while the list holds
                        // every one of them in scan order.
                        pdfUriList.add(pdf_uri_temp);
                        pdf_uri = pdfUriList.get(0);
                        contentPdf = contentsLocal.getName();
                        file_type += "pdf:";
                    }


                } else if (file.getPath().contains(".mp4")) {
                    String video_uri_temp = Environment.getExternalStorageDirectory().getPath() + "/adolescent/" + file.getPath();
                    if (new File(video_uri_temp).exists()) {
                        video_uri = video_uri_temp;
                        videoUriList.add(video_uri);
                        contentVideo = contentsLocal.getName();
                        file_type += "video:";
                    }

                } else if (file.getPath().contains(".mp3")) {
                    String audio_uri_temp = Environment.getExternalStorageDirectory().getPath() + "/adolescent/" + file.getPath();
                    if (new File(audio_uri_temp).exists()) {
                        audio_uri = audio_uri_temp;
                        audioUriList.add(audio_uri);
                        contentAudio = contentsLocal.getName();
                        file_type += "audio:";
                    }

                }
            }
        }

        // Tabs for types with no existing file are removed from the layout.
        if (video_uri.matches("none")) {
            linear_video.setVisibility(View.GONE);
        }

        if (audio_uri.matches("none")) {
            linear_audio.setVisibility(View.GONE);
        }

        if (pdf_uri.matches("none")) {
            linear_pdf.setVisibility(View.GONE);
        }

        // Default tab: images when any exist, otherwise the first of video, audio or pdf found in
        // file_type. performClick runs the listeners registered above synchronously, which is why
        // they are set before the scan.
        if (imageUriList.size() == 0) {
            linear_image.setVisibility(View.GONE);

            if (file_type.contains("video")) {
                linear_video.performClick();
            } else if (file_type.contains("audio")) {
                linear_audio.performClick();
            } else if (file_type.contains("pdf")) {
                linear_pdf.performClick();
            }

        } else {
            linear_image.performClick();
        }

        // With no usable file at all, every tab and the whole player container are hidden, leaving
        // only the title and body.
        if (file_type == "") {
            linear_image.setVisibility(View.GONE);
            linear_pdf.setVisibility(View.GONE);
            linear_audio.setVisibility(View.GONE);
            linear_video.setVisibility(View.GONE);
            ConstraintLayout playerContainer = findViewById(R.id.playerContainer);
            playerContainer.setVisibility(View.GONE);
        }

        // Setup Image Functions

        imageCounterText = findViewById(R.id.imgCounter);
        videoCounterText = findViewById(R.id.videoCount);

        imageviewerFront = findViewById(R.id.imageViewerFront);
        imageViewerBack = findViewById(R.id.imageViewerBack);

        // Counter and arrows start hidden and are shown below only when there are two or more
        // images.
        imageCounterText.setVisibility(View.GONE);
        imageviewerFront.setVisibility(View.GONE);
        imageViewerBack.setVisibility(View.GONE);


        sliderView = findViewById(R.id.imageSlider);

        // imageUriList is complete by now, so the adapter receives every existing image in scan
        // order.
        sliderAdapter = new CustomAdapterSlider(this, imageUriList);

        sliderAdapter.fitType("fit_center");

        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // Auto cycling is off, so pages change only through swipes or the arrows.
        sliderView.setAutoCycle(false);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4); // scroll delay in seconds


        if (imageUriList.size() > 1) {
            imageCounterText.setVisibility(View.VISIBLE);
            imageviewerFront.setVisibility(View.VISIBLE);
            imageViewerBack.setVisibility(View.VISIBLE);

            // The forward arrow advances one page unless the slider is on the last one, where it
            // hides itself; imageTimerEvent also resets both arrows from the current position
            // every 250 ms.
            imageviewerFront.setOnClickListener(v -> {
                int position = sliderView.getCurrentPagePosition();
                if (position < imageUriList.size() - 1) {
                    sliderView.setCurrentPagePosition(position + 1);
                    imageViewerBack.setVisibility(View.VISIBLE);
                } else {
                    imageviewerFront.setVisibility(View.GONE);

                }
            });

            imageViewerBack.setOnClickListener(v -> {
                int position = sliderView.getCurrentPagePosition();
                if (position > 0) {
                    sliderView.setCurrentPagePosition(position - 1);
                    imageviewerFront.setVisibility(View.VISIBLE);
                } else {
                    imageViewerBack.setVisibility(View.GONE);
                }
            });
        }

        // With two or more videos the counter loop starts now and shows an empty counter until the
        // player is built.
        if (videoUriList.size() > 1) {
            videoCounterText.setVisibility(View.VISIBLE);
            videoTimerEvent();
        }

        // PDF Part

        TextView pdfCounter = findViewById(R.id.pdfCounter);
        ImageView pdfNextButton = findViewById(R.id.pdfNextButton);
        ImageView pdfBackButton = findViewById(R.id.pdfBackButton);

        // PDF navigation stays hidden unless there are two or more PDFs; the back arrow stays
        // hidden because the first PDF is selected.
        pdfCounter.setVisibility(View.GONE);
        pdfBackButton.setVisibility(View.GONE);
        pdfNextButton.setVisibility(View.GONE);

        if (pdfUriList.size() > 1) {
            current_pdf = 0; // start pdf from beginning
            pdfCounter.setVisibility(View.VISIBLE);
            pdfNextButton.setVisibility(View.VISIBLE);
            // The counter is 1-based: with three PDFs it starts at "1/3".
            pdfCounter.setText(1 + "/" + pdfUriList.size());
            pdfBackButton.setOnClickListener(v -> {
                // Back steps down, clamped at 0, where the back arrow hides. With three PDFs at
                // index 2, a press selects index 1, shows next, reloads that file and shows "2/3".
                current_pdf--;
                if (current_pdf < 0) {
                    current_pdf = 0;
                }

                if (current_pdf == 0) {
                    pdfNextButton.setVisibility(View.VISIBLE);
                    pdfBackButton.setVisibility(View.GONE);
                } else if (current_pdf < pdfUriList.size()) {
                    pdfNextButton.setVisibility(View.VISIBLE);
                }

                pdf_uri = pdfUriList.get(current_pdf);

                File file = new File(pdf_uri);
                pdfView.fromUri(Uri.fromFile(file))
                        .enableSwipe(false)
                        .swipeHorizontal(false)
                        .enableDoubletap(false)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .spacing(0)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .load();
                pdfCounter.setText((current_pdf + 1) + "/" + pdfUriList.size());
            });

            pdfNextButton.setOnClickListener(v -> {
                // Next steps up, clamped at the last index, where the next arrow hides. With three
                // PDFs at index 1, a press selects index 2, hides next, shows back and shows
                // "3/3".
                current_pdf++;
                if (current_pdf >= pdfUriList.size()) {
                    current_pdf = pdfUriList.size() - 1;
                }

                if (current_pdf == pdfUriList.size() - 1) {
                    pdfNextButton.setVisibility(View.GONE);
                    pdfBackButton.setVisibility(View.VISIBLE);
                } else if (current_pdf < pdfUriList.size()) {
                    pdfBackButton.setVisibility(View.VISIBLE);
                }

                pdf_uri = pdfUriList.get(current_pdf);

                File file = new File(pdf_uri);
                pdfView.fromUri(Uri.fromFile(file))
                        .enableSwipe(false)
                        .swipeHorizontal(false)
                        .enableDoubletap(false)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .spacing(0)
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .load();
                pdfCounter.setText((current_pdf + 1) + "/" + pdfUriList.size());
            });
        }


        // Audio Player

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress is in seconds because audioTimerEvent sets the maximum to the duration
                // over 1000; reaching the maximum switches the icon to play.
                save = progress;
                if (progress == bar.getMax()) {
                    Drawable music_play_icon = getResources().getDrawable(R.drawable.exo_icon_play);
                    audioPlay.setImageDrawable(music_play_icon);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seconds back to milliseconds: progress 75 seeks to 75000 ms; the following
                // branch leaves the play or pause state as it was.
                mp.seekTo(save * 1000);
                if (mp.isPlaying()) {
                    mp.start();
                } else {
                    mp.pause();
                }
            }
        });


        // Audio Backward Seek
        seekback.setOnClickListener(v -> {
            // Rewinds 5 seconds only when the result is above 0, so within the first 5 seconds a
            // press does nothing: at 3200 ms, temp is -1800 and no seek happens.
            int temp = mp.getCurrentPosition() - 5000;

            if (temp > 0) {
                mp.seekTo(temp);
            }

        });

        // Audio Forward Seek
        seekfront.setOnClickListener(v -> {
            int temp = mp.getCurrentPosition();

            // Skips 5 seconds ahead of the current position.
            mp.seekTo(temp + 5000);
        });

        // Handle Buttons

        audioCounter.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the arrows' layout space, so the controls do not shift
        // when they appear.
        audioNext.setVisibility(View.INVISIBLE);
        audioPrevious.setVisibility(View.INVISIBLE);

        // With several tracks the first one is selected, replacing the last-found track that the
        // scan left in audio_uri, and loaded paused.
        if (audioUriList.size() > 1) {
            audioCounter.setVisibility(View.VISIBLE);
            audioNext.setVisibility(View.VISIBLE);
            audioPrevious.setVisibility(View.INVISIBLE);

            current_audio = 0;
            audioCounter.setText((current_audio + 1) + "/" + audioUriList.size());

            audio_uri = audioUriList.get(0);
            reloadMediaPlayer();

            // Previous Button
            audioPrevious.setOnClickListener(v -> {

                // Previous steps down, clamped at 0, where its arrow hides; the chosen track is
                // rebuilt and starts playing at once. With three tracks at index 1, a press gives
                // index 0 and "1/3".
                current_audio--;
                if (current_audio < 0) {
                    current_audio = 0;
                }

                if (current_audio == 0) {
                    audioPrevious.setVisibility(View.INVISIBLE);
                    audioNext.setVisibility(View.VISIBLE);
                } else if (current_audio < audioUriList.size() - 1) {
                    audioNext.setVisibility(View.VISIBLE);
                }

                audio_uri = audioUriList.get(current_audio);
                reloadMediaPlayer();
                mp.start();
                audioCounter.setText((current_audio + 1) + "/" + audioUriList.size());

            });

            // Next Button

            audioNext.setOnClickListener(v -> {
                // Next steps up, clamped at the last index, where its arrow hides, and starts the
                // chosen track. With three tracks at index 1, a press gives index 2, hides next
                // and shows "3/3".
                current_audio++;
                if (current_audio > audioUriList.size() - 1) {
                    current_audio = audioUriList.size() - 1;
                }


                if (current_audio == audioUriList.size() - 1) {
                    audioNext.setVisibility(View.INVISIBLE);
                    audioPrevious.setVisibility(View.VISIBLE);
                } else if (current_audio > 0) {
                    audioPrevious.setVisibility(View.VISIBLE);
                }

                audio_uri = audioUriList.get(current_audio);
                reloadMediaPlayer();
                mp.start();
                audioCounter.setText((current_audio + 1) + "/" + audioUriList.size());
            });

        } else if (audioUriList != null && audioUriList.size() == 1) {

            // A single track is loaded paused and ready for the play button.
            audio_uri = audioUriList.get(0);
            reloadMediaPlayer();
        }

        // Set title, description and media
        TextView title = findViewById(R.id.content_title);
        title.setText(contentsLocal.getName());

        TextView action_title = findViewById(R.id.action_title);
        action_title.setText(getString(R.string.v3_ebook_reader_title));

        TextView banner_text = findViewById(R.id.banner_text);
        banner_text.setText(getString(R.string.v3_ebook_reader_tagline));

        ImageView backButton = findViewById(R.id.v3_back_button);
        // Goes through onBackPressed so the end log and player release run once.
        backButton.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.back);
            onBackPressed();
        });

        // Toggles playback; the icon shows the state: pause while playing, play while paused.
        audioPlay.setOnClickListener(v -> {
            soundPlayer(v, this, R.raw.front);
            if (mp.isPlaying()) {
                mp.pause();
                audioPlay.setImageDrawable(music_play_icon);
            } else {
                mp.start();
                audioPlay.setImageDrawable(music_pause_icon);
            }
        });


        // Delayed event
        final Handler load_delay = new Handler();
        // The body is built 50 ms after onCreate, wrapped in a justified paragraph and loaded as
        // HTML with an empty base URL. From Lollipop through N the LollipopFixedWebView class is
        // used, otherwise a plain WebView with the same settings. Setting a WebViewClient keeps
        // link loads inside the view, and LOAD_NO_CACHE makes it skip cached resources.
        load_delay.postDelayed(() -> {
            RelativeLayout bodyText = findViewById(R.id.body_text);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                LollipopFixedWebView webView = new LollipopFixedWebView(this);
                webView.setWebViewClient(new WebViewClient());
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.loadDataWithBaseURL("", "<p align='justify'>" + contentsLocal.getBody() + "</p>", "text/html", "UTF-8", "");

                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                bodyText.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                WebView webView = new WebView(this);
                webView.setWebViewClient(new WebViewClient());
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.loadDataWithBaseURL("", "<p align='justify'>" + contentsLocal.getBody() + "</p>", "text/html", "UTF-8", "");

                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                bodyText.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }


        }, 50);

        // Delay view loading for a moment
        pageContent.setVisibility(View.INVISIBLE);
        final Handler load_delay2 = new Handler();
        load_delay2.postDelayed(() -> {

            View shadowView = findViewById(R.id.viewShadow);
            shadowView.setVisibility(View.GONE);
            View progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            pageContent.setVisibility(View.VISIBLE);

            animatePage();


        }, 800);

    }

    /**
     * Four parallel arrays indexed video, audio, pdf, image must stay in the same order. The view
     * matched by identity is shown with focused icon, background and text colour; every other
     * panel is hidden and unfocused. A view matching none hides all four.
     */
    void viewSwitch(View viewGroup) {
        ImageView[] imageViews = {imgVideo, imgAudio, imgPDF, imgImage};
        int[] no_focus = {R.drawable.v3_media_icon_video, R.drawable.v3_media_icon_music, R.drawable.v3_media_icon_pdf, R.drawable.v3_media_icon_image};
        int[] focus = {R.drawable.v3_media_icon_video_focus, R.drawable.v3_media_icon_music_focus, R.drawable.v3_media_icon_pdf_focus, R.drawable.v3_media_icon_image_focus};
        View[] viewGroups = {videoPlayer, audioPlayer, pdfViewer, imageViewer};
        ViewGroup[] viewGroups_cont = {containerVideo, containerAudio, containerPDF, containerImage};
        TextView[] textViews = {textViewVideo, textViewAudio, textViewPdf, textViewImage};

        for (int i = 0; i < viewGroups.length; ++i) {
            if (viewGroup != viewGroups[i]) {
                imageViews[i].setImageResource(no_focus[i]);
                viewGroups[i].setVisibility(View.GONE);
                viewGroups_cont[i].setBackground(getDrawable(R.drawable.v3_media_icon_bg));
                textViews[i].setTextColor(getResources().getColor(R.color.v3_details_text_nofocus));
            } else {
                imageViews[i].setImageResource(focus[i]);
                viewGroups[i].setVisibility(View.VISIBLE);
                viewGroups_cont[i].setBackground(getDrawable(R.drawable.v3_media_icon_bg_focus));
                textViews[i].setTextColor(getResources().getColor(R.color.v3_details_text_focus));
            }
        }

    }

    /**
     * Each block slides in from -500 dp, with durations rising by 100 ms from 200 to 600, so they
     * settle in the listed order.
     */
    void animatePage() {

        ViewAnimator
                .animate(findViewById(R.id.content_title))
                .dp().translationX(-500, 0)
                .decelerate().duration(200)
                .start();
        ViewAnimator
                .animate(findViewById(R.id.view2))
                .dp().translationX(-500, 0)
                .decelerate().duration(300)
                .start();
        ViewAnimator
                .animate(findViewById(R.id.body_text))
                .dp().translationX(-500, 0)
                .decelerate().duration(400)
                .start();
        ViewAnimator
                .animate(findViewById(R.id.playerContainer))
                .dp().translationX(-500, 0)
                .decelerate().duration(500)
                .start();
        ViewAnimator
                .animate(findViewById(R.id.selectorView))
                .dp().translationX(-500, 0)
                .decelerate().duration(600)
                .start();

        final Handler scrollHandler = new Handler();
        // Scrolling to the top runs after 600 ms, when the longest slide has finished.
        scrollHandler.postDelayed(() -> {
            pageContent.fullScroll(View.FOCUS_UP);
            pageContent.smoothScrollTo(0, 0);
        }, 600);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // onPause always sets left_activity, so after any return to this screen both players are
        // rebuilt from the current uris, the old ones released first.
        if (left_activity) {
            initVideo_ExoPlayer();
            reloadMediaPlayer();
        }
        // A video that was playing when the screen left plays on in the rebuilt player.
        if (isVideoResumeable) {
            startExoPlayer();
            isVideoResumeable = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing video first leaves fullscreen, which puts its view back in the page and
        // restores portrait, then is paused and marked for onResume to restart.
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            if (mExoPlayerFullscreen) {
                closeFullscreenDialog();
            }
            pauseExoPlayer();
            isVideoResumeable = true;

        }

        left_activity = true;

    }

    public void soundPlayer(View view, Context context, int audiSelect) {
        // Each later call builds a new soundPlayer for the clicked view and the given sound
        // resource.
        if (!first_select) {
            first_select = true;

        } else {
            new soundPlayer(view, context, audiSelect);
        }
    }

    void sendEndLog() {

        // useOnce is cleared on the first call, so an onStop caused by opening the PDF viewer
        // already records the end time and later calls log nothing.
        if (!useOnce) {
            return;
        }
        useOnce = false;

        endTime = System.currentTimeMillis() / 1000;
        // For example, a start of 1000 s and an end of 1125 s send read_time 125.
        totalTime = endTime - startTime;

        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "book_details_end");
        bundle.putInt("content_id", content_id);
        bundle.putLong("read_time", totalTime);
        mFirebaseAnalytics.logEvent("activity_log", bundle);
        facebookLogger.logEvent("activity_log", bundle);
    }

    boolean backPressed = false;

    @Override
    public void onBackPressed() {

        // Repeated presses while the activity finishes do nothing; the end log is sent before
        // super finishes the activity, and the players are released afterwards.
        if (backPressed) {
            return;
        }
        backPressed = true;

        sendEndLog();


        super.onBackPressed();

        releaseExoPlayer();
        releaseMediaPlayer();
    }

    @Override
    protected void onStop() {
        // Both players are released whenever the screen stops; returning relies on the
        // left_activity flag set in onPause to rebuild them in onResume.
        sendEndLog();
        super.onStop();
        releaseExoPlayer();
        releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        // Runs the same release as onStop, and sendEndLog returns early when it has already
        // logged.
        sendEndLog();

        super.onDestroy();
        releaseExoPlayer();
        releaseMediaPlayer();

    }

    /**
     * One player plays all videos as a single concatenated playlist in scan order. It is prepared
     * but not started, and any older player is released. The fullscreen dialog and button are set
     * up first because they look up views inside playerView.
     */
    private void initVideo_ExoPlayer() {
        // The old player is released before a new one is built, so repeated calls from onResume do
        // not leave extra players running.
        releaseExoPlayer();

        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

        playerView = findViewById(R.id.playerView);
        initFullscreenDialog();
        initFullscreenButton();

        exoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        playerView.setPlayer(exoPlayer);

        for (String video : videoUriList) {

            // The entries are plain file paths; a bare path parses to a URI without a scheme,
            // which DefaultDataSourceFactory's sources read as a local file.
            Uri videoUri = Uri.parse(video);

            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getApplicationInfo().name));

            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);

            // Concatenate media source
            concatenatingMediaSource.addMediaSource(mediaSource);

        }

        exoPlayer.prepare(concatenatingMediaSource);
        // Prepared but not playing: the video tab only shows the player, and playback starts from
        // its controls or from onResume.
        exoPlayer.setPlayWhenReady(false);


    }

    private void pauseExoPlayer() {
        if (exoPlayer != null) {
            // Pausing keeps the position and the prepared media, so startExoPlayer resumes from
            // the same spot.
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    private void startExoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    private void releaseExoPlayer() {
        // The view is paused only above API level M, and the player is released and set to null in
        // every case, so later null checks skip it and initVideo_ExoPlayer builds a new one.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }


    /**
     * Turns milliseconds into h:mm:ss or mm:ss, dropping fractions of a second. 3725000 gives 3725
     * s, 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 65000 gives "01:05"; 9000 gives "00:09".
     */
    private String DurationConverter(int duration) {
        int sec = duration / 1000;
        int hours = sec / 3600;
        sec -= hours * 3600;
        int min = sec / 60;
        sec -= min * 60;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, min, sec);
        } else if (hours == 0 && min > 0) {
            return String.format("%02d:%02d", min, sec);
        } else {
            return String.format("%02d:%02d", 0, sec);
        }
    }

    /**
     * Repeats every 250 ms while there are two or more videos, until the activity is destroyed. It
     * shows an empty counter until the player exists.
     */
    private void videoTimerEvent() {
        if (videoUriList.size() < 2 || isDestroyed()) return;
        if (exoPlayer != null) {
            // The window index counts entries of the concatenated source, which follow
            // videoUriList order, so index 1 shows "2/3" for three videos.
            int current = exoPlayer.getCurrentWindowIndex();
            videoCounterText.setText((current + 1) + "/" + videoUriList.size());
        } else {
            videoCounterText.setText("");
        }

        final Handler video_time_handler = new Handler();
        video_time_handler.postDelayed(() -> videoTimerEvent(), 250);

    }

    /**
     * Repeats every 250 ms while there are at least two images, until the activity is destroyed.
     * It shows a 1-based counter and hides the back arrow on the first image and the forward arrow
     * on the last.
     */
    private void imageTimerEvent() {

        if (imageUriList.size() < 2 || isDestroyed()) return;

        // 0-based slider page shown as a 1-based counter, for example page 0 of 4 shows "1/4".
        int current = sliderView.getCurrentPagePosition();
        imageCounterText.setText((current + 1) + "/" + imageUriList.size());

        if (current > 0) {
            imageViewerBack.setVisibility(View.VISIBLE);
        } else {
            imageViewerBack.setVisibility(View.GONE);
        }

        if (current < imageUriList.size() - 1) {
            imageviewerFront.setVisibility(View.VISIBLE);
        } else {
            imageviewerFront.setVisibility(View.GONE);
        }

        final Handler image_time_handler = new Handler();
        image_time_handler.postDelayed(() -> imageTimerEvent(), 250);

    }

    /**
     * Refreshes the audio timer once a second while the audio panel is visible. The loop ends when
     * that panel is hidden, or on any exception, because the next tick is posted inside the try;
     * the audio tab restarts it.
     */
    private void audioTimerEvent() {
        try {
            if (mp != null
                    && audioPlayer != null
                    && seekBar != null
                    && mp != null
                    && audioPlayer.getVisibility() == View.VISIBLE) {
                audioTimer = findViewById(R.id.textAudioTimer);
                audioDuration = findViewById(R.id.textAudioDuration);

                // The seek bar works in whole seconds: a 185400 ms track gives maximum 185 and the
                // label "03:05".
                int max = mp.getDuration() / 1000;
                seekBar.setMax(max);
                audioDuration.setText(DurationConverter(mp.getDuration()));
                audioTimer.setText(DurationConverter(mp.getCurrentPosition()));

                int current_progress = mp.getCurrentPosition() / 1000;
                seekBar.setProgress(current_progress);

                if (mp.isPlaying()) {
                    audioPlay.setImageDrawable(music_pause_icon);
                } else {
                    audioPlay.setImageDrawable(music_play_icon);
                }

                final Handler audio_time_handler = new Handler();
                audio_time_handler.postDelayed(() -> audioTimerEvent(), 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while audio_uri is "none". Otherwise it releases the old player, prepares the
     * file synchronously and runs start then pause, leaving the new player paused at the
     * beginning. Only IOException is caught and printed.
     */
    private void reloadMediaPlayer() {
        try {
            if (!audio_uri.matches("none")) {
                releaseMediaPlayer();
                mp = new MediaPlayer();
                mp.setDataSource(audio_uri);
                mp.prepare();
                mp.start();
                mp.pause();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void pauseMediaPlayer() {
        try {
            // Any exception is ignored so tab switches go on even when the player has no prepared
            // source.
            mp.pause();
        } catch (Exception e) {
        }
    }

    private void releaseMediaPlayer() {
        if (mp != null) {
            mp.release();

        }
    }

    private void initFullscreenDialog() {

        // A fullscreen dialog whose back press first returns the video view to the page through
        // closeFullscreenDialog and then lets the dialog close.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }


    private void openFullscreenDialog() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A view can have only one parent, so the player view is detached before being added to
        // the dialog; the old parent is kept for closeFullscreenDialog.
        playerParentLayout = (ViewGroup) videoPlayer.getParent();
        playerParentLayout.removeView(videoPlayer);
        mFullScreenDialog.addContentView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportActionBar().hide();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(DetailsViewActivity.this, R.drawable.ic_fullscreen_shrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    private void closeFullscreenDialog() {

        // Must follow openFullscreenDialog, since only that sets playerParentLayout. The view is
        // detached from the dialog and appended back to its saved parent, and the screen locks to
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        playerParentLayout.addView(videoPlayer);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(DetailsViewActivity.this, R.drawable.ic_fullscreen_expand));
    }


    /**
     * Set in onPause when the video was playing, and consumed and cleared in onResume after
     * restarting playback.
     */
    boolean isVideoResumeable = false;
    /**
     * True while the video view sits in the fullscreen dialog; the fullscreen button and back
     * presses pick open or close from it.
     */
    private boolean mExoPlayerFullscreen = false;

    private void initFullscreenButton() {

        // The fullscreen icon and button ids must exist in the controller layout that PlayerView
        // inflates; the listener is bound again for each new player build.
        PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(v -> {
            if (!mExoPlayerFullscreen)
                openFullscreenDialog();
            else
                closeFullscreenDialog();
        });
    }

}
