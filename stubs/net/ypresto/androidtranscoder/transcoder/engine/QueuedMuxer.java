/*
 * Stand-in for android-transcoder's QueuedMuxer (net.ypresto.androidtranscoder, served by no
 * registry): samples written before every track's output format is known are held back; once the
 * video and audio formats are both set, the tracks are added, the MediaMuxer starts and the held
 * samples are written in the order they came.
 */
package net.ypresto.androidtranscoder.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class QueuedMuxer {
    public enum SampleType { VIDEO, AUDIO }

    private static class SampleInfo {
        final SampleType sampleType;
        final int size;
        final long presentationTimeUs;
        final int flags;

        SampleInfo(SampleType sampleType, int size, MediaCodec.BufferInfo bufferInfo) {
            this.sampleType = sampleType;
            this.size = size;
            this.presentationTimeUs = bufferInfo.presentationTimeUs;
            this.flags = bufferInfo.flags;
        }
    }

    private final MediaMuxer muxer;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private int videoTrackIndex;
    private int audioTrackIndex;
    private ByteBuffer heldData;
    private final List<SampleInfo> heldSamples = new ArrayList<>();
    private boolean started;

    /**
     * Takes only the muxer, unlike android-transcoder's QueuedMuxer, whose constructor also takes
     * a listener that is told once both output formats are known.
     */
    public QueuedMuxer(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public void setOutputFormat(SampleType sampleType, MediaFormat format) {
        if (sampleType == SampleType.VIDEO) {
            videoFormat = format;
        } else {
            audioFormat = format;
        }
        if (videoFormat == null || audioFormat == null) return;
        videoTrackIndex = muxer.addTrack(videoFormat);
        audioTrackIndex = muxer.addTrack(audioFormat);
        muxer.start();
        started = true;
        if (heldData == null) heldData = ByteBuffer.allocate(0);
        heldData.flip();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int offset = 0;
        for (SampleInfo sample : heldSamples) {
            bufferInfo.set(offset, sample.size, sample.presentationTimeUs, sample.flags);
            muxer.writeSampleData(trackIndexFor(sample.sampleType), heldData, bufferInfo);
            offset += sample.size;
        }
        heldSamples.clear();
        heldData = null;
    }

    public void writeSampleData(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            muxer.writeSampleData(trackIndexFor(sampleType), byteBuf, bufferInfo);
            return;
        }
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        byteBuf.position(bufferInfo.offset);
        if (heldData == null) {
            heldData = ByteBuffer.allocateDirect(64 * 1024).order(ByteOrder.nativeOrder());
        }
        // The held buffer grows here, to twice its capacity or to fit the sample, whichever is
        // larger; android-transcoder's QueuedMuxer keeps one fixed 64 KiB buffer and never grows
        // it.
        if (heldData.remaining() < bufferInfo.size) {
            ByteBuffer larger = ByteBuffer.allocateDirect(Math.max(heldData.capacity() * 2, heldData.position() + bufferInfo.size))
                    .order(ByteOrder.nativeOrder());
            heldData.flip();
            larger.put(heldData);
            heldData = larger;
        }
        heldData.put(byteBuf);
        heldSamples.add(new SampleInfo(sampleType, bufferInfo.size, bufferInfo));
    }

    private int trackIndexFor(SampleType sampleType) {
        return sampleType == SampleType.VIDEO ? videoTrackIndex : audioTrackIndex;
    }
}
