/*
 * Trims one input file into an MP4 on a single background thread and reports the outcome on the
 * main thread. transcode opens the input on the caller's thread, records the cancel count at that
 * moment and submits a job that runs runTranscode, closes the input, then posts exactly one of
 * onCanceled, onFailed or onCompleted. runTranscode first reads metadata and writes the cover,
 * then builds one track writer per track, pass-through or re-encoding, over two separate
 * extractors feeding one QueuedMuxer. It steps both writers until both report finished. cancel
 * bumps a shared counter and sets a flag that the step loop polls, so it reaches jobs that were
 * already submitted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import net.ypresto.androidtranscoder.transcoder.engine.QueuedMuxer;

/**
 * The video editor's transcoder (android-transcoder's MediaTranscoder with the editor's settings):
 * cuts the video between the settings' start and end time into an MP4, re-encoding the video
 * track when the settings ask for another format (size, codec, watermark) and the audio track when
 * it is not AAC, passing the other tracks through. Before it starts it writes the cover (the frame
 * at the start time) to the settings' cover path and stores the source's width, height and
 * rotation into the settings. Progress and the outcome reach the listener on the main thread.
 */
public class VideoTranscoder {
    public static final String TAG = "TXVideoTranscoder";
    /**
     * Shared through getInstance; every job from it queues on the one executor below.
     */
    public static final VideoTranscoder instance = new VideoTranscoder();
    /**
     * The step loop posts progress once every this many iterations rather than on every step.
     */
    public static final long PROGRESS_INTERVAL_STEPS = 10;

    public interface TranscodeListener {
        void onCompleted();

        /** progress goes from 0 to 1. */
        void onProgress(double progress);

        void onCanceled();

        void onFailed(Exception exception);
    }

    /**
     * A single thread, so jobs run one after another in submit order and only one runTranscode
     * loop reads jobCancelCount at a time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every listener callback is posted through this handler so it runs on the main thread, never
     * on the executor thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by cancel and cleared by each transcode call; because a later transcode clears it even
     * while an earlier job runs, the counter below is what still marks that job as cancelled.
     */
    public volatile boolean canceled;
    /**
     * Bumped by every cancel; a job counts as cancelled once this differs from the value it saw
     * when it was submitted.
     */
    private final AtomicInteger cancelCount = new AtomicInteger();
    /**
     * The cancelCount snapshot of the job now on the executor thread, compared by runTranscode's
     * loop; each job sets it at the start of its call.
     */
    private volatile int jobCancelCount;

    public static VideoTranscoder getInstance() {
        return instance;
    }

    /** Asks the running transcode to stop; its listener then hears onCanceled. */
    public void cancel() {
        cancelCount.incrementAndGet();
        canceled = true;
    }

