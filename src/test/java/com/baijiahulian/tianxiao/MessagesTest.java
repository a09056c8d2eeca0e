/*
 * Robolectric tests that drive the signed-in main screen's message tab through its screens and
 * check both what the views show and what the shared store records. Each test starts from setUp,
 * which clears caches and the IM database, resets unread counts, registers schemes, initializes
 * modules, signs in and opens the message tab. tearDown deletes messages the tests added, marks
 * notices unread again and deletes settings, so no test sees another's writes. The private helpers
 * wait on freshly laid-out views (shows, lacks, laidOut), read the newest stored message (last)
 * and hand a finished picker's result back to the screen that started it (returnResult).
 */
package com.baijiahulian.tianxiao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMContactsActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMFilterStaffMsgActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageContactListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageSettingActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMOneStaffConsultListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMQuickReplyListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMSelectCourseListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMStaffMsgListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMessageStaffConsultListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.nodisturb.TXIMNoDisturbMessageListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail.TXIMNoticeDetailListActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.search.TXIMSearchMoreActivity;
import com.baijiahulian.tianxiao.media.DeviceVideo;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;
import com.baijiahulian.tianxiao.ui.gallery.preview.TXImagePreviewActivity;
import com.example.standin.ImEndpoints;
import com.example.standin.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CacheManager;
import unnamed.IMService;
import unnamed.ImDatabase;
import unnamed.TXIMManager;
import unnamed.ImSessionManager;
import unnamed.MediaPlayerManager;
import unnamed.ImRepository;
import unnamed.ModuleInitializer;
import unnamed.SchemeRegisterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages, from the main screen's message tab: the conversations synced from the server, the chat
 * (text, a course card, a quick reply, a message arriving, a voice message played), the notices, search, the staff chats
 * a supervisor reads, the contacts and the push settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Messages with ids up to this number are kept by tearDown and any id above it is deleted, so
     * a message a test sends (for example id 9) is gone before the next test while ids 1 to 8
     * stay.
     */
    private static final long SEEDED_MESSAGES = 8;

    /**
     * The main screen opened by setUp; every test starts on its message tab.
     */
    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlows.setUp();
        // The campus caches (the last message synced) and the IM database of an earlier test's app
        // are not this one's.
        CacheManager.getInstance().clear();
        // A new database object means the conversations counted later (two in the sync test) come
        // only from this test's own sync, not from rows an earlier test wrote.
        ImRepository.getInstance().database = new ImDatabase();
        // No chat of an earlier test is open.
        ImSessionManager.getInstance().resetUnreadCount(-1L, -1);
        // Schemes and modules are set up before signing in, so the main screen opens with them in
        // place.
        SchemeRegisterManager.getManager().registerSchemes();
        ModuleInitializer.getInstance().initialize();
        main = AppFlows.signInToMain("Main Campus");
        // The tab's id comes from the app module's resources, not from the IM SDK's R imported
        // above.
        main.findViewById(com.baijia.gaotuup.R.id.tab_message).performClick();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
        // The server forgets what these tests sent, read and set.
        for (JsonObject message : Store.get().list("imMessages")) {
            // Only ids above the seeded count are deleted, so each test sees the same starting
            // chats.
            if (message.get("id").getAsLong() > SEEDED_MESSAGES) {
                Store.get().delete("imMessages", message.get("id").getAsLong());
            }
        }
        for (JsonObject notice : Store.get().list("notices")) {
            // Every notice goes back to unread, so the notice test's marking of notice 1 as read
            // does not carry into other tests.
            notice.addProperty("readFlag", 0);
        }
        for (JsonObject settings : Store.get().list("imSettings")) {
            // All settings are deleted, so each no-disturb test reads its own setting as the first
            // and only one in the list.
            Store.get().delete("imSettings", settings.get("id").getAsLong());
        }
    }

    /**
     * Native graphics mode lays text out with real fonts, which the line count and layout height
     * checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void conversationsSyncedIntoTheDatabaseWithUnreadCounts() throws Exception {
        shows(main, "Saturday morning would suit us best.");
        shows(main, "Zhao Min");
        // The header's labels read on one line, whole within their cells.
        for (int id : new int[]{R.id.txi_message_header_staff_contact, R.id.txi_message_header_setting}) {
            TextView label = main.findViewById(id);
            assertEquals(label.getText().toString(), 1, label.getLineCount());
            // The text's laid-out height must fit inside the view's height minus its top and
            // bottom padding, so no line is clipped.
            assertTrue(label.getText().toString(), label.getLayout().getHeight()
                    <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom());
        }
        assertEquals(2, IMService.getInstance().getDatabase().getConversationDao().loadConversations(1).size());
        // Two steps up from the name's text view reach the conversation row, where Han Meimei's
        // unread count of 2 is shown.
        View row = (View) AppFlows.find(main.getWindow().getDecorView(), "Han Meimei").getParent().getParent();
        assertEquals("2", ((TextView) row.findViewById(R.id.txi_item_message_list_tv_unread)).getText().toString());
    }

    @Test
    public void chatSendsTextCardAndQuickReplyAndShowsAnArrivingMessage() throws Exception {
        clickText(main, "Han Meimei");
        TXIMMessageChatActivity chat = AppFlows.follow(main, TXIMMessageChatActivity.class);
        shows(chat, "Hello, is there a trial lesson this Saturday?");
        // The stored count is taken before sending, so the waits below can look for exactly one
        // new message.
        int stored = Store.get().list("imMessages").size();

        // An empty send goes first; the wait below expects a single new stored message holding the
        // typed text, so the empty one must add nothing.
        chat.onSend("");
        // The time is taken just before sending, so the updated conversation's timestamp must be
        // at or after it.
        long sending = System.currentTimeMillis();
        AppFlows.type(chat, R.id.tx_et_input, "Yes, at 10 am");
        chat.findViewById(R.id.tx_tv_send).performClick();
        AppFlows.waitFor(() -> Store.get().list("imMessages").size() == stored + 1);
        assertEquals("{\"text\":\"Yes, at 10 am\"}", last().get("content").toString());
        // the conversation (as its row shows it) takes the new last message's time, no longer the last one's
        AppFlows.waitFor(() -> {
            List<TXIMConversation> shown = new ArrayList<>();
            // The list is fetched again on every poll; the callback fills shown, and a null list
            // leaves it empty, so the poll returns false and tries again.
            TXIMManager.getInstance().getConversationList((response, list, extra) -> {
                if (list != null) shown.addAll(list);
            });
            for (TXIMConversation c : shown) {
                // 8101 is Han Meimei's id, the receiver that the course card check below also
                // expects.
                if (c.getToId() == 8101) {
                    return c.getTimestamp().getTime() >= sending;
                }
            }
            return false;
        });

        chat.findViewById(R.id.tx_iv_more).performClick();
        clickText(chat, "Quick reply");
        TXIMQuickReplyListActivity replies = AppFlows.follow(chat, TXIMQuickReplyListActivity.class);
        clickText(replies, "Thank you!");
        // The quick-reply list has finished with its choice; returnResult hands it to the chat,
        // and the send press then posts it.
        returnResult(replies, chat);
        chat.findViewById(R.id.tx_tv_send).performClick();
        AppFlows.waitFor(() -> last().get("content").toString().contains("Thank you!"));

        chat.findViewById(R.id.tx_iv_more).performClick();
        clickText(chat, "Course");
        TXIMSelectCourseListActivity courses = AppFlows.follow(chat, TXIMSelectCourseListActivity.class);
        clickText(courses, "Spring Maths");
        returnResult(courses, chat);
        // Choosing a course posts a message at once, with no send press; it is stored with msgType
        // 5 and its content carries the course title.
        AppFlows.waitFor(() -> last().get("msgType").getAsInt() == 5);
        assertEquals("Spring Maths", last().getAsJsonObject("content").get("title").getAsString());
        assertEquals(8101, last().get("receiver").getAsLong());

        // Han Meimei writes back: the server tells the app on its socket, the app syncs, the chat shows it.
        JsonObject reply = new JsonObject();
        reply.addProperty("msgType", 0);
        reply.addProperty("sender", 8101);
        reply.addProperty("senderType", 0);
        reply.addProperty("receiver", 1);
        reply.addProperty("receiverType", 2);
        reply.addProperty("time", System.currentTimeMillis());
        reply.add("content", new JsonParser().parse("{\"text\":\"See you on Saturday\"}"));
        // The reply is addressed from Han Meimei (8101) to the signed-in user (1), the reverse of
        // the messages sent above.
        ImEndpoints.deliver(reply);
        shows(chat, "See you on Saturday");
    }

    /**
     * Native graphics mode is needed so the uploaded picture can be decoded with its real width.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chatSendsAPhotoAndAVoiceMessageThroughTheUploadChain() throws Exception {
        DeviceMedia.install();
        // A single 400 by 300 picture is on the device, which is why the picker's list is awaited
        // with exactly one child.
        DeviceMedia.putPicture("IMG_0002.jpg", 400, 300, Color.BLUE);
        // Granting the permission up front lets the voice recording below start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        clickText(main, "Han Meimei");
        TXIMMessageChatActivity chat = AppFlows.follow(main, TXIMMessageChatActivity.class);
        chat.findViewById(R.id.tx_iv_more).performClick();
        clickText(chat, "Photo");
        TXImagePickerActivity picker = AppFlows.follow(chat, TXImagePickerActivity.class);
        AppFlows.waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        picker.binding.recyclerView.getChildAt(0).performClick();
        TXImagePreviewActivity preview = AppFlows.follow(picker, TXImagePreviewActivity.class);
        // Confirm is pressed only once the preview has loaded its current image.
        AppFlows.waitFor(() -> preview.currentImage != null);
        preview.findViewById(com.baijia.gaotuup.R.id.tv_confirm).performClick();
        // Results travel back in two hops: from the preview to the picker, then, once the picker
        // is finishing, from the picker to the chat.
        DeviceMedia.returnResult(preview, picker);
        AppFlows.waitFor(picker::isFinishing);
        DeviceMedia.returnResult(picker, chat);
        AppFlows.waitFor(() -> last().get("msgType").getAsInt() == 1);
        // The stored url is downloaded and decoded; a width of 400 shows that the uploaded file is
        // the picture put on the device.
        try (InputStream in = new URL(last().getAsJsonObject("content").get("url").getAsString()).openStream()) {
            assertEquals(400, BitmapFactory.decodeStream(in).getWidth());
        }

        AppFlows.record(chat, R.id.tx_iv_voice_or_text, R.id.tx_tv_voice_tap);
        AppFlows.waitFor(() -> last().get("msgType").getAsInt() == 2);
        // The recorded voice message is stored with a length of at least 2 and an http url, which
        // shows it went through the upload.
        assertTrue(last().getAsJsonObject("content").get("length").getAsInt() >= 2);
        assertTrue(last().getAsJsonObject("content").get("url").getAsString().startsWith("http"));
    }

    @Test
    public void aRecordedVoiceMessagePlaysForItsLengthAndStops() throws Exception {
        DeviceVideo.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        clickText(main, "Han Meimei");
        TXIMMessageChatActivity chat = AppFlows.follow(main, TXIMMessageChatActivity.class);
        AppFlows.record(chat, R.id.tx_iv_voice_or_text, R.id.tx_tv_voice_tap);
        AppFlows.waitFor(() -> last().get("msgType").getAsInt() == 2);
        int length = last().getAsJsonObject("content").get("length").getAsInt();
        // The chat settles before the voice cell is clicked, so the new message's cell is in
        // place.
        AppFlows.settle();
        chat.findViewById(R.id.rl_voice).performClick();
        // the cell shows it playing; the recorder read from the file the length the player plays
        AppFlows.waitFor(() -> MediaPlayerManager.getInstance().isPlaying() && playing(chat));
        // The player's duration is in milliseconds and integer division drops the remainder, so a
        // 2300 ms file gives 2 and must match a stored length of 2.
        assertEquals(length, MediaPlayerManager.getPlayer().getDuration() / 1000);
        long started = SystemClock.uptimeMillis();
        AppFlows.waitFor(() -> !playing(chat));
        // Play must last at least the stored length: with a length of 2, the cell has to keep
        // animating for 2000 ms or more of uptime.
        assertTrue(SystemClock.uptimeMillis() - started >= length * 1000);
        // When playback ends the manager no longer holds a player.
        assertNull(MediaPlayerManager.getPlayer());
    }

    @Test
    public void noticeBoxOpensItsNoticesAndReadingOneMarksItRead() throws Exception {
        clickText(main, "New leads");
        TXIMNoticeDetailListActivity notices = AppFlows.follow(main, TXIMNoticeDetailListActivity.class);
        clickText(notices, "Wang Fang left a number on the mini website");
        // The server's copy of notice 1 is marked read first; the device's cached copy of the same
        // message is checked next.
        AppFlows.waitFor(() -> Store.get().get("notices", 1).get("readFlag").getAsInt() == 1);
        AppFlows.waitFor(() -> IMService.getInstance().cacheStore.dao.getMessage(1L).readFlag == 1);
    }

    @Test
    public void searchFindsChatRecordsStaffAndNotices() throws Exception {
        main.findViewById(R.id.txi_message_search).performClick();
        TXIMSearchActivity search = AppFlows.follow(main, TXIMSearchActivity.class);
        // Each type replaces the query: "Wang" finds the staff member, while "Wang Fang" finds the
        // notice in the New leads box.
        AppFlows.type(search, R.id.tx_search_et_search, "Wang");
        shows(search, "Teacher Wang");
        AppFlows.type(search, R.id.tx_search_et_search, "Wang Fang");
        shows(search, "New leads");
        // Two of Han Meimei's messages mention Saturday: her entry opens them all.
        AppFlows.type(search, R.id.tx_search_et_search, "Saturday");
        clickText(search, "Han Meimei");
        // The search-more screen opened from Han Meimei's entry lists her matching messages,
        // including the one checked here.
        shows(AppFlows.follow(search, TXIMSearchMoreActivity.class), "Saturday morning would suit us best.");
    }

    @Test
    public void supervisorReadsAStaffChat() throws Exception {
        main.findViewById(R.id.txi_message_header_staff_consult).performClick();
        TXIMessageStaffConsultListActivity staff = AppFlows.follow(main, TXIMessageStaffConsultListActivity.class);
        shows(staff, "Teacher Wang");
        // The staff list's "more" entry leads to one staff member's consult list.
        clickText(staff, staff.getString(R.string.txi_message_staff_consult_more));
        TXIMOneStaffConsultListActivity one = AppFlows.follow(staff, TXIMOneStaffConsultListActivity.class);
        clickText(one, "Zhao Min");
        TXIMStaffMsgListActivity history = AppFlows.follow(one, TXIMStaffMsgListActivity.class);
        shows(history, "Can I move my lesson to Tuesday?");
        shows(history, "Yes, Tuesday at 5 pm works.");

        // The filter's options narrow the staff's chats to students, then to leads.
        clickText(one, one.getString(R.string.tx_filter));
        TXIMFilterStaffMsgActivity filter = AppFlows.follow(one, TXIMFilterStaffMsgActivity.class);
        // The option is clicked through laidOut, which does not wait, so the filter screen must
        // already show the option text.
        laidOut(filter, filter.getString(R.string.txi_message_staff_consult_history_filter_student)).performClick();
        clickText(filter, filter.getString(R.string.tx_confirm));
        AppFlows.back(filter, one);
        // With the student filter on, Han Meimei drops out of the list and Zhao Min stays; the
        // lead filter below gives the reverse.
        lacks(one, "Han Meimei");
        shows(one, "Zhao Min");
        clickText(one, one.getString(R.string.tx_filter));
        filter = AppFlows.follow(one, TXIMFilterStaffMsgActivity.class);
        laidOut(filter, filter.getString(R.string.txi_message_staff_consult_history_filter_clue)).performClick();
        clickText(filter, filter.getString(R.string.tx_confirm));
        AppFlows.back(filter, one);
        lacks(one, "Zhao Min");
        shows(one, "Han Meimei");
    }

    @Test
    public void contactsStartChats() throws Exception {
        main.findViewById(R.id.txi_message_header_contact).performClick();
        TXIMMessageContactListActivity contacts = AppFlows.follow(main, TXIMMessageContactListActivity.class);
        clickText(contacts, "Han Meimei");
        // The chat opened from a contact targets that contact's user id, 8101 for Han Meimei and
        // 12 for Teacher Liu below.
        assertEquals(8101, AppFlows.follow(contacts, TXIMMessageChatActivity.class).toUserId);

        main.findViewById(R.id.txi_message_header_staff_contact).performClick();
        TXIMContactsActivity staff = AppFlows.follow(main, TXIMContactsActivity.class);
        clickText(staff, "Teacher Liu");
        assertEquals(12, AppFlows.follow(staff, TXIMMessageChatActivity.class).toUserId);
    }

    @Test
    public void aFirstMessageToAContactIsShownOnce() throws Exception {
        main.findViewById(R.id.txi_message_header_contact).performClick();
        TXIMMessageContactListActivity contacts = AppFlows.follow(main, TXIMMessageContactListActivity.class);
        clickText(contacts, "Chen Jie");
        TXIMMessageChatActivity chat = AppFlows.follow(contacts, TXIMMessageChatActivity.class);
        // The chat for the new contact settles before the executor is swapped, so its first loads
        // run on the old executor.
        AppFlows.settle();
        // The new conversation's first page is answered only after the sent message's answer.
        CountDownLatch pageAnswered = new CountDownLatch(1);
        // One thread runs the repository's tasks in order; before each task it may wait on the
        // latch, so a task that gets held also holds every task behind it.
        ImRepository.getInstance().taskExecutor.setExecutor(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                try {
                    // While the chat has no conversation the wait is 0 s and tasks run at once;
                    // once sending has created the conversation, later tasks wait up to 10 s for
                    // the latch.
                    pageAnswered.await(chat.conversation != null ? 10 : 0, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        int stored = Store.get().list("imMessages").size();
        AppFlows.type(chat, R.id.tx_et_input, "Homework for next week is on page 20");
        chat.findViewById(R.id.tx_tv_send).performClick();
        // The latch is released only after the sent message is stored and the chat has an earliest
        // message id, so the page's answer comes after the send's answer.
        AppFlows.waitFor(() -> Store.get().list("imMessages").size() == stored + 1 && chat.earliestMsgId != null);
        pageAnswered.countDown();
        AppFlows.waitFor(() -> !chat.listView.getAllData().isEmpty() && chat.isLoadComplete);
        // The blocking executor is replaced again, so it cannot hold tasks run later in the test.
        ImRepository.getInstance().taskExecutor.setExecutor(Executors.newSingleThreadExecutor());
        // The sent message could be added both by the send's answer and by the first page, yet the
        // list holds it once.
        assertEquals(1, chat.listView.getAllData().size());
    }

    @Test
    public void noDisturbSettingIsStoredAndFoldsTheBox() throws Exception {
        main.findViewById(R.id.txi_message_header_setting).performClick();
        TXIMMessageSettingActivity settings = AppFlows.follow(main, TXIMMessageSettingActivity.class);
        settings.findViewById(R.id.rl_new_lead_msg).performClick();
        // The status options appear in a dialog, so the not-disturb option is looked up in the
        // latest dialog's window.
        AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                settings.getString(R.string.tx_message_status_not_disturb)).performClick();
        // tearDown left no settings, so the first one in the list is the one this choice stored,
        // with new-lead pushes turned off (0).
        AppFlows.waitFor(() -> Store.get().list("imSettings").get(0).get("push_new_clue_enabled").getAsInt() == 0);
        clickText(main, main.getString(R.string.txi_no_disturb_title));
        // With new leads muted, the main screen offers the no-disturb entry, and its list holds
        // the New leads box.
        shows(AppFlows.follow(main, TXIMNoDisturbMessageListActivity.class), "New leads");
    }

    @Test
    public void noDisturbAllReadMarksTheMutedBoxesRead() throws Exception {
        main.findViewById(R.id.txi_message_header_setting).performClick();
        TXIMMessageSettingActivity settings = AppFlows.follow(main, TXIMMessageSettingActivity.class);
        settings.findViewById(R.id.rl_new_lead_msg).performClick();
        AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                settings.getString(R.string.tx_message_status_not_disturb)).performClick();
        AppFlows.waitFor(() -> Store.get().list("imSettings").get(0).get("push_new_clue_enabled").getAsInt() == 0);
        clickText(main, main.getString(R.string.txi_no_disturb_title));
        TXIMNoDisturbMessageListActivity muted = AppFlows.follow(main, TXIMNoDisturbMessageListActivity.class);
        // "●" is the unread dot shown on the muted box before anything is read.
        shows(muted, "●");
        clickText(muted, muted.getString(R.string.txi_notice_detail_list_all_read));
        // the box's notices are read on the device: its unread dot goes
        lacks(muted, "●");
    }

    /** Waits until the screen shows text; the screen is laid out as a device would between frames. */
    private static void shows(Activity activity, String text) throws Exception {
        // Each poll lays the screen out again before searching, so text set since the last frame
        // can be found.
        AppFlows.waitFor(() -> laidOut(activity, text) != null);
    }

    /** Waits until the screen no longer shows text. */
    private static void lacks(Activity activity, String text) throws Exception {
        AppFlows.waitFor(() -> laidOut(activity, text) == null);
    }

    /**
     * Measures the decor view at exactly its current width and height, lays it out, then searches
     * it; returns null when no view shows the text.
     */
    private static View laidOut(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        return AppFlows.find(decor, text);
    }

    private static void clickText(Activity activity, String text) throws Exception {
        // Waits for the text first, so the click never runs before the view exists.
        shows(activity, text);
        AppFlows.clickText(activity, text);
    }

    /** The voice cell shows it playing. */
    private static boolean playing(Activity chat) {
        // The voice cell counts as playing while its icon holds an AnimationDrawable; any other
        // drawable means it has stopped.
        return ((ImageView) chat.findViewById(R.id.iv_voice)).getDrawable() instanceof AnimationDrawable;
    }

    private static JsonObject last() {
        // The store's list order puts the newest message last; an empty list would throw here.
        List<JsonObject> all = Store.get().list("imMessages");
        return all.get(all.size() - 1);
    }

    /** The picker finished: its result goes back to the screen that asked for it. */
    private static void returnResult(Activity picker, Activity caller) {
        // The picker must already be finishing, or it has no result to return.
        assertTrue(picker.isFinishing());
        Intent request = new Intent(caller, picker.getClass());
        // Robolectric matches this request to the activity the caller started, so the caller's
        // result callback gets the request code it used, with the picker's result code and intent.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
