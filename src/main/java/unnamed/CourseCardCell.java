/*
 * Chat message cell that shows a course card. initView looks up the card's views from the course
 * layout. bindData fills them from the message content and routes clicks on the card to the
 * listener's onItemClick5. Where the text comes from depends on whether the content carries a
 * structured payload or only plain text.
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

public class CourseCardCell extends MessageCellBase {

    public RelativeLayout cardLayout;
    public CommonImageView thumbView;
    public TextView titleView;
    public TextView courseTypeView;
    public TextView teacherView;
    public TextView priceView;

    public CourseCardCell(Context context, MessageViewHolder.MessageListener listener, MessageViewHolder.MessageProvider provider) {
        super(context, listener, provider);
    }

    @Override
    public void bindData(final TXIMMessageModel message, boolean starred) {
        // The base class binds its shared parts first. A null message then stops before the card
        // is filled.
        super.bindData(message, starred);
        if (message == null)
            return;
        bindCourseCard(message);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener leaves the card clickable, but a click does nothing.
                if (listener != null)
                    listener.onItemClick5(message, view);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_message_rcv_course_u2;
    }

    @Override
    public void initView(View itemView) {
        // The base views are initialised first, then the card's own views are looked up in the
        // layout from getLayoutRes.
        super.initView(itemView);
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.rl_card);
        thumbView = (CommonImageView) itemView.findViewById(R.id.iv_thumb);
        TextView titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
        titleView = (TextView) itemView.findViewById(R.id.tv_content_title);
        courseTypeView = (TextView) itemView.findViewById(R.id.tv_course_type);
        teacherView = (TextView) itemView.findViewById(R.id.tv_teacher);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
    }

    public final void bindCourseCard(TXIMMessageModel message) {
        // The message content is assumed to be an ImMessage, and the cast fails for any other
        // content type.
        ImMessage content = (ImMessage) message.getContent();
        ImageLoader.displayImage(content.thumb, thumbView,ImageHelper.createCourseEmptyOptions());
        titleView.setText(content.title);
        // Without a payload, the text is split on newlines: the first line is shown as the teacher
        // and the second as the price. For example, "Li\n¥200" shows "Li" and "¥200". The tag view
        // is hidden.
        if (content.payload == null) {
            courseTypeView.setVisibility(View.GONE);
            String[] split = content.text.split("\n");
            if (split.length > 0) {
                teacherView.setText(split[0]);
            }
            if (split.length > 1) {
                priceView.setText(split[1]);
            }
        } else {
            courseTypeView.setVisibility(View.VISIBLE);
            // 8: one-on-one course
            if (content.payload.courseType == 8) {
                courseTypeView.setText(R.string.tx_course_type_tag_1v1);
                courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            } else {
                courseTypeView.setText(R.string.tx_course_type_tag_multitude);
                courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            }
            teacherView.setText(content.payload.teacherName);
            // The payload price is inserted into a format string resource, so the currency text
            // and layout come from resources.
            priceView.setText(String.format(context.getString(R.string.txi_message_card_course_fee), content.payload.price));
        }
    }

}
