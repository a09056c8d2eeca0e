/*
 * Shows the batch-article categories as tabs, with one list fragment per category, and keeps the
 * send button's count in step with the repository's selected article items. onCreate takes the
 * shared repository, finds the views, wires the button and registers on the EventBus, then
 * loadArticleTypes clears earlier selections and requests the category list. On success the list
 * is stored in types and a TypePagerAdapter built from it is attached to the pager and tab strip.
 * Each ArticleSelectionChangedEvent recounts the repository's items to relabel and enable the
 * button, and onDestroy undoes the EventBus registration. The button opens
 * TXMBatchArticleSendArticleActivity.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.batcharticle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMBatchArticleTypeListModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.view.TXMCategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.ArticleSelectionChangedEvent;
import unnamed.BaseTitleActivity;
import unnamed.BatchArticleRepository;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.ServiceDataRequester;
import unnamed.BatchArticleListFragment;
import unnamed.ToastUtil;

/**
 * 群发文章列表主页
 */
public class TXMBatchArticleListActivity extends BaseTitleActivity {

    /**
     * Shared batch-article repository; the size of its article item list is the count shown on the
     * send button.
     */
    public BatchArticleRepository manager;

    public ViewPager viewPager;

    public Button sendButton;

    public TXMCategoryTabStrip tabStrip;
    /**
     * Category list from the last successful fetch; TypePagerAdapter reads it for page titles and
     * for the type handed to each fragment.
     */
    public List<TXMBatchArticleTypeListModel> types;

    /**
     * Launches this screen, writing the campus information from host into the intent.
     */
    public static void start(CampusContext host) {
        Intent intent = new Intent(host.getAndroidContext(), TXMBatchArticleListActivity.class);
        CampusUtils.putCampusToIntent(intent, host);
        host.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is inflated here, and the method always reports the parameters as valid;
        // initViews looks its views up in this layout.
        setContentView(R.layout.txm_fragment_batcharticle_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCenterTitle(getString(R.string.txm_batcharticle_list_title));
        setDefaultBackButton();

        manager = DataManager.getInstance(this).getBatchArticleRepository();

        initViews();
        bindListeners();

        loadArticleTypes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus, a method of this name runs on the main thread for each posted
     * event. For example, three selected items give the label formatted with 3 and an enabled
     * button, while zero disables it.
     */
    public void onEventMainThread(ArticleSelectionChangedEvent event) {
        int count = manager.getArticleItems().size();

        sendButton.setText(String.format(getString(R.string.txm_batcharticle_list_button), count));
        if (count == 0) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    ////////////////////////////////////////////// load //////////////////////////////////////////////

    public final void loadArticleTypes() {
        // Clears selections left from an earlier visit, so the repository matches the zero count
        // that initViews shows.
        manager.clearArticleItems();
        manager.fetchArticleTypes(this, new ServiceDataRequester.ListCallback<TXMBatchArticleTypeListModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXMBatchArticleTypeListModel> results, Object tag) {
                // A null result is ignored without a message; a non-zero code shows the server
                // message as a toast.
                if (rt != null && rt.code == 0L) {
                    // types must be set before the adapter is built, because its constructor
                    // copies the names from this list.
                    types = results;
                    TypePagerAdapter adapter = new TypePagerAdapter(getSupportFragmentManager(), TXMBatchArticleListActivity.this);
                    viewPager.setAdapter(adapter);
                    tabStrip.setViewPager(viewPager);
                } else if (rt != null) {
                    ToastUtil.showShortText(TXMBatchArticleListActivity.this, rt.message);
                }
            }
        }, null);
    }

    ////////////////////////////////////////////// init //////////////////////////////////////////////

    public final void initViews() {
        tabStrip = (TXMCategoryTabStrip) findViewById(R.id.txm_fragment_batcharticle_list_hsv);
        viewPager = (ViewPager) findViewById(R.id.txm_fragment_batcharticle_list_vp);

        sendButton = (Button) findViewById(R.id.btn_do);
        // Starts at a count of 0 and disabled, until a selection event reports items.
        sendButton.setText(String.format(getString(R.string.txm_batcharticle_list_button), 0));
        sendButton.setEnabled(false);
    }

    public final void bindListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TXMBatchArticleSendArticleActivity.start(TXMBatchArticleListActivity.this);
            }
        });

        // Registration happens after the button exists, because the event handler writes to it;
        // onDestroy unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * One page per category, with titles and fragments taken from the outer types list at the same
     * index.
     */
    public class TypePagerAdapter extends FragmentPagerAdapter {
        public final List<String> titles;
        public CampusContext host;

        public TypePagerAdapter(FragmentManager manager, CampusContext host) {
            super(manager);
            titles = new ArrayList<>();
            // A null or empty types list gives an adapter with zero pages.
            if (types != null && types.size() > 0) {
                for (int i = 0; i < types.size(); i++) {
                    titles.add(types.get(i).name);
                }
            }
            this.host = host;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new list fragment for the category type at that position.
            return BatchArticleListFragment.newInstance(host, types.get(position).type);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
