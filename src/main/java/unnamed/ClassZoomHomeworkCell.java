/*
 * Binds one feed item into a row of text views and two buttons under the CellHolder contract.
 * initView must run first: it looks up every view and keeps the Context. bindData then fills the
 * views for each item. Click handlers are replaced on every bind, so each button reports the item
 * now shown to the one CellListener given at construction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkModel;

/**
 * Row of a class's circle feed: poster, title, a preview of the content, time and (for homework)
 * how many handed it in; share and comment go to the listener.
 */
public class ClassZoomHomeworkCell implements CellHolder<TXEClassZoomHomeworkModel> {

    public interface CellListener {
        void onShareClick(TXEClassZoomHomeworkModel homework);

        void onCommentClick(TXEClassZoomHomeworkModel homework);
    }

    public CellListener listener;
    public Context context;
    public TextView nameText;
    public TextView titleText;
    public TextView contentText;
    public TextView timeText;
    public View shareButton;
    public View commentButton;

    public ClassZoomHomeworkCell(CellListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_homework;
    }

    @Override
    public void initView(View v) {
        // Kept for the string lookup in bindData, and taken from the inflated view rather than
        // passed in.
        context = v.getContext();
        nameText = (TextView) v.findViewById(R.id.tv_name);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        contentText = (TextView) v.findViewById(R.id.tv_content);
        timeText = (TextView) v.findViewById(R.id.tv_time);
        shareButton = v.findViewById(R.id.tv_share);
        commentButton = v.findViewById(R.id.tv_comment);
    }

    @Override
    public void bindData(final TXEClassZoomHomeworkModel homework, boolean selected) {
        // A null item leaves the row as the previous bind left it, old click handlers included.
        if (homework == null)
            return;
        nameText.setText(homework.name);
        titleText.setText(homework.title);
        // The title row collapses to GONE when the title is null or empty, so it takes no space;
        // setText with an empty value alone would leave a blank line.
        titleText.setVisibility(TextUtils.isEmpty(homework.title) ? View.GONE : View.VISIBLE);
        contentText.setText(homework.parseRichText());
        // A missing creation time becomes an empty string, so the row still binds instead of
        // failing.
        String time = homework.createTime == null ? "" : homework.createTime.formatDateTime();
        // Only homework items get the count appended, after two spaces. With hasSubmit 12 and
        // classStudent 30, both are passed as format arguments to the submit-count string. With no
        // creation time, the line then starts with the two spaces.
        if (homework.isHomework())
            time = time + "  " + context.getString(R.string.txe_class_zoom_homework_submit_count, homework.hasSubmit, homework.classStudent);
        timeText.setText(time);
        // New listeners are set on each bind because rows are reused; the final homework captured
        // here is what the listener receives.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(homework);
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(homework);
            }
        });
    }
}
