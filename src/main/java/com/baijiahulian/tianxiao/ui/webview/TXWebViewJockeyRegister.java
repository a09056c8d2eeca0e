/*
 * Registers a fixed set of named handlers with the shared JockeyManager, once per process, so that
 * pages in a TXWebViewFragment can ask native code to do things. The pages can open or close
 * windows, change the title bar and its menus, pick dates, options and links, share content, show
 * dialogs and toasts, read the signed-in user, and save images. Each handler gets a weak reference
 * to the calling fragment, the web view, the Jockey bridge, the action name, a callback id and the
 * page's data map. Replies are sent later, from a dialog, picker or network callback, by passing a
 * params map to JockeyManager.sendCallback with those same values. Most handlers assume the
 * fragment is a TXWebViewFragment and its activity a BaseTitleActivity, and most wrap their work
 * in a try/catch that only logs, so malformed page data is dropped quietly.
 */
package com.baijiahulian.tianxiao.ui.webview;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.common.views.dialog.TXDialogTemplate;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXTypeActivityModel;
import com.baijiahulian.tianxiao.model.TXTypeCourseModel;
import com.baijiahulian.tianxiao.model.TXTypeTeacherModel;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.jockeyjs.Jockey;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.ConfirmDialog;
import unnamed.ImageSaveUtils;
import unnamed.ListItemClickListener;
import unnamed.JockeyManager;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.IntentUtils;
import unnamed.LogUtils;
import unnamed.ShareDialogFragment;
import unnamed.ShareView;
import unnamed.ThemedDatePickerDialog;
import unnamed.ShareContent;
import unnamed.RequestResult;
import unnamed.ShareHelper;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.ErrorInfo;
import unnamed.LinkSelectHelper;

/**
 * Never instantiated; everything is static: the action-name constants the page sends and the
 * single registration entry point.
 */
public class TXWebViewJockeyRegister {

    /**
     * Guard read and set by registerCommonHandler; once true, later calls return at once, so
     * handlers are registered only by the first call. It is public and non-final, so setting it
     * back to false makes the next call register every handler again.
     */
    public static boolean isCommonRegistered = false;

    /**
     * Action names a page uses to invoke the handlers below; each string is the key passed to
     * JockeyManager.register, so renaming one stops pages that send the old name from reaching its
     * handler.
     */
    public static final String JOCKEY_NEW_WINDOW = "openWindow";
    public static final String JOCKEY_CLOSE_WINDOW = "closeWindow";
    public static final String JOCKEY_REFRESH = "refresh";
    public static final String JOCKEY_SET_TITLE = "setTitle";
    public static final String JOCKEY_PHONE_CALL = "makePhoneCall";
    public static final String JOCKEY_SELECT_TIME = "timePicker";
    public static final String JOCKEY_OPTION_SELECT = "select";
    public static final String JOCKEY_SET_SHARE_INFO = "setShareInfo";
    public static final String JOCKEY_DO_SHARE = "share";

    /**
     * Shares straight to one platform named by the page's channel field, with no platform picker
     * shown.
     */
    public static final String JOCKEY_ONE_KEY_SHARE = "channelShare";

    /**
     * Opens a combined picker for a course, activity, teacher or custom link and returns whichever
     * is chosen.
     */
    public static final String JOCKEY_ADV_LINK = "adLink";

    /**
     * Replaces the title bar menu with icon or text items; clicks come back to the page as a
     * separate barIconClick action, not as a reply.
     */
    public static final String JOCKEY_BAR_ICON = "setBarIcon";

    public static final String JOCKEY_SELECT_COURSE = "selectCourse";
    public static final String JOCKEY_SELECT_ACTIVITY = "selectActivity";
    public static final String JOCKEY_SELECT_TEACHER = "selectTeacher";
    public static final String JOCKEY_SELECT_CUSTOMLINK = "selectCustomLink";
    public static final String JOCKEY_GO_BACK = "goBack";
    public static final String JOCKEY_ALERT = "alert";
    public static final String JOCKEY_CONFIRM = "confirm";
    public static final String JOCKEY_SET_BAR = "setTitleBar";
    public static final String JOCKEY_GET_USER_INFO = "getUserInfo";

