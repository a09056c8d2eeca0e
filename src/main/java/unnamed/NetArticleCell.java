/*
 * Renders one article row and lets the user add the article to, or remove it from, a shared
 * selection capped at eight items. setData fills in the cover, title, description and visit and
 * like counts, and a tap on the row opens the article's detail page. The action button is styled
 * by whether the shared repository already holds the model. Each toggle reads the list from the
 * repository, changes it, writes it back, and posts an ArticleSelectionChangedEvent on the default
 * EventBus.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleItemModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.List;

public class NetArticleCell implements BaseListCell<TXMBatchArticleItemModel> {

    public CommonImageView coverImage;
    public TextView titleView;
    public TextView infoView;
    public TextView statsView;
    public TextView actionButton;
    public LinearLayout container;
    public CampusContext host;
    public Activity activity;
    public BatchArticleRepository selectionManager;

    public NetArticleCell(CampusContext host) {
        this.host = host;
        // The cast requires the host's Android context to be an Activity, which is later used for
        // resources and toasts.
        this.activity = (Activity) host.getAndroidContext();
        selectionManager = DataManager.getInstance(host).getBatchArticleRepository();
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_batcharticle_net_article;
    }

    /**
     * Must run before setData, which uses every field set here.
     */
    @Override
    public void initialChildViews(View v) {
        this.container = (LinearLayout) v.findViewById(R.id.txm_item_batcharticle_net_article_layout);
        this.coverImage = (CommonImageView) v.findViewById(R.id.txm_item_batcharticle_net_article_iv);
        this.titleView = (TextView) v.findViewById(R.id.txm_item_batcharticle_net_article_name_tv);
        this.infoView = (TextView) v.findViewById(R.id.txm_item_batcharticle_net_article_info_tv);
        this.statsView = (TextView) v.findViewById(R.id.txm_item_batcharticle_net_article_count_tv);
        this.actionButton = (TextView) v.findViewById(R.id.btn_click);
    }

    @Override
    public void setData(final TXMBatchArticleItemModel model, int position) {
        // Image loading is skipped when the thumbnail is null or empty.
        if (!TextUtils.isEmpty(model.thumbNail)) {
            ImageLoader.displayImage(model.thumbNail, coverImage, ImageHelper.createStudentHeadOptions());
        }

        titleView.setText(model.title);
        infoView.setText(model.desc);
        // For example, accessNum 120 and supportNum 5 show as 访问:120 赞:5, meaning visits and then
        // likes.
        statsView.setText("访问:"+String.valueOf(model.accessNum)+" 赞:"+ String.valueOf(model.supportNum));

        // The model is stored on the view and read back in the listener, so a click uses the model
        // the row shows at tap time rather than a captured one.
        container.setTag(model);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMBatchArticleItemModel m = (TXMBatchArticleItemModel) v.getTag();
                TXWebViewFragment.launch(host, m.detailUrl);
            }
        });

        actionButton.setTag(model);
        // contains relies on the model's equals. The button state is kept as a tag under the
        // btn_click key: 0 means selected and 1 means not selected.
        if (this.selectionManager.getArticleItems().contains(model)) {
            actionButton.setTag(R.id.btn_click, 0);
            actionButton.setText("取消");
            actionButton.setTextColor(activity.getResources().getColor(R.color.TX_CO_BNINE));
            actionButton.setBackgroundResource(R.drawable.tx_shape_white_bg_with_grey_small_corner_u2);
        } else {
            actionButton.setTag(R.id.btn_click, 1);
            actionButton.setText("采集");
            actionButton.setTextColor(activity.getResources().getColor(R.color.TX_CO_BLUEMAJ));
            actionButton.setBackgroundResource(R.drawable.tx_shape_white_bg_with_blue_stroke_corner_u2);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMBatchArticleItemModel m = (TXMBatchArticleItemModel) v.getTag();

                // State 1 means not yet selected, so this branch adds the model; any other state
                // removes it.
                if (1 == (int)v.getTag(R.id.btn_click)) {
                    List<TXMBatchArticleItemModel> items = selectionManager.getArticleItems();
                    // The limit is checked before adding, so this button never grows the list past
                    // 8. With 8 items already chosen, a toast shows and nothing changes.
                    if (items.size() >= 8) {
                        ToastUtil.showShortText(activity, "最多选择8篇文章");
                        return;
                    }
                    actionButton.setTag(R.id.btn_click, 0);
                    actionButton.setText("取消");
                    actionButton.setTextColor(activity.getResources().getColor(R.color.TX_CO_BNINE));
                    actionButton.setBackgroundResource(R.drawable.tx_shape_white_bg_with_grey_small_corner_u2);
                    items.add(m);

                    // The changed list is written back so the repository holds the updated
                    // selection.
                    selectionManager.setArticleItems(items);
                } else {
                    actionButton.setTag(R.id.btn_click, 1);
                    actionButton.setText("采集");
                    actionButton.setTextColor(activity.getResources().getColor(R.color.TX_CO_BLUEMAJ));
                    actionButton.setBackgroundResource(R.drawable.tx_shape_white_bg_with_blue_stroke_corner_u2);
                    List<TXMBatchArticleItemModel> items = selectionManager.getArticleItems();
                    // remove relies on equals and drops the first matching model. A model that is
                    // not in the list leaves the list unchanged.
                    items.remove(m);

                    selectionManager.setArticleItems(items);
                }

                // The event is posted after either branch, but not after the early return when the
                // limit is reached.
                de.greenrobot.event.EventBus.getDefault().post(new ArticleSelectionChangedEvent());
            }
        });
    }
}
