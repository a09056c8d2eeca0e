/*
 * Shows a strip of video thumbnails under a range seek bar and turns drags and strip scrolls into
 * start and end times in milliseconds. setVideoPath reads the duration with
 * MediaMetadataRetriever, picks the time per thumbnail, and starts getFrames. getFrames extracts
 * thumbnails in background batches of at most 20, saves each as a JPEG file and posts it through
 * the main-thread handler into FrameAdapter. Range callbacks and, for videos over 300000 ms, strip
 * scrolls both set startTime and endTime as rangeStart or rangeEnd plus scrollOffset, then call
 * positionListener. positionListener is used without a null check, so setOnRangeChangListener must
 * run before any drag or scroll.
 */
package com.baijiahulian.tianxiao.views.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.tianxiao.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.AppContextHolder;
import unnamed.FileUtils2;
import unnamed.ImageHelper;
import unnamed.LogUtils;

public class TXVideoFrameSeekBar extends FrameLayout implements TXVideoRangeSeekBar.OnRangeChangeListener {
    private static final String TAG = "TXVideoFrameSeekBar";

    /**
     * position is a time in milliseconds, or -1 while a drag or scroll is under way; fromType is
     * 0, 1 or 2 as chosen in onRangeChanged and scrollListener.
     */
    public interface OnPositionChangeListener {
        void onPositionUpdate(int position, int fromType);
    }

    private TXVideoRangeSeekBar rangeSeekBar;
    private TextView durationText;
    private ImageView positionIndicator;
    private RecyclerView recyclerView;

    private FrameAdapter adapter;
    private MediaMetadataRetriever retriever;
    private OnPositionChangeListener positionListener;

    /**
     * screenWidth minus both horizontal paddings is the track width that seek-bar fractions and
     * label positions are mapped onto.
     */
    private int screenWidth;
    private int horizontalPadding;
    private int frameWidth;
    private int frameHeight;
    private int videoDuration;
    private int endTime;
    private int startTime;

    /**
     * Range ends in milliseconds, taken from the seek bar fractions before the strip's scroll is
     * added.
     */
    private int rangeStart;
    private int rangeEnd;
    /**
     * scrollOffset is the strip's scroll in milliseconds, and viewOffset is the same scroll in
     * pixels.
     */
    private int scrollOffset;
    private int viewOffset;

    /** milliseconds */
    private int secondsPerFrame;
    /**
     * Index of the next thumbnail to extract, which is also the number extracted so far; it is
     * advanced on the background thread.
     */
    private int frameIndex;
    private int frameCount;
    private AsyncTask<Void, Void, Void> framesTask;
    private boolean framesLoading;

    private ValueAnimator indicatorAnimator;

