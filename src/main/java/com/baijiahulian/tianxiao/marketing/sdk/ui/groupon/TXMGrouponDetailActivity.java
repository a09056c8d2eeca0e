/*
 * Shows a groupon's detail page in a web view and lets the user close the groupon. Companion.start
 * launches the screen for a result and passes the id, status, title and URL as extras. onCreate
 * reads these, gets the groupon data service, loads the URL, and offers a close button for
 * statuses 1 and 2. After the user confirms, loadDetail sends the close request; on success it
 * sets dataLoaded, reloads the page and removes the button. finishWithResult, used by both back
 * paths, returns RESULT_OK with the id only once dataLoaded is set.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.DataManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.GrouponListPresenter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;

public final class TXMGrouponDetailActivity extends BaseTitleActivity {
    /**
     * One tag shared by all instances and passed with each close request.
     */
    public static final Object requestTag = new Object();

    private TXWebViewFragment webFragment;
    public GrouponListPresenter dataService;
    /**
     * Set only after a successful close; finishWithResult checks it to decide whether to return
     * RESULT_OK.
     */
    private boolean dataLoaded;
    public long groupOnId;
    /**
     * Defaults to 3, so without a status extra no close button is offered.
     */
    public int status = 3;
    public String title = "";
    private String detailUrl = "";

    public static final TXMGrouponDetailActivity.Companion Companion = new TXMGrouponDetailActivity.Companion(null);

    @Override
    public void onBackPressed() {
        // System back and the title back button both go through finishWithResult, so the result is
        // set the same way.
        finishWithResult();
    }

    @Override
    public boolean isParamsValid() {
        this.setContentView(R.layout.txm_activity_groupon_detail);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            // Missing extras give id 0 and status 3. The title and URL checks throw if either
            // string extra is absent; Companion.start always puts both.
            this.groupOnId = intent.getLongExtra("intent.id", 0L);
            this.status = intent.getIntExtra("intent.status", 3);
            String extra = intent.getStringExtra("intent.title");
            Intrinsics.checkNotNullExpressionValue(extra, "it.getStringExtra(TXIntentConst.TITLE)");
            this.title = extra;
            extra = intent.getStringExtra("intent.url");
            Intrinsics.checkNotNullExpressionValue(extra, "it.getStringExtra(TXIntentConst.URL)");
            this.detailUrl = extra;
        }

        DataManager manager = DataManager.get(this);
        Intrinsics.checkNotNullExpressionValue(manager, "TXMDataServiceManager.get(this)");
        GrouponListPresenter grouponListPresenter = manager.getGrouponDataService();
        Intrinsics.checkNotNullExpressionValue(grouponListPresenter, "TXMDataServiceManager.get(this).grouponDataService");
        this.dataService = grouponListPresenter;

        // The web fragment is built from detailUrl, so the extras must be read before this call.
        this.initWebView();
        this.setTitleText(this.title);
        this.setBackButtonListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TXMGrouponDetailActivity.this.finishWithResult();
            }
        });
        // closing is offered only for statuses 1 and 2
        if (status == 1 || status == 2) {
            setRightTextButton(getString(R.string.txm_groupon_close_title), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TXMGrouponDetailActivity.this.showCloseConfirm();
                }
            });
        }

    }

    private void loadDetail() {
        LoadingDialogs.show(this);
        GrouponListPresenter presenter = this.dataService;
        // dataService is assigned in onCreate; if it is still null, the check throws here instead
        // of calling the service.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataService");
            throw null;
        }
        // Sends the close request for groupOnId. The loading dialog is dismissed in every outcome,
        // before the isActive check.
        presenter.closeGroupon(requestTag, groupOnId, new ServiceDataRequester.DataCallback() {
            @Override
            public final void onDataBack(RequestResult result, Object something) {
                LoadingDialogs.dismiss();
                if (isActive()) {
                    if (result.code == 0L) {
                        // On success the flag allows RESULT_OK on exit, the page is reloaded, and
                        // the close button is cleared so it cannot be pressed again.
                        TXMGrouponDetailActivity.this.dataLoaded = true;
                        webFragment.loadUrl(detailUrl);
                        setRightTextButton("", null);
                    } else {
                        // A failure leaves dataLoaded false, so leaving the screen still gives the
                        // default result.
                        result.handleError();
                    }
                }
            }
        });
    }

    /**
     * RESULT_OK with the groupon id is set only after a successful close; otherwise the
     * caller gets the default result.
     */
    private void finishWithResult() {
        if (this.dataLoaded) {
            Intent data = new Intent();
            data.putExtra("intent.id", this.groupOnId);
            this.setResult(RESULT_OK, data);
        }
        // Calls the base class's onBackPressed, not this class's override, which would loop back
        // into this method.
        super.onBackPressed();
    }

    public final void initWebView() {
        TXWebViewFragment fragment = TXWebViewFragment.newInstance(this, this.detailUrl);
        Intrinsics.checkNotNullExpressionValue(fragment, "TXWebViewFragment.newInstance(this, mDetailUrl)");
        this.webFragment = fragment;
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.webFragment).commitAllowingStateLoss();
    }

    private void showCloseConfirm() {
        // Cancel uses the shared dismiss-only listener; confirm dismisses the dialog and then
        // starts loadDetail.
        ConfirmDialog.show(this, this.getString(R.string.txm_groupon_close_title), this.getString(R.string.txm_groupon_close_message), this.getString(R.string.cancel), DismissDialogListener.INSTANCE, this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public final void onButtonClick(ConfirmDialog it) {
                it.dismiss();
                TXMGrouponDetailActivity.this.loadDetail();
            }
        });
    }

    public static final class Companion {
        /**
         * Throws on a null activity, context, title or URL before building the intent. The campus
         * is added to the intent, and the result comes back to the activity under requestCode.
         */
        public final void start(Activity activity, CampusContext txContext, long grouponId, int status, String title, String detailUrl, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(txContext, "txContext");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(detailUrl, "detailUrl");
            Intent intent = new Intent(activity, TXMGrouponDetailActivity.class);
            intent.putExtra("intent.id", grouponId);
            intent.putExtra("intent.status", status);
            intent.putExtra("intent.title", title);
            intent.putExtra("intent.url", detailUrl);
            CampusUtils.putCampusToIntent(intent, txContext);
            activity.startActivityForResult(intent, requestCode);
        }

        public Companion() {
        }

        /**
         * Only delegates to the no-argument constructor; the marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
