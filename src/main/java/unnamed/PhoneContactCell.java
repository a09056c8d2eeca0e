/*
 * Shows one address-book entry as a list cell. initView resolves the name and phone views once.
 * Each bindData then fills them and replaces the click handler, which posts the bound model under
 * "contact_select" and finishes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCheckedAddressBookModel;

/**
 * A contact of the phone's address book; a tap hands it to whoever registered "contact_select"
 * on the EventBus and closes the contact screen.
 */
public class PhoneContactCell implements CellHolder<TXCheckedAddressBookModel> {

    public Activity activity;
    public View rootView;
    public TextView nameView;
    public TextView phoneView;

    public PhoneContactCell(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_phone_contact;
    }

    @Override
    public void initView(View v) {
        // initView must run before bindData, which uses all three views.
        rootView = v;
        nameView = (TextView) v.findViewById(R.id.txc_phone_contact_name);
        phoneView = (TextView) v.findViewById(R.id.txc_phone_contact_phone);
    }

    @Override
    public void bindData(final TXCheckedAddressBookModel model, boolean selected) {
        // A null model returns before any view or listener is touched; the selected flag is never
        // read.
        if (model == null) return;
        nameView.setText(model.name);
        phoneView.setText(model.phone);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's model; a recycled cell gets a new listener on
                // its next bind.
                EventBus.getInstance().post("contact_select", model);
                activity.finish();
            }
        });
    }
}
