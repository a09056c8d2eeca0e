package unnamed;

public class ItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
 public ItemViewHolder(android.view.View v){super(v);}
}
