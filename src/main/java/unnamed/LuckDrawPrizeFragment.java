/*
 * Lets the user build the prize list of a luck draw. The list lives in the detail model taken from
 * the presenter and is shown in a grid whose cell after the last prize is an add cell. Tapping the
 * add cell opens the set-prize activity for adding, and tapping a prize opens it for editing with
 * that prize's position. onActivityResult then replaces the prize at the returned position or
 * appends a new one, and both paths refresh the grid and call saveDraft. initPrizeList needs the
 * grid and count text found in onViewCreated, and it runs from onActivityCreated, which comes
 * after that.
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

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant.TXMPrizeGradeType;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMLuckDrawDetailModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPrizeConfigModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw.TXMLuckDrawSetPrizeActivity;

import java.util.ArrayList;

/**
 * Step two of the luck-draw setup. It edits the prize list of the shared detail model held by
 * LuckDrawDraft and shows it as a grid capped at eight cells.
 */
public class LuckDrawPrizeFragment extends BaseTitleBarFragment {

    /**
     * One request code serves both add and edit; the intent_position extra in the result tells
     * them apart.
     */
    private final static int REQUEST_CODE_ADD_PRIZE = 1001;

    /**
     * Looked up in onViewCreated and null before it.
     */
    public TextView countText;
    public GridView prizeGrid;

    /**
     * Set from presenter.getDetail() in initPrizeList, and the fragment edits its prizeList in
     * place.
     */
    public TXMLuckDrawDetailModel detailModel;
    public PrizeGridAdapter prizeAdapter;

    /**
     * The campus travels in the arguments bundle through CampusUtils, so the fragment is created
     * through this factory.
     */
    public static LuckDrawPrizeFragment newInstance(CampusContext campus) {
        LuckDrawPrizeFragment fragment = new LuckDrawPrizeFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.txm_fragment_luck_draw_making_step_two;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countText = (TextView) view.findViewById(R.id.tv_config);
        prizeGrid = (GridView) view.findViewById(R.id.gv_prize);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrizeList();
    }

    @Override
    public String getTitleText() {
        // Fills the step number 2 into the shared step-title format string.
        return String.format(getString(R.string.txm_luckdraw_making_x_step), 2);
    }

    @Override
    public String getRightButtonText() {
        return getString(R.string.txm_next_step);
    }

    @Override
    public void onBackClicked() {
        // Back goes through submitForm instead of plain navigation.
        submitForm();
    }

