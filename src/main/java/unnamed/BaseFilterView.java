/*
 * Builds a drop-down filter panel: a search bar, a content area supplied by the subclass through
 * getContentView, and a cancel/reset/confirm bar that can be shown or hidden. Typing, or pressing
 * the keyboard's search action, goes through doSearch. doSearch cancels the held search and load
 * requests and keeps whatever the search listener returns. When the menu reports a popup
 * dismissal, those two requests and every request added through appendRequest are cancelled, and
 * mIsFirstLoad is set back to true. Callers prepare each showing with initData, which records the
 * tab position, clears the search, then hands the data to initFilterData.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterCheckedDataModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterView<T> implements View.OnClickListener, SelectableFilter<T>, PopDismissListener {
    public static final int TYPE_CELL_NULL = 100;

    public List<RequestHandle> mRequestList;
    public Context mContext;
    public TXDropDownMenu mDropDownMenu;
    public EditText mEtSearch;
    public ImageView mIvClear;
    public TextView mTvCancel;
    public TextView mTvReset;
    public TextView mTvConfirm;

    public RequestHandle mSearchRequest;
    public RequestHandle mLoadRequest;
    public FrameLayout mFlContent;
    public View mViewContent;
    public View mViewBottom;

    public OnSearchListener mSearchListener;
    public OnRefreshListener mRefreshListener;
    public OnLoadMoreListener mLoadMoreListener;
    public String mSearchKey;
    public int mPosition;
    public OnConfirmListener mConfirmListener;
    public boolean mEnableSearch = false;
    public boolean mIsShowBottom = false;
    public boolean mLoadMoreEnabled = true;
    public boolean mEnableUpdateTitle = false;

    public View mView;
    public View mViewSearch;
    /**
     * While true, the next text change clears this flag instead of searching, so resets made in
     * code do not start a search.
     */
    public boolean mIsFirstLoad = true;

    public BaseFilterView(Context context, TXDropDownMenu dropDownMenu) {
        super();
        // Created before the null-context check, so appendRequest and doPopDismiss still work on
        // an instance whose views were never built.
        mRequestList = new ArrayList<RequestHandle>();
        // A null context skips init, leaving mView and all other view fields null.
        if (context == null) {
            return;
        }
        mContext = context;
        mDropDownMenu = dropDownMenu;
        init();
    }

    public abstract void initFilterData(Object obj);

    public abstract View getContentView(Context context, ViewGroup parent);

    public abstract void resetSelectedChoice();

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.tx_layout_base_dropdownmenu_multi_choise, null,
                false);
        mViewSearch = mView.findViewById(R.id.view_search);
        mFlContent = (FrameLayout) mView
                .findViewById(R.id.base_multi_choice_content_fl);
        mViewBottom = (View) mView
                .findViewById(R.id.base_multi_choice_bottom_ll);
        mEtSearch = (EditText) mView.findViewById(R.id.et_search);
        mIvClear = (ImageView) mView.findViewById(R.id.iv_clear);

        mTvCancel = (TextView) mView
                .findViewById(R.id.base_multi_choice_cacnel_tv);
        mTvReset = (TextView) mView
                .findViewById(R.id.base_multi_choice_reset_tv);
        mTvConfirm = (TextView) mView
                .findViewById(R.id.base_multi_choice_confirm_tv);

        // Runs from the base constructor, so a subclass's getContentView executes before that
        // subclass's own field initializers and constructor body.
        mViewContent = getContentView(mContext, mFlContent);
        mFlContent.removeAllViews();
        mFlContent.addView(mViewContent, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mIvClear.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new SearchTextWatcher());
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is consumed. The keyboard is hidden even when search is
                // disabled, but the trimmed text is searched only if mEnableSearch is set.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftInput(mEtSearch);
                    String key = mEtSearch.getText().toString();
                    if (mEnableSearch) {
                        doSearch(key.trim());
                    }
                    return true;
                }
                return false;
            }
        });

        // isShowBottom is read once here; subclasses override it for the initial state, and
        // setBottomVisible changes it later.
        mIsShowBottom = isShowBottom();
        if (mIsShowBottom) {
            mViewBottom.setVisibility(View.VISIBLE);
        } else {
            mViewBottom.setVisibility(View.GONE);
        }
        // Registers this view so the menu can route dismissals to doPopDismiss.
        mDropDownMenu.setDismissListener(this);
    }

    public boolean isShowBottom() {
        return false;
    }

    public void setBottomVisible(boolean isVisible) {
        mIsShowBottom = isVisible;
        if (mIsShowBottom) {
            mViewBottom.setVisibility(View.VISIBLE);
        } else {
            mViewBottom.setVisibility(View.GONE);
        }
    }

    public void appendRequest(RequestHandle requestHandle) {
        if (requestHandle != null) {
            mRequestList.add(requestHandle);
        }
    }

    @Override
    public void doPopDismiss() {
        for (int i = 0; i < mRequestList.size(); i++) {
            RequestHandle requestHandle = mRequestList.get(i);
            if (requestHandle != null) {
                requestHandle.cancel();
            }
        }
        mRequestList.clear();

        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }

        if (mLoadRequest != null) {
            mLoadRequest.cancel();
            mLoadRequest = null;
        }
        // Resetting the flag means the next text change, such as the clear done by initSearch, is
        // swallowed rather than searched.
        mIsFirstLoad = true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_clear) {
            mEtSearch.setText("");
        } else if (id == R.id.base_multi_choice_cacnel_tv) {
            mDropDownMenu.dismissPopup();
        } else if (id == R.id.base_multi_choice_reset_tv) {
            resetSelectedChoice();
        } else if (id == R.id.base_multi_choice_confirm_tv) {
            // Without a confirm listener the button does nothing. With one, the popup is dismissed
            // before the selection from getSelectedItem is delivered.
            if (mConfirmListener != null) {
                mDropDownMenu.dismissPopup();
                mConfirmListener.onConfirm(getSelectedItem());
            }

        }
    }

    public Context getContext() {
        return mContext;
    }

    public TXDropDownMenu getDropDownMenu() {
        return mDropDownMenu;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mSearchListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }

    public void setFilterTabPosition(int position) {
        mPosition = position;
    }

    public View getView() {
        return mView;
    }

    public int getFilterTabPosiion() {
        return mPosition;
    }

    /**
     * 获取是否支持搜索
     */
    public boolean isEnableSearch() {
        return mEnableSearch;
    }

    /**
     * 获取当前的搜索关键字
     */
    public String getSearchKey() {
        return mSearchKey;
    }

    /**
     * 设置listview 是否支持触底加载更多
     */
    public void setLoadMoreEnabled(boolean isAllow) {
        mLoadMoreEnabled = isAllow;
    }

    /**
     * 获取是否支持
     */
    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    /**
     * 是否开启搜索 - titlebar的数字显示
     */
    public void setUpdateTitleEnabled(boolean isAllow) {
        mEnableUpdateTitle = isAllow;
    }

    /**
     * 获取是否支持搜索显示结果
     */
    public boolean isUpdateTitleEnabled() {
        return mEnableUpdateTitle;
    }

    /**
     * 设置是否支持搜索
     *
     * @param isEnableSearch
     */
    public void setSearchEnabled(boolean isEnableSearch) {
        // mEnableSearch also gates both search triggers, so hiding the bar and blocking searches
        // happen together.
        mEnableSearch = isEnableSearch;
        if (mEnableSearch) {
            mViewSearch.setVisibility(View.VISIBLE);
        } else {
            mViewSearch.setVisibility(View.GONE);
        }
    }

    /**
     * The search is cleared before initFilterData, so the subclass loads its data with an empty
     * key.
     */
    public void initData(int tabIndex, Object obj) {
        setFilterTabPosition(tabIndex);
        initSearch();
        initFilterData(obj);
    }

    public void initSearch() {
        // The flag is set before setText, so the watcher call caused by this clear counts as a
        // reset and runs no search.
        mIsFirstLoad = true;
        mSearchKey = "";
        mEtSearch.setText("");
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() <= 0) {
                mIvClear.setVisibility(View.GONE);
            } else {
                mIvClear.setVisibility(View.VISIBLE);
            }
            String key = editable.toString();
            // Searches only when search is enabled and the first change has passed. The text must
            // also be empty or have non-blank content, and its trimmed form must be empty or
            // differ from mSearchKey. For example, with mSearchKey "ab", typing "ab " trims to
            // "ab" and is skipped, "   " is skipped as blank, and clearing the box searches with
            // "".
            if (mEnableSearch && (!TextUtils.isEmpty(key.trim()) || key.length() <= 0) && !mIsFirstLoad
                    && (TextUtils.isEmpty(key.trim()) || !key.trim().equals(mSearchKey))) {
                doSearch(key.trim());
            } else {
                // Every skipped change, not only the first, lands here and clears the flag.
                mIsFirstLoad = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    private void doSearch(String key) {
        // The key is stored even without a listener, so getSearchKey and the watcher's duplicate
        // check see it.
        mSearchKey = key;
        if (mSearchListener != null) {
            // Both held requests are cancelled before the new one starts, leaving mSearchRequest
            // as the only search this class tracks.
            if (mSearchRequest != null) {
                mSearchRequest.cancel();
                mSearchRequest = null;
            }

            if (mLoadRequest != null) {
                mLoadRequest.cancel();
                mLoadRequest = null;
            }
            mSearchRequest = mSearchListener.onSearch(key);
        }
    }

    /**
     * Callbacks for checked-item models: a notice that an item was checked, plus storing and
     * reading an Object against a model.
     */
    public interface FilterCheckedListener {

        void onItemChecked(TXFilterCheckedDataModel model);

        void setItemData(TXFilterCheckedDataModel itemModel, Object obj);

        Object getItemData(TXFilterCheckedDataModel itemModel);

    }


}
