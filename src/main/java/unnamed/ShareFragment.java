/*
 * newInstance, and its aliases attach, show and create, pack the campus, content, platform list
 * and column count into arguments and commit a replace into the given container. onCreate reads
 * them back and fills in defaults. onCreateView builds the grid in code, one equal-width cell per
 * platform, and every tap goes through onPlatformClick. The listener and the content can be set on
 * the returned instance at any time, and a tap uses whatever they hold when it happens.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share panel: one button a platform, in a grid of columns, placed in the host's container
 * view. A tap tells the listener (onClick), shares the content set so far through ShareHelper and
 * hands the result on (onShareResult). The content may come later, with setShareContent.
 */
public class ShareFragment extends TxBaseFragment {
    /**
     * The tag given to the replace transaction, under which the fragment manager can find the
     * panel.
     */
    public static final String TAG = ShareFragment.class.getSimpleName();

    /** Shown when a screen names no platforms. */
    public static final List<TXSharePlatform> DEFAULT_PLATFORMS = Arrays.asList(TXSharePlatform.WECHAT,
            TXSharePlatform.FRIEND_CIRCLE, TXSharePlatform.QQ, TXSharePlatform.QZONE, TXSharePlatform.WEIBO, TXSharePlatform.COPY);
    /**
     * Used whenever columns is zero or negative.
     */
    public static final int DEFAULT_COLUMNS = 4;

    public interface ShareListener {
        void onShareResult(TXSharePlatform platform, ErrorInfo error);

        /** A platform was tapped. */
        void onClick();
    }

    public ShareContent content;
    public List<TXSharePlatform> platforms;
    public int columns;
    public ShareListener listener;

    /**
     * Puts a new panel into containerId (replacing what is there) and returns it; platforms null
     * for the default ones, columns 0 for four.
     */
    public static ShareFragment newInstance(CampusContext context, FragmentManager fragmentManager, int containerId,
                                            ShareContent content, List<TXSharePlatform> platforms, int columns) {
        ShareFragment fragment = new ShareFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, context);
        // ShareContent is Serializable, so it travels as is. The platforms are copied into an
        // ArrayList because putSerializable needs a Serializable list.
        bundle.putSerializable("intent.in.model.message", content);
        if (platforms != null) {
            bundle.putSerializable("intent.in.platforms", new ArrayList<>(platforms));
        }
        bundle.putInt("intent.in.int.columns", columns);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss also works after the host has saved its state. The transaction
        // runs later, so the fragment returned here is not created yet and has no views.
        fragmentManager.beginTransaction().replace(containerId, fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * All the overloads below end in the six-argument newInstance. A missing platform list becomes
     * null and missing columns become 0, which onCreate turns into the defaults.
     */
    public static ShareFragment newInstance(CampusContext context, FragmentManager fragmentManager, int containerId,
                                            ShareContent content, List<TXSharePlatform> platforms) {
        return newInstance(context, fragmentManager, containerId, content, platforms, 0);
    }

    public static ShareFragment newInstance(CampusContext context, FragmentManager fragmentManager, int containerId, ShareContent content) {
        return newInstance(context, fragmentManager, containerId, content, null, 0);
    }

    public static ShareFragment attach(CampusContext context, FragmentManager fragmentManager, int containerId,
                                       ShareContent content, List<TXSharePlatform> platforms, int columns) {
        return newInstance(context, fragmentManager, containerId, content, platforms, columns);
    }

    public static ShareFragment attach(CampusContext context, FragmentManager fragmentManager, int containerId,
                                       ShareContent content, List<TXSharePlatform> platforms) {
        return newInstance(context, fragmentManager, containerId, content, platforms, 0);
    }

    public static ShareFragment attach(CampusContext context, FragmentManager fragmentManager, int containerId, ShareContent content) {
        return newInstance(context, fragmentManager, containerId, content, null, 0);
    }

    public static ShareFragment show(CampusContext context, FragmentManager fragmentManager, int containerId, ShareContent content) {
        return newInstance(context, fragmentManager, containerId, content, null, 0);
    }

    public static ShareFragment create(CampusContext context, FragmentManager fragmentManager, int containerId,
                                       ShareContent content, List<TXSharePlatform> platforms) {
        return newInstance(context, fragmentManager, containerId, content, platforms, 0);
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * An alias of setShareListener.
     */
    public void setListener(ShareListener listener) {
        setShareListener(listener);
    }

    /**
     * May be called before onCreate, and the stored content then takes priority over the argument.
     */
    public void setShareContent(ShareContent content) {
        this.content = content;
    }

    /** Sets what a tap on a platform shares. */
    public void share(ShareContent content) {
        setShareContent(content);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Content set before the fragment was created wins over the one it was made with.
            if (content == null) {
                content = (ShareContent) bundle.getSerializable("intent.in.model.message");
            }
            // Platforms and columns always come from the arguments, so nothing set on the fields
            // before this line survives.
            platforms = (List<TXSharePlatform>) bundle.getSerializable("intent.in.platforms");
            columns = bundle.getInt("intent.in.int.columns", 0);
        }
        // Example: platforms null and columns 0 give the six default platforms in four columns,
        // one row of four and a second row of two.
        if (platforms == null || platforms.isEmpty()) {
            platforms = DEFAULT_PLATFORMS;
        }
        if (columns <= 0) {
            columns = DEFAULT_COLUMNS;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(inflater.getContext());
        grid.setColumnCount(columns);
        // 12dp converted to pixels for the screen's density. It is used above and below the grid
        // and inside each button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        grid.setPadding(0, padding, 0, padding);
        for (final TXSharePlatform platform : platforms) {
            TextView button = new TextView(inflater.getContext());
            // A zero resource id means the platform has no name or icon, and that part is left
            // out.
            if (platform.getNameId() != 0) {
                button.setText(platform.getNameId());
            }
            if (platform.getIconId() != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, platform.getIconId(), 0, 0);
            }
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlatformClick(platform);
                }
            });
            // Width 0 with column weight 1 shares the row width equally, so every cell is one
            // column wide.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(button, params);
        }
        return grid;
    }

    public void onPlatformClick(TXSharePlatform platform) {
        // onClick comes before sharing starts, even when no content has been set.
        if (listener != null) {
            listener.onClick();
        }
        // The content is read at tap time. getActivity() is null if the fragment has been
        // detached.
        ShareHelper.share(getActivity(), platform, content, new ShareView() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                // The listener is read when the result arrives, so a listener replaced in the
                // meantime is the one that gets it.
                if (listener != null) {
                    listener.onShareResult(platform, error);
                }
            }
        });
    }
}
