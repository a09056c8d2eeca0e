/*
 * Lets the user choose up to 30 tags, either by toggling hot tags loaded from the server or by
 * typing new ones, and publishes the chosen list on save. Two FlowLayouts mirror two lists.
 * tagLayout holds one child per entry of hotTags, in the same order, and addTagLayout holds one
 * chip per entry of selectedTags, in the same order. The add and remove methods keep those index
 * pairs aligned. onCreate starts loading the hot tags; once they arrive, renderHotTags builds
 * their views and then adds the tags passed to start. Save posts selectedTags on the EventBus
 * under "tags" instead of setting an activity result.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXTagHot;
import com.baijiahulian.tianxiao.crm.sdk.ui.consult.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.PresenterFactory;
import unnamed.RequestResult;
import unnamed.EventBus;
import unnamed.CrmConsultApi;

/**
 * Tag activity
 */

public class TXLabelActivity extends BaseTitleActivity {

    public FlowLayout tagLayout;
    public FlowLayout addTagLayout;
    public EditText addEdit;
    public ArrayList<String> selectedTags = new ArrayList<>();
    public ArrayList<String> initialTags = new ArrayList<>();
    public ArrayList<String> hotTags = new ArrayList<>();
    public CrmConsultApi tagService;

    public static void start(CampusContext context, ArrayList<String> tags) {
        Intent intent = new Intent(context.getAndroidContext(), TXLabelActivity.class);
        intent.putStringArrayListExtra("tags", tags);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_tag);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when start was given a null list; the failure branch of loadHotTags checks for null
        // before rendering.
        initialTags = getIntent().getStringArrayListExtra("tags");

        tagLayout = (FlowLayout)findViewById(R.id.tag_layout);

        addTagLayout = (FlowLayout)findViewById(R.id.addtag_layout);

        addEdit = (EditText) findViewById(R.id.add_edit);
        addEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action is handled here, and returning true marks it as handled.
                // Any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String tag = addEdit.getEditableText().toString().trim();
                    // Blank or whitespace-only text is ignored and left in the box. Accepted text
                    // clears the box even when the tag was already selected, so entering "math"
                    // twice adds one chip.
                    if (tag.length() > 0) {
                        int index = indexOfSelectedTag(tag);
                        if (index < 0) {
                            addTag(tag);
                        }
                        addEdit.setText("");
                    }
                    return true;
                }
                return false;
            }
        });

        tagService = PresenterFactory.getInstance(this).getClassManager();
        loadHotTags();
        setTitleText(getString(R.string.add_consult_choose_tag));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs any typed tag through the Done handler first, so text still in the box is
                // included in the posted list.
                addEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
                // The activity ends without setResult; the selection reaches other screens only
                // through this EventBus post.
                EventBus.getInstance().post("tags", selectedTags);
                finish();
            }
        });
    }

    public ArrayList<String> extractTags(List<TXTagHot.Tag> tags) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < tags.size(); ++i) {
            // Keeps only each tag's content string, in server order; that order becomes the child
            // order of tagLayout.
            result.add(tags.get(i).content);
        }
        return result;
    }

    public void addTag(final String tag) {
        // A duplicate, or any tag beyond the 30th, is dropped without feedback.
        if (selectedTags.contains(tag) || selectedTags.size() == 30)
            return;

        View textTextView = LayoutInflater.from(this).inflate(R.layout.addtag_text, addTagLayout, false);
        TextView textView = (TextView)textTextView.findViewById(R.id.txc_addtag_text);
        textView.setText(tag);
        textTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a chip removes the chip and its list entry together, then clears the
                // highlight of the matching hot tag, if there is one.
                addTagLayout.removeView(view);
                selectedTags.remove(tag);

                setHotTagActivated(tag, false);
            }
        });

        // The chip is inserted at the current size before the tag is added to the list. This keeps
        // the chip's child index equal to the tag's index in selectedTags, which syncSelectedTag
        // relies on for removeViewAt.
        addTagLayout.addView(textTextView, selectedTags.size());
        selectedTags.add(tag);

        setHotTagActivated(tag, true);
    }

    public final void renderHotTags() {
        for (int i = 0; i < hotTags.size(); ++i) {
            TextView textView = (TextView)LayoutInflater.from(this).inflate(R.layout.txc_tag_text, tagLayout, false);
            textView.setText(hotTags.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView v = (TextView)view;
                    // The activated flag is flipped first and then used as the wanted state.
                    // Activated adds the tag, deactivated removes it, and setHotTagActivated
                    // applies the matching text color.
                    v.setActivated(!v.isActivated());
                    syncSelectedTag(v.getText().toString(), v.isActivated());
                    setHotTagActivated(v.getText().toString(), v.isActivated());


                }
            });
            tagLayout.addView(textView);
        }

        // Initial tags are added only after the hot tag views exist, so setHotTagActivated can
        // highlight any initial tag that is also a hot tag.
        for (int i = 0; i < initialTags.size(); ++i) {
            addTag(initialTags.get(i));
        }
    }

    public void syncSelectedTag(String tag, boolean activated) {
        if (activated) {
            if (!selectedTags.contains(tag))
                addTag(tag);
        } else {
            // Removes the first equal entry and the chip at the same index. A tag that is not in
            // the list changes nothing.
            for (int i = 0; i < selectedTags.size(); ++i) {
                if (selectedTags.get(i).equals(tag)) {
                    selectedTags.remove(i);
                    addTagLayout.removeViewAt(i);
                    return;
                }
            }
        }
    }

    public void setHotTagActivated(String tag, boolean activated) {
        for (int i  = 0; i < hotTags.size(); ++i) {
            if (hotTags.get(i).equals(tag)) {
                // Child i is the view for hotTags.get(i), because renderHotTags adds the views in
                // list order. Only the first match is updated, and the selected and unselected
                // states use different color resources.
                TextView textView = (TextView) tagLayout.getChildAt(i);
                textView.setActivated(activated);
                if (activated) {
                    textView.setTextColor(getResources().getColor(R.color.TX_CO_WHITE));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.TX_CO_BSIX));
                }
                return;
            }
        }
    }

    /**
     * Linear search by equals; -1 means the tag is not selected.
     */
    public int indexOfSelectedTag(String tag) {
        int count = selectedTags.size();
        for (int i = 0; i < count; ++i) {
            if (tag.equals(selectedTags.get(i)))
                return i;
        }
        return -1;
    }

    public void loadHotTags() {
        LoadingDialogs.show(this, getString(R.string.add_consult_get_hot_tags));
        tagService.getTagHot(this, new ServiceDataRequester.ModelCallback<TXTagHot>() {

            @Override
            public void onModelResult(RequestResult response, TXTagHot data, Object source) {
                if (!isActive()) {
                    return;
                }
                // Any failure other than the screen being inactive leaves the hot tags empty, but
                // the initial tags are still rendered through renderHotTags.
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    // The server list replaces hotTags before renderHotTags builds one view per
                    // entry.
                    hotTags = extractTags(data.list);
                    renderHotTags();
                } else if (initialTags != null) {
                    renderHotTags();
                }
            }
        }, null);
    }

}
