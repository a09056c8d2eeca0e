/*
 * Binds one lead record into a list row through a data-binding object. The row shows the lead
 * name, highlighted with the current session key when a SessionKeyProvider is given, plus the
 * follow-up staff line, the latest activity and either a status badge or a pull button. Which of
 * these last two shows, and how it is styled, depends in turn on the lead's invalid flag, its
 * allocation status and its follow status. A tap on the pull button is forwarded, with the bound
 * model, to the PullListener given at construction.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadModel;

/**
 * Renders one lead row; call initView before bindData, since bindData reads the binding set there.
 */
public class LeadCellRenderer implements CellHolder<TXCLeadModel> {
    public interface PullListener {
        void onPullClick(TXCLeadModel model);
    }

    /**
     * Optional; when null, the lead name is set as plain text without highlighting.
     */
    public SessionKeyProvider helper;
    /**
     * May be null, in which case pull taps are ignored.
     */
    public PullListener listener;

    public LeadItemBindingBase binding;

    public LeadCellRenderer(PullListener listener) {
        this.listener = listener;
    }

    public LeadCellRenderer(PullListener listener, SessionKeyProvider helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_lead_list;
    }

    @Override
    public void initView(View view) {
        // The cast requires the binding generated for txc_cell_lead_list to be a
        // LeadItemBindingBase.
        binding = (LeadItemBindingBase) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXCLeadModel model, boolean isSelected) {
        if (model == null) {
            return;
        }
        if (helper != null) {
            TextHighlighter.highlightText(binding.leadNameText, model.leadName, helper.getSessionKey());
        } else {
            binding.leadNameText.setText(model.leadName);
        }
        // Without a follow-up staff name, the sub-info text and its divider are hidden together,
        // so no divider is left beside an empty text.
        if (TextUtils.isEmpty(model.followStaffName)) {
            binding.tvSubInfo.setVisibility(View.GONE);
            binding.viewDivider.setVisibility(View.GONE);
        } else {
            binding.tvSubInfo.setText(model.followStaffName);
            binding.tvSubInfo.setVisibility(View.VISIBLE);
            binding.viewDivider.setVisibility(View.VISIBLE);
        }
        // A null or empty recent activity falls back to a hint string instead of leaving the main
        // line blank.
        binding.tvMainInfo.setText(TextUtils.isEmpty(model.recentActivity) ? binding.getRoot().getResources().getString(R.string.txc_lead_empty_activity_hint) : model.recentActivity);
        // An invalid lead overrides every other state: the badge turns gray with the disabled
        // label and the pull button is hidden but keeps its layout space. The method then returns
        // before any allocation or follow-status styling.
        if (model.isInvalid == TXModelConst.BoolType.TRUE) {
            binding.statusText.setVisibility(View.VISIBLE);
            binding.pullButton.setVisibility(View.INVISIBLE);
            binding.statusText.setBackgroundResource(R.drawable.tx_rect_stroke_gray_99_50_big_corner);
            binding.statusText.setTextColor(binding.getRoot().getResources().getColor(R.color.TX_CO_GRAY_999999));
            binding.statusText.setText(R.string.txc_lead_status_disable);
            return;
        }
        // Statuses 1 and 2 show the badge, hide the pull button and fall through to follow-status
        // styling below. Status 3 shows the pull path instead and returns, and any other status
        // also falls through when a follow status exists.
        if (model.allocateStatus == 1) {
            binding.statusText.setVisibility(View.VISIBLE);
            binding.pullButton.setVisibility(View.INVISIBLE);
        } else if (model.allocateStatus == 2) {
            binding.statusText.setVisibility(View.VISIBLE);
            binding.pullButton.setVisibility(View.INVISIBLE);
        } else if (model.allocateStatus == 3) {
            binding.statusText.setVisibility(View.INVISIBLE);
            if (model.allowPull == TXModelConst.BoolType.TRUE) {
                binding.pullButton.setVisibility(View.VISIBLE);
            } else {
                binding.pullButton.setVisibility(View.INVISIBLE);
            }
            // A tempHasPulled of 1 overrides pullStatus: the button reads as a conflict and is
            // disabled. Otherwise a lead already pulled shows the pulled label, disabled, and an
            // unpulled one shows the pull label, enabled.
            if (model.tempHasPulled == 1) {
                binding.pullButton.setText(R.string.txc_lead_pull_conflict);
                binding.pullButton.setEnabled(false);
            } else {
                binding.pullButton.setText(model.pullStatus == TXModelConst.BoolType.TRUE ? R.string.txc_lead_pulled : R.string.txc_lead_pull);
                binding.pullButton.setEnabled(model.pullStatus != TXModelConst.BoolType.TRUE);
            }
            // The click listener is replaced on each bind, so a reused row reports the model it
            // currently shows.
            binding.pullButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPullClick(model);
                    }
                }
            });
            return;
        } else {
            if (model.followStatus == null) return;
        }
        // Without a follow status the badge keeps its previous style and text. Ids 0 to 7 each
        // pick a border drawable and text color, and any other id falls back to the red style of
        // id 1. Example: id 2 gives the green border and green text, and id 9 gives red.
        if (model.followStatus == null) {
            return;
        }
        int bgRes;
        int textColor;
        switch ((int) model.followStatus.id) {
            case 0:
                bgRes = R.drawable.tx_rect_stroke_yellow_50_big_corner;
                textColor = R.color.TX_CO_YELLOW_NEW;
                break;
            case 1:
                bgRes = R.drawable.tx_rect_stroke_red_50_big_corner;
                textColor = R.color.TX_CO_RED_F76260;
                break;
            case 2:
                bgRes = R.drawable.tx_rect_stroke_green_50_big_corner;
                textColor = R.color.TX_CO_GREEN_09BB07;
                break;
            case 3:
                bgRes = R.drawable.tx_rect_stroke_blue_2f61d5_50_big_corner;
                textColor = R.color.TX_CO_BLUE_2F61D5;
                break;
            case 4:
                bgRes = R.drawable.tx_rect_stroke_blue_3fb6dc_50_big_corner;
                textColor = R.color.TX_CO_BLUE_10AEFF;
                break;
            case 5:
                bgRes = R.drawable.tx_rect_stroke_purple_50_big_corner;
                textColor = R.color.TX_CO_PURPLE;
                break;
            case 6:
                bgRes = R.drawable.tx_rect_stroke_gray_99_50_big_corner;
                textColor = R.color.TX_CO_GRAY_999999;
                break;
            case 7:
                bgRes = R.drawable.tx_rect_stroke_blue_50_big_corner;
                textColor = R.color.TX_CO_BLUE_1A91F2;
                break;
            default:
                bgRes = R.drawable.tx_rect_stroke_red_50_big_corner;
                textColor = R.color.TX_CO_RED_F76260;
                break;
        }
        binding.statusText.setBackgroundResource(bgRes);
        // textColor holds a color resource id, so it is resolved to an actual color through
        // ContextCompat first.
        binding.statusText.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), textColor));
        // The badge text is the follow status's own name; only the styling depends on its id.
        binding.statusText.setText(model.followStatus.name);
    }
}
