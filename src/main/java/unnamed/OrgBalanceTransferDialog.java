/*
 * Dialog listing balance transfer records. newInstance serializes the list to JSON in the
 * arguments and adds the dialog to the FragmentManager; the framework then calls onCreate for the
 * style, onCreateView to inflate the binding, and onActivityCreated, which parses the list back
 * and wires the list view. autoRefresh is called last, and onRefresh, registered as the refresh
 * listener, hands the parsed list to the list view.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBalanceTransferModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OrgBalanceTransferDialog extends DialogFragment implements OnRefreshListener, CellFactory<TXEEnrollBalanceTransferModel>, ItemViewTypeListener<TXEEnrollBalanceTransferModel> {
    public final static String TAG = OrgBalanceTransferDialog.class.getSimpleName();

    public List<TXEEnrollBalanceTransferModel> balanceTransferList;

    public BalanceDetailBinding binding;

    /**
     * The returned dialog is already added under TAG; callers need not show it.
     */
    public static OrgBalanceTransferDialog newInstance(@NonNull FragmentManager fm, List<TXEEnrollBalanceTransferModel> list, CampusContext campusContext) {
        OrgBalanceTransferDialog dialog = new OrgBalanceTransferDialog();
        Bundle bundle = new Bundle();
        bundle.putString("intent.in.json.balance.transfer.list", JsonUtils.toJson(list));
        CampusUtils.putContext(bundle, campusContext);
        dialog.setArguments(bundle);
        // commitAllowingStateLoss lets the add proceed even after the host saved its state, at the
        // cost that the transaction can be lost on restore.
        fm.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments() != null) {
            // An empty default string goes to the parser; what it returns then is up to JsonUtils.
            balanceTransferList = JsonUtils.listFromJson(getArguments().getString("intent.in.json.balance.transfer.list", ""), new TypeToken<List<TXEEnrollBalanceTransferModel>>() {
            }.getType());
        } else {
            // Missing arguments give an empty list rather than null.
            balanceTransferList = new ArrayList<>();
        }

        // onActivityCreated runs after onCreateView, so binding is already set here.
        binding.listView.setOnGetItemViewTypeListener(this);
        binding.listView.setOnCreateCellListener(this);
        binding.listView.setOnRefreshListener(this);

        binding.listView.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TXAppDialog);
        setCancelable(true);
    }

    @Override
    public int getItemViewType(TXEEnrollBalanceTransferModel model) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public CellHolder<TXEEnrollBalanceTransferModel> onCreateCell(int position) {
        return new BalanceTransferCell();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.binding = BalanceDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Each refresh re-sets the same list parsed once in onActivityCreated; nothing is
        // reloaded.
        binding.listView.setAllData(balanceTransferList);
    }
}
