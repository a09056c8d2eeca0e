/*
 * Shows a bottom-anchored share dialog that hosts a child share panel and forwards each share
 * result to a listener. A static factory builds the fragment, stores the content, an optional
 * platform list and an optional column count in its arguments, and adds it to the given manager.
 * onCreate reads those back, onCreateView styles the window and inflates the binding, and
 * onActivityCreated attaches the child panel and wires the cancel controls. The listener is held
 * only in a field, never in the arguments.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ShareDialogFragment.class.getSimpleName();

    public ShareView listener;
    public ShareContent model;
    public List<TXSharePlatform> platforms;
    public int columns;

    public TxFragmentShareDialogBinding binding;

    public ShareDialogFragment() {
        super();
    }

    /**
     * Stores no platform list or column count, so onCreate gets no platform string and columns
     * falls back to 0.
     */
    public static ShareDialogFragment newInstance(CampusContext context, FragmentManager fragmentManager, ShareContent model, ShareView listener) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, context);
        bundle.putSerializable("intent.in.model.message", model);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go ahead even after the host has saved its state,
        // at the cost of the add possibly being lost on restore.
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    public static ShareDialogFragment newInstanceWithColumns(CampusContext context, FragmentManager fragmentManager, ShareContent model, List<TXSharePlatform> platforms, int columns, ShareView listener) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, context);
        bundle.putSerializable("intent.in.model.message", model);
        // Platforms travel as JSON text and are parsed back in onCreate with a TypeToken for the
        // list type.
        bundle.putString("intent.in.json.platforms", JsonUtils.toJson(platforms));
        bundle.putInt("intent.in.int.columns", columns);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Like newInstanceWithColumns without a column count, so columns reads as 0.
     */
    public static ShareDialogFragment newInstanceWithPlatforms(CampusContext context, FragmentManager fragmentManager, ShareContent model, List<TXSharePlatform> platforms, ShareView listener) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, context);
        bundle.putSerializable("intent.in.model.message", model);
        bundle.putString("intent.in.json.platforms", JsonUtils.toJson(platforms));
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    public void setListener(ShareView listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is already set here because onCreateView runs before onActivityCreated. The
        // child panel's own click dismisses with state loss allowed, while share results reach the
        // listener only if one is set.
        ShareFragment.attach(this, getChildFragmentManager(), R.id.rl_container, model, platforms, columns).setListener(new ShareFragment.ShareListener() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo error) {
                if (listener != null) {
                    listener.onShareResult(platform, error);
                }
            }

            @Override
            public void onClick() {
                dismissAllowingStateLoss();
            }
        });
        binding.emptyView.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the empty area and the cancel button close the dialog the same way.
        if (v.getId() == R.id.empty) {
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TXAppDialog);
        setCancelable(true);

        // With no arguments, model and platforms stay null and columns stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.model = (ShareContent) bundle.getSerializable("intent.in.model.message");
            this.platforms = JsonUtils.listFromJson(bundle.getString("intent.in.json.platforms"), new TypeToken<List<TXSharePlatform>>() {
            }.getType());
            this.columns = bundle.getInt("intent.in.int.columns", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made full width and content height and is pinned to the bottom, with its
        // padding removed so the panel reaches the screen edges.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.TX_DialogAnim;
        window.setAttributes(lp);
        // A ColorDrawable with no color set is transparent, replacing the themed dialog
        // background.
        window.setBackgroundDrawable(new ColorDrawable());
        binding = DataBindingUtil.inflate(inflater, R.layout.tx_fragment_share_dialog, container, false);
        return binding.getRoot();
    }

}
