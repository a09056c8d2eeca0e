/*
 * Manages two kinds of automatic reply on one screen, switched by a pair of radio buttons. The
 * keyword tab hosts a fragment that pages keyword replies from the server. The follow tab shows a
 * single reply card, fetched the first time the tab is opened and cached in subscribeModel.
 * Editing that card opens a separate editor activity. The edited card comes back through EventBus
 * under callbackKey, is saved through menuManager, and the saved card is redrawn as text or as an
 * image depending on its media type.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXKeyWordReplyListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSaveKeywordModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSubscribeModel;

import java.util.HashMap;
import java.util.UUID;

import unnamed.RequestResult;
import unnamed.BaseListFragment2;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.EventBus;
import unnamed.LoadingDialogs;
import unnamed.MenuManager;
import unnamed.PresenterFactory;
import unnamed.ReplyKeywordCell;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * Shows exactly one tab at a time: onClick hides one container and shows the other. The keyword
 * list lives in keywordFragment, and the follow card lives in the widgets inside followLayout.
 */
public class TXWeixinReplyActivity extends BaseTitleActivity implements View.OnClickListener {

    public RadioButton keywordButton, followButton;
    public FrameLayout keywordFrame;
    public RelativeLayout followLayout;
    public TextView followContentText;
    public CommonImageView followImage;
    public Button createFollowCardButton;

    /**
     * Regenerated on every call to openFollowCardEditor, so each editor session listens on a key
     * of its own.
     */
    public String callbackKey;
    public KeywordReplyFragment keywordFragment;
    /**
     * Stays null until the first successful load. While it is null, openFollowCardEditor does
     * nothing, and every tap on the follow tab tries the request again.
     */
    public TXWeixinSubscribeModel subscribeModel;
    public MenuManager menuManager;

