/*
 * Builds the receiver list fragment for one sent message. Once its views exist, it creates a
 * StudentReceiverPresenter with this fragment, the message id and status 0.
 */
package unnamed;

import android.os.Bundle;

/**
 * The unread tab of a sent WeChat message's receivers: the receiver list of view status 0.
 */
public class UnreadMessageFragment extends WechatMessageReceiverFragment {

    public static UnreadMessageFragment newInstance(CampusContext context, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent.id", id);
        CampusUtils.putCampusToBundle(bundle, context);
        UnreadMessageFragment fragment = new UnreadMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        long id = 0;
        // Without arguments the id stays 0 and is still passed to the presenter.
        if (bundle != null) id = bundle.getLong("intent.id");
        new StudentReceiverPresenter(this, id, 0);
    }
}
