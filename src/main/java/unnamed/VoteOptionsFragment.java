/*
 * Lets the user edit the vote's option list, taken from the presenter's vote detail, in a grid
 * that ends with an "add" cell. Tapping the add cell or an option opens TXMVoteSetOptionsActivity
 * with request code 1001. onActivityResult either replaces the option at the returned position or
 * appends a new one. Adding or replacing an option notifies the presenter, while the delete dialog
 * only removes the option and refreshes the grid. initOptions relies on onViewCreated having
 * already found gvOptions and tvPrizeCount.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteConfigModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVoteDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.vote.TXMVoteSetOptionsActivity;

import java.util.ArrayList;

/**
 * Second step of making a vote: edits the list of vote options held in VoteMakingManager's vote
 * detail, shown in a grid with a trailing "add" cell.
 */
public class VoteOptionsFragment extends TitleBarFragment {


    public TextView tvPrizeCount;
    public GridView gvOptions;

    public OptionAdapter optionAdapter;
    public TXMVoteDetailModel voteDetail;

    public static VoteOptionsFragment newInstance(CampusContext campus) {
        VoteOptionsFragment fragment = new VoteOptionsFragment();
        Bundle args = new Bundle();
        // The campus goes into the argument bundle, which the framework restores when it
        // re-creates the fragment.
        CampusUtils.putCampusToBundle(args, campus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.txm_fragment_vote_making_step_two;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPrizeCount = (TextView) view.findViewById(R.id.tv_config);
        gvOptions = (GridView) view.findViewById(R.id.gv_option);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onViewCreated has set gvOptions and tvPrizeCount, which initOptions writes
        // to.
        initOptions();
    }

    @Override
    public String getRightButtonText() {
        return getString(R.string.txm_next_step);
    }

    @Override
    public String getTitleText() {
        return String.format(getString(R.string.txm_vote_making_x_step), 2);
    }

    @Override
    public void onBackClicked() {
        onBackAction();
    }

    @Override
    public void onRightButtonClicked() {
        // The next step is taken only when validatePrizeConfig allows it for this context.
        if (!presenter.validatePrizeConfig(getContext())) return;
        onRightAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the code used by both startSetOptions and startEditOption; a cancelled result or
        // any other code is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            TXMVoteConfigModel model = (TXMVoteConfigModel) data.getSerializableExtra("intent_model");
            // If the result has no position, the default -1 makes the option an append; any other
            // value replaces the entry at that index.
            int position = data.getIntExtra("intent_position", -1);
            if (position != -1) {
                replaceOption(position, model);
            } else {
                addOption(model);
            }
        }
    }

    public final void startSetOptions() {
        TXMVoteSetOptionsActivity.startAdd(this, this, 1001);
    }

    public final void startEditOption(int position) {
        // The position is sent along with the current option, and onActivityResult uses the
        // position that comes back to choose which entry to replace.
        TXMVoteSetOptionsActivity.startEdit(this, this, 1001, position, voteDetail.voteOptions.get(position));
    }

    public void addOption(TXMVoteConfigModel model) {
        if (voteDetail.voteOptions == null)
            voteDetail.voteOptions = new ArrayList<>();
        voteDetail.voteOptions.add(model);
        optionAdapter.notifyDataSetChanged();
        updatePrizeCount();
        presenter.notifyVoteChanged();
    }

    public void replaceOption(int position, TXMVoteConfigModel model) {
        // Removing and then inserting at the same index keeps the option in place, and the size is
        // unchanged, so the prize count is not updated here.
        voteDetail.voteOptions.remove(position);
        voteDetail.voteOptions.add(position, model);
        optionAdapter.notifyDataSetChanged();
        presenter.notifyVoteChanged();
    }