    /**
     * Puts the campus into the intent so the new screen runs against the same campus.
     */
    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXWeixinReplyActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    /**
     * Always returns true, so no intent parameter is checked here; setting the content view is a
     * side effect that the findViewById calls in onCreate need.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_weixin_reply);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == keywordButton) {
            keywordButton.setChecked(true);
            keywordFrame.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
        } else if (v == followButton) {
            followButton.setChecked(true);
            keywordFrame.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
            // The follow reply is requested only once. Later taps reuse the cached model unless
            // the first request failed, in which case the field is still null.
            if (subscribeModel == null) {
                LoadingDialogs.show(this, getResources().getString(R.string.add_consult_progress_title));
                menuManager.loadSubscribeReply(this, new ServiceDataRequester.ModelCallback<TXWeixinSubscribeModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXWeixinSubscribeModel model, Object callbackData) {
                        // Drops the result if the screen is no longer active, so views are not
                        // touched after the activity has gone.
                        if (!TXWeixinReplyActivity.this.isActive())
                            return;
                        // A code of 0 means success. Any other code dismisses the dialog and
                        // leaves error handling to the result object.
                        if (rt.code == 0) {
                            subscribeModel = model;
                            // Image cards show only the image loaded from url. Any other media
                            // type shows only the note text.
                            if (subscribeModel.mediaType == TXCrmModelConst.MediaType.Image) {
                                followContentText.setVisibility(View.GONE);
                                followImage.setVisibility(View.VISIBLE);
                                ImageLoader.displayImage(subscribeModel.url, followImage, null);
                            } else {
                                followContentText.setVisibility(View.VISIBLE);
                                followImage.setVisibility(View.GONE);
                                followContentText.setText(subscribeModel.note);
                            }
                            LoadingDialogs.dismiss();
                        } else {
                            LoadingDialogs.dismiss();
                            rt.handleError();
                        }
                    }
                }, null);
            }
        } else if (v == createFollowCardButton) {
            openFollowCardEditor();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.weixin_reply_title));
        menuManager = PresenterFactory.getInstance(this).getStudentManager();

        keywordButton = (RadioButton) findViewById(R.id.weixin_reply_keyword_btn);
        followButton = (RadioButton) findViewById(R.id.weixin_reply_follow_btn);
        keywordFrame = (FrameLayout) findViewById(R.id.weixin_reply_keyword_frame);
        followLayout = (RelativeLayout) findViewById(R.id.weixin_reply_follow_layout);
        followContentText = (TextView) findViewById(R.id.weixin_reply_follow_content);
        followImage = (CommonImageView) findViewById(R.id.weixin_reply_follow_img_iv);
        createFollowCardButton = (Button) findViewById(R.id.weixin_reply_create_followCard_btn);

        keywordButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        createFollowCardButton.setOnClickListener(this);

        // The screen always opens on the keyword tab, whatever tab was showing before.
        keywordButton.setChecked(true);
        keywordFrame.setVisibility(View.VISIBLE);
        followLayout.setVisibility(View.GONE);

        // Adds the fragment only on a fresh start. After recreation the fragment manager has
        // already restored it, so it is looked up by container id, and adding it again would stack
        // a second list.
        if (savedInstanceState == null) {
            keywordFragment = KeywordReplyFragment.newInstance(this);
            getSupportFragmentManager().beginTransaction().add(R.id.weixin_reply_keyword_frame, keywordFragment).commitAllowingStateLoss();
        } else {
            keywordFragment = (KeywordReplyFragment) getSupportFragmentManager().findFragmentById(R.id.weixin_reply_keyword_frame);
        }

    }

    /**
     * Does nothing until the follow reply has loaded. The registered callback is what later saves
     * and redraws the card.
     */
    public final void openFollowCardEditor() {
        if (subscribeModel == null)
            return;
        callbackKey = UUID.randomUUID().toString();

        // The editor posts the edited card back under this one-off key
        EventBus.getInstance().register(callbackKey, new EventBus.ContentCallback() {
            @Override
            public void onEvent(String key, Object content) {
                // The event content is expected to be a HashMap holding the edited card under
                // "content". A null card means the editor returned nothing to save.
                TXWeixinSubscribeModel model = (TXWeixinSubscribeModel) ((HashMap) content).get("content");
                if (model == null)
                    return;
                LoadingDialogs.show(TXWeixinReplyActivity.this, getString(R.string.add_consult_progress_title));
                // The edited model is passed as callback data and arrives back as callbackData.
                // That returned object, not a fresh server model, becomes the cached and displayed
                // card.
                menuManager.saveSubscribeReply(this, model, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object callbackData) {
                        if (!TXWeixinReplyActivity.this.isActive())
                            return;

                        if (rt.code == 0) {
                            subscribeModel = (TXWeixinSubscribeModel) callbackData;
                            if (subscribeModel.mediaType == TXCrmModelConst.MediaType.Image) {
                                followContentText.setVisibility(View.GONE);
                                followImage.setVisibility(View.VISIBLE);
                                ImageLoader.displayImage(subscribeModel.url, followImage, null);
                            } else {
                                followContentText.setVisibility(View.VISIBLE);
                                followImage.setVisibility(View.GONE);
                                followContentText.setText(subscribeModel.note + "");
                            }
                            LoadingDialogs.dismiss();
                        } else {
                            LoadingDialogs.dismiss();
                            rt.handleError();
                        }
                    }
                }, model);
            }
        });
        // Sends the editor a field-by-field copy, so edits in the editor do not change the cached
        // card before the save succeeds.
        TXWeixinSubscribeModel model = new TXWeixinSubscribeModel();

        model.mediaType = subscribeModel.mediaType;
        model.mediaId = subscribeModel.mediaId;
        model.content = subscribeModel.content;
        model.url = subscribeModel.url;
        model.note = subscribeModel.note;
        TXWeixinContentActivity.startWithSubscribe(this, callbackKey, false, model);
    }

    /**
     * Loads keyword replies page by page into the list. It adds an empty reply when the add button
     * is pressed, and it reloads from page 1 after an add or after a cell asks for a refresh.
     */
    public static class KeywordReplyFragment extends BaseListFragment2 implements View.OnClickListener {

        public MenuManager presenter;

        /**
         * The next page to request, starting at 1. It advances only after a successful load.
         */
        public int page = 1;
        public int pageSize = 20;

        /**
         * Mirrors the server's page info. The load-more listener stops requesting once this is
         * false.
         */
        public boolean hasMore = true;

        public static KeywordReplyFragment newInstance(CampusContext campus) {
            KeywordReplyFragment fragment = new KeywordReplyFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, campus);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Must run before loadPage whenever the list should be rebuilt from the start, so that the
         * first page replaces the list instead of being appended to it.
         */
        public final void resetPaging() {
            page = 1;
            hasMore = true;
        }

        /**
         * Passes the page number as callback data, so the callback knows which page it is
         * handling. For example, after a refresh, page 1 clears the list, adds its items and moves
         * page to 2. The next load-more then appends page 2 and moves page to 3.
         */
        public final void loadPage() {
            // The requested page comes back as callback data
            presenter.loadKeywordReplies(this, page, pageSize, new ServiceDataRequester.ModelCallback<TXKeyWordReplyListModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXKeyWordReplyListModel model, Object callbackData) {
                    // This is the page number captured when the request was made, not the current
                    // field, so a late reply is still matched to its own page.
                    int act = (Integer) callbackData;
                    if (rt.code == 0) {
                        if (act == 1)
                            adapter.clearData();
                        adapter.addAll(model.list.toArray());
                        hasMore = model.pageInfo.hasMore;
                        page++;
                    } else if (act == 1) {
                        showError(ErrorInfo.createWithMessage(rt.code, rt.message));
                    } else {
                        adapter.noDataChanged();
                    }
                }
            }, page);
        }

        @Override
        public void initData() {
            super.initData();
            // The presenter is set here, so a load requested before initData runs would have no
            // presenter to use.
            presenter = PresenterFactory.getInstance(this).getStudentManager();
        }

        @Override
        public int getListViewId() {
            return R.id.tx_keyword_reply_list;
        }

        @Override
        public AbsListDataAdapter createAdapter(Context context) {
            return new KeywordReplyAdapter(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.tx_fragment_keyword_reply_list, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            view.findViewById(R.id.tx_keyword_reply_add_btn).setOnClickListener(this);
        }

        @Override
        public void refreshData() {
            resetPaging();
            loadPage();
        }

        @Override
        public void loadInitialData() {
            resetPaging();
            loadPage();
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Load-more requests the page after the last one that loaded successfully.
            listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
                @Override
                public void onLoadMore() {
                    if (!hasMore)
                        return;
                    loadPage();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Refuses to add once the adapter holds more than 200 items. For example, with 200
            // items the add still goes ahead, and with 201 it shows a toast.
            if (adapter.getItemCount() > 200) {
                ToastUtil.showShortText(getContext(), getResources().getString(R.string.weixin_reply_item_max_count));
                return;
            }
            // The server is sent a blank reply with mediaType None. The list is then reloaded from
            // page 1 so the new row shows up.
            TXKeyWordReplyListModel.KeyWordReply data = new TXKeyWordReplyListModel.KeyWordReply();
            data.mediaType = TXCrmModelConst.MediaType.None;

            LoadingDialogs.show(getActivity(), getResources().getString(R.string.add_consult_progress_title));
            presenter.addKeywordReply(getActivity(), data, new ServiceDataRequester.ModelCallback<TXWeixinSaveKeywordModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXWeixinSaveKeywordModel model, Object callbackData) {
                    // Skips the result if the fragment is no longer active, so the dialog and the
                    // list are not touched.
                    if (!KeywordReplyFragment.this.isActive())
                        return;

                    LoadingDialogs.dismiss();
                    if (rt.code == 0) {
                        refreshData();
                    } else {
                        rt.handleError();
                    }
                }
            }, null);
        }

        /**
         * An inner class, so every cell it creates can call the fragment's refreshData.
         */
        public class KeywordReplyAdapter extends BaseListDataAdapter<TXKeyWordReplyListModel.KeyWordReply> {

            public BaseTitleActivity activity;

            public KeywordReplyAdapter(Context context) {
                // The cast requires the hosting activity to be a BaseTitleActivity. createAdapter
                // supplies getActivity(), which is TXWeixinReplyActivity.
                activity = (BaseTitleActivity) context;
            }

            @Override
            public BaseListCell<TXKeyWordReplyListModel.KeyWordReply> createCell(int type) {
                // Each cell gets a listener that reloads the whole list from page 1, for example
                // after that cell's reply has changed.
                return new ReplyKeywordCell(activity, new ReplyKeywordCell.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData();
                    }
                });
            }
        }
    }

}
