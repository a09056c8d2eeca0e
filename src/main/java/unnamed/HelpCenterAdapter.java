/*
 * RecyclerView adapter that shows a flat list of help-center entries in three nesting levels, each
 * level with its own layout and holder. Each model's getLevel value serves as the view type, so
 * onCreateViewHolder and onBindViewHolder choose matching holders by the same number. The bind
 * methods set title, icon, divider and arrow direction from the model's flags. Every row forwards
 * clicks, with its model, to the listener given at construction. The adapter only reflects the
 * isSubShown and hasSub flags it is given; rows change when a new list arrives through setModels.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<NameViewHolder> {
    public List<TXPHelpCenterModel> models = new ArrayList<>();
    public ListItemClickListener<TXPHelpCenterModel> itemClickListener;

    public HelpCenterAdapter(ListItemClickListener<TXPHelpCenterModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Guards against the public models field being set to null directly; setModels itself
        // never stores null.
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The level (1, 2 or 3) doubles as the view type; any other level makes onCreateViewHolder
        // return null.
        TXPHelpCenterModel model = models.get(position);
        return model.getLevel();
    }

    public boolean isEmpty() {
        return models == null || models.size() == 0;
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        final TXPHelpCenterModel model = models.get(position);
        int level = model.getLevel();
        switch (level) {
            case 1:
                // Each cast relies on onCreateViewHolder having built the holder for this same
                // level. A level outside 1 to 3 binds nothing but still gets the click listener
                // below.
                bindLevelOne(model, (LevelOneViewHolder) holder);
                break;
            case 2:
                bindLevelTwo(model, (ArrowViewHolder) holder);
                break;
            case 3:
                bindLevelThree(model, (LevelThreeViewHolder) holder);
                break;
            default:
                break;
        }

        // A new listener is set on every bind so that the closure holds the model at this
        // position, not one left over from a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(model, view);
                }
            }
        });
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new LevelOneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txp_item_help_center_one_level, parent, false));
            case 2:
                return new ArrowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txp_item_help_center_two_level, parent, false));
            case 3:
                return new LevelThreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txp_item_help_center_three_level, parent, false));
            default:
                return null;
        }
    }

    public void setModels(List<TXPHelpCenterModel> models) {
        // A null list is ignored and the previous rows stay on screen.
        if (models == null) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }

    public final void bindLevelOne(TXPHelpCenterModel model, LevelOneViewHolder holder) {
        // The divider is hidden under the entry flagged as last.
        if (model.isLast) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        ImageLoader.displayImage(model.iconUrl, holder.iconView, ImageHelper.createAvatarOptions());
        holder.titleText.setText(model.name);
        holder.descriptionText.setText(model.description);
        // A down arrow marks an expanded entry and a right arrow a collapsed one.
        if (model.isSubShown) {
            holder.arrowView.setImageResource(R.drawable.tx_ic_arrow_down_u2);
        } else {
            holder.arrowView.setImageResource(R.drawable.tx_ic_arrow_right_u2);
        }
    }

    public final void bindLevelThree(TXPHelpCenterModel model, LevelThreeViewHolder holder) {
        holder.nameText.setText(model.name);
    }

    public final void bindLevelTwo(TXPHelpCenterModel model, ArrowViewHolder holder) {
        // A level-two row shows its arrow only when it has children; the arrow's direction still
        // follows isSubShown.
        if (model.hasSub) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }
        holder.nameText.setText(model.name);
        if (model.isSubShown) {
            holder.arrowView.setImageResource(R.drawable.tx_ic_arrow_down_u2);
        } else {
            holder.arrowView.setImageResource(R.drawable.tx_ic_arrow_right_u2);
        }
    }
}