    /**
     * Replaces the title bar menu with text items whose clicks are answered through the original
     * call's callback.
     */
    public static final String JOCKEY_POP_MENU = "setPopupMenu";

    public static final String JOCKEY_TOAST = "toast";

    /**
     * Saves an image from a URL and echoes the request data back to the page once saving succeeds.
     */
    public static final String JOCKEY_DOWNLOAD_IMAGE = "downloadImage";

    public static final String TAG = TXWebViewJockeyRegister.class.getSimpleName();

    /**
     * Keys read from setShareInfo and share payloads; in those two handlers a missing or null
     * value becomes an empty string in the ShareContent.
     */
    public static final String SHARE_CONTENT = "content";
    public static final String SHARE_IMG = "img";
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_URL = "url";

    /**
     * Registers every handler with the JockeyManager singleton; it must run before a page invokes
     * any of these actions, and repeated calls cost nothing because of the isCommonRegistered
     * guard.
     */
    public static void registerCommonHandler() {

        if (isCommonRegistered) {
            return;
        }

        // The flag is set before the first register call, so if any registration throws, the flag
        // still stays true and a later call will not retry.
        isCommonRegistered = true;

        // Opens the page's url in a new TXWebViewFragment and leaves the current page in place; an
        // empty url shows a toast, and a missing url key makes toString throw, which the catch
        // only logs.
        JockeyManager.getInstance().register(JOCKEY_NEW_WINDOW, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(final WeakReference<Fragment> references, CampusContext context, final WebView webView, final Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                // The fragment is held weakly; if it has already been collected there is no
                // activity to work with, so the request is ignored and no reply is sent. Every
                // handler below starts with this same check.
                if (null == references.get()) {
                    return;
                }

                // The cast assumes the calling fragment is a TXWebViewFragment; any other Fragment
                // type throws ClassCastException here, outside the try.
                Activity activity = ((TXWebViewFragment) references.get()).getActivity();

                try {
                    String url = data.get("url").toString();
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showShortText(activity, activity.getString(R.string.tx_error_wv_open_window_url_is_empty));
                        return;
                    }

                    // launch receives the CampusContext passed in by JockeyManager rather than the
                    // activity.
                    TXWebViewFragment.launch(context, url);
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "open new window e:" + e.getLocalizedMessage());

                }
            }
        });

        // Loads the given url into the same fragment through loadUrl instead of opening a new
        // window; an empty url reuses the open-window error text.
        JockeyManager.getInstance().register(JOCKEY_REFRESH, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, Jockey jockey, String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = (TXWebViewFragment) references.get();
                Activity activity = fragment.getActivity();

                try {
                    String url = data.get("url").toString();
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showShortText(activity, activity.getString(R.string.tx_error_wv_open_window_url_is_empty));
                        return;
                    }

                    fragment.loadUrl(url);
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "reload e:" + e.getLocalizedMessage());

                }
            }
        });

        // Finishes the whole host activity rather than navigating back inside the web view; no
        // reply is sent, and a detached fragment whose getActivity is null would throw here.
        JockeyManager.getInstance().register(JOCKEY_CLOSE_WINDOW, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, Jockey jockey, String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                references.get().getActivity().finish();
            }
        });

        // Sets the page's title field as the host activity's centre title; empty titles are logged
        // and ignored, and a host that is not a BaseTitleActivity throws into the catch.
        JockeyManager.getInstance().register(JOCKEY_SET_TITLE, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView webView, Jockey jockey, String action, String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                try {
                    String title = data.get("title").toString();
                    if (TextUtils.isEmpty(title)) {
                        LogUtils.logInfo(TAG, "set title is empty");
                        return;
                    }
                    ((BaseTitleActivity) references.get().getActivity()).setCenterTitle(title);
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "set title e:" + e.getLocalizedMessage());

                }
            }
        });

        // Hands phoneNumber to IntentUtils.callPhone with the host activity; an empty or missing
        // number is only logged.
        JockeyManager.getInstance().register(JOCKEY_PHONE_CALL, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView webView, Jockey jockey, String action, String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                try {
                    String phone = data.get("phoneNumber").toString();
                    if (TextUtils.isEmpty(phone)) {
                        LogUtils.logInfo(TAG, "phone is empty");
                        return;
                    }

                    IntentUtils.callPhone(references.get().getActivity(), phone);
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "call phone e:" + e.getLocalizedMessage());
                }
            }
        });



        // Shows a date picker and replies with the chosen day; data supplies format, an optional
        // timeRange and an optional defaultTime, and a cancelled dialog sends nothing.
        JockeyManager.getInstance().register(JOCKEY_SELECT_TIME, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(final WeakReference<Fragment> references, CampusContext context, final WebView web, final Jockey jockey, final String action, final String callback, final Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                final Activity activity = references.get().getActivity();

                try {
                    // format is required: without it toString throws and the outer catch drops the
                    // whole request. Only the exact value YYYY-MM changes the behaviour below.
                    String format = data.get("format").toString();
                    Calendar calendar = Calendar.getInstance();

                    Date minDate = null;
                    Date maxDate = null;

                    // timeRange arrives as a JSON string holding startTime and endTime in epoch
                    // milliseconds; a parse failure or a missing key aborts the whole request
                    // through the outer catch.
                    if (data.containsKey("timeRange")) {
                        String timeRangeStr = data.get("timeRange").toString();

                        JSONObject timeRangeJson = new JSONObject(timeRangeStr);

                        // One Calendar is reused for each conversion, but getTime returns a new
                        // Date each time, so minDate, maxDate and defaultDate stay independent.
                        calendar.setTimeInMillis(Long.parseLong(timeRangeJson.get("startTime").toString()));
                        minDate = calendar.getTime();
                        calendar.setTimeInMillis(Long.parseLong(timeRangeJson.get("endTime").toString()));
                        maxDate = calendar.getTime();
                    }

                    Date defaultDate = null;

                    // defaultTime is also in epoch milliseconds; when present it chooses the day
                    // the picker opens on.
                    if (data.containsKey("defaultTime")) {
                        calendar.setTimeInMillis(Long.parseLong(data.get("defaultTime").toString()));
                        defaultDate = calendar.getTime();
                    }

                    // A fresh Calendar set to now, moved to defaultDate when one was given,
                    // supplies the picker's initial year, month and day.
                    Calendar calendar1 = Calendar.getInstance();
                    if (null != defaultDate) {
                        calendar1.setTime(defaultDate);
                    }

                    // Every reply uses this full pattern, even in YYYY-MM mode, so the page always
                    // receives a date followed by a time of day.
                    final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    DatePickerDialog dialog = new ThemedDatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            // Builds midnight of the chosen day. DatePicker and Calendar both
                            // count months from zero, so picking month index 2 and day 5 formats
                            // as -03-05 00:00:00; the time part is always zero.
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.set(year, month, dayOfMonth, 0, 0, 0);
                            calendar1.set(Calendar.MILLISECOND, 0);

                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("value", timeFormat.format(calendar1.getTime()));

                            // The formatted string goes back under value and is matched to the
                            // page's call by action and callback id.
                            JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                        }
                    }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH)) {

                        // The anonymous subclass only overrides onCreate, making the window
                        // background transparent after the themed dialog has built its window.
                        @Override
                        public void onCreate(Bundle savedInstanceState) {
                            super.onCreate(savedInstanceState);

                            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
                        }
                    };

                    // Tapping outside or pressing back closes the picker without any reply.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    // getDatePicker and its setMinDate/setMaxDate exist only from API 11, which is
                    // exactly what this check admits; older devices get a picker with no bounds.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        // default lower bound is now; a given time range replaces it
                        dialog.getDatePicker().setMinDate(new Date().getTime() - 2000);

                        // Bounds from timeRange override the default; subtracting a few seconds
                        // keeps the start day itself selectable. Any exception from these setters
                        // is logged, and the dialog still opens with whatever bounds were already
                        // applied.
                        try {
                            if (null != minDate) {
                                dialog.getDatePicker().setMinDate(minDate.getTime() - 5000);
                            }
                            if (null != maxDate) {
                                dialog.getDatePicker().setMaxDate(maxDate.getTime());
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "set min max date error, e:" + e.getLocalizedMessage());
                        }

                    }

                    // In YYYY-MM mode the day column is hidden by looking up the platform's
                    // internal id for it. If the lookup finds no view, the exception is caught and
                    // the full picker is shown; either way the reply still contains the day the
                    // picker holds.
                    if ("YYYY-MM".equals(format)) {
                        try {
                            View dayPickerView = dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                            dayPickerView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            LogUtils.logInfo(TAG, "try hide day e" + e.getLocalizedMessage());

                        }

                    }

                    // The handler returns right after showing the dialog; the only reply comes
                    // later from onDateSet.
                    dialog.show();
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "select time e:" + e.getLocalizedMessage());

                }
            }
        });


        // Shows the page's options in a list dialog and replies with the chosen text under value;
        // since the reply is the text and not the index, duplicate options cannot be told apart.
        JockeyManager.getInstance().register(JOCKEY_OPTION_SELECT, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(final WeakReference<Fragment> references, CampusContext context, final WebView web, final Jockey jockey, final String action, final String callback, final Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                try {

                    // Unchecked cast: options must be a List of strings. A missing key throws on
                    // size inside the try and is only logged.
                    final List<String> options = (List<String>) data.get("options");

                    TXDialogTemplate.showItem(references.get().getActivity(), "", true, options.toArray(new String[options.size()]), new TXDialog.TXDialogItemOnclickListener() {
                        @Override
                        public void onClick(TXDialog dialog, int which) {
                            Map<String, Object> params = new HashMap<>();
                            // which indexes the same list that built the dialog items, so it
                            // always names a displayed entry.
                            params.put("value", options.get(which));

                            JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "option select e:" + e.getLocalizedMessage());

                }

            }
        });


        // Stores share details on the fragment for a later share request that arrives without
        // data; no reply is sent.
        JockeyManager.getInstance().register(JOCKEY_SET_SHARE_INFO, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView web, Jockey jockey, String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                // This cast sits outside the try, so a non-TXWebViewFragment caller throws here.
                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                ShareContent content = new ShareContent();

                Object title = data.get(SHARE_TITLE);
                Object msgContent = data.get(SHARE_CONTENT);
                Object img = data.get(SHARE_IMG);
                Object url = data.get(SHARE_URL);

                // Empty-string defaults mean the stored content never has null fields; non-string
                // values are converted with String.valueOf.
                String title1 = "";
                String content1 = "";
                String img1 = "";
                String url1 = "";

                if (null != title) {
                    title1 = String.valueOf(title);
                }

                if (null != msgContent) {
                    content1 = String.valueOf(msgContent);
                }

                if (null != img) {
                    img1 = String.valueOf(img);
                }

                if (null != url) {
                    url1 = String.valueOf(url);
                }

                content.content = content1;
                content.imageUrl = img1;
                content.title = title1;
                content.url = url1;

                try {
                    // The share handler reads fragment.getShareInfo when a share request arrives
                    // with a null data map.
                    fragment.setShareInfo(content);

                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "set share e:" + e.getLocalizedMessage());

                }
            }
        });


        // Opens the share dialog; the content comes from data when present, otherwise from the
        // fragment's getShareInfo.
        JockeyManager.getInstance().register(JOCKEY_DO_SHARE, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView web, Jockey jockey, String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                final FragmentActivity activity = fragment.getActivity();


                ShareContent content;

                // Only a null map falls back to the stored info. An empty map builds a
                // ShareContent with all fields empty and never consults the fragment.
                if (null != data) {
                    content = new ShareContent();

                    Object title = data.get(SHARE_TITLE);
                    Object msgContent = data.get(SHARE_CONTENT);
                    Object img = data.get(SHARE_IMG);
                    Object url = data.get(SHARE_URL);

                    String title1 = "";
                    String content1 = "";
                    String img1 = "";
                    String url1 = "";

                    if (null != title) {
                        title1 = String.valueOf(title);
                    }

                    if (null != msgContent) {
                        content1 = String.valueOf(msgContent);
                    }

                    if (null != img) {
                        img1 = String.valueOf(img);
                    }

                    if (null != url) {
                        url1 = String.valueOf(url);
                    }

                    content.content = content1;
                    content.imageUrl = img1;
                    content.title = title1;
                    content.url = url1;
                } else {
                    content = fragment.getShareInfo();
                }

                try {
                    // content can be null only on the fallback path, when getShareInfo has
                    // nothing; that case shows a toast instead of the dialog.
                    if (null == content) {
                        ToastUtil.showShortText(activity, activity.getString(R.string.tx_error_wv_share_info_is_empty));
                        return;
                    }

                    // Fixed platform list in display order; the copy option is added only when
                    // there is a URL to copy.
                    List<TXSharePlatform> platforms = new ArrayList<>();
                    platforms.add(TXSharePlatform.WECHAT);
                    platforms.add(TXSharePlatform.FRIEND_CIRCLE);
                    platforms.add(TXSharePlatform.QZONE);
                    platforms.add(TXSharePlatform.QQ);
                    platforms.add(TXSharePlatform.WEIBO);
                    platforms.add(TXSharePlatform.SMS);

                    if (!TextUtils.isEmpty(content.url)) {
                        platforms.add(TXSharePlatform.COPY);
                    }

                    // The dialog is shown through the activity's support FragmentManager;
                    // onShareResult only toasts error.message and sends no reply to the page.
                    ShareDialogFragment.newInstanceWithPlatforms(context, activity.getSupportFragmentManager(), content, platforms, new ShareView() {
                        @Override
                        public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                            ToastUtil.showShortText(error.message);
                        }
                    });

                } catch (Exception e) {
                    LogUtils.logInfo(TAG, "do share e:" + e.getLocalizedMessage());
                }
            }
        });

        // Lets the user pick one of four link kinds through LinkSelectHelper.selectAdLink.
        // Whichever listener fires replies under item: as JSON for a course, activity or teacher,
        // and as the raw string for a custom URL, so the page must tell the kinds apart from the
        // item's content.
        JockeyManager.getInstance().register(JOCKEY_ADV_LINK, new JockeyManager.JockeyHandler2() {

            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView web, Jockey jockey, final String action, final String callback, final Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                new LinkSelectHelper().selectAdLink(fragment.getActivity(), fragment, new ListItemClickListener<TXTypeCourseModel.Course>() {
                    @Override
                    public void onItemClick(TXTypeCourseModel.Course course, View view) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", JsonUtils.toJson(course));

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);

                    }
                }, new ListItemClickListener<TXTypeActivityModel.Activity>() {
                    @Override
                    public void onItemClick(TXTypeActivityModel.Activity item, View view) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", JsonUtils.toJson(item));

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                    }
                }, new ListItemClickListener<TXTypeTeacherModel.Teacher>() {
                    @Override
                    public void onItemClick(TXTypeTeacherModel.Teacher item, View view) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("item", JsonUtils.toJson(item));

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                    }
                }, new LinkSelectHelper.OnUrlSelectedListener() {
                    @Override
                    public void getUrl(String url) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", url);

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                    }
                });
            }
        });


        JockeyManager.getInstance().register(JOCKEY_BAR_ICON, new JockeyManager.JockeyHandler2() {

            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView web, Jockey jockey, String action, String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                final Activity activity = fragment.getActivity();

                // Expects icons to be a list of maps; there is no try here, so a missing or
                // wrongly typed value throws out of the handler.
                ArrayList<Map<String, Object>> menus = (ArrayList<Map<String, Object>>) data.get("icons");

                BaseTitleActivity.MenuItem[] menuItems = new BaseTitleActivity.MenuItem[menus.size()];

                int count = menus.size();

                // icons are added in reverse order
                for (int i = 0; i < count; i++) {
                    // Items are filled back to front. For icons A, B, C, menuItems[0] is C with id
                    // 0 and menuItems[2] is A with id 2, so ids follow the reversed order while
                    // param keeps each icon's own id.
                    Map<String, Object> menu = menus.get(count - 1 - i);

                    menuItems[i] = new BaseTitleActivity.MenuItem();
                    menuItems[i].id = i;
                    menuItems[i].param = menu.get("id");
                    menuItems[i].type = 2;
                    // A title takes precedence: when an entry has both title and url, only the
                    // text is used and iconUrl stays unset.
                    if (menu.containsKey("title")) {
                        menuItems[i].title = (String) menu.get("title");
                    } else {
                        menuItems[i].iconUrl = (String) menu.get("url");
                    }

                }

                ((BaseTitleActivity) activity).setCustomMenuItems(menuItems, new BaseTitleActivity.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(int id, Object source) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("id", source);

                        // Clicks are not answered through this call's callback. They are sent as a
                        // new barIconClick action carrying the click's source value under id, so
                        // the page must listen for that action.
                        fragment.sendAction("barIconClick", "", params);
                    }
                });
            }
        });

        // Opens the course picker and replies with the picked course as JSON under item; the
        // trailing false is passed to LinkSelectHelper unchanged.
        JockeyManager.getInstance().register(JOCKEY_SELECT_COURSE, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView web, Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                new LinkSelectHelper().selectCourse(fragment.getActivity(), context, new ListItemClickListener<TXTypeCourseModel.Course>() {
                    @Override
                    public void onItemClick(TXTypeCourseModel.Course item, View view) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", JsonUtils.toJson(item));

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                    }
                }, false);
            }
        });

        // Same flow as selectCourse, but for activities, and the reply carries the activity as
        // JSON under item.
        JockeyManager.getInstance().register(JOCKEY_SELECT_ACTIVITY, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView web, Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                new LinkSelectHelper().selectActivity(fragment.getActivity(), context, new ListItemClickListener<TXTypeActivityModel.Activity>() {
                    @Override
                    public void onItemClick(TXTypeActivityModel.Activity item, View view) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", JsonUtils.toJson(item));

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                    }
                }, false);

            }
        });


        // Same flow again for teachers; the teacher is returned as JSON under item.
        JockeyManager.getInstance().register(JOCKEY_SELECT_TEACHER, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView web, Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                new LinkSelectHelper().selectTeacher(fragment.getActivity(), context, new ListItemClickListener<TXTypeTeacherModel.Teacher>() {
                    @Override
                    public void onItemClick(TXTypeTeacherModel.Teacher item, View view) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", JsonUtils.toJson(item));

                        JockeyManager.getInstance().sendCallback(references.get(), web, jockey, action, 0L, callback, params);
                    }
                }, false);

            }
        });


        // Asks for a custom URL and replies with it as a plain string under item, without JSON
        // encoding.
        JockeyManager.getInstance().register(JOCKEY_SELECT_CUSTOMLINK, new JockeyManager.JockeyHandler2(){
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, Jockey jockey, final String action, final String callback, Map<String, Object> data) {
                if (null == references.get()) {
                    return;
                }

                new LinkSelectHelper().selectCustomLink(references.get().getActivity(), new LinkSelectHelper.OnUrlSelectedListener() {
                    @Override
                    public void getUrl(String url) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("item", url);

                        JockeyManager.getInstance().sendCallback(references.get(), webView, jockey, action, 0L, callback, params);
                    }
                });
            }
        });

        // Shares the page's content directly to one platform; no dialog is shown and nothing is
        // sent back to the page.
        JockeyManager.getInstance().register(JOCKEY_ONE_KEY_SHARE, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView web, Jockey jockey, String action, String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                final Activity activity = references.get().getActivity();

                try {

                    ShareContent content = new ShareContent();

                    // siteUrl is a fixed value and is never taken from the page.
                    content.siteUrl = "http://share-site.example";

                    // Direct casts: each field must be a string or absent. Absent fields stay
                    // null, unlike in setShareInfo, which substitutes empty strings.
                    content.url = (String) data.get("url");
                    content.title = (String) data.get("title");
                    content.content = (String) data.get("content");
                    content.imageUrl = (String) data.get("img");

                    String channel = (String) data.get("channel");
                    TXSharePlatform platform = TXSharePlatform.UNKNOWN;
                    // A null channel makes the string switch throw into the catch, and an unknown
                    // channel reaches default and returns; both cases end without sharing or
                    // replying.
                    switch (channel) {
                        case "qq":
                            platform = TXSharePlatform.QQ;
                            break;
                        case "qzone":
                            platform = TXSharePlatform.QZONE;
                            break;
                        case "sms":
                            platform = TXSharePlatform.SMS;
                            break;
                        case "copy":
                            platform = TXSharePlatform.COPY;
                            break;
                        case "pengyouquan":
                            platform = TXSharePlatform.FRIEND_CIRCLE;
                            break;
                        case "weixin":
                            platform = TXSharePlatform.WECHAT;
                            break;
                        case "weibo":
                            platform = TXSharePlatform.WEIBO;
                            break;
                        default:
                            return;
                    }

                    // ShareHelper shares to the single resolved platform, and the result only
                    // produces a toast of error.message.
                    ShareHelper.share(activity, platform, content, new ShareView() {
                        @Override
                        public void onShareResult(TXSharePlatform platform, ErrorInfo error) {

                            ToastUtil.showShortText(error.message);
                        }
                    });

                } catch (Exception e) {
                    LogUtils.logInfo(TAG, e.getLocalizedMessage());
                }
            }
        });

        // Stores the force flag on the fragment through setForceGoBack; an absent flag means
        // false, and no reply is sent.
        JockeyManager.getInstance().register(JOCKEY_GO_BACK, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView webView, Jockey jockey, String action, String callback, Map<String, Object> data) {
                if (null == references.get()) {
                    return;
                }

                boolean needForceGoBack = false;
                Object needForceGoBackObject = data.get("force");
                if (null != needForceGoBackObject) {
                    // The value must be a boxed boolean; anything else fails this cast, and there
                    // is no catch around it.
                    needForceGoBack = (boolean) needForceGoBackObject;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());
                fragment.setForceGoBack(needForceGoBack);
            }
        });

        // A display value of true hides the host's title bar; false or an absent value shows it.
        // There is no reply.
        JockeyManager.getInstance().register(JOCKEY_SET_BAR, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, WebView webView, Jockey jockey, String action, String callback, Map<String, Object> data) {
                if (null == references.get()) {
                    return;
                }

                boolean needHideTitleBar = false;
                Object needHideTitleBarObject = data.get("display");
                if (null != needHideTitleBarObject) {
                    // Like force above, display must be a boolean if present, since the cast is
                    // not guarded.
                    needHideTitleBar = (boolean) needHideTitleBarObject;
                }

                if (needHideTitleBar) {
                    ((BaseTitleActivity) references.get().getActivity()).hideTitleBar();
                } else {
                    ((BaseTitleActivity) references.get().getActivity()).showTitleBar();
                }
            }
        });

        // Replies immediately with auth_token and a user_info map holding user_id and user_name
        // from TXAccountManager; the page's data is ignored.
        JockeyManager.getInstance().register(JOCKEY_GET_USER_INFO, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView web, final Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                Map<String, Object> params = new HashMap<>();
                params.put("auth_token", TXAccountManager.getInstance().getAuthToken());

                Map<String, Object> userInfo = new HashMap<>();
                userInfo.put("user_id", TXAccountManager.getInstance().getStaffId());
                userInfo.put("user_name", TXAccountManager.getInstance().getAccountName());

                params.put("user_info", userInfo);

                // The fragment reference taken once on entry is passed here, so the reply goes out
                // in the same call.
                JockeyManager.getInstance().sendCallback(fragment, web, jockey, action, 0L, callback, params);
            }
        });

        // Shows message and title in a one-button dialog whose button only dismisses it; the page
        // gets no reply. Null or empty data skips the dialog.
        JockeyManager.getInstance().register(JOCKEY_ALERT, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                if (null == data || data.size() <= 0) {
                    return;
                }

                final TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                String message = (String) data.get("message");
                String title = (String) data.get("title");

                ConfirmDialog.showAlert(fragment.getContext(), title, message, fragment.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });

            }
        });

        // Shows message in a two-button dialog with no title; confirm replies with code 1 and
        // cancel with code 0 through the same callback.
        JockeyManager.getInstance().register(JOCKEY_CONFIRM, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, final Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                if (null == data || data.size() <= 0) {
                    return;
                }

                final TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                String message = (String) data.get("message");

                ConfirmDialog.showConfirm(fragment.getContext(), null, message, fragment.getString(R.string.tx_confirm),
                        new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();

                                Map<String, Object> params = new HashMap<>();
                                params.put("code", 1);

                                JockeyManager.getInstance().sendCallback(fragment, webView, jockey, action, 0L, callback, params);
                            }
                        }, fragment.getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();

                                Map<String, Object> params = new HashMap<>();
                                params.put("code", 0);

                                JockeyManager.getInstance().sendCallback(fragment, webView, jockey, action, 0L, callback, params);
                            }
                        });
            }
        });

        // Items keep the page's order, so each menu id equals its list index; name becomes the
        // title and id becomes param. Every click is answered through this call's callback under
        // id, so one callback can receive many replies.
        JockeyManager.getInstance().register(JOCKEY_POP_MENU, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, final Jockey jockey, final String action, final String callback, Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                final Activity activity = fragment.getActivity();

                // Like setBarIcon, this needs menus to be a list of maps, with no catch around it.
                ArrayList<Map<String, Object>> menus = (ArrayList<Map<String, Object>>) data.get("menus");

                BaseTitleActivity.MenuItem[] menuItems = new BaseTitleActivity.MenuItem[menus.size()];

                for (int i = 0, count = menus.size(); i < count; i++) {
                    Map<String, Object> menu = menus.get(i);

                    menuItems[i] = new BaseTitleActivity.MenuItem();
                    menuItems[i].id = i;
                    menuItems[i].title = (String) menu.get("name");
                    menuItems[i].param = menu.get("id");
                    menuItems[i].type = 0;
                }

                ((BaseTitleActivity) activity).setCustomMenuItems(menuItems, new BaseTitleActivity.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(int id, Object source) {

                        Map<String, Object> params = new HashMap<>();
                        params.put("id", source);

                        JockeyManager.getInstance().sendCallback(fragment, webView, jockey, action, 0L, callback, params);
                    }
                });

            }
        });


        // Waits for the toast to disappear, then replies with the exact data map the page sent, so
        // the page can run follow-up work after the toast is gone.
        JockeyManager.getInstance().register(JOCKEY_TOAST, new JockeyManager.JockeyHandler2() {
            @Override
            public void doJockey(WeakReference<Fragment> references, CampusContext context, final WebView webView, final Jockey jockey, final String action, final String callback, final Map<String, Object> data) {

                if (null == references.get()) {
                    return;
                }

                if (null == data || data.size() <= 0) {
                    return;
                }

                final TXWebViewFragment fragment = ((TXWebViewFragment) references.get());

                String message = (String) data.get("message");

                ToastUtil.showWithDismissListener(fragment.getContext(), message, new ToastUtil.ToastDismissListener() {
                    @Override
                    public void onDismiss() {
                        JockeyManager.getInstance().sendCallback(fragment, webView, jockey, action, 0L, callback, data);
                    }
                });


            }
        });


        // Also requires the fragment to be attached, because its Context is needed for the loading
        // dialog and for saving.
        JockeyManager.getInstance().register(JOCKEY_DOWNLOAD_IMAGE, new JockeyManager.JockeyHandler2() {

            @Override
            public void doJockey(final WeakReference<Fragment> references, CampusContext context, final WebView webView, final Jockey jockey, final String action, final String callback, final Map<String, Object> data) {

                if (null == references.get() || null == references.get().getContext()) {
                    return;
                }

                if (null == data || data.size() <= 0) {
                    return;
                }

                // url must be present; there is no try, so a missing key throws out of the handler
                // before the loading dialog appears.
                String url = data.get("url").toString();

                final Context fragmentContext = references.get().getContext();
                // The loading dialog is dismissed first in saveImage's callback, whether the save
                // succeeded or failed.
                LoadingDialogs.show(fragmentContext);

                ImageSaveUtils.saveImage(fragmentContext, url, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult resp, Object info) {
                        LoadingDialogs.dismiss();

                        // Code 0 means success and echoes the original data back. Any other code
                        // shows resp.message and sends no reply, leaving the page's callback
                        // unanswered.
                        if (0L == resp.code) {
                            JockeyManager.getInstance().sendCallback(references.get(), webView, jockey, action, 0L, callback, data);
                        } else {
                            ToastUtil.showShortText(fragmentContext, resp.message);
                        }
                    }
                });
            }
        });


    }
}
