/*
 * Builds a batch send from one material item: the user picks a multi-article item from the
 * material library, sees its articles listed, and confirms the send. The title's right button and
 * the add icon both go through pickArticle, which checks the WeChat binding first and then opens
 * TXMBatchArticleMaterialListActivity with request code 1002. onActivityResult stores the returned
 * model in selectedModel, which ArticleAdapter and refreshSelectedView both read. The send button
 * repeats the binding check before showSendDialog. Confirming calls fetchArticleAt with the
 * selected media; on success the screen finishes with RESULT_OK, clears the repository's selected
 * items and posts ArticleSelectionChangedEvent and TemplateChangeEvent.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleMaterialCellModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleMaterialCellNewsItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWeixinBindInfoModel;

import unnamed.RequestResult;
import unnamed.ArticleSelectionChangedEvent;
import unnamed.TemplateChangeEvent;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ImageHelper;
import unnamed.LeadIntentHelper;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * 发送图文头页
 */
public class TXMBatchArticleSendArticleActivity extends BaseTitleActivity {

    /** Row types of the article list: the head article, then the body articles. */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD, ITEM_TYPE_BODY
    }


    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Button sendButton;
    public ArticleAdapter adapter;
    public RelativeLayout selectedContainer;

    public ImageView addButton;
    public ImageView deleteIcon;

    /**
     * The chosen material, or null when nothing is chosen. It is set from the launch extra or a
     * library result, and cleared by the delete icon.
     */
    public TXMBatchArticleMaterialCellModel selectedModel = null;

    /**
     * Opens the screen with no preselected material.
     */
    public static void start(CampusContext host) {
        Intent intent = new Intent(host.getAndroidContext(), TXMBatchArticleSendArticleActivity.class);
        CampusUtils.putCampusToIntent(intent, host);
        host.getAndroidContext().startActivity(intent);
    }

    /**
     * Opens the screen with a preselected material under the extra key that onCreate reads, so the
     * caller receives a result.
     */
    public static void startForSelect(Activity activity, CampusContext host, TXMBatchArticleMaterialCellModel bindedMedia, int requestCode) {
        Intent intent = new Intent(activity, TXMBatchArticleSendArticleActivity.class);
        intent.putExtra("intent-in-article-id", bindedMedia);
        CampusUtils.putCampusToIntent(intent, host);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_batcharticle_send_article);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("群发文章");
        setDefaultBackButton();
        setRightTextButton("素材库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickArticle();
            }
        });

        // Null when the screen was opened through start.
        selectedModel = (TXMBatchArticleMaterialCellModel) getIntent().getSerializableExtra("intent-in-article-id");

        initViews();

        // Must run after initViews, because it toggles views and notifies the adapter created
        // there.
        refreshSelectedView();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.txm_activity_batcharticle_send_article_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds no list of its own; each count and bind reads selectedModel.
        adapter = new ArticleAdapter();
        recyclerView.setAdapter(adapter);

        selectedContainer = (RelativeLayout) findViewById(R.id.txm_activity_batcharticle_send_article_rl);

        addButton = (ImageView) findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickArticle();
            }
        });

        deleteIcon = (ImageView) findViewById(R.id.txm_activity_batcharticle_send_article_delete_iv);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addButton.setVisibility(View.VISIBLE);
                selectedContainer.setVisibility(View.GONE);
                // With selectedModel null, showSendDialog refuses to send until a new item is
                // picked.
                selectedModel = null;
            }
        });

        sendButton = (Button) findViewById(R.id.btn_do);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogs.show(TXMBatchArticleSendArticleActivity.this, getString(R.string.tx_loading));
                // The button stays unclickable while the binding request is pending, which blocks
                // repeated requests; the callback makes it clickable again.
                sendButton.setClickable(false);
                DataManager.getInstance(TXMBatchArticleSendArticleActivity.this).getWeixinRepository().getBindInfoWithTag(this, new ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel>() {
                    @Override
                    public void onModelResult(RequestResult rt, TXMWeixinBindInfoModel model, Object tag) {
                        // If isActive reports false when the response arrives, the callback stops
                        // before touching the dialog or views.
                        if (!TXMBatchArticleSendArticleActivity.this.isActive()) {
                            return;
                        }

                        LoadingDialogs.dismiss();
                        sendButton.setClickable(true);
                        // On success, a missing model or missing info goes to openWeixinBinding; a
                        // bound account moves on to confirmation.
                        if (rt.code == 0L) {
                            if (model == null || model.info == null) {
                                openWeixinBinding();
                            } else {
                                showSendDialog();
                            }
                        } else {
                            ToastUtil.showLegacy(TXMBatchArticleSendArticleActivity.this, rt.message);
                        }
                    }
                }, null);

            }
        });
    }

    public final void openWeixinBinding() {
        LeadIntentHelper.cancelTask(this);
    }

    public final void showSendDialog() {
        // Sending needs a chosen material; without one, the user only sees a toast.
        if (selectedModel == null) {
            ToastUtil.showShortText(this, "请选择图文");
            return;
        }

        //发布二次确认弹出框
        final Dialog dialog = new Dialog(this, R.style.TX_DialogStyle);
        // The dialog can't be cancelled with back or an outside tap, so only its two buttons close
        // it.
        dialog.setCancelable(false);
        View v = View.inflate(this, R.layout.txm_dialog_batcharticle_send, null);
        v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the selected item's mediaType and mediaId; the dialog is dismissed right
                // after the request starts, without waiting for the reply.
                DataManager.getInstance(TXMBatchArticleSendArticleActivity.this).getBatchArticleRepository().fetchArticleAt(this, selectedModel.mediaType, selectedModel.mediaId, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object tag) {
                        boolean success = rt == null ? false : (rt.code == 0L);
                        if (success) {
                            // The result is set before finishing, so the caller started through
                            // startForSelect receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                            //群发选择置空通知
                            DataManager.getInstance(TXMBatchArticleSendArticleActivity.this).getBatchArticleRepository().clearArticleItems();
                            de.greenrobot.event.EventBus.getDefault().post(new ArticleSelectionChangedEvent());
                            de.greenrobot.event.EventBus.getDefault().post(new TemplateChangeEvent());
                        } else if (rt != null) {
                            ToastUtil.showShortText(TXMBatchArticleSendArticleActivity.this, rt.message);
                        }
                    }
                }, null);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the request code pickArticle uses when it opens the material list; the chosen
        // model comes back under the "intent-select-model" extra.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            selectedModel = (TXMBatchArticleMaterialCellModel) data.getExtras().getSerializable("intent-select-model");
            addButton.setVisibility(View.GONE);
            selectedContainer.setVisibility(View.VISIBLE);
            // The row count depends on selectedModel, so the whole list is rebound to the new
            // item's articles.
            adapter.notifyDataSetChanged();
        }
    }


    public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the head card's title, checkbox and thumbnail, and tags the row view with itself.
         */
        public class HeadViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public CommonImageView thumb;
            public TextView title;

            public HeadViewHolder(View v) {
                super(v);
                RelativeLayout root = (RelativeLayout) v.findViewById(R.id.txm_item_batcharticle_material_article_head_rl);
                title = (TextView) v.findViewById(R.id.txm_item_batcharticle_material_article_head_tv);
                checkBox = (CheckBox) v.findViewById(R.id.cb_select);
                thumb = (CommonImageView) v.findViewById(R.id.txm_item_batcharticle_material_article_head_iv);
                v.setTag(this);
            }
        }

        /**
         * Same holder shape as the head card, built from the body row layout.
         */
        public class BodyViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public CommonImageView thumb;
            public TextView title;

            public BodyViewHolder(View v) {
                super(v);
                LinearLayout root = (LinearLayout) v.findViewById(R.id.txm_item_batcharticle_material_article_body_rl);
                title = (TextView) v.findViewById(R.id.txm_item_batcharticle_material_article_body_tv);
                checkBox = (CheckBox) v.findViewById(R.id.cb_select);
                thumb = (CommonImageView) v.findViewById(R.id.txm_item_batcharticle_material_article_body_iv);
                v.setTag(this);
            }
        }

        /**
         * The first news item is drawn as the large head card and every later item as a body row.
         * The view type is the ordinal of the ITEM_TYPE enum.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
            } else {
                return ITEM_TYPE.ITEM_TYPE_BODY.ordinal();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_batcharticle_material_article_head, parent, false);
                return new HeadViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_batcharticle_material_article_body, parent, false);
                return new BodyViewHolder(v);
            }
        }

        @Override
        public int getItemCount() {
            // Null selection or null news list gives 0 rows. For example, an item with 3 news
            // entries gives 3 rows: one head card and two body rows.
            int size = selectedModel == null ? 0 : (selectedModel.newsItem == null ? 0 : selectedModel.newsItem.size());
            return size;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            if (selectedModel == null) {
                return;
            }
            // A row's position indexes straight into the news list, so position 0 is the head
            // article.
            TXMBatchArticleMaterialCellNewsItemModel cellItemModel = selectedModel.newsItem.get(position);
            if (vh instanceof HeadViewHolder) {
                HeadViewHolder holder = (HeadViewHolder) vh;

                if (!TextUtils.isEmpty(cellItemModel.thumb_media_url)) {
                    // The head thumbnail is requested at screen width by half that. For example, a
                    // 1080-pixel screen asks for 1080 by 540.
                    int width = DisplayUtils.getScreenWidthPixels(holder.thumb.getContext());
                    ImageOptions imageOptions = ImageHelper.createColorPlaceholderOptions();
                    imageOptions.setImageSize(new ImageOptions.ImageSize(width, width / 2));
                    ImageLoader.displayImage(cellItemModel.thumb_media_url, holder.thumb, imageOptions);
                }

                holder.title.setText(cellItemModel.title);
                // Checkboxes are hidden because rows here only display the chosen item.
                holder.checkBox.setVisibility(View.GONE);
            } else if (vh instanceof BodyViewHolder) {
                BodyViewHolder holder = (BodyViewHolder) vh;
                if (!TextUtils.isEmpty(cellItemModel.thumb_media_url)) {
                    // Body thumbnails use the placeholder options without a size override.
                    ImageLoader.displayImage(cellItemModel.thumb_media_url, holder.thumb, ImageHelper.createColorPlaceholderOptions());
                }
                holder.title.setText(cellItemModel.title);
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    public final void pickArticle() {
        DataManager.getInstance(this).getWeixinRepository().getBindInfoWithTag(this, new ServiceDataRequester.ModelCallback<TXMWeixinBindInfoModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXMWeixinBindInfoModel model, Object tag) {
                // Makes the same binding decision as the send button, but a bound account opens
                // the material library instead of the send dialog.
                if (rt.code == 0L) {
                    if (model == null || model.info == null) {
                        openWeixinBinding();
                    } else {
                        // Passes the current selection so the library list can stamp its id on
                        // every row as currentId.
                        TXMBatchArticleMaterialListActivity.start(TXMBatchArticleSendArticleActivity.this, TXMBatchArticleSendArticleActivity.this, 1002, TXMBatchArticleSendArticleActivity.this.selectedModel);
                    }
                } else {
                    ToastUtil.showLegacy(TXMBatchArticleSendArticleActivity.this, rt.message);
                }
            }
        }, null);


    }

    /**
     * Shows either the add icon or the selected-article container, never both, depending on
     * whether a material is chosen.
     */
    public final void refreshSelectedView() {
        if (selectedModel != null) {
            addButton.setVisibility(View.GONE);
            selectedContainer.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            addButton.setVisibility(View.VISIBLE);
            selectedContainer.setVisibility(View.GONE);
        }
    }
}
