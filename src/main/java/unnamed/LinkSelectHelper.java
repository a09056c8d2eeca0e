/*
 * Shows pickers for a link target and reports the pick to the caller's listener. selectAdLink asks
 * for the kind first. The course, activity and teacher pickers each put their list fragment into a
 * ListDialog and set the item listener on that fragment; a pick then closes the dialog unless
 * keepOpen is set. selectCustomLink asks for typed text and passes it on trimmed. ListDialog keeps
 * its fragment only in memory, so a dialog rebuilt by the system closes itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.common.views.dialog.TXDialogTemplate;
import com.baijiahulian.tianxiao.R;
import com.baijiahulian.tianxiao.model.TXTypeActivityModel;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;
import com.baijiahulian.tianxiao.model.TXTypeTeacherModel;
import com.baijiahulian.tianxiao.ui.netschool.TXActivityListFragment;
import com.baijiahulian.tianxiao.ui.netschool.TXCourseListFragment;
import com.baijiahulian.tianxiao.ui.netschool.TXTeacherListFragment;

/**
 * Lets the web page's bridge pick a link target: a course, an activity or a teacher of the online
 * school (each from its list, shown in a full-screen dialog that closes on the pick) or a typed
 * link.
 */
public class LinkSelectHelper {

    /**
     * Receives only trimmed, non-empty text from selectCustomLink.
     */
    public interface OnUrlSelectedListener {
        void getUrl(String url);
    }

    /**
     * Asks first which kind of link to pick, then picks it.
     */
    public void selectAdLink(final Activity activity, final CampusContext context,
                             final ListItemClickListener<TXTypeCourseModel.Course> courseListener,
                             final ListItemClickListener<TXTypeActivityModel.Activity> activityListener,
                             final ListItemClickListener<TXTypeTeacherModel.Teacher> teacherListener,
                             final OnUrlSelectedListener urlListener) {
        // Without an activity there is nothing to show and no listener is called.
        if (activity == null) return;
        // The handler below maps positions to kinds: 0 course, 1 activity, 2 teacher, and any
        // other position a typed link. The array must list the kinds in that order.
        String[] items = activity.getResources().getStringArray(R.array.tx_link_select_types);
        TXDialogTemplate.showItem(activity, activity.getString(R.string.tx_link_select_title), true, items,
                new TXDialog.TXDialogItemOnclickListener() {
                    @Override
                    public void onClick(TXDialog dialog, int position) {
                        if (position == 0) {
                            // keepOpen is false, so the list closes as soon as an item is picked.
                            selectCourse(activity, context, courseListener, false);
                        } else if (position == 1) {
                            selectActivity(activity, context, activityListener, false);
                        } else if (position == 2) {
                            selectTeacher(activity, context, teacherListener, false);
                        } else {
                            selectCustomLink(activity, urlListener);
                        }
                    }
                });
    }

    /**
     * keepOpen leaves the list up after a pick (the caller closes it).
     */
    public void selectCourse(Activity activity, CampusContext context, final ListItemClickListener<TXTypeCourseModel.Course> listener, final boolean keepOpen) {
        // The course list is built by newInstance with the context, while the activity and teacher
        // lists below get campusArgs as arguments.
        final TXCourseListFragment fragment = TXCourseListFragment.newInstance(context);
        final ListDialog dialog = ListDialog.show(activity, fragment);
        // Null when the activity is not a FragmentActivity; nothing is shown then and the listener
        // is never set.
        if (dialog == null) return;
        // The show transaction is committed asynchronously, so the listener is set before the list
        // can be shown or clicked.
        fragment.setItemClickListener(new ListItemClickListener<TXTypeCourseModel.Course>() {
            @Override
            public void onItemClick(TXTypeCourseModel.Course item, View view) {
                // The dialog is closed before the caller is told. dismissAllowingStateLoss avoids
                // an exception if the activity has already saved its state.
                if (!keepOpen) dialog.dismissAllowingStateLoss();
                if (listener != null) listener.onItemClick(item, view);
            }
        });
    }

    public void selectActivity(Activity activity, CampusContext context, final ListItemClickListener<TXTypeActivityModel.Activity> listener, final boolean keepOpen) {
        final TXActivityListFragment fragment = new TXActivityListFragment();
        fragment.setArguments(campusArgs(context));
        final ListDialog dialog = ListDialog.show(activity, fragment);
        if (dialog == null) return;
        fragment.setItemClickListener(new ListItemClickListener<TXTypeActivityModel.Activity>() {
            @Override
            public void onItemClick(TXTypeActivityModel.Activity item, View view) {
                if (!keepOpen) dialog.dismissAllowingStateLoss();
                if (listener != null) listener.onItemClick(item, view);
            }
        });
    }

    public void selectTeacher(Activity activity, CampusContext context, final ListItemClickListener<TXTypeTeacherModel.Teacher> listener, final boolean keepOpen) {
        final TXTeacherListFragment fragment = new TXTeacherListFragment();
        fragment.setArguments(campusArgs(context));
        final ListDialog dialog = ListDialog.show(activity, fragment);
        if (dialog == null) return;
        fragment.setItemClickListener(new ListItemClickListener<TXTypeTeacherModel.Teacher>() {
            @Override
            public void onItemClick(TXTypeTeacherModel.Teacher item, View view) {
                if (!keepOpen) dialog.dismissAllowingStateLoss();
                if (listener != null) listener.onItemClick(item, view);
            }
        });
    }

    /**
     * A typed link; an empty one is not passed on.
     */
    public void selectCustomLink(Activity activity, final OnUrlSelectedListener listener) {
        // Null activity: no dialog and no call.
        if (activity == null) return;
        // Cancel only closes the dialog; the listener is not called.
        ConfirmDialog.showInputDialog(activity, activity.getString(R.string.tx_link_select_custom), "",
                activity.getString(R.string.tx_link_select_custom_hint), activity.getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, activity.getString(R.string.tx_confirm), new ConfirmDialog.InputListener() {
                    @Override
                    public void onInput(ConfirmDialog dialog, Object extra) {
                        // Null input counts as empty. Example: input made only of spaces trims to
                        // "", so the method returns and the dialog stays open for another try.
                        String url = extra == null ? null : extra.toString().trim();
                        if (TextUtils.isEmpty(url)) return;
                        dialog.dismiss();
                        if (listener != null) listener.getUrl(url);
                    }
                });
    }

    /**
     * Puts the campus of the context into a new Bundle for a list fragment's arguments.
     */
    public static Bundle campusArgs(CampusContext context) {
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        return args;
    }

    /**
     * Full-screen dialog holding one list fragment.
     */
    public static class ListDialog extends DialogFragment {
        /**
         * Not saved with the instance state, so it is null after the system recreates the dialog.
         */
        public Fragment content;

        public static ListDialog show(Activity activity, Fragment content) {
            // Needs a FragmentActivity for the support fragment manager; callers treat null as
            // "not shown".
            if (!(activity instanceof FragmentActivity)) return null;
            ListDialog dialog = new ListDialog();
            dialog.content = content;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(dialog, "TXLinkSelectDialog").commitAllowingStateLoss();
            return dialog;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Full-screen light theme without a title, so the list fills the screen.
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            // The listeners live only in memory, so a recreated dialog has nothing to show.
            if (content == null) dismissAllowingStateLoss();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The id lets the child transaction in onActivityCreated find this container.
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.fl_container);
            return root;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // On a restore, the child fragment manager brings back its own fragments, so adding
            // the content again would put in a second copy.
            if (content != null && savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.fl_container, content).commitAllowingStateLoss();
            }
        }
    }
}