    @Override
    public void onRightButtonClicked() {
        // The prizes' probabilities add up to the draw's total, which the check keeps at 100 or less.
        detailModel.prizeProbabilitySum = 0f;
        // The sum is reset just above, so repeated taps do not add up. For example, prizes with
        // probabilities 30 and 50 give 80.
        for (TXMPrizeConfigModel prize : detailModel.prizeList) {
            detailModel.prizeProbabilitySum += prize.probability;
        }
        // Stops before the preview when the manager's validity check fails: a draw needs a prize.
        if (!presenter.validatePrizeListNotEmpty(getContext()) || !presenter.validatePrizes(getContext())) {
            // The || short-circuits, so validatePrizes is not called when the empty-list check has
            // already failed.
            return;
        }
        previewForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADD_PRIZE && resultCode == Activity.RESULT_OK) {
            // The set-prize activity returns the prize as a Serializable under intent_model.
            TXMPrizeConfigModel prize = (TXMPrizeConfigModel) data.getSerializableExtra("intent_model");
            // The -1 default means the result carries no position, which means an add. Any other
            // value is the edited index; for example, 2 replaces the third prize.
            int position = data.getIntExtra("intent_position", -1);
            if (position != -1) {
                replacePrize(position, prize);
            } else {
                addPrize(prize);
            }
        }
    }

    public final void initPrizeList() {
        detailModel = presenter.getDetail();
        // Guards against a null list so that size() in the count text and in the adapter is safe.
        if (detailModel.prizeList == null) {
            detailModel.prizeList = new ArrayList<>();
        }
        updatePrizeCount();
        prizeAdapter = new PrizeGridAdapter();
        prizeGrid.setAdapter(prizeAdapter);
        prizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the add cell. With three prizes, cells 0 to
                // 2 edit and cell 3 adds. With eight prizes there is no add cell.
                if (position >= detailModel.prizeList.size()) {
                    startAddPrize();
                } else {
                    startEditPrize(position);
                }
            }
        });
    }

    public void replacePrize(int position, TXMPrizeConfigModel prize) {
        // Removing and then inserting at the same index keeps the order of the other prizes. The
        // position must still be in range, or the list throws.
        detailModel.prizeList.remove(position);
        detailModel.prizeList.add(position, prize);
        // The prize count does not change here, so the count text is left alone.
        prizeAdapter.notifyDataSetChanged();
        presenter.saveDraft();
    }

    public void addPrize(TXMPrizeConfigModel prize) {
        if (detailModel.prizeList == null) {
            detailModel.prizeList = new ArrayList<>();
        }
        // The new prize is appended, so it takes the next grade label and icon color in the grid.
        detailModel.prizeList.add(prize);
        prizeAdapter.notifyDataSetChanged();
        updatePrizeCount();
        presenter.saveDraft();
    }

    public final void updatePrizeCount() {
        countText.setText(String.format(getString(R.string.txm_luckdraw_current_prize_count), detailModel.prizeList.size()));
    }

    public final void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(getContext(), R.style.TX_DialogStyle);
        // The dialog is not cancelable, so it closes only through the delete or cancel button.
        dialog.setCancelable(false);
        View dialogLayout = View.inflate(getContext(), R.layout.txm_dialog_common_delete, null);
        dialogLayout.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Later prizes shift down one index, so their grade labels and icon colors change
                // when the grid redraws.
                detailModel.prizeList.remove(position);
                prizeAdapter.notifyDataSetChanged();
                updatePrizeCount();
            }
        });

        dialogLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    public final void startAddPrize() {
        TXMLuckDrawSetPrizeActivity.startForAdd(this, this, REQUEST_CODE_ADD_PRIZE);
    }

    public final void startEditPrize(int position) {
        // Passes the position and the current prize, so the result comes back with the same
        // intent_position and replaces it.
        TXMLuckDrawSetPrizeActivity.startForEdit(this, this, REQUEST_CODE_ADD_PRIZE, position, detailModel.prizeList.get(position));
    }

    public class PrizeGridAdapter extends BaseAdapter {

        /**
         * Three backgrounds used in turn by grid position.
         */
        public final int[] prizeIcons = new int[]{
                R.drawable.txm_ic_prize_orange, R.drawable.txm_ic_prize_blue, R.drawable.txm_ic_prize_green};

        @Override
        public int getCount() {
            // One extra cell for adding a prize, at most 8 cells in total
            int count = detailModel.prizeList.size() + 1;
            // Three prizes give four cells and seven give eight, with the last one as the add
            // cell. Eight or more prizes are capped at eight cells with no add cell, and prizes
            // past the eighth are not shown.
            return count > 8 ? 8 : count;
        }

        @Override
        public Object getItem(int position) {
            if (position >= detailModel.prizeList.size()) {
                // Null marks the add cell for getView.
                return null;
            }
            return detailModel.prizeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new views are inflated and get a holder. Recycled views reuse the holder stored
            // in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.txm_item_luckdraw_prize, null);
                holder = new ViewHolder();
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
                holder.levelText = (TextView) convertView.findViewById(R.id.tv_level);
                holder.quantityText = (TextView) convertView.findViewById(R.id.tv_quantity);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.rowLayout = convertView.findViewById(R.id.rl);
                holder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Object item = getItem(position);
            // Both visibilities are set on every call, because a recycled view may have shown a
            // prize before. INVISIBLE keeps the row's space in the cell.
            if (item == null) {
                holder.rowLayout.setVisibility(View.INVISIBLE);
                holder.addIcon.setVisibility(View.VISIBLE);
            } else {
                // position % 3 cycles the colors: 0 is orange, 1 is blue, 2 is green and 3 is
                // orange again.
                holder.rowLayout.setBackgroundResource(prizeIcons[position % 3]);
                holder.rowLayout.setVisibility(View.VISIBLE);
                holder.addIcon.setVisibility(View.INVISIBLE);

                TXMPrizeConfigModel prize = (TXMPrizeConfigModel) item;
                // The grade comes from the position plus one, so the first prize gets grade 1.
                holder.levelText.setText(TXMPrizeGradeType.valueOf(position + 1));
                holder.quantityText.setText(String.format(getString(R.string.txm_luckdraw_prize_x_count), prize.countLimit));
                holder.nameText.setText(prize.name);
                // The listener is replaced on each bind, so a recycled cell deletes the prize at
                // its current position.
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches the views of one grid cell. It is kept in the cell's tag so findViewById runs only at
     * inflation.
     */
    public static final class ViewHolder {
        public ImageView deleteIcon;
        public ImageView addIcon;
        public TextView levelText;
        public TextView quantityText;
        public TextView nameText;
        public View rowLayout;
    }
}
