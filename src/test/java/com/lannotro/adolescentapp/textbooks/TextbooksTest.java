/*
 * Tests the textbook screens from the shelf down to a topic: chapters and topics lists, and a
 * topic's text, images, audio, video and PDFs. A second test covers the same path in English.
 * texts, tap and textbooks are package-visible helpers that QuizTest also uses. field reads
 * private activity fields by reflection, so the tests can check the shelf's polling handler and
 * the topic's video player. AppTestSupport.reset runs after each test.
 */
package com.lannotro.adolescentapp.textbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.ExoPlayer;
import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.textbooks.PDF_ViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextbooksTest {

    /** ExoPlayer's state of a released player. */
    private static final int STATE_IDLE = 1;

    @Before
    public void setUp() {
        // The port is read only for the side effect of the call. The value is discarded.
        AppTestSupport.server.getPort();
        // Every media source reports a 1000 ms duration and no preparation delay, which gives the
        // one-second duration the audio check reads.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /** The texts of a list's shown rows, joined by "|". */
    static String texts(Activity screen, int listId, int textId) {
        // Reads only the rows currently attached as children. It appends '|' after each row, so
        // two rows give "a|b|".
        RecyclerView list = screen.findViewById(listId);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            s.append(((TextView) list.getChildAt(i).findViewById(textId)).getText()).append('|');
        return s.toString();
    }

    /** Taps the view of a list's row and follows to the screen it opens. */
    static Activity tap(Activity screen, int listId, int row, int viewId) throws Exception {
        // getChildAt takes the child index, which equals the adapter position only while the list
        // has not scrolled.
        View item = ((RecyclerView) screen.findViewById(listId)).getChildAt(row);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        return AppTestSupport.follow(screen, 3000);
    }

    static Activity textbooks(Activity main) throws Exception {
        main.findViewById(R.id.textbook_button).performClick();
        return AppTestSupport.follow(main, 3000);
    }

    private static Object field(Activity screen, String name) throws Exception {
        // getDeclaredField searches only the activity's own class, so the field must be declared
        // there and not in a superclass.
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    private static void tapAndWait(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // One second of looper time lets the click's posted work and short delays run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void readsATopicWithItsTextAndMedia() throws Exception {
        Activity books = textbooks(AppTestSupport.firstRun());
        assertEquals("কৈশোর ও স্বাস্থ্য|পুষ্টি ও জীবন দক্ষতা|", texts(books, R.id.book_recyclerview, R.id.textBookTitle));
        // The shelf's dot polling stops while the screen is away and runs again on return.
        Handler polling = (Handler) field(books, "recyclerHandler");
        Runnable dots = (Runnable) field(books, "recyclerRunnable");
        // The lifecycle calls go straight through the instrumentation, so the same activity
        // instance is paused and resumed in place.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(books);
        assertFalse(polling.hasCallbacks(dots));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(books);
        assertTrue(polling.hasCallbacks(dots));
        Activity chapters = tap(books, R.id.book_recyclerview, 0, 0);
        assertEquals("বয়ঃসন্ধিকাল|ব্যক্তিগত পরিচ্ছন্নতা|", texts(chapters, R.id.chapterlist_recyclerview, R.id.chapterTextView));
        // Rows bound again keep their own serials.
        ((RecyclerView) chapters.findViewById(R.id.chapterlist_recyclerview)).getAdapter().notifyDataSetChanged();
        // Idling runs the rebind the notify requested before the serials are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each chapter row shows its own serial in Bengali digits after the rebind.
        assertEquals("০১|০২|", texts(chapters, R.id.chapterlist_recyclerview, R.id.chapterSerial));
        Activity topics = tap(chapters, R.id.chapterlist_recyclerview, 0, R.id.card_view);
        assertEquals("বয়ঃসন্ধি কী?|মেয়েদের ও ছেলেদের পরিবর্তন|", texts(topics, R.id.all_topic_recyclerview, R.id.topic_title));
        Activity details = tap(topics, R.id.all_topic_recyclerview, 0, 0);

        assertEquals("বয়ঃসন্ধি কী?", ((TextView) details.findViewById(R.id.content_title)).getText().toString());
        // The body container holds the topic's WebView as its first child.
        WebView body = (WebView) ((ViewGroup) details.findViewById(R.id.body_text)).getChildAt(0);
        // The HTML keeps its markup, so the body is loaded as HTML and not shown as plain text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>কৈশোর</b>"));

        // Images: the first of two shows, the forward arrow moves to the second.
        assertEquals(View.VISIBLE, details.findViewById(R.id.imageViewer).getVisibility());
        assertEquals("1/2", ((TextView) details.findViewById(R.id.imgCounter)).getText().toString());
        tapAndWait(details, R.id.imageViewerFront);
        assertEquals("2/2", ((TextView) details.findViewById(R.id.imgCounter)).getText().toString());

        tapAndWait(details, R.id.linear_audio);
        assertEquals(View.VISIBLE, details.findViewById(R.id.audioPlayer).getVisibility());
        // The one-second duration from the media provider is shown as minutes and seconds in
        // Bengali digits.
        assertEquals("০০:০১", ((TextView) details.findViewById(R.id.textAudioDuration)).getText().toString());
        tapAndWait(details, R.id.audioPlay);
        // Playing swaps the button's image to the pause drawable.
        assertEquals(R.drawable.exo_icon_pause, shadowOf(((ImageView) details.findViewById(R.id.audioPlay)).getDrawable()).getCreatedFromResId());

        tapAndWait(details, R.id.linear_video);
        assertEquals(View.VISIBLE, details.findViewById(R.id.videoPlayer).getVisibility());
        tapAndWait(details, R.id.exo_play);
        assertEquals(View.VISIBLE, details.findViewById(R.id.exo_pause).getVisibility());
        // A dialog over the screen (pause, resume): the old player is released.
        ExoPlayer first = (ExoPlayer) field(details, "exoPlayer");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the pause and resume, the player held before them must be idle, the state of a
        // released player.
        assertEquals(STATE_IDLE, first.getPlaybackState());

        // PDFs: the first of two opens in the reader, the forward arrow moves to the second.
        tapAndWait(details, R.id.linear_pdf);
        assertEquals(View.VISIBLE, details.findViewById(R.id.pdfViewer).getVisibility());
        assertEquals("1/2", ((TextView) details.findViewById(R.id.pdfCounter)).getText().toString());
        // Tapping the PDF view starts PDF_ViewerActivity. The intent carries the file's path as a
        // String extra.
        details.findViewById(R.id.pdfView).performClick();
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDF_ViewerActivity.class.getName(), pdf.getComponent().getClassName());
        File file = new File(pdf.getStringExtra("PDF_URI"));
        // The PDF is read from adolescent/contents under external storage, the same folder as the
        // topic's other media.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "adolescent/contents/puberty_guide.pdf"), file);
        assertTrue(file.exists());
        // Opening the captured intent shows the reader's PDF view.
        assertTrue(AppTestSupport.open(PDF_ViewerActivity.class, pdf).findViewById(R.id.pdfView).isShown());
        tapAndWait(details, R.id.pdfNextButton);
        assertEquals("2/2", ((TextView) details.findViewById(R.id.pdfCounter)).getText().toString());
        details.findViewById(R.id.pdfView).performClick();
        // The second PDF's path is the first one's with "_2" before ".pdf".
        assertEquals(file.getPath().replace(".pdf", "_2.pdf"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("PDF_URI"));

        // Leaving the topic ends the image counter's 250 ms loop.
        details.onBackPressed();
        // The destroy is called explicitly after back. Clearing the counter and idling a second
        // then shows whether the loop still writes to it.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(details);
        TextView counter = details.findViewById(R.id.imgCounter);
        counter.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", counter.getText().toString());
    }

    @Test
    public void booksFollowTheLanguage() throws Exception {
        Activity main = AppTestSupport.firstRun();
        main.findViewById(R.id.settings).performClick();
        Activity settings = AppTestSupport.follow(main, 3000);
        // Choosing English leads to the main menu, and textbooks then opens the shelf from there.
        settings.findViewById(R.id.settings_language_en).performClick();
        Activity books = textbooks(AppTestSupport.follow(settings, 3000));
        assertEquals("Adolescence and Health|Nutrition and Life Skills|", texts(books, R.id.book_recyclerview, R.id.textBookTitle));
        Activity chapters = tap(books, R.id.book_recyclerview, 0, 0);
        assertEquals("Puberty|Personal Hygiene|", texts(chapters, R.id.chapterlist_recyclerview, R.id.chapterTextView));

        // A topic without media files shows its text and no media tabs.
        Activity topics = tap(chapters, R.id.chapterlist_recyclerview, 0, R.id.card_view);
        // Row 1 is the second topic, which has no media files.
        Activity details = tap(topics, R.id.all_topic_recyclerview, 1, 0);
        assertEquals("Changes in girls and boys", ((TextView) details.findViewById(R.id.content_title)).getText().toString());
        // The whole player container is gone, not just empty, for a topic with no media.
        assertEquals(View.GONE, details.findViewById(R.id.playerContainer).getVisibility());
    }
}
