/*
 * Shows the detail screen for one class-zoom item, a homework when type is 0 and a notice
 * otherwise, loaded by id from the feedback service. loadDetail fills the header, rich-text
 * content and, for homework only, the answer block. Long content or answer blocks are measured
 * after layout and collapsed to a fixed height behind an expand toggle. Below them, a two-tab
 * pager shows student-list fragments, while the app bar's collapse fades in the title. Events from
 * other screens patch the cached detail and set flags that onResume uses to re-render, or they
 * refresh the tabs or close the screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomHomeworkDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.homework.TXEClassZoomAddEditAnswerActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.setting.TXEClassZoomHomeworkSettingActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseClassZoomStudentListFragment;
import unnamed.BaseTitleActivity;
import unnamed.RequestResult;
import unnamed.AppContextHolder;
import unnamed.SharedAudioPlayer;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassZoomStudentListFragment;
import unnamed.SubmittedStudentListFragment;
import unnamed.MediaService;
import unnamed.ImageHelper;
import unnamed.LongStringPair;
import unnamed.ParticipateRuleChangedEvent;
import unnamed.PreviewListener;
import unnamed.ServiceDataRequester;
import unnamed.ClassZoomShareHelper;
import unnamed.TimeHolder;
import unnamed.TimedEntry;
import unnamed.HomeworkDeletedEvent;
import unnamed.TxeActivityClassZoomHomeworkDetailBinding;
import android.databinding.DataBindingUtil;
import unnamed.ZoomStudentListFragment;

/**
 * 作业通知详情
 *
 */
public class TXEClassZoomHomeworkDetailActivity extends BaseTitleActivity implements View.OnClickListener, PreviewListener {

    /**
     * Both height caps are converted from dp to pixels once, at class load, through the
     * application context. A content block taller than 450 dp, or an answer taller than 300 dp,
     * starts out collapsed to that height.
     */
    public static final int CONTENT_MAX_HEIGHT = DisplayUtils.dip2px(AppContextHolder.getInstance().getContext(), 450);
    public static final int ANSWER_MAX_HEIGHT = DisplayUtils.dip2px(AppContextHolder.getInstance().getContext(), 300);

    /**
     * launch and start build the same intent. The "intent.id" and "intent.type" extras are read
     * back in onCreate, where a missing id or type defaults to 0.
     */
    public static void launch(CampusContext cc, long id, int type) {
        Intent in = new Intent(cc.getAndroidContext(), TXEClassZoomHomeworkDetailActivity.class);
        in.putExtra("intent.id", id);
        in.putExtra("intent.type", type);
        CampusUtils.putCampusToIntent(in, cc);
        cc.getAndroidContext().startActivity(in);
    }

    public static void start(CampusContext cc, long id, int type) {
        Intent in = new Intent(cc.getAndroidContext(), TXEClassZoomHomeworkDetailActivity.class);
        in.putExtra("intent.id", id);
        in.putExtra("intent.type", type);
        CampusUtils.putCampusToIntent(in, cc);
        cc.getAndroidContext().startActivity(in);
    }

    /**
     * detail stays null until the first successful load. The two needRefresh flags are set by
     * event handlers while another screen is on top and are cleared in onResume after re-binding.
     */
    public TxeActivityClassZoomHomeworkDetailBinding binding;
    public MediaService draftCache;
    public ClassZoomShareHelper shareHelper;
    public long id;
    public int type;
    public TXEClassZoomHomeworkDetailModel detail;
    public RelativeLayout.LayoutParams infoLayoutParams;
    public int infoTopMargin;
    public boolean needRefreshContent = false;
    public boolean needRefreshAnswer = false;

    /**
     * Inflates the layout through data binding and always reports the params as valid. Every later
     * access to binding depends on this having run.
     */
    @Override
    public boolean isParamsValid() {
        //替换视图
        binding = (TxeActivityClassZoomHomeworkDetailBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_class_zoom_homework_detail);
        return true;
    }

