/*
 * Runs one keyword against three sources at once: staff contacts through the campus class manager,
 * and conversations and notice-box messages through TXIMManager. Each source fills its own section
 * with at most three rows. Typing swaps the history list for the results area and calls
 * onSearchInput on every change, while the IME search key or a tapped history entry goes through
 * search, which also saves the keyword and hides the keyboard. The three reply callbacks share
 * currentKeyword to drop stale replies, and they share three empty flags that together decide when
 * the no-result view replaces the loading view. An OK result from any "more" screen opened here
 * closes this screen too.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationSearch;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffContactModel;
import com.baijiahulian.tianxiao.im.sdk.ui.message.TXIMMessageChatActivity;
import com.baijiahulian.tianxiao.im.sdk.ui.message.noticedetail.TXIMNoticeDetailListActivity;
import com.baijiahulian.tianxiao.model.TXSearchHistoryModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusManager;
import unnamed.CampusUtils;
import unnamed.ChatRecordSearchFragment;
import android.databinding.DataBindingUtil;
import unnamed.MessageContent;
import unnamed.TextContent;
import unnamed.TXIMManager;
import unnamed.NoticeSearchFragment;
import unnamed.NoticeSearchMoreFragment;
import unnamed.RequestHandle;
import unnamed.SearchMoreMessageFragment;
import unnamed.BaseSearchHistoryFragment;
import unnamed.ServiceDataRequester;
import unnamed.StaffContactSearchFragment;
import unnamed.ClassManager;
import unnamed.TxiActivityMessageSearchBinding;

public class TXIMSearchActivity extends BaseTitleActivity {

    /**
     * Set from the data-binding layout in isParamsValid; every section, container and view stub
     * used below is reached through it.
     */
    public TxiActivityMessageSearchBinding binding;
    public EditText searchEditText;
    public ImageView clearButton;

    /**
     * Last trimmed keyword sent to the searches, or "" after an empty query. onSearchInput skips
     * work when new text equals it, and each reply callback compares its own keyword against it.
     */
    public String currentKeyword;
    /**
     * Keyword highlighted in rows and handed to history and the "more" screens; it changes only
     * when some source returns rows.
     */
    public String highlightKeyword;
    /**
     * Cleared by performSearch before each non-empty search; each is set to true when its source
     * fails or returns no rows.
     */
    public boolean conversationEmpty;
    public boolean staffEmpty;
    public boolean noticeEmpty;

    /**
     * Both are inflated from view stubs on first use and stay null until then, which is why every
     * use checks for null.
     */
    public View searchingView;
    public View noResultView;

    /**
     * Kept from performSearch; onDestroy cancels and clears it when it is non-null.
     */
    public RequestHandle searchTask;
    /**
     * Assigned in onCreate before initViews, so it already exists when the first text change
     * reaches searchStaff.
     */
    public ClassManager staffSearchService;
    public SearchHistoryFragment historyFragment;

    /**
     * Puts the campus context into the intent so the screen opens in the caller's campus.
     */
    public static void start(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXIMSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Besides inflating the layout through data binding, this always accepts the launch
        // parameters.
        binding = DataBindingUtil.setContentView(this, R.layout.txi_activity_message_search);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel finishes without setting a result.
        setRightTextButton(getString(R.string.tx_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        staffSearchService = CampusManager.getInstance(this).getClassManager();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending search request so no callback touches this screen after it is
        // destroyed.
        if (searchTask != null) {
            searchTask.cancel();
            searchTask = null;
        }
    }

    public final void initViews() {
        // commitAllowingStateLoss lets the add go through even if the fragment manager has already
        // saved state.
        historyFragment = SearchHistoryFragment.newInstance(this, HISTORY_KEY, getTitleBarType());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_history, historyFragment).commitAllowingStateLoss();

        searchEditText = (EditText) findViewById(R.id.tx_search_et_search);
        searchEditText.setHint(R.string.tx_search);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a full search. Returning true consumes the key so
                // the IME does not handle it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEditText.getText().toString(), false);
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The empty branch only swaps containers. Old result rows stay in the hidden
                // result container, and currentKeyword keeps its value, so retyping the same
                // keyword shows them again without a new request.
                if (editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    binding.historyContainer.setVisibility(View.GONE);
                    binding.resultContainer.setVisibility(View.VISIBLE);
                    onSearchInput(searchEditText.getText().toString());
                } else {
                    clearButton.setVisibility(View.GONE);
                    binding.historyContainer.setVisibility(View.VISIBLE);
                    binding.resultContainer.setVisibility(View.GONE);
                }
                // Runs after the visibility change, so history reloads only in the empty branch.
                // Clearing the box calls loadHistory(""); for "abc" the history container is gone
                // and nothing loads.
                updateSuggestions(editable.toString().trim());
            }
        });
        // Looked up after the watcher is attached; this is fine because the watcher reads it only
        // on later text changes.
        clearButton = (ImageView) findViewById(R.id.tx_search_iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text goes through the watcher's empty branch, which restores the
                // history list.
                searchEditText.setText("");
            }
        });
    }

    /**
     * Null or blank input becomes "", and other input is trimmed. Typing "abc" and then "abc "
     * gives "abc" both times, so the second change sends no new request.
     */
    public void onSearchInput(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            keyword = "";
        }
        keyword = keyword.trim();
        if (keyword.equals(currentKeyword)) return;

        searchTask = performSearch(keyword);
    }

    /**
     * Unlike onSearchInput, this always searches, even when the keyword equals currentKeyword, and
     * saves the keyword to history first.
     */
    public final void search(String keyword, boolean isHistory) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            keyword = "";
        }
        keyword = keyword.trim();
        saveHistoryKeyword(keyword);
        searchTask = performSearch(keyword);
        // setQueryText fires the watcher, which calls onSearchInput with the same keyword.
        // performSearch has already set currentKeyword, so that call returns early and no
        // duplicate search is sent.
        if (isHistory) {
            setQueryText(keyword);
        }
        hideKeyboard();
    }

    /**
     * An empty keyword hides and empties all three sections at once and records "" as current.
     * Otherwise the flags are reset, the loading view is shown, and the three searches start; each
     * search method sets currentKeyword again before sending its request.
     */
    public final RequestHandle performSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            binding.staffSection.setVisibility(View.GONE);
            binding.noticeSection.setVisibility(View.GONE);
            binding.conversationSection.setVisibility(View.GONE);
            binding.staffContainer.removeAllViews();
            binding.noticeContainer.removeAllViews();
            binding.conversationContainer.removeAllViews();
            currentKeyword = keyword;
            return null;
        }

        conversationEmpty = false;
        staffEmpty = false;
        noticeEmpty = false;

        showLoadingView();
        searchStaff(keyword);
        searchConversations(keyword);
        searchNotices(keyword);
        return null;
    }

    /**
     * Staff replies treat a non-zero code as a failure. The error is shown and the failure counts
     * as an empty result.
     */
    public final void searchStaff(final String keyword) {
        currentKeyword = keyword;
        staffSearchService.search(this, keyword, new ServiceDataRequester.ListCallback<TXIMStaffContactModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMStaffContactModel> modelList, Object extraData) {
                // A reply for a keyword the user has since changed is ignored. Typing "ab" then
                // "abc" drops the "ab" reply even when it arrives last.
                if (!keyword.equals(currentKeyword)) return;
                if (response.code == 0L) {
                    if (modelList != null && !modelList.isEmpty()) {
                        // highlightKeyword reads currentKeyword when the reply arrives. Replies for
                        // an older keyword are dropped above, so both keywords match.
                        highlightKeyword = currentKeyword;
                        hideStatusViews();
                        showStaffResults(modelList);
                    } else {
                        staffEmpty = true;
                        binding.staffSection.setVisibility(View.GONE);
                    }
                } else {
                    response.showError();
                    staffEmpty = true;
                    binding.staffSection.setVisibility(View.GONE);
                }
                // Reached only on the empty or failure path, because the success path never sets
                // staffEmpty.
                if (staffEmpty) {
                    showNoResultIfEmpty();
                }
            }
        });
    }

    /**
     * Works like searchStaff, but a failed reply is treated as empty without showing an error.
     */
    public final void searchConversations(final String keyword) {
        currentKeyword = keyword;
        TXIMManager.getInstance()
                .searchConversations(keyword, 4, new ServiceDataRequester.ListCallback<TXIMConversationSearch>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXIMConversationSearch> modelList, Object extraData) {
                        if (!keyword.equals(currentKeyword)) return;
                        if (response.code == 0L && modelList != null && !modelList.isEmpty()) {
                            highlightKeyword = currentKeyword;
                            hideStatusViews();
                            showConversationResults(modelList);
                        } else {
                            binding.conversationSection.setVisibility(View.GONE);
                            conversationEmpty = true;
                            showNoResultIfEmpty();
                        }
                    }
                });
    }

    public void recordHistoryKeyword(String keyword) {
        if (historyFragment != null) {
            historyFragment.saveSearchKey(keyword);
        }
    }

    public void saveHistoryKeyword(String keyword) {
        if (historyFragment != null) {
            historyFragment.saveSearchKey(keyword);
        }
    }

    /**
     * Reloads history only while the history container is visible, meaning the box is empty.
     */
    public void updateSuggestions(final String word) {
        if (binding.historyContainer.getVisibility() == View.VISIBLE) {
            if (historyFragment != null) historyFragment.loadHistory(word);
        }
    }

    /**
     * Works like searchConversations for notice-box messages; the callback is followed by a null
     * argument.
     */
    public final void searchNotices(final String keyword) {
        currentKeyword = keyword;
        TXIMManager.getInstance().searchNoticeBox(keyword, 4,
                new ServiceDataRequester.ListCallback<TXIMNoticeBoxSearchTuple>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXIMNoticeBoxSearchTuple> modelList,
                                             Object extraData) {
                        if (!keyword.equals(currentKeyword)) return;
                        if (response.code == 0L && modelList != null && !modelList.isEmpty()) {
                            highlightKeyword = currentKeyword;
                            hideStatusViews();
                            showNoticeResults(modelList);
                        } else {
                            binding.noticeSection.setVisibility(View.GONE);
                            noticeEmpty = true;
                            showNoResultIfEmpty();
                        }
                    }
                }, null);
    }

    /**
     * Inflates the loading stub once and hides any empty view left by the previous search.
     */
    public final void showLoadingView() {
        if (searchingView == null) {
            searchingView = binding.stubLoading.getViewStub().inflate();
        }
        if (searchingView != null) {
            searchingView.setVisibility(View.VISIBLE);
        }
        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by whichever source first returns rows, so the loading view goes away even while the
     * other two are still pending.
     */
    public final void hideStatusViews() {
        if (searchingView != null) {
            searchingView.setVisibility(View.GONE);
        }
        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
    }

    // Shows the empty view only once staff, conversation and notice searches all found nothing
    public final void showNoResultIfEmpty() {
        // If one source has rows and the others come back empty, the flags never all become true,
        // so the empty view stays hidden.
        if (conversationEmpty && staffEmpty && noticeEmpty) {
            if (noResultView == null) {
                noResultView = binding.stubEmpty.getViewStub().inflate();
            }
            if (noResultView != null) {
                noResultView.setVisibility(View.VISIBLE);
            }
            if (searchingView != null) {
                searchingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the section on every reply. Five staff give three rows plus the more button; two
     * staff give two rows and no button. Staff titles are highlighted, while conversation and
     * notice titles are not.
     */
    public final void showStaffResults(List<TXIMStaffContactModel> staff) {
        binding.staffContainer.removeAllViews();
        binding.staffMoreButton.setVisibility(staff.size() > 3 ? View.VISIBLE : View.GONE);
        for (final TXIMStaffContactModel model : staff.subList(0, staff.size() > 3 ? 3 : staff.size())) {
            TXIMSearchItemView itemView = new TXIMSearchItemView(this);
            itemView.setListener(new TXIMSearchItemView.ItemClickListener() {
                @Override
                public void onClick() {
                    // Records the keyword in history before leaving, so it reappears when the user
                    // returns.
                    recordHistoryKeyword(highlightKeyword);
                    TXIMMessageChatActivity.startChatFromWxFans(TXIMSearchActivity.this, model.messageUserId, 2, model.accountType, false);
                }
            });
            itemView.setHighlightedTitle(model.name, highlightKeyword);
            itemView.setAvatar(model.avatar);
            binding.staffContainer.addView(itemView);
        }
        binding.staffSection.setVisibility(View.VISIBLE);
        binding.staffMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffContactSearchFragment.start(TXIMSearchActivity.this, TXIMSearchActivity.this, TXIMSearchActivity.this.highlightKeyword,
                        TXIMSearchActivity.REQUEST_CODE_SEARCH_MORE);
                recordHistoryKeyword(highlightKeyword);
            }
        });
    }

    /**
     * Each row depends on searchMsgNum. With more than one match, the row shows a count and opens
     * a per-conversation message search. With exactly one match, it shows the highlighted text and
     * date and opens the chat at that message.
     */
    public final void showConversationResults(@NonNull List<TXIMConversationSearch> modelList) {
        binding.conversationContainer.removeAllViews();
        binding.conversationMoreButton.setVisibility(modelList.size() > 3 ? View.VISIBLE : View.GONE);
        for (final TXIMConversationSearch model : modelList.subList(0, modelList.size() > 3 ? 3 : modelList.size())) {
            final boolean hasMultiple = model.searchMsgNum > 1;
            TXIMSearchItemView itemView = new TXIMSearchItemView(this);
            itemView.setListener(new TXIMSearchItemView.ItemClickListener() {
                @Override
                public void onClick() {
                    recordHistoryKeyword(highlightKeyword);
                    if (hasMultiple) {
                        SearchMoreMessageFragment.start(TXIMSearchActivity.this, TXIMSearchActivity.this, highlightKeyword,
                                model.getId(), model.toUser.getName(), model.toUser.getAvatarUrl(),
                                TXIMSearchActivity.REQUEST_CODE_SEARCH_MORE);
                    } else {
                        TXIMMessageChatActivity.startChatAtMessage(TXIMSearchActivity.this, model.getToId(),
                                model.getToType(), model.lastMessage.getMsgId());
                    }
                }
            });
            itemView.setTitle(model.toUser.getName());
            itemView.setAvatar(model.toUser.getAvatarUrl());
            if (hasMultiple) {
                itemView.setContent(getString(R.string.txi_search_content_with_count, model.searchMsgNum));
            } else {
                itemView.setHighlightedContent(((TextContent) model.lastMessage.getContent()).text, highlightKeyword);
                itemView.setDate(model.getTimestamp().toDisplayString());
            }
            binding.conversationContainer.addView(itemView);
        }
        // The more button opens the full chat-record search for the same keyword, using the
        // request code that onActivityResult watches.
        binding.conversationMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRecordSearchFragment.openChatRecordSearch(TXIMSearchActivity.this, TXIMSearchActivity.this,
                        TXIMSearchActivity.this.highlightKeyword, TXIMSearchActivity.REQUEST_CODE_SEARCH_MORE);
                recordHistoryKeyword(highlightKeyword);
            }
        });
        binding.conversationSection.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as conversations, keyed by sender. More than one match opens a per-sender notice
     * search; one match opens the notice detail at that message.
     */
    public final void showNoticeResults(List<TXIMNoticeBoxSearchTuple> modelList) {
        binding.noticeContainer.removeAllViews();
        binding.noticeMoreButton.setVisibility(modelList.size() > 3 ? View.VISIBLE : View.GONE);
        for (final TXIMNoticeBoxSearchTuple model : modelList.subList(0, modelList.size() > 3 ? 3 : modelList.size())) {
            TXIMSearchItemView itemView = new TXIMSearchItemView(this);
            itemView.setListener(new TXIMSearchItemView.ItemClickListener() {
                @Override
                public void onClick() {
                    recordHistoryKeyword(highlightKeyword);
                    if (model.searchMsgNum > 1) {
                        NoticeSearchFragment.startSearch(TXIMSearchActivity.this, TXIMSearchActivity.this, highlightKeyword,
                                model.senderId, model.senderType, model.senderName, REQUEST_CODE_SEARCH_MORE);
                    } else {
                        TXIMNoticeDetailListActivity.companion.start(TXIMSearchActivity.this, model.senderName,
                                model.senderId, model.senderType, model.msgId);
                    }
                }
            });
            itemView.setTitle(model.senderName);
            itemView.setAvatar(model.senderAvatar);
            if (model.searchMsgNum > 1) {
                itemView.setContent(getString(R.string.txi_search_content_with_count, model.searchMsgNum));
            } else {
                itemView.setHighlightedContent(model.data.text, highlightKeyword);
                itemView.setDate(model.time.toDisplayString());
            }
            binding.noticeContainer.addView(itemView);
        }
        binding.noticeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeSearchMoreFragment.start(TXIMSearchActivity.this, TXIMSearchActivity.this, highlightKeyword,
                        REQUEST_CODE_SEARCH_MORE);
                recordHistoryKeyword(highlightKeyword);
            }
        });
        binding.noticeSection.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the caret to the end of the text. setText also fires the text watcher.
     */
    public void setQueryText(String keyword) {
        searchEditText.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setSelection(keyword.length());
        }
    }

    public void hideKeyboard() {
        searchEditText.clearFocus();
        InputMethodUtils.hideSoftInput(searchEditText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen launched with this request code that returns OK closes the whole search as
        // well.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH_MORE) {
            finish();
        }
    }

    /**
     * History list shown while the box is empty. Tapping an entry whose type is not 1 reruns the
     * search with isHistory set, which also puts the keyword into the box.
     */
    public static class SearchHistoryFragment extends BaseSearchHistoryFragment {
        public static SearchHistoryFragment newInstance(CampusContext campusContext, String cacheKey, int titleBarType) {
            SearchHistoryFragment fragment = new SearchHistoryFragment();
            fragment.setArguments(BaseSearchHistoryFragment.createArguments(campusContext, cacheKey, titleBarType));
            return fragment;
        }

        @Override
        public void onItemClick(TXSearchHistoryModel model, View view) {
            super.onItemClick(model, view);
            if (model.type != 1) {
                FragmentActivity activity = getActivity();
                if (activity instanceof TXIMSearchActivity) {
                    ((TXIMSearchActivity) activity).search(model.key, true);
                }
            }
        }
    }

    /**
     * Cache key for the search history; TXIMSearchMoreActivity also builds its page title from the
     * same string.
     */
    private static final String HISTORY_KEY = "txim.cache.search";
    private static final int REQUEST_CODE_SEARCH_MORE = 1001;
}
