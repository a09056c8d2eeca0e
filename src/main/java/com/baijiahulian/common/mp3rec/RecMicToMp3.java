/*
 * Runs one recording per thread. start spawns a thread that first waits for the previous recording
 * thread to end. record then reads PCM from AudioRecord, converts it for the encoder, optionally
 * reports the volume, and appends the encoded mp3 bytes to the file until recording turns false.
 * The recording flag and recordThread are shared between the caller and the worker: stop only
 * clears the flag, and the worker sees it at its next loop check, flushes the encoder and closes
 * the file. Every failure goes through fail and every message through send, which drops messages
 * while no handler is set.
 */
package com.baijiahulian.common.mp3rec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import de.sciss.jump3r.mp3.BRHist;
import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (mono, 16 bit) on its own thread and encodes it to an mp3 file (LAME,
 * 32 kbit/s). Progress goes to the handler as messages: MSG_REC_STARTED once recording runs,
 * MSG_REC_STOPPED when the file is complete after stop(), one of the MSG_ERROR_* codes on a
 * failure (the recording then ends without MSG_REC_STOPPED), and, when asked for, MSG_REC_VOLUME
 * with the level in arg1 for each buffer read.
 */
public class RecMicToMp3 {

    public static final int MSG_REC_STARTED = 0;
    public static final int MSG_REC_STOPPED = 1;
    public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = 2;
    public static final int MSG_ERROR_CREATE_FILE = 3;
    public static final int MSG_ERROR_REC_START = 4;
    public static final int MSG_ERROR_AUDIO_RECORD = 5;
    public static final int MSG_ERROR_AUDIO_ENCODE = 6;
    public static final int MSG_ERROR_WRITE_FILE = 7;
    public static final int MSG_ERROR_CLOSE_FILE = 8;
    /** arg1: the level of the last buffer, its RMS amplitude / 1000 (0 silence, 32 full scale). */
    public static final int MSG_REC_VOLUME = 9;

    /**
     * Bit rate in kbit/s, handed to LAME as brate.
     */
    private static final int BIT_RATE = 32;

    private final String filePath;
    private final int sampleRate;
    private final boolean reportVolume;
    /**
     * Set from the caller's thread and read by the recording thread on every loop pass, hence
     * volatile.
     */
    private volatile boolean recording;
    private volatile Handler handler;
    private volatile Thread recordThread;

    public RecMicToMp3(String filePath, int sampleRate) {
        this(filePath, sampleRate, false);
    }

