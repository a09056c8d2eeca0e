/*
 * Opens the teacher form and the audition editor through their own static entry points from the
 * signed-in main screen, fills them in as a user would, and checks the toasts and the Store rows
 * that the saves produce. listIn finds the list inside the gender dialog's view tree so an item
 * can be clicked directly. The imported R is the app module's, so the form's resource ids are
 * written out with the SDK's R in full.
 */
package com.baijiahulian.tianxiao.erp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.audition.TXEAuditionLessonDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXEAddTeacherActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXETeacherMainActivity;
import com.example.standin.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Two forms that nothing in the app opens, started as the module's screens start them: the
 * teacher form in add mode (an empty name refused; the new teacher then in the teacher list) and
 * an audition lesson in edit mode (its remark saved).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TeacherFormAndAuditionEditTest {

    private TXMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppFlows.setUpSignedIn("Main Campus");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void aNewTeacherIsAddedAndShowsInTheTeacherList() throws Exception {
        // Started with -1. The test expects the add-mode form with empty fields.
        TXEAddTeacherActivity.start(main, -1);
        TXEAddTeacherActivity add = AppFlows.follow(main, TXEAddTeacherActivity.class);
        String save = add.getString(com.baijiahulian.tianxiao.erp.sdk.R.string.txe_add_teacher_finish);
        AppFlows.type(add, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_activity_add_teacher_phone_et, "13900000099");
        AppFlows.clickText(add, save);
        // A phone number alone is refused: the name-empty toast appears and no teacher is stored.
        assertEquals(add.getString(com.baijiahulian.tianxiao.erp.sdk.R.string.txe_add_teacher_name_empty_hint), ShadowToast.getTextOfLatestToast());

        AppFlows.type(add, com.baijiahulian.tianxiao.erp.sdk.R.id.txe_activity_add_teacher_name_et, "Teacher Li");
        add.findViewById(com.baijiahulian.tianxiao.erp.sdk.R.id.txe_activity_add_teacher_gender_rl).performClick();
        ListView genders = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks position 1 of the dialog's list. The stored gender checked below is expected to
        // be 1.
        genders.performItemClick(genders.getChildAt(1), 1, 1); // female
        // Picking an item is expected to dismiss the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppFlows.clickText(add, save);
        AppFlows.waitFor(add::isFinishing);
        // where returns every teacher with that name, and get(0) expects the one just added to be
        // among them.
        List<JsonObject> li = Store.get().where("teachers", "name", "Teacher Li");
        assertEquals("13900000099", li.get(0).get("mobile").getAsString());
        assertEquals(1, li.get(0).get("gender").getAsInt());

        // ll_teacher here is the app module's id on the main screen.
        main.findViewById(R.id.ll_teacher).performClick();
        AppFlows.shows(AppFlows.follow(main, TXETeacherMainActivity.class), "Teacher Li");
    }

    @Test
    public void anAuditionsRemarkIsEditedAndSaved() throws Exception {
        // Opens the editor for lesson 4006 and student 8002.
        TXEAuditionLessonDetailActivity.launcher.launchEdit(main, 4006, 8002);
        TXEAuditionLessonDetailActivity edit = AppFlows.follow(main, TXEAuditionLessonDetailActivity.class);
        AppFlows.shows(edit, "Zhao Min");
        AppFlows.type(edit, com.baijiahulian.tianxiao.erp.sdk.R.id.et_remark, "Bring a calculator");
        edit.findViewById(com.baijiahulian.tianxiao.erp.sdk.R.id.tv_save).performClick();
        AppFlows.waitFor(edit::isFinishing);
        assertEquals(edit.getString(com.baijiahulian.tianxiao.erp.sdk.R.string.txe_lesson_audition_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Bring a calculator", Store.get().get("lessons", 4006).get("remark").getAsString());

        // Opened again, the audition shows the stored remark.
        TXEAuditionLessonDetailActivity.launcher.launchEdit(main, 4006, 8002);
        // A fresh launch loads the audition from the store, so seeing the remark shows it was
        // saved.
        AppFlows.shows(AppFlows.follow(main, TXEAuditionLessonDetailActivity.class), "Bring a calculator");
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     * For a view that is not a ViewGroup, the loop condition ends at once.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