    public final void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(getContext(), R.style.TX_DialogStyle);
        // The dialog is not cancelable, so it closes only through the delete or cancel button.
        dialog.setCancelable(false);
        View root = View.inflate(getContext(), R.layout.txm_dialog_common_delete, null);
        root.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The position is the one captured when the cell was bound; the grid is refreshed
                // right after so later cells renumber. VoteMakingManager is not told of deletions
                // here.
                voteDetail.voteOptions.remove(position);
                optionAdapter.notifyDataSetChanged();
                updatePrizeCount();
            }
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    public final void initOptions() {
        voteDetail = presenter.getVoteDetail();
        // The list must not be null because getCount, getItem, updatePrizeCount and the click
        // listener all call size() on it.
        if (voteDetail.voteOptions == null) voteDetail.voteOptions = new ArrayList<>();
        updatePrizeCount();
        optionAdapter = new OptionAdapter();
        gvOptions.setAdapter(optionAdapter);
        gvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell sits at index size(): with 3 options, position 3 opens the add
                // screen and positions 0 to 2 open the editor.
                if (position >= voteDetail.voteOptions.size()) {
                    startSetOptions();
                } else {
                    startEditOption(position);
                }
            }
        });
    }

    public final void updatePrizeCount() {
        tvPrizeCount.setText(String.format(getString(R.string.txm_vote_current_prize_count), voteDetail.voteOptions.size()));
    }

    public class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell is reserved for "add", and the total is capped at 50. With 49 options
            // the count is 50 and the add cell is the last cell. With 50 options the count of 51
            // is cut to 50, so no add cell appears. With 60 options only the first 50 are shown.
            int count = voteDetail.voteOptions.size() + 1;
            return count > 50 ? 50 : count;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no model, and getView shows the add icon when it gets null here.
            if (position >= voteDetail.voteOptions.size()) return null;
            return voteDetail.voteOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.txm_item_vote_options, null);
                holder = new OptionViewHolder();
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_vote_delete);
                holder.ivImage = (CommonImageView) convertView.findViewById(R.id.iv_vote_iamge);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_vote_level);
                holder.tvIntroduce = (TextView) convertView.findViewById(R.id.tv_vote_introduce);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_vote_name);
                holder.rlVote = convertView.findViewById(R.id.rl_vote);
                holder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_vote_add);
                // Storing the holder in the tag lets a recycled view skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }
            TXMVoteConfigModel model = (TXMVoteConfigModel) getItem(position);
            if (model == null) {
                // INVISIBLE hides the views but keeps their layout space.
                holder.rlVote.setVisibility(View.INVISIBLE);
                holder.ivAdd.setVisibility(View.VISIBLE);
            } else {
                holder.rlVote.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.INVISIBLE);
                // The image request is one third of the screen width, with the height taken from
                // the view's aspect ratio; a 1080 px screen with ratio 1.5 gives 360 by 240.
                int width = DisplayUtils.getScreenWidthPixels(getContext()) / 3;
                ImageOptions imageOptions = ImageHelper.createColorPlaceholderOptions();
                imageOptions.setImageSize(new ImageOptions.ImageSize(width, (int) (width / holder.ivImage.getAspectRatio())));
                if (!StringUtils.isEmpty(model.picUrl)) {
                    ImageLoader.displayImage(model.picUrl, holder.ivImage, imageOptions);
                } else {
                    holder.ivImage.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.ivImage.setImageResource(R.drawable.txm_market_vote_option_default);
                        }
                    });
                }
                // Labels start at 1, so position 0 shows "1.".
                holder.tvLevel.setText(String.valueOf(position + 1) + ".");
                holder.tvIntroduce.setText(model.introduction);
                holder.tvName.setText(model.name);
                // The listener is set again on every bind, so a recycled view deletes the position
                // it now shows rather than the one it showed before.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position);
                    }
                });
            }
            return convertView;
        }
    }

    public static final class OptionViewHolder {
        public TextView tvName;
        public TextView tvLevel;
        public TextView tvIntroduce;
        public CommonImageView ivImage;
        public ImageView ivDelete;
        public ImageView ivAdd;
        public View rlVote;
    }
}
