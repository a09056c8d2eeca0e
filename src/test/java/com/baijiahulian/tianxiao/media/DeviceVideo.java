/*
 * Sets up the Robolectric media shadows so that video, audio and microphone code has something to
 * decode. install() wires the player's media info, the descriptor-to-path transform, paused
 * choreography and microphone reads. decode() registers one clip at a time: it writes the clip's
 * metadata and frames to the metadata reader's shadow and its tracks to Demuxer.clips under its
 * path's DataSource. length() and Reader both fall back to mp3Length for files with no MP4 header.
 * Demuxer serves samples from the registered tracks through per-track cursors, and decode() must
 * run before anything opens a clip, or the demuxer throws.
 */
package com.baijiahulian.tianxiao.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.example.device.MediaStoreStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's video decoding, for the tests and the start command: its player plays a clip (a file
 * or a stream) for the length the clip itself gives (its MP4 header, or else its video samples, a
 * frame each 100 ms, as the muxer writes them), and a clip put on the device is known to its metadata reader by the length and size its
 * MP4 header gives, with a frame (a solid colour) at each tenth of it and, at each ms, its closest key frame's, and to
 * its demuxer ({@link Demuxer}) as an H.264 track (a frame each 100 ms, a key frame each second) and
 * an AAC track (a sample each 50 ms), each sample's bytes naming its track and time ("v2000 ").
 * An MP3 plays for the length its frames give, which its metadata reader ({@link Reader}) gives
 * too; the microphone hears silence, its samples coming as fast as they are spoken.
 * An open file descriptor is known by the path it was opened from.
 */
public final class DeviceVideo {

    private DeviceVideo() {
    }

