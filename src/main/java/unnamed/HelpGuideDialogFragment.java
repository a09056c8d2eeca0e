/*
 * A frameless, full-screen help guide dialog showing four role images, each opening the help
 * center with its own code, plus a button that only closes it. onCreate sets the style, and
 * onCreateView inflates the binding on a transparent window. onActivityCreated needs that binding:
 * it wires the clicks and records in the cache that the guide has been shown.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.ui.help.TXPHelpCenterActivity;

public class HelpGuideDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public HelpGuideBinding binding;

    /**
     * Campus data goes into the arguments before the dialog is shown under the tag
     * "TXPHelpGuideDialogFragment".
     */
    public static void show(CampusContext param, FragmentManager fragmentManager) {
        HelpGuideDialogFragment fragment = new HelpGuideDialogFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, param);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "TXPHelpGuideDialogFragment");
    }

    /**
     * Starts the help center with the inherited campus id and name plus the role code, then closes
     * this dialog.
     */
    public final void openHelpCenter(int code) {
        TXPHelpCenterActivity.start(getContext(), this.mCampusId, this.mCampusName, code);
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        binding.ivPrincipal.setOnClickListener(this);
        binding.ivMarket.setOnClickListener(this);
        binding.ivTeacher.setOnClickListener(this);
        binding.ivFinance.setOnClickListener(this);
        binding.btnNotSee.setOnClickListener(this);
        CacheManager cacheManager = CacheManager.getInstance();
        getTxContext();
        // The flag is written as soon as the views are wired, whether or not the user taps
        // anything.
        cacheManager.getCache(this).putBoolean("txp.cache.help.guide.had.shown", true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Codes are principal 1, market 2, teacher 3 and finance 4. Clicks from any other view id
        // are ignored.
        if (id == R.id.iv_principal) {
            openHelpCenter(1);
        } else if (id == R.id.iv_market) {
            openHelpCenter(2);
        } else if (id == R.id.iv_teacher) {
            openHelpCenter(3);
        } else if (id == R.id.iv_finance) {
            openHelpCenter(4);
        } else if (id == R.id.btn_not_see) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is DialogFragment.STYLE_NO_FRAME.
        setStyle(2, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.txp_activity_help_guide, viewGroup, false);
        return this.binding.getRoot();
    }
}