    /**
     * The selected state of tvAnswerExpand records the current mode, and onClick reads it to
     * toggle. When collapsed, the block is fixed at ANSWER_MAX_HEIGHT and the mask is shown over
     * the cut-off part. When expanded, it wraps its content and the mask is hidden.
     */
    public final void setAnswerExpanded(boolean expand) {
        ViewGroup.LayoutParams pl = binding.rlAnswer.getLayoutParams();
        if (expand) {
            pl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.rlAnswer.setLayoutParams(pl);
            binding.tvAnswerExpand.setSelected(true);
            binding.tvAnswerExpand.setText(R.string.txe_class_zoom_reduce);
            binding.vwAnswerMask.setVisibility(View.GONE);
        } else {
            pl.height = ANSWER_MAX_HEIGHT;
            binding.rlAnswer.setLayoutParams(pl);
            binding.tvAnswerExpand.setSelected(false);
            binding.tvAnswerExpand.setText(R.string.txe_class_zoom_expand);
            binding.vwAnswerMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works the same way as setAnswerExpanded, but for the homework content block, with
     * CONTENT_MAX_HEIGHT as the cap and tvHomeworkExpand holding the mode.
     */
    public final void setContentExpanded(boolean expand) {
        ViewGroup.LayoutParams pl = binding.llHomework.getLayoutParams();
        if (expand) {
            pl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.llHomework.setLayoutParams(pl);
            binding.tvHomeworkExpand.setSelected(true);
            binding.tvHomeworkExpand.setText(R.string.txe_class_zoom_reduce);
            binding.vwHomeworkMask.setVisibility(View.GONE);
        } else {
            pl.height = CONTENT_MAX_HEIGHT;
            binding.llHomework.setLayoutParams(pl);
            binding.tvHomeworkExpand.setSelected(false);
            binding.tvHomeworkExpand.setText(R.string.txe_class_zoom_expand);
            binding.vwHomeworkMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoClick(TXRichTextLocalModel model) {
        // The local player is used only when there is no remote value and a local file path
        // exists. In every other case the remote player gets model.value, even if both are empty.
        if (TextUtils.isEmpty(model.value) && !TextUtils.isEmpty(model.filePath))
            TXVideoPlayerActivity.startLocalVideoPlayer(this, model.filePath, model.coverPath, model.size);
        else
            TXVideoPlayerActivity.startVideoPlayer(this, model.value, model.cover, model.size);
    }

    /**
     * Shows only the loading view, then requests the detail. A tap on the error view calls this
     * again, so the method must reset every section itself.
     */
    public final void loadDetail() {
        binding.llLoading.setVisibility(View.VISIBLE);
        binding.llError.setVisibility(View.GONE);
        binding.llHomework.setVisibility(View.GONE);
        binding.rlAddAnswer.setVisibility(View.GONE);
        binding.rlAnswer.setVisibility(View.GONE);

        draftCache.requestHomeworkDetail(this, id, new ServiceDataRequester.ModelCallback<TXEClassZoomHomeworkDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEClassZoomHomeworkDetailModel result, Object query) {
                // The response can arrive after the activity has finished, so it is dropped rather
                // than touching views that are no longer shown.
                if (!isActive())
                    return;
                if (response.code == 0L) {
                    // detail is stored before setupMenu, because setupMenu returns early while
                    // detail is null.
                    detail = result;
                    setupMenu();
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llError.setVisibility(View.GONE);
                    binding.llHomework.setVisibility(View.VISIBLE);
                    bindDetail(result);
                    // Only homework (type 0) has an answer section; for a notice, both answer
                    // views stay hidden.
                    if (type == 0) {
                        setCenterTitle(getString(R.string.txe_class_zoom_homework_detail));
                        bindAnswer(result);
                    } else {
                        setCenterTitle(getString(R.string.txe_class_zoom_notice_detail));
                        binding.rlAddAnswer.setVisibility(View.GONE);
                        binding.rlAnswer.setVisibility(View.GONE);
                    }
                } else {
                    // On failure, only the error view is visible and the service's error is shown
                    // to the user.
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llError.setVisibility(View.VISIBLE);
                    binding.llHomework.setVisibility(View.GONE);
                    binding.rlAddAnswer.setVisibility(View.GONE);
                    binding.rlAnswer.setVisibility(View.GONE);
                    response.showError();
                }
            }
        }, null);

    }

    public final void bindAnswer(TXEClassZoomHomeworkDetailModel model) {
        // An empty or null answer shows the add-answer entry instead of the answer block.
        if (TextUtils.isEmpty(model.answer)) { //无答案
            binding.rlAddAnswer.setVisibility(View.VISIBLE);
            binding.rlAnswer.setVisibility(View.GONE);
        } else {
            binding.rlAddAnswer.setVisibility(View.GONE);
            binding.rlAnswer.setVisibility(View.VISIBLE);
            binding.rtAnswerContent.setContent(model.answer);
            // Heights are known only after layout, so the check is posted to run after the rich
            // text has been laid out. It compares with a strict greater-than: an answer exactly
            // ANSWER_MAX_HEIGHT tall gets no toggle.
            binding.rtAnswerContent.post(new Runnable() {
                @Override
                public void run() {
                    if (binding.rlAnswer.getHeight() > ANSWER_MAX_HEIGHT) { //处理折叠
                        binding.llAnswerExpand.setVisibility(View.VISIBLE);
                        setAnswerExpanded(false);
                    } else {
                        binding.llAnswerExpand.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * model.teacher and model.time must be non-null here; the title and content may be empty.
     */
    public final void bindDetail(TXEClassZoomHomeworkDetailModel model) {
        binding.tvTitle.setText(model.title);
        binding.tvTeacher.setText(model.teacher.name);
        binding.timeText.setText(model.time.formatTime());
        ImageLoader.displayImage(model.teacher.avatar, binding.avatar, ImageHelper.createAvatarOptions());
        binding.rtHomeworkContent.setContent(model.content);

        //处理折叠
        binding.rtHomeworkContent.post(new Runnable() {
            @Override
            public void run() {
                if (binding.llHomework.getHeight() > CONTENT_MAX_HEIGHT) {
                    binding.llHomeworkExpand.setVisibility(View.VISIBLE);
                    setContentExpanded(false);
                } else {
                    binding.llHomeworkExpand.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Adds two icon items, settings with id 0 and share with id 1. The click listener dispatches
     * on those ids. Settings opens with the current detail object, and share is passed the
     * activity through a weak reference along with this item's id.
     */
    public final void setupMenu() {
        if (detail == null)
            return;
        MenuItem setting = new MenuItem();
        setting.id = 0;
        setting.iconRes = R.drawable.tx_ic_setting;
        setting.type = 2;

        MenuItem share = new MenuItem();
        share.id = 1;
        share.iconRes = R.drawable.tx_ic_share;
        share.type = 2;
        setCustomMenuItems(new MenuItem[]{setting, share}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object tag) {
                if (id == 0)
                    TXEClassZoomHomeworkSettingActivity.launch(TXEClassZoomHomeworkDetailActivity.this, detail);
                else if (id == 1)
                    shareHelper.requestShare(new WeakReference<>(TXEClassZoomHomeworkDetailActivity.this), 0, TXEClassZoomHomeworkDetailActivity.this.id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The expand toggles flip based on the stored selected state. The add-answer entry opens
        // the answer editor for this id with no existing answer, and the error view retries the
        // load.
        if (v.getId() == R.id.ll_homework_expand) {
            setContentExpanded(!binding.tvHomeworkExpand.isSelected());
        } else if (v.getId() == R.id.ll_answer_expand) {
            setAnswerExpanded(!binding.tvAnswerExpand.isSelected());
        } else if (v.getId() == R.id.rl_add_answer) { //添加答案
            TXEClassZoomAddEditAnswerActivity.launch(this, id, null);
        } else if (v.getId() == R.id.ll_error) { //加载失败
            loadDetail();
        }
    }


    @Override
    public int getTitleBarType() {
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be created before loadDetail, since loading uses draftCache and the share
        // menu item uses shareHelper.
        draftCache = CampusComponents.getInstance(this).getFeedbackService();
        shareHelper = new ClassZoomShareHelper(this);

        // The title starts fully transparent and is faded in by the app-bar offset listener below.
        setTitleAlpha(0);
        id = getIntent().getLongExtra("intent.id", 0);
        type = getIntent().getIntExtra("intent.type", 0);

        setDefaultBackButton();
        if (type == 1)
            setCenterTitle(getString(R.string.txe_class_zoom_notice_detail));
        else
            setCenterTitle(getString(R.string.txe_class_zoom_homework_detail));
        binding.llHomeworkExpand.setOnClickListener(this);
        binding.llAnswerExpand.setOnClickListener(this);
        binding.rlAddAnswer.setOnClickListener(this);
        binding.llError.setOnClickListener(this);
        binding.rtAnswerContent.setListener(this);
        binding.rtHomeworkContent.setListener(this);

        // The activity itself is passed as the campus context for the fragments. Swiping is
        // disabled, so pages change only through the tab strip.
        HomeworkPagerAdapter adapter = new HomeworkPagerAdapter(getSupportFragmentManager(), this);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCanScroll(false);
        binding.tabStrip.setViewPager(binding.viewPager);
        binding.tabStrip.setOnPageChangeListener(adapter);

        // The original top margin of the rounded info card is captured once and used as the scroll
        // distance for both the fade and the slide.
        infoLayoutParams = (RelativeLayout.LayoutParams) binding.llCircleConner.getLayoutParams();
        infoTopMargin = infoLayoutParams.topMargin;
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. For example, with infoTopMargin 200 and an offset of -50, the
                // alpha is 0.25 and the margin becomes 150. At -250 the alpha is 1.25 and the
                // margin is clamped to 0.
                float sub = Math.abs(verticalOffset) / (float) infoTopMargin;
                setTitleAlpha(sub);
                if (infoTopMargin + verticalOffset >= 0)
                    infoLayoutParams.topMargin = infoTopMargin + verticalOffset;
                else
                    infoLayoutParams.topMargin = 0;
                binding.llCircleConner.setLayoutParams(infoLayoutParams);
            }
        });

        // Loading starts last, after every listener and the pager are in place.
        loadDetail();
    }

    /**
     * A TimeHolder whose timestamp matches this id makes the tab strip redraw, so the titles
     * re-read the fragment counts.
     */
    public void onEventMainThread(TimeHolder holder) {
        if (holder != null && holder.timestamp == id) {
            binding.tabStrip.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared audio player, so audio from the rich-text content does not keep
        // playing after the screen leaves the foreground.
        SharedAudioPlayer.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies edits received while the screen was hidden. Each block is expanded before
        // re-binding, so the posted height check measures the new content at full height and
        // collapses it again if needed.
        if (needRefreshContent) {
            setContentExpanded(true);
            bindDetail(detail);
            needRefreshContent = false;
        }

        if (needRefreshAnswer) {
            setAnswerExpanded(true);
            bindAnswer(detail);
            needRefreshAnswer = false;
        }
    }

    @Override
    public void onImageClick(List<View> imageViews, List<TXMediaModel> images, int current) {
        // The image list is copied into an ArrayList for the browser launch.
        TXMediaBrowserActivity.launchWithTransition(this, this, imageViews, new ArrayList<>(images), current);
    }

    /**
     * A matching TimedEntry carries an edited title in key and content in value. These are written
     * into detail, and the redraw is deferred to onResume.
     */
    public void onEventMainThread(TimedEntry e) {
        if (e != null && e.timestamp == id) {
            detail.title = e.key;
            detail.content = e.value;
            needRefreshContent = true;
        }
    }

    /**
     * A matching LongStringPair carries the edited answer text; it is redrawn in onResume like the
     * content.
     */
    public void onEventMainThread(LongStringPair e) {
        if (e != null && e.timestamp == id) {
            detail.answer = e.text;
            needRefreshAnswer = true;
        }
    }

    /**
     * Only the cached detail is updated, with no redraw. This way, the settings screen opened from
     * the menu later receives the current rules.
     */
    public void onEventMainThread(ParticipateRuleChangedEvent event) {
        if (event != null && event.homeworkId == id) {
            detail.participateRule = event.participateRule;
            detail.visibleRule = event.visibleRule;
        }
    }

    /**
     * Closes the screen when the item it shows has been deleted.
     */
    public void onEventMainThread(HomeworkDeletedEvent e) {
        if (e != null && e.homeworkId == id) {
            finish();
        }
    }

    /**
     * Provides two pages whose fragments are created on first request and cached in fields.
     * getPageTitle reads counts from those cached fragments and shows zeros while a fragment does
     * not exist yet.
     */
    public class HomeworkPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public BaseClassZoomStudentListFragment thisClassFragment;
        public BaseClassZoomStudentListFragment otherClassFragment;
        public CampusContext campusContext;

        public HomeworkPagerAdapter(FragmentManager fm, CampusContext campusContext) {
            super(fm);
            this.campusContext = campusContext;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is always the this-class list. Page 1 depends on the item type: homework
            // shows another list, and a notice shows the submitted list. Any other position
            // returns null, but getCount keeps positions to 0 and 1.
            if (position == 0) {
                if (thisClassFragment == null)
                    thisClassFragment = ClassZoomStudentListFragment.newInstance(id, campusContext);
                return thisClassFragment;
            } else if (position == 1) {
                if (otherClassFragment == null)
                    otherClassFragment = type == 0 ? ZoomStudentListFragment.newInstance(id, campusContext) : SubmittedStudentListFragment.newInstance(id, campusContext);
                return otherClassFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // For page 0, the title is formatted with the completed count and then the total
                // count, for example 3 and 20. Page 1 uses only a single total count.
                int resId = type == 0 ? R.string.txe_class_zoom_this_class_student : R.string.txe_class_zoom_read_num;

                if (thisClassFragment != null) {
                    return getString(resId, thisClassFragment.getCompleteCount(), thisClassFragment.getTotalCount());
                } else {
                    return getString(resId, 0, 0);
                }
            } else if (position == 1) {
                int resId = type == 0 ? R.string.txe_class_zoom_other_class_student : R.string.txe_class_zoom_comment_num;

                if (otherClassFragment != null)
                    return getString(resId, otherClassFragment.getTotalCount());
                else
                    return getString(resId, 0);
            }
            return "";
        }

        /**
         * The adapter is registered as the tab strip's page-change listener, but it takes no
         * action on scrolling, selection or state changes.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    }


}
