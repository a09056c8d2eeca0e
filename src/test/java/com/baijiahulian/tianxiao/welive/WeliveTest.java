/*
 * Drives the live lesson screens end to end under Robolectric. Each test signs in through AppFlows
 * and taps the work tab's tile. Because Robolectric does not launch started activities itself,
 * each next screen is built by hand from the intent the previous one asked for. next polls for
 * that started intent, and open checks its target class before building the activity. returnResult
 * and receiveResult carry a finished screen's result back to its caller. openHome absorbs the
 * first-visit guide, so tests land on the room home whichever visit it is.
 */
package com.baijiahulian.tianxiao.welive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.DeviceMedia;
import com.baijiahulian.tianxiao.ui.gallery.TXImagePickerActivity;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.account.sdk.ui.login.TXALoginActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.campus.TXASelectCampusActivity;
import com.baijiahulian.tianxiao.account.sdk.ui.login.org.TXASelectOrgActivity;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.activity.work.TXMainAllAppActivity;
import com.baijiahulian.tianxiao.ui.TXFragmentContainerActivity;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.ui.TXWLGuideActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.TXWLLessonIntroduceActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.discuss.TXWLLessonDiscussActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.category.TXWLLessonCategoryActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.category.TXWLLessonCategoryManageActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.create.TXWLLessonCreateActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit.TXWLLessonDescEditActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.edit.TXWLLessonTitleEditActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonLiveActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.live.TXWLLessonOtherLiveActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.search.TXWLLessonListSearchActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.lesson.student.TXWLLessonStudentListActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.TXWLRoomHomeActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.TXWLRoomSettingActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.name.TXWLRoomSettingNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import unnamed.DateFormatter;
import unnamed.RoomQrCodeDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live lessons from the work tab's "Live lessons" tile (all apps): the room's guide on the first
 * visit, the room home's lessons, search, running a lesson and watching it as another teacher,
 * a lesson's invite card and its page, creating a lesson, a lesson's members and the room's
 * settings, against the stand-in's live lesson service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeliveTest {

    @Before
    public void setUp() {
        AppFlows.setUp();
        // DeviceMedia is installed for every test, because the lesson creation test reads its
        // cover picture and crop answer from it.
        DeviceMedia.install();
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void tileOpensTheGuideOnceThenTheRoomHome() throws Exception {
        TXMainActivity main = AppFlows.signInToMain("Main Campus");
        // On the first tap after a fresh setup, the tile leads to the guide rather than the home;
        // Start is what moves on.
        TXWLGuideActivity guide = open(tapTile(main), TXWLGuideActivity.class);
        guide.findViewById(R.id.tv_start).performClick();
        // next(guide) gets the intent that Start asked for, and open asserts that it targets the
        // room home before building it.
        AppFlows.shows(open(next(guide), TXWLRoomHomeActivity.class), "Piano basics");
        // the second visit goes straight to the home
        AppFlows.shows(open(tapTile(main), TXWLRoomHomeActivity.class), "Maths puzzles");
    }

    @Test
    public void searchFindsTheRoomsLessonsByTitle() throws Exception {
        TXWLRoomHomeActivity home = openHome(AppFlows.signInToMain("Main Campus"));
        AppFlows.clickText(home, "Search");
        // The search screen is reached by a text click on the home, so follow picks it up from the
        // home.
        TXWLLessonListSearchActivity search = AppFlows.follow(home, TXWLLessonListSearchActivity.class);
        EditText key = (EditText) search.findViewById(R.id.tx_search_et);
        key.setText("Piano");
        // The search runs on the keyboard's search action, not on typing, so the editor action is
        // fired by hand after setText.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlows.shows(search, "Piano basics");
        // The other seeded lesson must be absent, which shows the list was filtered rather than
        // shown whole.
        assertNull(AppFlows.find(search.getWindow().getDecorView(), "Maths puzzles"));
    }

    @Test
    public void ownerSendsAMessageAndAnotherTeacherWatchingSeesIt() throws Exception {
        TXWLLessonLiveActivity live = pianoBasics();
        AppFlows.shows(live, "Welcome to piano basics");
        // the discussion area's latest message shows above the lesson
        AppFlows.shows(live, "Which scale first?");
        // Tapping ll_text comes first so that the input is in place before typing into et_input
        // and sending.
        live.findViewById(R.id.ll_text).performClick();
        AppFlows.type(live, R.id.et_input, "Hands on the keys");
        live.findViewById(R.id.tv_send_text).performClick();
        // The sent message shows in the owner's room; the second half of the test checks it from
        // another account.
        AppFlows.shows(live, "Hands on the keys");
        // the discussion page and, from the list's header, the lesson's introduction
        live.findViewById(R.id.tv_discuss).performClick();
        AppFlows.shows(open(next(live), TXWLLessonDiscussActivity.class), "Which scale first?");
        live.findViewById(R.id.tv_introduce).performClick();
        AppFlows.shows(open(next(live), TXWLLessonIntroduceActivity.class), live.getString(R.string.txwl_enter_live));

        // Teacher Li, of the same campus, watches the lesson: it is not hers
        AppFlows.tearDown();
        TXWLRoomHomeActivity hers = openHome(signInAsTeacherLi());
        AppFlows.clickText(hers, "Piano basics");
        // A lesson owned by someone else opens the watcher's room, TXWLLessonOtherLiveActivity,
        // instead of the owner's live room.
        AppFlows.shows(open(next(hers), TXWLLessonOtherLiveActivity.class), "Hands on the keys");
    }

    /** The owner's live room of "Piano basics", from the room home. */
    private TXWLLessonLiveActivity pianoBasics() throws Exception {
        TXWLRoomHomeActivity home = openHome(AppFlows.signInToMain("Main Campus"));
        AppFlows.clickText(home, "Piano basics");
        return open(next(home), TXWLLessonLiveActivity.class);
    }

    @Test
    public void aLessonsInviteCardShowsAndOpensItsPage() throws Exception {
        TXWLLessonLiveActivity live = pianoBasics();
        // the card: who invited and how many, with its button
        AppFlows.shows(live, "Xiao Hong");
        // The count is checked as bare text, so it matches any view showing just that digit.
        AppFlows.shows(live, "2");
        AppFlows.clickText(live, live.getString(R.string.txwl_invite_card_generation));
        TXFragmentContainerActivity page = open(next(live), TXFragmentContainerActivity.class);
        // The invite page is a web view inside a fragment container; the URL it last loaded is
        // read from the web view's shadow.
        String url = shadowOf(((TXWebViewFragment) page.fragment).mWebView).getLastLoadedUrl();
        // startsWith leaves room for a query string after the page's path.
        assertTrue(url, url.startsWith("https://test-live.lesson-host.example/invite/4001.html"));
    }

    @Test
    public void membersOfALessonAndALeadMadeAStudent() throws Exception {
        TXWLRoomHomeActivity home = openHome(AppFlows.signInToMain("Main Campus"));
        // The student count row of a lesson opens that lesson's member list.
        AppFlows.clickText(home, "Student count: 2");
        TXWLLessonStudentListActivity members = AppFlows.follow(home, TXWLLessonStudentListActivity.class);
        AppFlows.shows(members, "Xiao Hong");
        AppFlows.clickText(members, "Xiao Ming");
        // Tapping a member brings up a list dialog of actions and then a confirm dialog;
        // chooseInDialog handles both kinds.
        chooseInDialog("Trans student");
        chooseInDialog(members.getString(R.string.tx_confirm));
        // Success is only visible as a toast, so the test waits for the latest toast text to equal
        // the success string.
        AppFlows.waitFor(() -> members.getString(R.string.txwl_trans_student_succ).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void roomNameChangedAndItsQrCodeShown() throws Exception {
        TXWLRoomHomeActivity home = openHome(AppFlows.signInToMain("Main Campus"));
        home.findViewById(R.id.tv_room_setting).performClick();
        TXWLRoomSettingActivity settings = AppFlows.follow(home, TXWLRoomSettingActivity.class);
        AppFlows.shows(settings, "Main Campus Live");
        settings.findViewById(R.id.rl_name).performClick();
        // Settings starts the name screen for a result, so its intent is taken from the for-result
        // queue and the activity is built by hand. The same intent is passed back with the result
        // further down.
        Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
        TXWLRoomSettingNameActivity name = Robolectric.buildActivity(TXWLRoomSettingNameActivity.class, asked).setup().get();
        // an empty name is refused by the screen's own check
        AppFlows.type(name, R.id.et_room_name, " ");
        AppFlows.clickText(name, name.getString(R.string.tx_save));
        assertEquals(name.getString(R.string.txwl_please_input_room_name), ShadowToast.getTextOfLatestToast());
        AppFlows.type(name, R.id.et_room_name, "Piano Live");
        AppFlows.clickText(name, name.getString(R.string.tx_save));
        // Saving finishes the screen; only once it is finishing are its result code and intent
        // read.
        AppFlows.waitFor(name::isFinishing);
        shadowOf(settings).receiveResult(asked, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        AppFlows.shows(settings, "Piano Live");

        settings.findViewById(R.id.rl_qrcode).performClick();
        // The QR code dialog is a fragment under this tag; the instanceof check also stays false
        // while the lookup returns null.
        AppFlows.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("TXWLRoomSettingQrCodeDialogFragment") instanceof RoomQrCodeDialogFragment);
    }

    @Test
    public void lessonBeingCreatedGetsItsTitleIntroductionAndANewCategory() throws Exception {
        // Exactly one picture is put on the device, so the picker's grid is expected to hold
        // exactly one cell.
        DeviceMedia.putPicture("IMG_0002.jpg", 320, 180, Color.BLUE);
        TXWLRoomHomeActivity home = openHome(AppFlows.signInToMain("Main Campus"));
        home.findViewById(R.id.tv_create_lesson).performClick();
        TXWLLessonCreateActivity create = open(next(home), TXWLLessonCreateActivity.class);

        create.findViewById(R.id.rl_name).performClick();
        TXWLLessonTitleEditActivity title = open(next(create), TXWLLessonTitleEditActivity.class);
        // Saving with the field untouched tries the empty title first.
        AppFlows.clickText(title, title.getString(R.string.tx_save));
        // an empty title is refused by the screen's own check
        assertEquals(title.getString(R.string.txwl_lesson_title_empty_tip), ShadowToast.getTextOfLatestToast());
        AppFlows.type(title, R.id.et_lesson_name, "Violin basics");
        AppFlows.clickText(title, title.getString(R.string.tx_save));
        returnResult(create, title);
        AppFlows.shows(create, "Violin basics");

        create.findViewById(R.id.rl_desc).performClick();
        TXWLLessonDescEditActivity desc = open(next(create), TXWLLessonDescEditActivity.class);
        AppFlows.type(desc, R.id.et_content, "Bows and strings");
        AppFlows.clickText(desc, desc.getString(R.string.tx_save));
        returnResult(create, desc);
        AppFlows.shows(create, "Bows and strings");

        // the category list's settings add a category, which is then picked
        create.findViewById(R.id.rl_category).performClick();
        TXWLLessonCategoryActivity categories = open(next(create), TXWLLessonCategoryActivity.class);
        AppFlows.shows(categories, "Piano");
        AppFlows.clickText(categories, categories.getString(R.string.txwl_lesson_category_setting));
        TXWLLessonCategoryManageActivity manage = open(next(categories), TXWLLessonCategoryManageActivity.class);
        manage.findViewById(R.id.btn_add_category).performClick();
        // The add button opens a dialog rather than a screen, and its name field is filled
        // directly.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txwl_et_name)).setText("Violin");
        chooseInDialog(manage.getString(R.string.tx_confirm));
        AppFlows.shows(manage, "Violin");
        // Going back is what finishes the manage screen; its result is then handed to the category
        // list.
        manage.onBackPressed();
        returnResult(categories, manage);
        AppFlows.clickText(categories, "Violin");
        returnResult(create, categories);
        AppFlows.shows(create, "Violin");

        // tomorrow, and a cover picked from the device, cropped and uploaded
        create.findViewById(R.id.rl_start_time).performClick();
        AppFlows.waitFor(() -> create.datePicker.getDialog() != null && create.datePicker.getDialog().isShowing());
        // The start time is set to now plus one day in milliseconds, so it lies ahead whatever
        // time the test runs. tv_right confirms the picker.
        create.datePicker.setDateTime(new DateFormatter(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))));
        create.datePicker.getDialog().findViewById(R.id.tv_right).performClick();
        create.findViewById(R.id.rl_add_logo).performClick();
        TXImagePickerActivity picker = open(next(create), TXImagePickerActivity.class);
        // The wait is for the grid to hold one child; with one picture put on the device, that
        // child is the picture.
        AppFlows.waitFor(() -> picker.binding.recyclerView.getChildCount() == 1);
        picker.binding.recyclerView.getChildAt(0).performClick();
        // answerCrop answers the crop step that follows the pick.
        DeviceMedia.answerCrop(picker);
        returnResult(create, picker);
        // The wait ends once the cover's uri starts with http, which is how the test tells that
        // the upload has finished.
        AppFlows.waitFor(() -> create.binding.logoImage.uri != null && create.binding.logoImage.uri.startsWith("http"));

        create.findViewById(R.id.tv_publish).performClick();
        // Publishing finishes the create screen; the home is then expected to list the new lesson.
        AppFlows.waitFor(create::isFinishing);
        AppFlows.shows(home, "Violin basics");
        // the published lesson's page opens: the stand-in's page of the new lesson
        TXWLLessonIntroduceActivity page = open(next(create), TXWLLessonIntroduceActivity.class);
        try (InputStream in = new URL(shadowOf(page.webFragment.mWebView).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Violin basics</title>"));
        }
    }

    /**
     * Waits for done to finish so that its result code and intent are final. It then passes back
     * the intent done was started with as the request.
     */
    private static void returnResult(Activity caller, Activity done) throws Exception {
        AppFlows.waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Work tab -> all apps -> the Live lessons tile -> (the guide's Start on a first visit) -> the room home. */
    static TXWLRoomHomeActivity openHome(TXMainActivity main) throws Exception {
        Intent next = tapTile(main);
        // The tile leads to the guide only on a first visit; the started intent's target class
        // tells which case applies.
        if (TXWLGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            TXWLGuideActivity guide = open(next, TXWLGuideActivity.class);
            guide.findViewById(R.id.tv_start).performClick();
            next = next(guide);
        }
        TXWLRoomHomeActivity home = open(next, TXWLRoomHomeActivity.class);
        // Waiting for a seeded lesson makes sure the home's list has loaded before callers use it.
        AppFlows.shows(home, "Piano basics");
        return home;
    }

    private static Intent tapTile(TXMainActivity main) throws Exception {
        // The all-apps entry's text comes from the app module's R, not the live lesson module's R
        // that is imported.
        AppFlows.clickText(main, main.getString(com.baijiahulian.tianxiao.R.string.tx_main_work_all));
        TXMainAllAppActivity all = AppFlows.follow(main, TXMainAllAppActivity.class);
        // The tile sits near the end of the list. Scrolling to the last item lays out that row so
        // it can be found and clicked by its text.
        all.recyclerView.scrollToPosition(all.recyclerView.getAdapter().getItemCount() - 1);
        AppFlows.clickText(all, "Live lessons");
        return next(all);
    }

    /** The next screen started from the activity (or the application), once the app asks for it. */
    private static Intent next(Activity... from) throws Exception {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        AppFlows.waitFor(() -> {
            // Senders are checked in the given order, and the first started intent wins; the loop
            // stops as soon as one is found.
            for (int i = 0; i < from.length && next[0] == null; i++) {
                next[0] = AppFlows.started(from[i]);
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Fails fast when the app started a different screen than the test expects, instead of
        // building the wrong activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the row or button showing text in the dialog on top (a list dialog's item too). */
    private static void chooseInDialog(String text) throws Exception {
        // Waits until the top dialog is showing and holds the text, since a dialog can appear
        // after the click that opens it returns.
        AppFlows.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppFlows.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Walks up from the view holding the text through its parents until it reaches a list row
        // or a clickable view.
        for (View v = AppFlows.find(dialog.getWindow().getDecorView(), text); v != null; v = (View) v.getParent()) {
            // A list dialog's rows take item clicks through the ListView rather than click
            // listeners. So the row is clicked with performItemClick, using its position and id.
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        // Reached when no ancestor of the text is a list row or clickable, so the test fails with
        // the text it looked for.
        throw new AssertionError("nothing to choose at " + text);
    }

    /** Teacher Li (13800000002) works for two schools: the demo school, then its Main Campus. */
    private static TXMainActivity signInAsTeacherLi() throws Exception {
        TXALoginActivity login = Robolectric.buildActivity(TXALoginActivity.class).setup().get();
        AppFlows.type(login, com.baijiahulian.tianxiao.account.sdk.R.id.et_mobile, "13800000002");
        AppFlows.type(login, com.baijiahulian.tianxiao.account.sdk.R.id.et_password, AppFlows.PASSWORD);
        login.findViewById(com.baijiahulian.tianxiao.account.sdk.R.id.tv_login).performClick();
        // The login screen finishes after a successful sign-in, and only then is the org choice
        // followed.
        AppFlows.waitFor(login::isFinishing);
        TXASelectOrgActivity orgs = AppFlows.follow(login, TXASelectOrgActivity.class);
        // Both orgs must be listed before one is picked, or the loop could run over a partial list
        // and miss the wanted org.
        AppFlows.waitFor(() -> orgs.listView.getAllData().size() == 2);
        for (TXAOrgModel org : orgs.listView.getAllData()) {
            if (org.orgName.equals("Demo Training School")) {
                // The org is chosen through the presenter rather than a row tap; tv_entry then
                // goes on with that choice.
                orgs.presenter.setCurrentOrg(org);
            }
        }
        orgs.findViewById(com.baijiahulian.tianxiao.account.sdk.R.id.tv_entry).performClick();
        TXASelectCampusActivity campuses = AppFlows.follow(orgs, TXASelectCampusActivity.class);
        // As with the orgs, both campuses must be loaded before the matching one is chosen.
        AppFlows.waitFor(() -> campuses.listView.getAllData().size() == 2);
        for (TXACampusModel campus : campuses.listView.getAllData()) {
            if (campus.campusName.equals("Main Campus")) {
                campuses.presenter.onCampusSelected(campus);
            }
        }
        campuses.findViewById(com.baijiahulian.tianxiao.account.sdk.R.id.tv_entry).performClick();
        // The main screen is looked for only once the account manager reports a signed-in account.
        AppFlows.waitFor(() -> unnamed.TXAccountManager.getInstance().isSignedIn());
        TXMainActivity main = AppFlows.follow(campuses, TXMainActivity.class);
        // The main screen counts as ready once it shows the all-apps entry, which is the first
        // thing tapTile clicks.
        AppFlows.waitFor(() -> AppFlows.find(main.getWindow().getDecorView(), main.getString(com.baijiahulian.tianxiao.R.string.tx_main_work_all)) != null);
        return main;
    }
}