    public static void install() {
        // a clip the player cannot read has no media info: its player reports an error
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // length() reads the clip itself, first downloading an http source to a temporary
            // file, so both files and streams get a duration.
            int length = length(source);
            return length > 0 ? new ShadowMediaPlayer.MediaInfo(length, 0) : null;
        });
        // screens redraw as the clock goes: a clip that replays for as long as its screen is open
        // would otherwise keep the app from ever being idle (each frame moves the clock on)
        ShadowChoreographer.setPaused(true);
        // Maps a descriptor source to the path it was opened from, so a clip opened by descriptor
        // resolves to the same path that decode() registered.
        DataSource.setFileDescriptorTransform((fd, offset) -> pathOf(fd));
        // a read waits for its samples' time, so a recording is as long as the button was held
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    // The pause matches the play time of the samples requested: 4410 shorts at
                    // 44100 Hz sleep 100 ms. An interrupt ends the pause early and sets the
                    // thread's flag again.
                    Thread.sleep(sizeInShorts * 1000L / record.getSampleRate());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every requested short is reported as read; the array is left as the caller gave
                // it.
                return sizeInShorts;
            }
        });
    }

    public static void decode(File clip) {
        // info holds the width, the height and the length in ms, in that order as it is read here.
        int[] info = MediaStoreStandIn.mp4Info(clip);
        int length = info[2];
        String path = clip.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(info[0]));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(info[1]));
        // A tenth of length ms is length*100 µs, so a 3000 ms clip gets frames at 1, 300001, …
        // 2700001 µs. Each of these is one past a multiple of 100, so none lands on the whole-ms
        // frames below, which sit at multiples of 1000.
        for (int i = 0; i < 10; i++) {
            // the editor's frame strip asks for the frame just past each tenth (in microseconds)
            ShadowMediaMetadataRetriever.addFrame(path, length * 100L * i + 1, frame(i));
        }
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, info[0], info[1]);
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        List<Demuxer.Sample> videoSamples = new ArrayList<>();
        List<Demuxer.Sample> audioSamples = new ArrayList<>();
        // Steps of 50 ms: every step adds an audio sample, every second step a video sample, and
        // each whole second makes that video sample a key frame. A 2000 ms clip gets 40 audio and
        // 20 video samples, with keys at 0 and 1000 ms.
        for (int ms = 0; ms < length; ms += 50) {
            if (ms % 100 == 0) {
                videoSamples.add(new Demuxer.Sample("v", ms, ms % 1000 == 0));
            }
            audioSamples.add(new Demuxer.Sample("a", ms, true));
        }
        // a cover taken at any whole ms (a trim's start) is the closest key frame's picture
        Bitmap[] keys = new Bitmap[(length + 999) / 1000];
        // keys has one slot per started second, so 2500 ms gives 3 slots. Each ms takes the
        // nearest whole second, clamped to the last slot: 1499 gives 1 and 1500 gives 2, and in a
        // 2000 ms clip 1600 rounds to 2 and is clamped to 1. Each key picture is made once and
        // then shared.
        for (int ms = 0; ms < length; ms++) {
            int key = Math.min((ms + 500) / 1000, keys.length - 1);
            if (keys[key] == null) keys[key] = frame(key);
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000L, keys[key]);
        }
        // Video is track 0 and audio is track 1; that order also breaks ties in
        // getSampleTrackIndex.
        List<Demuxer.Track> tracks = new ArrayList<>();
        tracks.add(new Demuxer.Track(video, videoSamples));
        tracks.add(new Demuxer.Track(audio, audioSamples));
        // Stored under the same DataSource the demuxer builds from a path, so setDataSource(path)
        // finds these tracks.
        Demuxer.clips.put(DataSource.toDataSource(path), tracks);
    }

    /**
     * A clip's length in ms: its MP4 header's, or else 100 ms for each video sample it holds, or
     * else its MP3 frames'; 0 if unread.
     */
    private static int length(DataSource source) {
        // clip is set only for a downloaded stream, and the finally block deletes it whatever
        // happens.
        File clip = null;
        try {
            String uri = uri(source);
            if (uri.startsWith("http")) {
                clip = File.createTempFile("stream", ".mp4");
                try (InputStream in = new URL(uri).openStream()) {
                    Files.copy(in, clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // A file: URI is turned into its path; any other string is taken as a path already.
            File file = clip != null ? clip : new File(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
            int length = MediaStoreStandIn.mp4Info(file)[2];
            // With no MP4 length, a file written by the muxer is counted by its "v<ms>" samples at
            // 100 ms each. ISO-8859-1 keeps one char per byte, so splitting on spaces cuts exactly
            // at the sample ends.
            if (length == 0 && file.isFile()) {
                byte[] bytes = Files.readAllBytes(file.toPath());
                for (String sample : new String(bytes, "ISO-8859-1").split(" ")) {
                    if (sample.matches("v\\d+")) length += 100;
                }
                // Reached only when no video sample was found.
                if (length == 0) length = mp3Length(bytes);
            }
            return length;
        } catch (ReflectiveOperationException | IOException e) {
            // Any read or reflection failure reports 0, which install turns into no media info.
            return 0;
        } finally {
            if (clip != null) clip.delete();
        }
    }

    private static String uri(DataSource source) throws ReflectiveOperationException {
        // DataSource keeps its source string in the private field dataSource, so reflection reads
        // it from there.
        Field name = DataSource.class.getDeclaredField("dataSource");
        name.setAccessible(true);
        return (String) name.get(source);
    }

    /**
     * Bitrates in kbps by the header's 4-bit index, one table per MPEG version; the 0 at either
     * end stops the frame walk.
     */
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};

    /**
     * An MP3's length in ms: the samples of its MPEG audio layer III frames, one after another from
     * the start or an ID3v2 tag's end, at their rate; 0 if it starts with none.
     */
    private static int mp3Length(byte[] b) {
        // An ID3v2 tag is skipped: its size is four 7-bit bytes after the 10-byte header, so size
        // bytes 00 00 02 01 give 10 + 257 = 267.
        int i = b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3'
                ? 10 + ((b[6] & 0x7F) << 21 | (b[7] & 0x7F) << 14 | (b[8] & 0x7F) << 7 | b[9] & 0x7F) : 0;
        double ms = 0;
        // A frame starts with 0xFF and a second byte whose top three bits are set and whose layer
        // bits mark layer III; the walk stops at the first pair that does not fit.
        while (i + 4 <= b.length && (b[i] & 0xFF) == 0xFF && (b[i + 1] & 0xE6) == 0xE2) {
            int version = b[i + 1] >> 3 & 3; // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
            int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[b[i + 2] >> 4 & 15];
            // The rate index picks the MPEG-1 rate, halved for MPEG-2 and quartered for MPEG-2.5,
            // so index 0 gives 44100, 22050 or 11025 Hz.
            int rate = new int[]{44100, 48000, 32000, 0}[b[i + 2] >> 2 & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int samples = version == 3 ? 1152 : 576;
            // Free, bad or reserved values end the walk instead of guessing a frame size.
            if (kbps == 0 || rate == 0 || version == 1) break;
            ms += samples * 1000.0 / rate;
            // Frame bytes are samples/8 × kbps × 1000 / rate, plus the padding bit. MPEG-1 at 128
            // kbps and 44100 Hz gives 144 × 128000 / 44100 = 417 bytes (418 padded), and each
            // frame adds 1152000/44100 ≈ 26.12 ms.
            i += samples / 8 * kbps * 1000 / rate + (b[i + 2] >> 1 & 1);
        }
        return (int) Math.round(ms);
    }

    private static Bitmap frame(int i) {
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Frames alternate blue and green by index, so neighbouring frames differ.
        frame.eraseColor(i % 2 == 0 ? Color.BLUE : Color.GREEN);
        return frame;
    }

    /** The path an open file descriptor was opened from (the JVM's own descriptor number). */
    private static String pathOf(FileDescriptor fd) {
        try {
            // The JVM's FileDescriptor keeps its number in the private field fd, and
            // /proc/self/fd/N is the Linux link from that number to the opened file.
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        } catch (ReflectiveOperationException | IOException e) {
            // If the link cannot be read, the descriptor's own string stands in for the path.
            return fd.toString();
        }
    }

    /** The device's metadata reader: it knows an MP3 file by the length its frames give. */
    @Implements(MediaMetadataRetriever.class)
    public static class Reader extends ShadowMediaMetadataRetriever {
        @Override
        public void setDataSource(DataSource source) {
            // The MP3 length is added before the shadow takes the source, so a duration query
            // finds it; a file without MP3 frames adds nothing.
            try {
                String uri = uri(source);
                File file = new File(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
                int length = file.isFile() ? mp3Length(Files.readAllBytes(file.toPath())) : 0;
                if (length > 0) addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            } catch (ReflectiveOperationException | IOException e) {
                // not a file: as the shadow knows it
            }
            super.setDataSource(source);
        }
    }

    /**
     * The device's demuxer: the tracks of a decoded clip; like a device's, it hands out the samples
     * of its selected tracks in time order and seeks each to its key frame at or before a time.
     */
    @Implements(MediaExtractor.class)
    public static class Demuxer {
        /**
         * Filled by decode(), read by open() and emptied by reset() between tests.
         */
        static final Map<DataSource, List<Track>> clips = new ConcurrentHashMap<>();

        static final class Sample {
            final long timeUs;
            final int flags;
            final byte[] data;

            Sample(String track, int ms, boolean key) {
                timeUs = ms * 1000L;
                flags = key ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
                // The data is the track letter, the ms and a space, such as "a150 "; video tokens
                // of this form are what length() counts in a written file.
                data = (track + ms + " ").getBytes();
            }
        }

        static final class Track {
            final MediaFormat format;
            final List<Sample> samples;

            Track(MediaFormat format, List<Sample> samples) {
                this.format = format;
                this.samples = samples;
                // Readers size their input buffers from this key, and 64 bytes holds any sample
                // text made here.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64);
            }
        }

        /**
         * Empty until open(). next holds each track's cursor, the index of its next sample, and
         * selected marks which tracks are read.
         */
        private List<Track> tracks = new ArrayList<>();
        private int[] next = new int[0];
        private boolean[] selected = new boolean[0];

        @Implementation
        protected void setDataSource(String path) throws IOException {
            open(DataSource.toDataSource(path));
        }

        @Implementation
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            open(DataSource.toDataSource(fd, offset, length));
        }

        private void open(DataSource source) throws IOException {
            List<Track> clip = clips.get(source);
            if (clip == null) {
                throw new IOException("Failed to instantiate extractor.");
            }
            tracks = clip;
            // Opening resets every cursor to the first sample and unselects every track.
            next = new int[clip.size()];
            selected = new boolean[clip.size()];
        }

        @Implementation
        protected int getTrackCount() {
            return tracks.size();
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            // Returns a copy, so a caller that changes the format leaves the stored track's format
            // untouched.
            return new MediaFormat(tracks.get(index).format);
        }

        @Implementation
        protected void selectTrack(int index) {
            selected[index] = true;
        }

        @Implementation
        protected void unselectTrack(int index) {
            selected[index] = false;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // The mode is not read: each selected track goes to its last key sample at or before
            // timeUs, or to its first sample if there is none. Seeking video to 2500000 µs lands
            // on the 2000 ms key, while audio, whose samples are all keys, lands on 2500 ms.
            // Unselected tracks keep their cursors.
            for (int t = 0; t < tracks.size(); t++) {
                if (!selected[t]) continue;
                List<Sample> samples = tracks.get(t).samples;
                next[t] = 0;
                for (int i = 0; i < samples.size() && samples.get(i).timeUs <= timeUs; i++) {
                    if ((samples.get(i).flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) next[t] = i;
                }
            }
        }

        /** The selected track whose next sample comes first, or -1 when none has one left. */
        @Implementation
        protected int getSampleTrackIndex() {
            int first = -1;
            for (int t = 0; t < tracks.size(); t++) {
                // The strict < keeps the lower track on equal times, so at 0 ms video comes before
                // audio.
                if (selected[t] && next[t] < tracks.get(t).samples.size()
                        && (first < 0 || current(t).timeUs < current(first).timeUs)) {
                    first = t;
                }
            }
            return first;
        }

        private Sample current(int track) {
            return tracks.get(track).samples.get(next[track]);
        }

        @Implementation
        protected long getSampleTime() {
            int t = getSampleTrackIndex();
            // Returns -1 once every selected track has run out.
            return t < 0 ? -1 : current(t).timeUs;
        }

        @Implementation
        protected int getSampleFlags() {
            int t = getSampleTrackIndex();
            return t < 0 ? -1 : current(t).flags;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            int t = getSampleTrackIndex();
            if (t < 0) return -1;
            byte[] data = current(t).data;
            // The data goes in at offset, then limit and position mark just that sample for the
            // caller.
            buffer.position(offset);
            buffer.put(data);
            buffer.limit(offset + data.length);
            buffer.position(offset);
            return data.length;
        }

        @Implementation
        protected boolean advance() {
            int t = getSampleTrackIndex();
            if (t < 0) return false;
            // Only the track just read moves on; the result says whether any selected track still
            // has a sample.
            next[t]++;
            return getSampleTrackIndex() >= 0;
        }

        /**
         * Robolectric calls this between tests, which drops every decoded clip.
         */
        @Resetter
        public static void reset() {
            clips.clear();
        }
    }
}
