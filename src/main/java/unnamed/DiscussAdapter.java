/*
 * Feeds a RecyclerView with discussion messages. Each row uses an avatar view holder inflated from
 * the discussion item layout. Binding fills a row only when the message body is text: it shows the
 * content and loads the sender's avatar. The message list sits in a public field. setMessages
 * swaps in a new list and removeMessage edits the list in place, and each is followed by a full
 * data-set refresh rather than per-item notifications.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLTextMessageBodyModel;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends RecyclerView.Adapter<AvatarViewHolder> {

    public List<TXWLMessageModel> messages;

    public DiscussAdapter(){
        messages = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        // A null list, which setMessages(null) can leave behind, counts as zero rows instead of
        // throwing.
        return messages == null ? 0 : messages.size();
    }

    public List<TXWLMessageModel> getMessages() {
        return messages;
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        TXWLMessageModel model = messages.get(position);
        // For a null entry or a non-text body nothing is set, so the recycled holder keeps
        // whatever its previous row showed.
        if(model != null) {
            if (model.messageBody instanceof TXWLTextMessageBodyModel) {
                TXWLTextMessageBodyModel textMessage = (TXWLTextMessageBodyModel) model.messageBody;
                holder.content.setText(textMessage.content);

                ImageLoader.displayImage(model.senderAvatarUrl, holder.avatar,
                        ImageHelper.createStudentHeadOptions());
            }
        }
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.txwl_item_lesson_live_disscuss, parent, false));
    }


    public void removeMessage(TXWLMessageModel model){
        if(messages == null){
            return;
        }

        // List.remove(Object) drops the first entry equal to model. If none matches, the list is
        // unchanged, but the refresh still runs.
        messages.remove(model);
        notifyDataSetChanged();
    }

    public void setMessages(List<TXWLMessageModel> sources) {
        // The caller's list is kept by reference, so later changes the caller makes to it appear
        // after the next notify.
        messages = sources;
        notifyDataSetChanged();
    }

}
