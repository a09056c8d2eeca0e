/*
 * Opens course settings through the action router and uses the list's filter panels. setUp applies
 * two filters before every test, category Arts then Teacher Zhou, and checks that each narrows the
 * list, so both tests start from Art Term alone. inPopup and popup are package helpers that other
 * tests also use to pick an entry in whatever popup window was opened last.
 */
package com.baijiahulian.tianxiao.erp;

import android.view.View;

import com.baijiahulian.tianxiao.AppFlows;
import com.baijiahulian.tianxiao.activity.TXMainActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXECourseSettingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ActionRouter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course list's filter panels (the grid's Courses tile): the category and teacher panels
 * load their entries as they open, and the picks narrow the list; a filter's tag removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseFilterTest {

    private TXECourseSettingMainActivity courses;

    @Before
    public void setUp() throws Exception {
        TXMainActivity main = AppFlows.setUpSignedIn("Main Campus");
        // handleUrl must return true, or no settings screen is started and follow has nothing to
        // find.
        assertTrue(ActionRouter.getInstance().handleUrl(main, "tianxiao://action_to_course_setting", false));
        courses = AppFlows.follow(main, TXECourseSettingMainActivity.class);
        AppFlows.shows(courses, "Math 1v1");
        // Arts (Piano Class A, Art Term), then Teacher Zhou's (Math 1v1, Art Term): Art Term alone.
        pick("Course category", "Arts");
        gone("Math 1v1");
        AppFlows.shows(courses, "Piano Class A");
        pick("Teaching teacher", "Teacher Zhou");
        gone("Piano Class A");
        AppFlows.shows(courses, "Art Term");
    }

    @After
    public void tearDown() {
        AppFlows.tearDown();
    }

    @Test
    public void typePanelNarrowsThePickedCategoryAndTeacher() throws Exception {
        AppFlows.clickText(courses, "Course type");
        // The 1v1 type tag drops Art Term as well, so all three filters narrow together.
        inPopup("Course type tag 1v1");
        gone("Art Term");
    }

    @Test
    public void removingTheCategoryTagKeepsTheTeacherFilter() throws Exception {
        // "Arts" is now the category tag; clicking it removes that filter alone, bringing back
        // Math 1v1 while Piano Class A stays hidden by the teacher filter.
        AppFlows.clickText(courses, "Arts");
        AppFlows.shows(courses, "Math 1v1");
        AppFlows.shows(courses, "Art Term");
        gone("Piano Class A");
    }

    /** Opens the tab's panel, ticks the entry it loaded and confirms. */
    private void pick(String tab, String entry) throws Exception {
        // The panel loads its entries as it opens, so inPopup waits for the entry before ticking
        // it; the "OK" step applies the pick.
        AppFlows.clickText(courses, tab);
        inPopup(entry);
        inPopup("OK");
    }

    static void inPopup(String text) throws Exception {
        // The wait only reports a match, so the view is found again after it returns.
        AppFlows.waitFor(() -> AppFlows.find(popup(), text) != null);
        View v = AppFlows.find(popup(), text);
        // The text view itself often has no click listener, so the loop climbs to the nearest
        // ancestor that has one, such as the whole entry row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Settling lets the list reload after the click before the caller checks it.
        AppFlows.settle();
    }

    private static View popup() {
        // Uses the application's latest popup window, so it works for panels opened from any
        // screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void gone(String course) throws Exception {
        AppFlows.waitFor(() -> AppFlows.find(courses.getWindow().getDecorView(), course) == null);
    }
}
