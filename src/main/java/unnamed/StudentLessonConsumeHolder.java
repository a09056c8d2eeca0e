/*
 * Binds a consume-info item into a fixed row. It reads the expanded flag from the listener and
 * sets the amount and tips text. It shows the expand arrow and tap handler only when the
 * consumption has orders, and rebuilds the order lines while expanded. A tap does not change the
 * row itself. It only reports the flipped flag to the listener, so the row changes only when the
 * listener keeps that flag and the row is bound again.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentLessonModel;

/**
 * Consumption row of the student lesson detail: the amount this lesson consumed and, when
 * expanded, the orders it was taken from. The expanded state lives in the listener, so it
 * survives rebinding.
 */
public class StudentLessonConsumeHolder implements CellHolder<TXEStudentLessonModel.TXEStudentLessonItemModel> {

    public interface ConsumeExpandListener {
        void onConsumeExpandChanged(boolean expanded);

        boolean isConsumeExpanded();
    }

    /**
     * bindData calls this without a null check, so the constructor must receive a non-null
     * listener.
     */
    private final ConsumeExpandListener listener;
    private View rootView;

    public StudentLessonConsumeHolder(ConsumeExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_student_lesson_consume;
    }

    @Override
    public void initView(View v) {
        rootView = v;
    }

    @Override
    public void bindData(TXEStudentLessonModel.TXEStudentLessonItemModel itemModel, boolean selected) {
        // An item of another type, or one whose payload is not a consume object, leaves the row
        // untouched.
        if (itemModel == null || itemModel.type != TXEStudentLessonModel.TXEStudentLessonItemModel.TYPE_CONSUME_INFO
                || !(itemModel.item instanceof TXEStudentLessonModel.TXEStudentLessonConsume)) {
            return;
        }
        TXEStudentLessonModel.TXEStudentLessonConsume consume = (TXEStudentLessonModel.TXEStudentLessonConsume) itemModel.item;
        // Read once per bind. The tap handler reports the opposite of this captured value, which
        // is the state shown on screen.
        final boolean expanded = listener.isConsumeExpanded();
        ((TextView) rootView.findViewById(R.id.tv_consume_amount)).setText(
                rootView.getContext().getString(R.string.tx_money_text, MoneyFormatter.formatCents(consume.consumeAmount)));
        TextView tipsView = (TextView) rootView.findViewById(R.id.tv_consume_tips);
        // Null or empty tips hide the line, and setText still runs with the same value.
        tipsView.setVisibility(TextUtils.isEmpty(consume.consumeAmountTips) ? View.GONE : View.VISIBLE);
        tipsView.setText(consume.consumeAmountTips);

        boolean hasOrders = consume.orders != null && !consume.orders.isEmpty();
        ImageView expandView = (ImageView) rootView.findViewById(R.id.iv_expand);
        expandView.setVisibility(hasOrders ? View.VISIBLE : View.GONE);
        expandView.setSelected(expanded);
        // Without orders, the tap listener is cleared, so a reused row cannot report a toggle.
        rootView.findViewById(R.id.rl_consume).setOnClickListener(hasOrders ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConsumeExpandChanged(!expanded);
            }
        } : null);

        LinearLayout ordersLayout = (LinearLayout) rootView.findViewById(R.id.ll_orders);
        // Old order lines are always removed first, so a rebind never doubles them.
        ordersLayout.removeAllViews();
        ordersLayout.setVisibility(hasOrders && expanded ? View.VISIBLE : View.GONE);
        if (!hasOrders || !expanded) {
            return;
        }
        for (TXEStudentLessonModel.TXEConsumeOrderModel order : consume.orders) {
            // Each order adds one plain TextView with its create date and its kexiaoAmount, given
            // in cents and formatted as money. Three orders give three lines. createTime must be
            // non-null.
            TextView orderView = new TextView(rootView.getContext());
            orderView.setText(rootView.getContext().getString(R.string.txe_student_lesson_consume_order,
                    order.createTime.toDateString(),
                    rootView.getContext().getString(R.string.tx_money_text, MoneyFormatter.formatCents(order.kexiaoAmount))));
            ordersLayout.addView(orderView);
        }
    }
}
