/*
 * Hosts, on top of the base search screen, a list fragment whose class name comes from the
 * launching intent. start packs the class name and argument bundle into the intent and launches
 * for a result. createListFragment loads that class by reflection and hands it the bundle.
 * onCreate seeds the search box with the bundle's "arg.key.first.load" string, or finishes when
 * either extra is missing. Cancel and OK results from nested screens both set RESULT_OK, so every
 * caller that closes on OK closes along the chain.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.im.sdk.R;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;

public class TXIMSearchMoreActivity extends BaseSearchFragment {

    public static void start(Activity activity, CampusContext context, Class<? extends BaseSearchListFragment> cls,
                             Bundle args, int reqCode) {
        Intent i = new Intent(activity, TXIMSearchMoreActivity.class);
        CampusUtils.putCampusToIntent(i, context);
        // Only the class name travels in the intent. The class must be a BaseSearchListFragment with a
        // public no-arg constructor, or createListFragment fails.
        i.putExtra(EXTRA_INNER_FRAGMENT, cls.getName());
        i.putExtra(EXTRA_INNER_FRAGMENT_ARGUMENTS, args);
        activity.startActivityForResult(i, reqCode);
    }

    /**
     * Read again from the intent in both createListFragment and onCreate.
     */
    public String innerFragmentClassName;
    public Bundle innerFragmentArguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setRightTextButton(getString(R.string.tx_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns OK rather than cancelled, so a caller that finishes on OK, such as
                // TXIMSearchActivity, closes too.
                setResult(RESULT_OK);
                finish();
            }
        });

        innerFragmentArguments = getIntent().getBundleExtra(EXTRA_INNER_FRAGMENT_ARGUMENTS);
        innerFragmentClassName = getIntent().getStringExtra(EXTRA_INNER_FRAGMENT);
        // Both extras are required. Without the bundle there is no first keyword, and without the
        // class name there is no list to show.
        if (innerFragmentArguments != null && !TextUtils.isEmpty(innerFragmentClassName)) {
            String loadKey = innerFragmentArguments.getString("arg.key.first.load");
            setSearchText(loadKey);
        } else {
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Forces the results area on and history off, because this screen always opens with a
        // keyword.
        resultView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.GONE);
    }

    @Override
    public int getTitleBarType() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        // Combines the history key with the class name, for example
        // "txim.cache.search.more.com.example.Foo", so each list class gets a distinct title key.
        return HISTORY_KEY + ".more." + innerFragmentClassName;
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // The base screen asks for the fragment while it is created, before onCreate here reads
        // the intent.
        innerFragmentArguments = getIntent().getBundleExtra(EXTRA_INNER_FRAGMENT_ARGUMENTS);
        innerFragmentClassName = getIntent().getStringExtra(EXTRA_INNER_FRAGMENT);
        try {
            // Loads the class through this activity's class loader and builds it with its no-arg
            // constructor. A missing class, an inaccessible constructor or a failed instantiation
            // prints the stack trace, finishes the screen and returns null.
            Class<?> clazz = this.getClassLoader().loadClass(innerFragmentClassName);
            BaseSearchListFragment fragment = (BaseSearchListFragment) clazz.newInstance();
            fragment.setArguments(innerFragmentArguments);
            return fragment;
        } catch (ClassNotFoundException exp) {
            exp.printStackTrace();
            finish();
        } catch (IllegalAccessException exp) {
            exp.printStackTrace();
            finish();
        } catch (InstantiationException exp) {
            exp.printStackTrace();
            finish();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A nested screen returning OK closes this one with OK, passing the close up to the
        // caller.
        if (requestCode == REQUEST_CODE_SEARCH_MORE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private static final String HISTORY_KEY = "txim.cache.search";
    /**
     * Differs from the 1001 used by TXIMSearchActivity.
     */
    private static final int REQUEST_CODE_SEARCH_MORE = 1002;
    private static final String EXTRA_INNER_FRAGMENT = "fragment_class_name";
    private static final String EXTRA_INNER_FRAGMENT_ARGUMENTS = "fragment_class_args";
}
