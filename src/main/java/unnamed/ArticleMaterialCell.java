/*
 * Shows one article material entry as a vertical nested list. The first news item uses a head
 * layout and every later item uses a body layout. A tap on any row returns the whole cell model to
 * the hosting TXMBatchArticleMaterialListActivity as an OK result under "intent-select-model",
 * then finishes that activity. After the list is laid out, an overlay image is sized to match the
 * list. A root layout is shown only when the model's id equals its currentId. initialChildViews
 * must run before setData, because setData uses the views it finds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleMaterialCellModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleMaterialCellNewsItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle.TXMBatchArticleSendArticleActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle.TXMBatchArticleMaterialListActivity;
import com.baijiahulian.tianxiao.marketing.sdk.uikit.MyLinearLayoutManager;

public class ArticleMaterialCell implements BaseListCell<TXMBatchArticleMaterialCellModel> {

    /**
     * Must be a TXMBatchArticleMaterialListActivity, because both row click handlers cast it to
     * that class to set the result and finish.
     */
    public Context context;
    public RecyclerView recyclerView;
    public RelativeLayout layoutRoot;
    public ImageView imageView;

    public ArticleMaterialCell(Context context) {
        this.context = context;
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_batcharticle_material;
    }

    @Override
    public void initialChildViews(View rootView) {
        // These lookups fill the fields that setData and its posted runnable read, so a cell that
        // skipped this step would fail on its first setData.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutRoot = (RelativeLayout) rootView.findViewById(R.id.layout_relaivelayout);
        imageView = (ImageView) rootView.findViewById(R.id.image);
    }

    @Override
    public void setData(final TXMBatchArticleMaterialCellModel model, int position) {
        // A new layout manager and adapter are made on every setData, so a recycled cell is
        // rebuilt from the new model without keeping any rows from the old one.
        MyLinearLayoutManager manager = new MyLinearLayoutManager(recyclerView, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        RecyclerView.Adapter adapter = new ArticleAdapter(model);
        recyclerView.setAdapter(adapter);
        // The sizing is posted to run later, so the recycler's width and height are read after
        // layout has had a chance to run; read directly here, they can still be 0 for a freshly
        // bound view.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The image is stretched to exactly the recycler's current size, so it covers the
                // whole article list.
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = recyclerView.getHeight();
                lp.width = recyclerView.getWidth();
                imageView.setLayoutParams(lp);
                // INVISIBLE, not GONE, keeps the layout's space, so the row height does not change
                // when an entry is selected or deselected.
                if (model.id == model.currentId){
                    layoutRoot.setVisibility(View.VISIBLE);
                } else {
                    layoutRoot.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * 适配器,封装了图文详情列表的刷新
     */
    public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public TXMBatchArticleMaterialCellModel model;

        public ArticleAdapter(TXMBatchArticleMaterialCellModel model) {
            this.model = model;
        }

        @Override
        public int getItemCount() {
            // A null news list counts as empty, so no rows are created and onBindViewHolder never
            // reads the list.
            return model.newsItem == null ? 0 : model.newsItem.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is a head; for three items the types are head, body, body. The
            // ordinals must match the comparison in onCreateViewHolder.
            if (position == 0) {
                return TXMBatchArticleSendArticleActivity.ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
            } else {
                return TXMBatchArticleSendArticleActivity.ITEM_TYPE.ITEM_TYPE_BODY.ordinal();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position is always below getItemCount, which returned the list size, so the list
            // is non-null here.
            TXMBatchArticleMaterialCellNewsItemModel modelDetail = model.newsItem.get(position);
            if (holder instanceof HeadViewHolder) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // With no thumbnail URL, no load is started for this row.
                if (!TextUtils.isEmpty(modelDetail.thumb_media_url)) {
                    // The image request is sized to the screen width by half of it; a
                    // 1080-pixel-wide screen asks for 1080 by 540.
                    int width = DisplayUtils.getScreenWidthPixels(headViewHolder.imageView.getContext());
                    ImageOptions options = ImageHelper.createColorPlaceholderOptions();
                    options.setImageSize(new ImageOptions.ImageSize(width, width / 2));
                    ImageLoader.displayImage(modelDetail.thumb_media_url, headViewHolder.imageView, options);
                }
                headViewHolder.titleView.setText(modelDetail.title);
                // The tag is the whole cell model, not this row's news item, so tapping any row
                // selects the entire material.
                headViewHolder.rootLayout.setTag(model);
                headViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TXMBatchArticleMaterialCellModel oneNewsModel = (TXMBatchArticleMaterialCellModel) v.getTag();
                        final Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent-select-model", oneNewsModel);
                        intent.putExtras(bundle);
                        ((TXMBatchArticleMaterialListActivity) context).setResult(Activity.RESULT_OK, intent);
                        ((TXMBatchArticleMaterialListActivity) context).finish();
                    }
                });
            } else if (holder instanceof BodyViewHolder) {
                BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
                if (!TextUtils.isEmpty(modelDetail.thumb_media_url))
                    ImageLoader.displayImage(modelDetail.thumb_media_url, bodyViewHolder.imageView, ImageHelper.createColorPlaceholderOptions());
                bodyViewHolder.titleView.setText(modelDetail.title);
                // As with the head, the tag is the whole material, so both row kinds return the
                // same model.
                bodyViewHolder.rootLayout.setTag(model);
                bodyViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TXMBatchArticleMaterialCellModel oneNewsModel = (TXMBatchArticleMaterialCellModel) v.getTag();
                        final Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent-select-model", oneNewsModel);
                        intent.putExtras(bundle);
                        ((TXMBatchArticleMaterialListActivity) context).setResult(Activity.RESULT_OK, intent);
                        ((TXMBatchArticleMaterialListActivity) context).finish();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than the head ordinal gets the body layout.
            if (viewType == TXMBatchArticleSendArticleActivity.ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_batcharticle_material_article_head, parent, false);
                return new HeadViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_batcharticle_material_article_body, parent, false);
                return new BodyViewHolder(view);
            }
        }

        /**
         * 第一条
         */
        public class HeadViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout rootLayout;
            public TextView titleView;
            public CommonImageView imageView;

            public HeadViewHolder(View itemView) {
                super(itemView);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.txm_item_batcharticle_material_article_head_rl);
                titleView = (TextView) itemView.findViewById(R.id.txm_item_batcharticle_material_article_head_tv);
                CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
                imageView = (CommonImageView) itemView.findViewById(R.id.txm_item_batcharticle_material_article_head_iv);
                // The item view's tag is set to its holder, while the clickable root layout's tag
                // is set to the model in onBindViewHolder.
                itemView.setTag(this);
            }

        }

        public class BodyViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout rootLayout;
            public TextView titleView;
            public CommonImageView imageView;

            public BodyViewHolder(View itemView) {
                super(itemView);
                rootLayout = (LinearLayout) itemView.findViewById(R.id.txm_item_batcharticle_material_article_body_rl);
                titleView = (TextView) itemView.findViewById(R.id.txm_item_batcharticle_material_article_body_tv);
                CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
                imageView = (CommonImageView) itemView.findViewById(R.id.txm_item_batcharticle_material_article_body_iv);
                itemView.setTag(this);
            }
        }
    }
}