    /**
     * reportVolume turns on one MSG_REC_VOLUME per buffer read. Only a zero or negative rate is
     * rejected here; a rate the device cannot record shows up later as
     * MSG_ERROR_GET_MIN_BUFFERSIZE.
     */
    public RecMicToMp3(String filePath, int sampleRate, boolean reportVolume) {
        if (sampleRate <= 0) {
            throw new IllegalArgumentException("Invalid sample rate specified.");
        }
        this.filePath = filePath;
        this.sampleRate = sampleRate;
        this.reportVolume = reportVolume;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Does nothing while a recording runs.
     */
    public void start() {
        if (recording) {
            return;
        }
        recording = true;
        // After stop() then start(), two threads can exist at once; joining the previous one keeps
        // them from holding the microphone or the file together. Because recordThread already
        // names the new thread, the old loop ends at its next check even though recording is true
        // again.
        final Thread previous = recordThread;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        // Interrupted while waiting: reported as a start error, and nothing is
                        // recorded.
                        fail(MSG_ERROR_REC_START);
                        return;
                    }
                }
                record();
            }
        }, "RecMicToMp3");
        recordThread = thread;
        thread.start();
    }

    /**
     * Ends the recording; the file is finished on the recording thread.
     */
    public void stop() {
        // Callers must wait for MSG_REC_STOPPED before using the file.
        recording = false;
    }

    private void record() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // A negative result is the platform's error code for parameters the recorder does not
        // support.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBufferSize < 0) {
            fail(MSG_ERROR_GET_MIN_BUFFERSIZE);
            return;
        }
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);

        // 5 seconds of samples at most per read
        short[] buffer = new short[sampleRate * 5];
        // Room for the mp3 output of one encode call: at 16000 Hz the 80000-sample buffer gives
        // 7200 + 80000 × 1.25 = 107200 bytes. Encode and flush write only into this array.
        byte[] mp3buffer = new byte[(int) (7200 + buffer.length * 1.25)];

        FileOutputStream output;
        try {
            output = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            audioRecord.release();
            fail(MSG_ERROR_CREATE_FILE);
            return;
        }

        // The encoder is built after the file opens, so the create-file failure has only the
        // recorder to release; from here on, the outer finally releases all three.
        Encoder encoder = new Encoder(sampleRate, BIT_RATE);
        try {
            try {
                // Throws IllegalStateException when the recorder did not initialize; the return
                // that follows still runs the outer finally.
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                fail(MSG_ERROR_REC_START);
                return;
            }
            try {
                send(MSG_REC_STARTED, 0);
                // Ints for LAME's int input: each 16-bit sample is shifted into the top 16 bits,
                // so 1000 becomes 65536000. Only the first readSize entries are filled and
                // encoded.
                int[] samples = new int[buffer.length];
                // Ends when stop() clears the flag or a newer start() has taken over recordThread.
                while (recording && recordThread == Thread.currentThread()) {
                    // Reads at most minBufferSize / 2 shorts, that is the minimum byte size
                    // counted in 16-bit samples, so each pass is short and the stop flag is
                    // checked often.
                    int readSize = audioRecord.read(buffer, 0, minBufferSize / 2);
                    if (readSize < 0) {
                        fail(MSG_ERROR_AUDIO_RECORD);
                        return;
                    }
                    // No samples: go round again, which also rechecks the stop flag.
                    if (readSize == 0) {
                        continue;
                    }
                    // Kept as a long because one full-scale sample squares to 1073741824, and two
                    // of them already overflow an int.
                    long sumSquares = 0;
                    for (int i = 0; i < readSize; i++) {
                        samples[i] = buffer[i] << 16;
                        sumSquares += (long) buffer[i] * buffer[i];
                    }
                    if (reportVolume) {
                        // RMS divided by 1000 and truncated: samples holding steady at ±5000 give
                        // 5000 / 1000 = 5.
                        send(MSG_REC_VOLUME, (int) (Math.sqrt(sumSquares / (double) readSize) / 1000));
                    }
                    int encResult = encoder.encode(samples, readSize, mp3buffer);
                    if (encResult < 0) {
                        fail(MSG_ERROR_AUDIO_ENCODE);
                        return;
                    }
                    // 0 means LAME kept the samples without producing a frame yet.
                    if (encResult != 0) {
                        try {
                            output.write(mp3buffer, 0, encResult);
                        } catch (IOException e) {
                            fail(MSG_ERROR_WRITE_FILE);
                            return;
                        }
                    }
                }

                // Reached only after the loop ends normally; writes the frames LAME still holds.
                int flushResult = encoder.flush(mp3buffer);
                if (flushResult < 0) {
                    fail(MSG_ERROR_AUDIO_ENCODE);
                    return;
                }
                if (flushResult != 0) {
                    try {
                        output.write(mp3buffer, 0, flushResult);
                    } catch (IOException e) {
                        fail(MSG_ERROR_WRITE_FILE);
                        return;
                    }
                }
                // Closed here so that a close error is reported; the second close in the finally
                // then has no effect on the closed stream.
                try {
                    output.close();
                } catch (IOException e) {
                    fail(MSG_ERROR_CLOSE_FILE);
                    return;
                }
            } finally {
                // Stops capture on every path after a successful start, including the failure
                // returns.
                audioRecord.stop();
            }
        } finally {
            try {
                output.close();
            } catch (IOException ignored) {
                // closed above, or the failure was already reported
            }
            audioRecord.release();
            encoder.close();
            // Clears the flag only for the current recording; if a newer start() has taken over,
            // its flag stays set.
            if (recordThread == Thread.currentThread()) {
                recording = false;
            }
        }
        // Sent after the file is closed and the recorder released, so the file is complete and the
        // microphone free when the handler sees it.
        send(MSG_REC_STOPPED, 0);
    }

    /**
     * Marks the recording over before telling the handler, so isRecording is already false when
     * the error message is handled.
     */
    private void fail(int what) {
        if (recordThread == Thread.currentThread()) {
            recording = false;
        }
        send(what, 0);
    }

    /**
     * Reads the handler once into a local, so a concurrent setHandle(null) cannot clear it between
     * the check and the send; arg1 carries the volume level.
     */
    private void send(int what, int arg1) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }

    /**
     * The LAME mp3 encoder (jump3r, a Java port), mono in, mono out at the input's rate.
     */
    private static final class Encoder {
        private final Lame lame = new Lame();
        private final LameGlobalFlags gfp;

        /**
         * Links the jump3r modules to one another by hand before lame_init; each setModules call
         * connects a module to the ones it calls. lame_init_params comes last, after all flags are
         * set.
         */
        Encoder(int sampleRate, int bitRate) {
            GetAudio gaud = new GetAudio();
            GainAnalysis ga = new GainAnalysis();
            BitStream bs = new BitStream();
            Presets p = new Presets();
            QuantizePVT qupvt = new QuantizePVT();
            Quantize qu = new Quantize();
            VBRTag vbr = new VBRTag();
            Version ver = new Version();
            ID3Tag id3 = new ID3Tag();
            Reservoir rv = new Reservoir();
            Takehiro tak = new Takehiro();
            Parse parse = new Parse();
            new BRHist();
            MPGLib mpg = new MPGLib();
            Interface intf = new Interface();
            Common common = new Common();

            lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
            bs.setModules(ga, mpg, ver, vbr);
            id3.setModules(bs, ver);
            p.setModules(lame);
            qu.setModules(bs, rv, qupvt, tak);
            qupvt.setModules(tak, rv, lame.enc.psy);
            rv.setModules(bs);
            tak.setModules(qupvt);
            vbr.setModules(lame, bs, ver);
            gaud.setModules(parse, mpg);
            parse.setModules(ver, id3, p);
            mpg.setModules(intf, common);
            intf.setModules(vbr, common);

            gfp = lame.lame_init();
            gfp.num_channels = 1;
            gfp.in_samplerate = sampleRate;
            gfp.out_samplerate = sampleRate;
            gfp.mode = MPEGMode.MONO;
            gfp.brate = bitRate;
            gfp.quality = 7;
            id3.id3tag_init(gfp);
            gfp.write_id3tag_automatic = false;
            lame.lame_init_params(gfp);
        }

        /**
         * Returns the number of mp3 bytes written to mp3buf, 0 when none yet, or a negative error
         * code. The same array goes in as both channels; in mono mode only one is used.
         */
        int encode(int[] samples, int count, byte[] mp3buf) {
            return lame.lame_encode_buffer_int(gfp, samples, samples, count, mp3buf, 0, mp3buf.length);
        }

        int flush(byte[] mp3buf) {
            return lame.lame_encode_flush(gfp, mp3buf, 0, mp3buf.length);
        }

        /**
         * Frees the encoder; called once, from record's finally.
         */
        void close() {
            lame.lame_close(gfp);
        }
    }
}
