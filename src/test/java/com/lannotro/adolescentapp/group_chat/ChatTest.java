/*
 * Drives the group chat screens end to end under Robolectric while a second Retrofit client, built
 * on the app's own base URL, acts as another phone on the same server. Most tests log in through
 * the real screens, enter a room, send or act on messages, and then check the result twice: in the
 * room's list and as another user reads it back from the server. pass advances the main looper and
 * sleeps in real time together, so the screen's timers and the server's replies both get a chance
 * to land. The tests share the static userInfo and the test server, so tearDown resets both after
 * each test.
 */
package com.lannotro.adolescentapp.group_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannotro.adolescentapp.AppTestSupport;
import com.lannotro.adolescentapp.R;
import com.lannotro.adolescentapp.activities.group_chat.ChatRoomActivity;
import com.lannotro.adolescentapp.activities.group_chat.ChatRoomSelectionActivity;
import com.lannotro.adolescentapp.api.AdolecentApi;
import com.lannotro.adolescentapp.commons.userInfo;
import com.lannotro.adolescentapp.entities.branch.chat_message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Client for the test's own calls, independent of the app's session, so a test can log in as a
     * second user or read messages back.
     */
    private AdolecentApi api;

    @Before
    public void setUp() {
        // Only touches the shared test server before the client is built; the returned port is not
        // kept.
        AppTestSupport.server.getPort();
        api = new Retrofit.Builder().baseUrl(AdolecentApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(AdolecentApi.class);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Clicks the view and returns whatever activity the app moves to, waiting up to 10 000 ms; for
     * a click that opens nothing, this can be the same screen.
     */
    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppTestSupport.follow(screen, 10_000);
    }

    /** Lets the screen's timers and the server calls run for a while, as time passes on the phone. */
    private static void pass(int millis) throws InterruptedException {
        // Steps in 100 ms slices, so the remainder is dropped: pass(250) runs two slices, about
        // 200 ms, and pass(50) does nothing. Each slice advances the looper and also sleeps,
        // because replies from other threads need real time to arrive.
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Collects only the rows the RecyclerView has currently laid out as children, not every
     * adapter item, so anything scrolled out of view is absent.
     */
    private static List<View> rows(Activity screen, int list) {
        RecyclerView recycler = screen.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        return rows;
    }

    /** The text of a chat row's shown bubble. */
    private static String text(View row) {
        // A row carries both bubbles; the visibility of the self bubble decides which text view
        // holds the message.
        boolean self = row.findViewById(R.id.message_self).getVisibility() == View.VISIBLE;
        return ((TextView) row.findViewById(self ? R.id.textViewMessage2 : R.id.textViewMessage)).getText().toString();
    }

    private static List<String> shown(Activity room) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(room, R.id.discussionView)) texts.add(text(row));
        return texts;
    }

    private static View row(Activity room, String message) {
        // Returns the first laid-out row whose bubble text matches exactly; the failure message
        // lists the texts that are shown, to make a miss easy to read.
        for (View row : rows(room, R.id.discussionView)) if (text(row).equals(message)) return row;
        throw new AssertionError(message + " not in " + shown(room));
    }

    /** The message with this text as another user reads it from the server. */
    private chat_message asSeenBy(String token, int room, String message) throws Exception {
        // Calling equals on the expected text also tolerates messages whose text is null. The
        // search covers only the batch the server returns for the count of 50.
        for (chat_message m : api.getChatMessages(room, 50, token).execute().body().getData()) {
            if (message.equals(m.getMessage())) return m;
        }
        throw new AssertionError(message);
    }

    /** Taps the dots of a message and says yes in the dialog, which must ask the given question. */
    private static void confirm(View row, int dots, Activity room, int question) {
        row.findViewById(dots).performClick();
        // Takes the most recently created dialog, so this must run right after the dots are
        // clicked and before any other dialog can open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(question), ((TextView) dialog.findViewById(R.id.textMessageTitle)).getText().toString());
        dialog.findViewById(R.id.dialog_yes_button).performClick();
    }

    /** Opens a room from the chat room list. */
    private static Activity enterRoom(Activity list, int position) throws Exception {
        rows(list, R.id.recyclerviewDiscussTopic).get(position).performClick();
        Activity room = AppTestSupport.follow(list, 10_000);
        assertTrue(room instanceof ChatRoomActivity);
        // Waits five seconds so the room can load its messages before the test reads them.
        pass(5000);
        return room;
    }

    private static void send(Activity room, String message) throws Exception {
        ((EditText) room.findViewById(R.id.editTextInputbox)).setText(message);
        room.findViewById(R.id.textViewSend).performClick();
        // Gives the send request three seconds to finish and the list time to refresh.
        pass(3000);
    }

    /** Logs in as the admin from the first run and returns the main menu. */
    private static Activity adminLogsIn() throws Exception {
        // Walks the real path from the first-run main menu, through the login chooser and the
        // admin option, to the admin login form.
        Activity screen = tap(AppTestSupport.firstRun(), R.id.login);
        screen = tap(screen, R.id.layerViewAdmin);
        ((EditText) screen.findViewById(R.id.editTextUserName)).setText("admin");
        ((EditText) screen.findViewById(R.id.editTextUserPassword)).setText("admin1234");
        return tap(screen, R.id.login_button);
    }

    @Test
    public void adminChatsWithPeerLeaderInRoom() throws Exception {
        Activity screen = tap(adminLogsIn(), R.id.discuss);
        assertTrue(screen instanceof ChatRoomSelectionActivity);

        List<View> rooms = rows(screen, R.id.recyclerviewDiscussTopic);
        // Three rooms are expected; the third is closed, so tapping it only shows a toast and
        // opens nothing.
        assertEquals(3, rooms.size());
        assertEquals("সাধারণ আলোচনা", ((TextView) rooms.get(0).findViewById(R.id.textViewTopic)).getText().toString());
        rooms.get(2).performClick();
        assertEquals(screen.getString(R.string.v3_chat_room_closed_now), ShadowToast.getTextOfLatestToast());
        Activity room = enterRoom(screen, 0);
        assertEquals(View.VISIBLE, room.findViewById(R.id.discussionView).getVisibility());
        // These are the two seeded messages of the first room, in the order the list shows them.
        assertEquals(List.of("আমাদের ক্লাবে সবাইকে শুভেচ্ছা।", "Welcome to the group chat!"), shown(room));

        // A peer leader of club 1 writes in the same room from another phone.
        String peer = api.loginPeerLeader("club1key", 1, "Rina").execute().body().getAuthorization();
        // The peer leader's message goes to room 1 straight through the API, so the admin's screen
        // can only learn of it from the server.
        api.sendMessagePeerLeader(1, "Hello from the club", peer).execute();
        send(room, "Hello from the admin");
        // The extra wait lets the room fetch again and pick up the peer leader's message, which
        // was sent before the admin's own.
        pass(3000);
        View own = row(room, "Hello from the admin");
        assertEquals(View.VISIBLE, own.findViewById(R.id.message_self).getVisibility());
        View other = row(room, "Hello from the club");
        assertEquals(View.VISIBLE, other.findViewById(R.id.message_other).getVisibility());

        // Clicking the title area opens the online users card; the half second lets it fill.
        room.findViewById(R.id.title_height_fixer).performClick();
        pass(500);
        assertEquals(View.VISIBLE, room.findViewById(R.id.chatOnlineList_card).getVisibility());
        List<String> online = new ArrayList<>();
        for (View r : rows(room, R.id.chatOnlineList_recycler)) online.add(((TextView) r.findViewById(R.id.user_name)).getText().toString());
        // Both the admin, present in the room, and the peer leader, who sent through the API, must
        // appear in the online list.
        assertTrue(online.toString(), online.contains("admin") && online.contains("Rina"));
        assertEquals("২", ((TextView) room.findViewById(R.id.textViewChatOnline)).getText().toString());

        // The admin's report takes the peer leader's message away for all; so does deleting their own.
        confirm(other, R.id.textDots, room, R.string.v3_message_delete);
        confirm(own, R.id.textDots2, room, R.string.v3_message_delete);
        pass(3000);
        // Reading back with the peer leader's token shows that the removal holds on the server for
        // other users, not only on the admin's screen.
        assertEquals(1, asSeenBy(peer, 1, "Hello from the club").getIs_removed_for_all());
        assertEquals(1, asSeenBy(peer, 1, "Hello from the admin").getIs_removed_for_all());
        String removed = room.getString(R.string.v3_message_removed);
        assertEquals(List.of(removed, removed), shown(room).subList(0, 2));
    }

    @Test
    public void aRecycledRoomRowShowsItsOwnRoom() throws Exception {
        Activity main = adminLogsIn();
        // Rina is in the first room; nobody is in the closed one.
        String peer = api.loginPeerLeader("club1key", 1, "Rina").execute().body().getAuthorization();
        // Fetching the first room's messages as the peer leader is what puts them in that room, so
        // it shows someone online.
        api.getChatMessages(1, 50, peer).execute();
        RecyclerView list = tap(main, R.id.discuss).findViewById(R.id.recyclerviewDiscussTopic);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder made by hand and bound to different positions in turn imitates RecyclerView
        // reusing one row for another room.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View row = holder.itemView;

        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.online_gree_circle).getVisibility());
        // Binding the closed room after the open one must reset the dot, the counter and the
        // background, or the reused row would keep the first room's look.
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.online_gree_circle).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.textViewChatOnline).getVisibility());
        assertFalse(row.findViewById(R.id.chat_room_white_bg).getBackground() instanceof ColorDrawable);
        // Binding back to the first room must set the ColorDrawable background again, so each bind
        // has to set the background both ways.
        adapter.bindViewHolder(holder, 0);
        assertTrue(row.findViewById(R.id.chat_room_white_bg).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void aMessageTheServerDoesNotTakeGoesBackIntoTheInput() throws Exception {
        Activity screen = tap(adminLogsIn(), R.id.discuss);
        // The session ends on the server while the room list is open.
        userInfo.authorization = "tok-expired";
        Activity room = enterRoom(screen, 0);
        send(room, "Hello again");
        // The failed send must leave the typed text in the input box for a retry and show the
        // no-internet toast.
        assertEquals("Hello again", ((EditText) room.findViewById(R.id.editTextInputbox)).getText().toString());
        assertEquals(room.getString(R.string.v3_no_internet_text), ShadowToast.getTextOfLatestToast());
    }

    private static void pick(Activity screen, int row, int list, int position) {
        screen.findViewById(row).performClick();
        // Idling lets the dropdown list fill before its row is clicked; getChildAt means position
        // must be among the laid-out rows.
        shadowOf(Looper.getMainLooper()).idle();
        rows(screen, list).get(position).performClick();
    }

    @Test
    public void peerLeaderSendsReportsAndRemoves() throws Exception {
        // Starting from the discuss button while logged out leads to the login chooser, and
        // layerViewClub picks the club login.
        Activity login = tap(tap(AppTestSupport.firstRun(), R.id.discuss), R.id.layerViewClub);
        pick(login, R.id.division, R.id.division_recycler2, 0);
        pick(login, R.id.district, R.id.district_recycler2, 0);
        pick(login, R.id.upazilla, R.id.upazilla_recycler2, 0);
        pick(login, R.id.club, R.id.club_recycler2, 0);
        ((EditText) login.findViewById(R.id.editText_PeerName)).setText("Mita");
        ((EditText) login.findViewById(R.id.secret_key_edittext)).setText("club1key");
        // Index 1 in the room list is room 2, the room that asSeenBy reads below.
        Activity room = enterRoom(tap(login, R.id.login_button), 1);

        send(room, "Hi from Mita");
        View own = row(room, "Hi from Mita");
        assertEquals(View.VISIBLE, own.findViewById(R.id.message_self).getVisibility());
        String admin = api.loginUser("admin", "admin1234").execute().body().getAuthorization();
        // The server stamps the message with the sender's club, and the admin sees it when reading
        // the room back.
        assertEquals("Kaliakair Kishori Club", asSeenBy(admin, 2, "Hi from Mita").getClub());

        // A peer leader's report flags the message for the admin; it stays shown.
        confirm(row(room, "Ask your questions about health here."), R.id.textDots, room, R.string.v3_message_report_to_admin);
        pass(1000);
        assertEquals(room.getString(R.string.v3_message_reported_to_admin), ShadowToast.getTextOfLatestToast());
        // The server reports the flag as the string "1", and the message stays in the room for the
        // admin.
        assertEquals("1", asSeenBy(admin, 2, "Ask your questions about health here.").getReport());
        // Removing their own message hides it from them.
        confirm(own, R.id.textDots2, room, R.string.v3_message_remove_it);
        pass(3000);
        // After a peer leader removes their own message, it shows as the removal notice above the
        // other message, which stays visible.
        assertEquals(List.of(room.getString(R.string.v3_message_removed), "Ask your questions about health here."), shown(room));
    }
}
