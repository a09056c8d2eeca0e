/*
 * Chat message cell that shows a course card. initView finds the card views in the layout.
 * bindData fills them from the message content and sends clicks on the card to the listener. The
 * content is read as an ImMessage. If it has a payload, the typed fields give a type tag, the
 * teacher and a formatted price. If not, the plain text is split into lines for the teacher and
 * the price.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;

/**
 * 课程卡片详情
 */

public class CourseCardMessageCell extends BaseMessageCell {

    public CommonImageView thumbImage;
    public TextView titleView;
    public TextView courseTypeView;
    public TextView teacherView;
    public TextView priceView;
    public RelativeLayout cardLayout;

    public CourseCardMessageCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public int getLayoutRes() {
        // initView looks up its view ids in this layout.
        return R.layout.txi_cell_message_send_course_u2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        cardLayout = (RelativeLayout) view.findViewById(R.id.rl_card);
        thumbImage = (CommonImageView) view.findViewById(R.id.iv_thumb);
        TextView titleLabel = (TextView) view.findViewById(R.id.tv_title);
        titleView = (TextView) view.findViewById(R.id.tv_content_title);
        courseTypeView = (TextView) view.findViewById(R.id.tv_course_type);
        teacherView = (TextView) view.findViewById(R.id.tv_teacher);
        priceView = (TextView) view.findViewById(R.id.tv_price);
    }

    @Override
    public void bindData(final TXIMMessageModel message, boolean showName) {
        super.bindData(message, showName);
        // The base class binds first. A null message then leaves the card views unchanged and sets
        // no click listener.
        if (message == null) {
            return;
        }

        bindCourseCard(message);

        // A new listener is set on every bind and captures this message, so a click reports the
        // message bound most recently. A null listener ignores clicks.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick5(message, view);
                }
            }
        });
    }

    public final void bindCourseCard(final TXIMMessageModel message) {
        // The cast assumes the content is an ImMessage; any other content type throws
        // ClassCastException.
        final ImMessage bean = (ImMessage) message.getContent();

        ImageLoader.displayImage(bean.thumb, thumbImage, ImageHelper.createCourseEmptyOptions());

        titleView.setText(bean.title);
        if (bean.payload == null) {
            courseTypeView.setVisibility(View.GONE);
            // Text "A\nB" puts A in the teacher view and B in the price view. A single-line text
            // sets only the teacher view.
            String[] payload = bean.text.split("\n");
            if (payload.length > 0) {
                teacherView.setText(payload[0]);
            }
            if (payload.length > 1) {
                priceView.setText(payload[1]);
            }
        } else {
            courseTypeView.setVisibility(View.VISIBLE);
            // courseType 8 gets the 1v1 tag on a blue background. Any other value gets the
            // multitude tag on green.
            if (bean.payload.courseType == 8) {
                courseTypeView.setText(R.string.tx_course_type_tag_1v1);
                courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            } else {
                courseTypeView.setText(R.string.tx_course_type_tag_multitude);
                courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            }
            teacherView.setText(bean.payload.teacherName);
            // The price is passed through the fee string resource as a format template.
            priceView.setText(String.format(context.getString(R.string.txi_message_card_course_fee), bean.payload.price));
        }
    }
}
