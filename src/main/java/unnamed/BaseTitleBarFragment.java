/*
 * Base for form screens hosted by the draw-making activity that share one title bar. Subclasses
 * supply the layout, the title, the right-button label and the two click handlers, and this class
 * wires them up once the view exists. onViewCreated finds the back button, title and button
 * container, inflates one labelled item into the container and caches the hosting activity.
 * onActivityCreated builds the presenter from this fragment. submitForm and previewForm step the
 * activity back or forward, so both depend on onViewCreated having already set activity.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawMakingActivity;

public abstract class BaseTitleBarFragment extends TxBaseFragment {

    public TXMLuckDrawMakingActivity activity;
    public LuckDrawDraft presenter;

    public View backButton;
    public TextView titleView;
    public ViewGroup buttonContainer;

    public abstract int getLayoutResId();

    /**
     * 抽奖形式的 表单标题
     */
    public abstract String getTitleText();

    /**
     * 表单中右侧按钮的文字
     */
    public abstract String getRightButtonText();

    public abstract void onBackClicked();
    public abstract void onRightButtonClicked();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = LuckDrawDraft.forCampus(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        backButton = itemView.findViewById(R.id.tx_layout_title_fl_back);
        titleView = (TextView) itemView.findViewById(R.id.tx_layout_title_tv_centertitle);
        buttonContainer = (ViewGroup) itemView.findViewById(R.id.tx_layout_title_ll_buttons);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        titleView.setText(getTitleText());

        View card =
                LayoutInflater.from(getActivity()).inflate(R.layout.tx_item_title_bar_icon_u2, buttonContainer, false);
        TextView cardIconTv = (TextView) card.findViewById(R.id.item_title_bar_icon_tv);
        cardIconTv.setText(getRightButtonText());
        buttonContainer.addView(card);

        // The listener is set on the whole container rather than on the inflated item, so a tap
        // anywhere in the button area calls onRightButtonClicked.
        buttonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClicked();
            }
        });

        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        activity = (TXMLuckDrawMakingActivity) getActivity();
    }

    public void submitForm() {
        hideKeyboard();
        activity.goPrevious();
    }

    public void previewForm() {
        activity.goNext();
    }

    public void hideKeyboard() {
        InputMethodUtils.hideSoftInput(activity);
    }
}
