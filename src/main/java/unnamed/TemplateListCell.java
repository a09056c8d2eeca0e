/*
 * Binds template entries to a square list cell and routes thumbnail taps to a display screen
 * chosen by template type. initialChildViews caches the four child views and must run before
 * setData. setData sets the title, loads a thumbnail sized from the screen width, toggles the
 * permission icon and promotion badge, and installs the click listener. Each screen is launched
 * with the CampusContext given at construction.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMTemplateListModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.party.TXMPartyTemplateDisplayActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteTemplateDisplayActivity;

public class TemplateListCell implements BaseListCell<TXMTemplateListModel.ListModel> {

    public CampusContext context;

    public TextView titleView;
    public CommonImageView thumbView;
    public ImageView permissionIcon;
    public CommonImageView promotionIcon;


    public TemplateListCell(CampusContext context) {
        this.context = context;
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_template_square_item;
    }

    @Override
    public void initialChildViews(View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.template_title_tv);
        thumbView = (CommonImageView) convertView.findViewById(R.id.template_thumbNail_iv);
        permissionIcon = (ImageView) convertView.findViewById(R.id.template_permission_iv);
        promotionIcon = (CommonImageView) convertView.findViewById(R.id.template_promotion_iv);
    }

    @Override
    public void setData(final TXMTemplateListModel.ListModel item, int position) {
        titleView.setText(item.title);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        double screenWidth = DisplayUtils.getScreenWidthPixels(titleView.getContext());
        // Half the screen width wide and that width divided by 0.785 tall, both truncated: a
        // 1080-pixel screen asks for 540 by 687, since 540 / 0.785 = 687.9.
        builder.setImageSize(new ImageOptions.ImageSize((int) (screenWidth / 2.0d), (int) ((screenWidth / 2.0d) / 0.785d)));

        ImageLoader.displayImage(item.thumbNail, thumbView, builder.build());

        // Shown only for a free-version item that lacks permission; every other combination hides
        // it.
        if (item.isFreeVersion() && !item.hasPermission()) {
            permissionIcon.setVisibility(View.VISIBLE);
        } else {
            permissionIcon.setVisibility(View.GONE);
        }

        // A null or empty URL hides the badge; otherwise it is shown and loaded with null options.
        if (TextUtils.isEmpty(item.promotionIconUrl)) {
            promotionIcon.setVisibility(View.GONE);
        } else {
            promotionIcon.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(item.promotionIconUrl, promotionIcon, null);
        }

        // Replaced on every bind and captures this item, so a recycled cell launches the item it
        // currently shows.
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 to 4 pass URL, template id and the free-version and permission flags;
                // type 1 also passes typeId cast to int through TXMPartyTemplateType.valueOf, plus
                // initial, title, desc and usage count; other types do nothing.
                switch (item.templateType){
                    case 1:
                        TXMPartyTemplateDisplayActivity.launch(context, item.url, item.templateId, TXMConstant.TXMPartyTemplateType.valueOf((int) item.typeId),
                                item.initial, item.title, item.desc, item.amountOfUsage, item.isFreeVersion(), item.hasPermission());
                        break;
                    case 2:
                        TXMLuckDrawTemplateDisplayActivity.startForUrl(context, item.url, item.templateId, item.isFreeVersion(), item.hasPermission());
                        break;
                    case 3:
                        TXMVoteTemplateDisplayActivity.launch(context, item.url, item.templateId, item.isFreeVersion(), item.hasPermission());
                        break;
                    case 4:
                        TXMIntroduceTemplateDisplayActivity.launch(context, item.url, item.templateId, item.isFreeVersion(), item.hasPermission());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