    public Future<Void> transcode(final String inPath, final String outPath, final MediaFormatAccessor params,
                                  final TranscodeListener listener) throws IOException {
        // Opened here so an unreadable input fails at once, on the caller's thread.
        final FileInputStream input = new FileInputStream(inPath);
        // Taken before submit, so a cancel made while this job still waits in the queue changes
        // the count and cancels it too.
        final int startCount = cancelCount.get();
        // Clears a cancel left over from an earlier job, so that cancel does not stop this new
        // one.
        canceled = false;
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Exception failure = null;
                // Published before runTranscode so its loop compares against this job's snapshot
                // rather than an earlier job's.
                jobCancelCount = startCount;
                try {
                    runTranscode(input, outPath, params, listener);
                } catch (Exception e) {
                    failure = e;
                } finally {
                    // The input is closed whether the run succeeded or threw; a close failure is
                    // only logged and does not change the outcome.
                    try {
                        input.close();
                    } catch (IOException e) {
                        LogUtils.logDebug(TAG, "closing input failed: " + e);
                    }
                }
                final Exception error = failure;
                // Cancel wins over failure: a run stopped by the loop's InterruptedException, or
                // one that failed after cancel was called, reports onCanceled and never onFailed.
                final boolean wasCanceled = canceled || cancelCount.get() != startCount
                        || Thread.currentThread().isInterrupted()
                        || failure instanceof InterruptedException;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wasCanceled) {
                            listener.onCanceled();
                        } else if (error != null) {
                            listener.onFailed(error);
                        } else {
                            listener.onCompleted();
                        }
                    }
                });
                // Rethrown so Future.get sees the failure as an ExecutionException; a cancelled or
                // successful run's future completes with null.
                if (error != null && !wasCanceled) {
                    throw error;
                }
                return null;
            }
        });
    }

    public final void runTranscode(FileInputStream input, String outPath, MediaFormatAccessor params,
                                   final TranscodeListener listener) throws IOException, InterruptedException {
        // Times are in microseconds; an end of 0 or less is replaced below by the source duration.
        long startTimeUs = params.getLong("type.long.start.time");
        long endTimeUs = params.getLong("type.long.end.time");

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int rotation = 0;
        long durationUs = 0;
        // Any RuntimeException from the retriever, including cover writing, becomes an IOException
        // so callers see one checked failure type; the retriever is released either way.
        try {
            retriever.setDataSource(input.getFD());
            rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Duration metadata is in milliseconds, hence the times 1000: "5000" gives 5,000,000
            // us. Missing or unparsable values become 0 through parseInt.
            durationUs = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            params.setInt("type.video.width", parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            params.setInt("type.video.height", parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            params.setInt("type.video.rotation", rotation);
            String coverPath = params.getString("type.cover.path");
            if (!TextUtils.isEmpty(coverPath)) {
                // OPTION_CLOSEST_SYNC takes the sync frame closest to the start time, so the cover
                // need not be the exact frame at startTimeUs.
                Bitmap cover = retriever.getFrameAtTime(startTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (cover != null) {
                    // The stream is closed and the bitmap recycled even if compress throws.
                    FileOutputStream out = new FileOutputStream(coverPath);
                    try {
                        cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                        cover.recycle();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Could not read video metadata", e);
        } finally {
            retriever.release();
        }
        // Example with a 5,000,000 us source: an end of 0 becomes 5,000,000, and an end of
        // 8,000,000 is clamped to 5,000,000. With an unknown duration (0) a non-positive end
        // becomes 0.
        if (endTimeUs <= 0 || (durationUs > 0 && endTimeUs > durationUs)) {
            endTimeUs = durationUs;
        }

        // Each track reads from its own extractor: a track that ends at the trim end leaves its
        // first sample past the end at the head, which on a shared extractor would hold back the
        // other track's samples for good.
        MediaExtractor extractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer mediaMuxer = null;
        TrackWriter videoTrack = null;
        TrackWriter audioTrack = null;
        try {
            // Both extractors read the same open descriptor, so the input stream must stay open
            // until they are released; transcode closes it only after runTranscode returns.
            extractor.setDataSource(input.getFD());
            audioExtractor.setDataSource(input.getFD());
            mediaMuxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The source rotation is carried into the output container as a hint.
            mediaMuxer.setOrientationHint(rotation);
            QueuedMuxer muxer = new QueuedMuxer(mediaMuxer);

            int videoIndex = -1;
            int audioIndex = -1;
            // Only the first video track and the first audio track are kept; later tracks of
            // either kind are skipped and not written.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (videoIndex < 0 && mime != null && mime.startsWith("video/")) {
                    videoIndex = i;
                } else if (audioIndex < 0 && mime != null && mime.startsWith("audio/")) {
                    audioIndex = i;
                }
            }
            if (videoIndex < 0 || audioIndex < 0) {
                // The muxer starts once it knows both formats, so both tracks are needed.
                throw new IllegalArgumentException("The input needs a video and an audio track");
            }

            MediaFormat videoOutputFormat = params.convertVideoFormat(extractor.getTrackFormat(videoIndex));
            // A null output format selects pass-through, copying the source samples unchanged.
            if (videoOutputFormat == null) {
                videoTrack = new PassThroughTrack(extractor, videoIndex, muxer, QueuedMuxer.SampleType.VIDEO);
            } else {
                if (params.containsKey("type.boolean.with.profile")) {
                    // High profile where the encoder takes it; the editor retries without when the
                    // encoder refuses it at once.
                    videoOutputFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                    videoOutputFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
                }
                MediaFormatValidator.validateVideoFormat(videoOutputFormat);
                String watermarkPath = params.getString("type.water.mark");
                // A watermark file that BitmapFactory cannot decode gives null, the same as having
                // no watermark.
                Bitmap watermark = TextUtils.isEmpty(watermarkPath) ? null : BitmapFactory.decodeFile(watermarkPath);
                videoTrack = new VideoTrackTranscoder(extractor, videoIndex, videoOutputFormat, muxer, watermark, rotation);
            }
            // Each writer gets the trim window before the loop starts stepping it.
            videoTrack.discardBuffer(startTimeUs, endTimeUs);

            MediaFormat audioOutputFormat = params.convertAudioFormat(audioExtractor.getTrackFormat(audioIndex));
            if (audioOutputFormat == null) {
                audioTrack = new PassThroughTrack(audioExtractor, audioIndex, muxer, QueuedMuxer.SampleType.AUDIO);
            } else {
                MediaFormatValidator.validateAudioFormat(audioOutputFormat);
                audioTrack = new AudioTrackTranscoder(audioExtractor, audioIndex, audioOutputFormat, muxer);
            }
            audioTrack.discardBuffer(startTimeUs, endTimeUs);

            // At least 1 us, so the progress division below never divides by zero, for example
            // when the end equals the start.
            long spanUs = Math.max(1, endTimeUs - startTimeUs);
            long loopCount = 0;
            // The loop ends only when both writers report finished; one that finishes early keeps
            // being polled with the other.
            while (!(videoTrack.isFinished() && audioTrack.isFinished())) {
                if (canceled || cancelCount.get() != jobCancelCount || Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                // isReady is called on both writers on every pass, and the results are OR-ed so
                // the thread sleeps only when both returned false.
                boolean stepped = videoTrack.isReady();
                stepped |= audioTrack.isReady();
                loopCount++;
                if (loopCount % PROGRESS_INTERVAL_STEPS == 0) {
                    // Progress follows the slower track, the smaller of the two read positions.
                    long writtenUs = Math.min(videoTrack.getReadPositionUs(), audioTrack.getReadPositionUs());
                    // Example: start 1,000,000, end 5,000,000, span 4,000,000; a position of
                    // 3,000,000 gives 0.5. Values outside the window are clamped to 0 and 1.
                    final double progress = Math.max(0, Math.min(1, (writtenUs - startTimeUs) / (double) spanUs));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress);
                        }
                    });
                }
                if (!stepped) {
                    Thread.sleep(10);
                }
            }
            // Reached only after both tracks finish; on cancel or failure the finally block
            // releases the muxer without stopping it.
            mediaMuxer.stop();
        } finally {
            // Writers are released first, then the extractors they read from, then the muxer,
            // whose release is guarded because it may throw.
            if (videoTrack != null) {
                videoTrack.release();
            }
            if (audioTrack != null) {
                audioTrack.release();
            }
            extractor.release();
            audioExtractor.release();
            if (mediaMuxer != null) {
                try {
                    mediaMuxer.release();
                } catch (RuntimeException e) {
                    // A muxer that never started cannot be released cleanly; nothing was written.
                    LogUtils.logDebug(TAG, "muxer release failed: " + e);
                }
            }
        }
    }

    /**
     * Missing or non-numeric metadata reads as 0 instead of throwing: null gives 0, "90" gives 90,
     * "abc" gives 0.
     */
    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