    @SuppressWarnings("unused")
    public TXVideoFrameSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TXVideoFrameSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 100 carries one FrameInfo under "data"; adding it here keeps adapter changes
            // on the main thread.
            if (msg.what == 100) {
                Bundle bundle = msg.getData();
                FrameInfo info = (FrameInfo) bundle.getSerializable("data");
                adapter.addFrame(info);
            }
        }
    };

    public final void updateDurationLabel(final float startPosition, final float endPosition) {
        // The label shows the selected span in whole seconds, rounded: endTime - startTime = 14600
        // gives "15".
        durationText.setText(getContext().getString(R.string.tx_video_duration_format, String.valueOf(Math.round((endTime - startTime) / 1000f))));
        durationText.post(new Runnable() {
            @Override
            public void run() {
                // Fractions become pixels on the track; with a 1000 px track and 40 px padding,
                // 0.2 and 0.6 give 240 and 640.
                int startPx = (int) (startPosition * (screenWidth - horizontalPadding * 2)) + horizontalPadding;
                int endPx = (int) (endPosition * (screenWidth - horizontalPadding * 2)) + horizontalPadding;
                durationText.measure(0, 0);
                int textViewWidth = durationText.getWidth();
                int rangeWidth = endPx - startPx;
                // Centres the label over the range: with a 400 px range and a 100 px label, the
                // left margin becomes 240 + 150 = 390.
                startPx = startPx + (rangeWidth - textViewWidth) / 2;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) durationText.getLayoutParams();
                params.setMargins(startPx, 0, 0, 0);
                durationText.setLayoutParams(params);
            }
        });
    }

    public final void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_video_frame_seek_bar, this);
        rangeSeekBar = (TXVideoRangeSeekBar) root.findViewById(R.id.seekBar);
        rangeSeekBar.setOnRangeChangeListener(this);
        durationText = (TextView) root.findViewById(R.id.tv_time);
        positionIndicator = (ImageView) root.findViewById(R.id.iv_position);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FrameAdapter();
        recyclerView.setAdapter(adapter);
        frameHeight = getResources().getDimensionPixelOffset(R.dimen.tx_frame_height);
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.tx_range_seek_bar_padding);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Ten thumbnails span the track, e.g. a 1080 px screen with 40 px padding gives 100 px per
        // frame.
        frameWidth = (screenWidth - horizontalPadding * 2) / 10;
    }

    @SuppressWarnings("ConstantConditions")
    public void setVideoPath(String path) {
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path); // extract video information
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                videoDuration = Integer.parseInt(time); // video total time(millis)
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtils.logInfo(TAG, e.toString());
                return;
            }
            startTime = 0;
            rangeStart = 0;
            frameCount = 10;
            // Defaults for long videos: one thumbnail per 6000 ms.
            secondsPerFrame = 6000;

            float minScale;
            // Over 300000 ms the strip scrolls: a 400000 ms video gives 66 full frames plus one
            // for the 4000 ms remainder, 67 in all. The seek bar covers a fixed 300000 ms window.
            if (videoDuration > 300000) {
                frameCount = videoDuration / secondsPerFrame;
                if (videoDuration % secondsPerFrame > 0) frameCount += 1;
                minScale = 0.05f;
                endTime = 300000;
                rangeEnd = 300000;
                // Only long videos listen for scrolls, which is why onDetachedFromWindow removes
                // the listener under the same test.
                recyclerView.addOnScrollListener(scrollListener);
            } else {
                // Shorter videos are split into exactly ten frames, so a 60000 ms video gives 6000
                // ms per frame and minScale 3000 / 60000 = 0.05. A duration of 0 throws
                // ArithmeticException here, which the outer catch logs.
                secondsPerFrame = videoDuration / 10;
                minScale = 3000f / videoDuration;
                endTime = videoDuration;
                rangeStart = videoDuration;
            }
            rangeSeekBar.setMinScale(minScale);
            updateDurationLabel(0, 1);
            getFrames();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logInfo(TAG, e.toString());
        }
    }

    public void release() {
        // cancel(true) also interrupts the extraction thread; the loop in getFrames checks
        // isCancelled between frames.
        if (framesTask != null) framesTask.cancel(true);
        // release() declares IOException on newer SDKs; there is nothing to do when it fails.
        try {
            if (retriever != null) retriever.release();
        } catch (IOException ignored) {
        }
    }

    /** 开始 indicator 动画 */
    public void startIndicatorAnimation() {
        // Without a duration setVideoPath stopped before the frame spacing was set, so there is
        // nothing to place the indicator by.
        if (secondsPerFrame == 0) return;
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }
        if (!positionIndicator.isShown()) positionIndicator.setVisibility(View.VISIBLE);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) positionIndicator.getLayoutParams();
        // Times map to pixels at frameWidth per secondsPerFrame, shifted left by the strip's
        // scroll. With a 100 px frame, 6000 ms per frame and 40 px padding, startTime 12000 gives
        // 240 px and endTime 30000 gives 540 px.
        int startPx = horizontalPadding - viewOffset + startTime * frameWidth / secondsPerFrame;
        int duration = endTime - startTime;
        int endPx = horizontalPadding - viewOffset + frameWidth * endTime / secondsPerFrame;
        // The animation lasts as long as the selected span, so the indicator moves at playback
        // speed.
        indicatorAnimator = ValueAnimator.ofInt(startPx, endPx).setDuration(duration);
        indicatorAnimator.setInterpolator(new LinearInterpolator());
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
                positionIndicator.setLayoutParams(layoutParams);
            }
        });
        indicatorAnimator.start();
    }

    /** 停止 indicator 动画 */
    public void stopIndicatorAnimation() {
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }
    }

    /** seek bar 位置变化回调
     * @param startPosition 相对位置 0~1
     * @param endPosition 相对位置 0~1
     * @param status 拖动状态
     */
    @Override
    public void onRangeChanged(float startPosition, float endPosition, int status) {
        LogUtils.logDebug(TAG, "onChange startPosition " + startPosition + ", endPosition " + endPosition + ", status " + status);
        // Short videos map the fractions onto the whole duration. Long ones map them onto the
        // 300000 ms window, so 0.1 gives 30000 ms before the scroll is added.
        if (videoDuration <= 300000) {
            rangeStart = (int) (videoDuration * startPosition);
            rangeEnd = (int) (videoDuration * endPosition);
        } else { // 超过 5 min 压缩成 5 min
            rangeStart = (int) (startPosition * 300000.0F);
            rangeEnd = (int) (endPosition * 300000.0F);
        }
        startTime = rangeStart + scrollOffset;
        endTime = rangeEnd + scrollOffset;
        updateDurationLabel(startPosition, endPosition);

        // Status 0 reports -1 and hides the indicator. Statuses 1 and 3 report startTime as type
        // 1, status 2 reports endTime as type 1, and status 4 reports startTime as type 2.
        if (status == 0) {
            positionListener.onPositionUpdate(-1, 0);
            if (positionIndicator.isShown()) positionIndicator.setVisibility(View.GONE);
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }
        } else if (status == 1 || status == 3) {
            positionListener.onPositionUpdate(startTime, 1);
        } else if (status == 2) {
            positionListener.onPositionUpdate(endTime, 1);
        } else if (status == 4) {
            positionListener.onPositionUpdate(startTime, 2);
        }
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setOnRangeChangListener(OnPositionChangeListener listener) {
        positionListener = listener;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dx == 0) return;
            LinearLayoutManager manager = (LinearLayoutManager) TXVideoFrameSeekBar.this.recyclerView.getLayoutManager();
            int index = manager.findFirstVisibleItemPosition(); // 可见的第一个位置 index
            View view = manager.findViewByPosition(index);
            int itemWidth = view.getWidth(); // 可见的第一个元素的宽度
            int firstViewLeft = view.getLeft(); // 可见的第一个元素的起始位置 x 坐标值
            // Pixels scrolled, assuming every item is as wide as the first visible one. For index
            // 3, width 100, left padding 40 and view left 10 this gives 330 px, and scrollOffset
            // becomes 330 * 6000 / 100 = 19800 ms.
            viewOffset = index * itemWidth + TXVideoFrameSeekBar.this.recyclerView.getPaddingLeft() - firstViewLeft;
            scrollOffset = viewOffset * secondsPerFrame / itemWidth;
            startTime = rangeStart + scrollOffset;
            endTime = rangeEnd + scrollOffset;
            // Start time of the last extracted frame. Once the range end passes it, and no batch
            // is running and frames remain, the next batch is requested. For example, with
            // frameIndex 20 this happens past 114000 ms.
            int maxLoadedTime = (frameIndex - 1) * secondsPerFrame;
            if (endTime > maxLoadedTime && !framesLoading && frameIndex < frameCount) getFrames();
            positionListener.onPositionUpdate(startTime, 1);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state: the final position is reported as type 2. Any
            // other state reports -1 and hides the indicator, as a drag does.
            if (newState == 0) { // stop scroll
                startTime = rangeStart + scrollOffset;
                endTime = rangeEnd + scrollOffset;
                positionListener.onPositionUpdate(startTime, 2);
            } else {
                positionListener.onPositionUpdate(-1, 0);
                if (positionIndicator.isShown()) positionIndicator.setVisibility(View.GONE);
                if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                    indicatorAnimator.cancel();
                }
            }
        }
    };

    private void getFrames() {
        framesLoading = true;
        framesTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // A batch takes the frames still missing, capped at 20; a 67-frame video loads as
                // 20, 20, 20 and 7.
                int count = frameCount - frameIndex;
                if (count > 20) {
                    count = 20;
                }
                int start = frameIndex;
                for (int i = start; i < start + count && !isCancelled(); i++) {
                    // Each thumbnail goes to a new file named by the current time in milliseconds.
                    File file = FileUtils2.getFile(AppContextHolder.getInstance().getContext(), "Pictures", String.valueOf(System.currentTimeMillis()), true);
                    if(file == null) return null;
                    Bitmap bitmap = null;
                    FileOutputStream outputstream = null;
                    try {
                        // getFrameAtTime takes microseconds, so frame i = 2 at 6000 ms per frame
                        // asks for 12000001.
                        bitmap = retriever.getFrameAtTime(secondsPerFrame * i * 1000L + 1L);
                        // Scales and crops to one strip cell; OPTIONS_RECYCLE_INPUT recycles the
                        // full-size frame once the thumbnail is made.
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, frameWidth, frameHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        outputstream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputstream);
                        outputstream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logInfo(TAG, e.toString());
                    } finally {
                        if (outputstream != null) {
                            try {
                                outputstream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(bitmap != null) bitmap.recycle();
                    }
                    // A frame whose extraction fails still produces a FrameInfo, so adapter
                    // positions stay equal to frame indices.
                    FrameInfo info = new FrameInfo();
                    info.path = file.getAbsolutePath();
                    info.startTime = i * secondsPerFrame;
                    // Only the last frame can be cut short: for 400000 ms, frame 66 covers 396000
                    // to 400000 ms, so it is 100 * 4000 / 6000 = 66 px wide.
                    info.endTime = (i + 1) * secondsPerFrame > videoDuration ? videoDuration : (i + 1) * secondsPerFrame;
                    long duration = info.endTime - info.startTime;
                    if (duration == secondsPerFrame) {
                        info.width = frameWidth;
                    } else {
                        info.width = (int) (frameWidth * duration / secondsPerFrame);
                    }
                    frameIndex++;
                    Message message = handler.obtainMessage(100);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", info);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                // Cleared once the batch ends, so the scroll listener can start the next one.
                framesLoading = false;
                return null;
            }
        };
        // Each call runs its batch on a newly created single-thread executor.
        framesTask.executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null && videoDuration > 300000) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    // adapter for item load
    public class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        public List<FrameInfo> frames;

        public FrameAdapter() {
            frames = new ArrayList<>();
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tx_item_video_frame, parent, false);
            return new FrameViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // Each cell takes the width stored for its frame, so a shortened last frame shows
            // narrower.
            FrameInfo info = frames.get(position);
            ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
            params.width = info.width;
            params.height = frameHeight;
            holder.thumbView.setLayoutParams(params);
            ImageOptions options = ImageHelper.createTransparentOptions();
            options.setImageSize(new ImageOptions.ImageSize(info.width, frameHeight));
            ImageLoader.displayImage(new File(info.path), holder.thumbView, options);
        }

        @Override
        public int getItemCount() {
            return frames == null ? 0 : frames.size();
        }

        // add frame in ui thread
        public synchronized void addFrame(FrameInfo frameInfo) {
            // Frames only ever arrive in order at the end of the list, so the new item is always
            // the last position.
            frames.add(frameInfo);
            notifyItemInserted(frames.size() - 1);
        }
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public CommonImageView thumbView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            thumbView = (CommonImageView) itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * Serializable so it can travel in the handler message's Bundle; startTime and endTime are the
     * frame's span in milliseconds.
     */
    public class FrameInfo implements Serializable {
        public String path; // 文件的保存路径
        public long startTime; // 对应 video bar 的 time
        public long endTime;
        public int width;
    }
}
