/*
 * Activity template for filter screens: a content area plus left and right buttons at the bottom.
 * isParamsValid sets the layout, onCreate looks up the container and buttons and registers this
 * activity as their click listener, and clicks go to the two abstract handlers. setupFilter runs
 * last so subclasses can add their content through setFilterContent.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;

/**
 * Description: 过滤页面模板，包含底部左右两个按钮
 *
 */
public abstract class FilterActivityBase extends BaseTitleActivity implements View.OnClickListener {
    public ViewGroup contentContainer;
    public TextView bottomLeftView, bottomRightView;

    @Override
    public boolean isParamsValid() {
        // The findViewById lookups in onCreate depend on this layout already being set.
        setContentView(R.layout.tx_activity_filter);
        return false;
    }

    public abstract void onBottomLeftClicked(View view);

    public abstract void onBottomRightClicked(View view);

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so only the two bottom buttons reach a handler and other views
        // are ignored.
        if (v.getId() == R.id.tx_activity_filter_bottom_left) {
            onBottomLeftClicked(v);
        } else if (v.getId() == R.id.tx_activity_filter_bottom_right) {
            onBottomRightClicked(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.tx_filter));
        contentContainer = (ViewGroup) findViewById(R.id.tx_activity_filter_content_fl);
        bottomLeftView = (TextView) findViewById(R.id.tx_activity_filter_bottom_left);
        bottomRightView = (TextView) findViewById(R.id.tx_activity_filter_bottom_right);
        findViewById(R.id.tx_activity_filter_bottom_ll);
        bottomLeftView.setOnClickListener(this);
        bottomRightView.setOnClickListener(this);
        // Called after the fields are assigned, so subclasses can use contentContainer and the
        // bottom views here.
        setupFilter();
    }

    /**
     * A null view is ignored. contentContainer is set in onCreate, so this must not be called
     * before then.
     */
    public void setFilterContent(View view) {
        if (view != null)
            contentContainer.addView(view);
    }

    public abstract void setupFilter();

}
