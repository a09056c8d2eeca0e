/*
 * Base fragment for the vote-making steps. It inflates the subclass layout, fills a shared title
 * bar with a back button, a title and one right-hand text button, and routes their clicks to the
 * subclass. onBackAction and onRightAction move the host TXMVoteMakingActivity to the previous or
 * next step. The activity field is set at the end of onViewCreated and the presenter in
 * onActivityCreated, so both are null before those callbacks.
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
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteMakingActivity;

public abstract class TitleBarFragment extends TxBaseFragment {
    public View titleBack;
    public TextView titleText;
    public ViewGroup buttonContainer;
    /**
     * Cast from getActivity in onViewCreated, so this fragment can only be hosted by a
     * TXMVoteMakingActivity.
     */
    public TXMVoteMakingActivity activity;
    public VoteMakingManager presenter;

    public abstract int getLayoutId();

    public abstract String getTitleText();

    public abstract void onBackClicked();

    public abstract String getRightButtonText();

    public abstract void onRightButtonClicked();

    /**
     * The keyboard is hidden before stepping back; hideKeyboard and both actions need activity, so
     * they only work after onViewCreated.
     */
    public void onBackAction() {
        hideKeyboard();
        activity.goPrevious();
    }

    public void onRightAction() {
        activity.goNext();
    }

    public void hideKeyboard() {
        InputMethodUtils.hideSoftInput(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = VoteMakingManager.getInstance(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBack = view.findViewById(R.id.tx_layout_title_fl_back);
        titleText = (TextView) view.findViewById(R.id.tx_layout_title_tv_centertitle);
        buttonContainer = (ViewGroup) view.findViewById(R.id.tx_layout_title_ll_buttons);

        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        titleText.setText(getTitleText());

        // Exactly one text button is added, with its text from getRightButtonText.
        View doneView = LayoutInflater.from(getActivity()).inflate(R.layout.tx_item_title_bar_icon_u2, buttonContainer, false);
        ((TextView) doneView.findViewById(R.id.item_title_bar_icon_tv)).setText(getRightButtonText());
        buttonContainer.addView(doneView);
        // The listener is on the whole container, not on the added view, so a tap anywhere in the
        // button area calls onRightButtonClicked.
        buttonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClicked();
            }
        });

        activity = (TXMVoteMakingActivity) getActivity();
    }
}
