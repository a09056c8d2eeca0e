/*
 * Time-stretches and resamples interleaved 16-bit PCM, counting in frames. writeInput appends
 * frames to inputBuffer and calls processPending, which either passes the input through or runs
 * changeSpeed. That loop finds a pitch period with findPitchPeriod and findBestPeriod and drops or
 * repeats periods with speedUp and slowDown, using pendingCopy to pass frames through unchanged
 * between edits. When the rate factor is not 1, resample moves the new output into stagedBuffer
 * and rebuilds it by linear interpolation. flush pads the input with silence, processes it, trims
 * the output to an estimated length and clears the intermediate state, and readOutput drains
 * outputBuffer from the front.
 */
package unnamed;

import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Changes the speed and sample rate of interleaved 16-bit PCM by pitch-period overlap-add.
 */
public final class Sonic {

    /**
     * Pitch search range in Hz. Periods in frames are sampleRate divided by these. At 44100 Hz:
     * minPeriod is 44100/400 = 110, maxPeriod is 44100/65 = 678, and overlapLength is 1356.
     */
    private static final int MIN_PITCH = 65;
    private static final int MAX_PITCH = 400;

    public final float speed;
    public final float pitch;
    public final float rateRatio;
    public final int channels;
    public final int sampleRate;
    /**
     * Integer division: at 8000 Hz minPeriod is 20, maxPeriod is 123 and overlapLength is 246.
     */
    public final int minPeriod;
    public final int maxPeriod;
    public final int overlapLength;
    /**
     * Holds the averaged values for the coarse pitch search. downsampleInto writes at most
     * overlapLength of them.
     */
    public final short[] downsampled;

    /**
     * Capacities are in frames, and each array holds capacity*channels samples. The same rule
     * holds for the output and staged pairs below.
     */
    public int inputCapacity;
    public short[] inputBuffer;

    public int outputCapacity;
    public short[] outputBuffer;

    public int stagedCapacity;
    public short[] stagedBuffer;

    /**
     * These counts are in frames, one sample per channel. Array indexes multiply them by channels.
     */
    public int pendingInput;
    /**
     * Frames in outputBuffer that readOutput can take. resample rewrites the part written after
     * its advance argument.
     */
    public int outputSamples;
    /**
     * Frames in stagedBuffer. Between resample calls, one frame is left here, because interpolate
     * needs the frame after the one it starts from.
     */
    public int stagedSamples;

    /**
     * Input frames still to be passed through unchanged after the last speedUp or slowDown. Those
     * methods set it and copyPending consumes it.
     */
    public int pendingCopy;

    /**
     * minRatio from the previous findPitchPeriod call, compared against in isPitchStable.
     */
    public int prevMinRatio;
    /**
     * Average per-frame differences of the best and worst candidate periods from the last
     * findBestPeriod call. isPitchStable reads them.
     */
    public int minRatio;
    public int maxRatio;
    /**
     * Period from the last search, or zero before the first. While it is zero, isPitchStable never
     * keeps the previous period.
     */
    public int prevPeriod;

    /**
     * Resampler position. sourceIndex counts input frames and sourceFraction counts output frames
     * within one cycle of oldRate inputs. Both wrap to 0 together.
     */
    public int sourceIndex;
    public int sourceFraction;

    /**
     * All three buffers start with room for one overlap length of frames and grow when needed.
     */
    public Sonic(int sampleRate, int channelCount, float speed, float pitch, int rate) {
        this.sampleRate = sampleRate;
        channels = channelCount;
        minPeriod = sampleRate / MAX_PITCH;
        maxPeriod = sampleRate / MIN_PITCH;
        // Two maximum periods, so findBestPeriod can compare even the longest period with the
        // period that follows it.
        overlapLength = maxPeriod * 2;
        downsampled = new short[overlapLength];
        inputCapacity = overlapLength;
        inputBuffer = new short[overlapLength * channels];
        outputCapacity = overlapLength;
        outputBuffer = new short[overlapLength * channels];
        stagedCapacity = overlapLength;
        stagedBuffer = new short[overlapLength * channels];
        sourceIndex = 0;
        sourceFraction = 0;
        prevPeriod = 0;
        this.speed = speed;
        this.pitch = pitch;
        // For example, 44100 Hz in and 48000 out gives 0.91875. With pitch 1, resample then
        // computes newRate = 44100 / 0.91875 = 48000.
        rateRatio = (float)sampleRate / rate;
    }

    /**
     * Cross-fades frames of src into frames of data and writes the result to dst.
     *
     * @param fe     number of frames to blend
     * @param length number of interleaved channels
     * @param dst    the destination array
     * @param alpha  first destination frame
     * @param src    the array that fades out
     * @param beta   first frame taken from src
     * @param data   the array that fades in
     * @param count  first frame taken from data
     */
    public static void interpolateBlock(int fe, int length, short[] dst, int alpha, short[] src,
                                         int beta, short[] data, int count) {
        // Linear fade: the weight of src falls from fe/fe toward 1/fe while the weight of data
        // rises from 0. With fe = 4, frame n uses (src*(4-n) + data*n)/4. When fe is 0, nothing is
        // written and there is no division.
        for (int i = 0; i < length; ++i) {
            // Frame indexes become sample indexes here. Each channel is blended separately,
            // stepping length samples per frame.
            int first = alpha * length + i;
            int second = count * length + i;
            int third = beta * length + i;
            for (int n = 0; n < fe; ++n) {
                // The two weights always sum to fe, so each result lies between its two inputs and
                // fits back into a short.
                dst[first] = (short)((src[third] * (fe - n) + data[second] * n) / fe);
                first += length;
                third += length;
                second += length;
            }
        }
    }

    /**
     * Resamples the output written since the given frame by the given rate factor.
     *
     * @param speed   the rate factor
     * @param advance output frame count before this pass; frames from here on are resampled
     */
    public final void resample(float speed, int advance) {
        // Nothing has been output since advance, so there is nothing to resample.
        if (outputSamples == advance) {
            return;
        }
        int oldRate = sampleRate;
        int newRate = (int)(oldRate / speed);
        // halve both rates until the position products stay small
        while (newRate > 16384 || oldRate > 16384) {
            // For 44100 and 48000, this halves twice to 11025 and 12000, which keeps the ratio up
            // to rounding.
            newRate /= 2;
            oldRate /= 2;
        }
        // The new output is moved out and rebuilt from the staged copy.
        moveToStaged(advance);
        int frame;
        // Stops one frame short because interpolate also reads the next frame. The last staged
        // frame stays for the next call.
        for (frame = 0; frame < stagedSamples - 1; ++frame) {
            while (true) {
                // Emits output frames while the output time sourceFraction*oldRate lies before the
                // next input frame's time (sourceIndex+1)*newRate.
                int rightPosition = newRate * (sourceIndex + 1);
                int position = sourceFraction * oldRate;
                if (rightPosition <= position) {
                    break;
                }
                // Grows the output one frame at a time, because the number of frames this pass
                // produces is not computed in advance.
                ensureOutputCapacity(1);
                for (int channel = 0; channel < channels; ++channel) {
                    outputBuffer[outputSamples * channels + channel]
                            = interpolate(stagedBuffer, frame * channels + channel, oldRate, newRate);
                }
                ++sourceFraction;
                ++outputSamples;
            }
            ++sourceIndex;
            // After oldRate inputs, exactly newRate outputs must have been produced. Both counters
            // then reset, which keeps the products small.
            if (sourceIndex == oldRate) {
                sourceIndex = 0;
                Assertions.checkState(sourceFraction == newRate);
                sourceFraction = 0;
            }
        }
        // Keeps only the last staged frame, so the next call starts interpolating from it.
        removeStaged(stagedSamples - 1);
    }

    /**
     * Changes the tempo of the pending input by the given factor.
     *
     * @param speed the tempo factor
     */
    public final void changeSpeed(float speed) {
        // Taken once. Frames consumed in the loop are removed only after it ends, so the buffer
        // stays in place while positions advance.
        int available = pendingInput;
        // A pitch search needs one full overlap length. Shorter input stays pending.
        if (available < overlapLength) {
            return;
        }
        int position = 0;
        do {
            int step;
            if (pendingCopy > 0) {
                // Frames passed through after an edit count toward position like processed frames.
                step = copyPending(position);
            } else {
                // Passes true, so isPitchStable prefers a new period over the previous one.
                step = findPitchPeriod(inputBuffer, position, true);
                // Speeding up consumes the period plus the frames written. Slowing down consumes
                // only the returned count.
                if ((double) speed > 1.0D) {
                    step += speedUp(inputBuffer, position, speed, step);
                } else {
                    step = slowDown(inputBuffer, position, speed, step);
                }
            }
            position += step;
        } while (position + overlapLength <= available);

        // Drops the consumed frames. The remaining tail, shorter than overlapLength, waits for
        // more input.
        removePendingInput(position);
    }

    /**
     * Copies up to one overlap length of the frames still to be copied unchanged.
     *
     * @param position first input frame
     * @return the number of frames copied
     */
    public final int copyPending(int position) {
        // Copies at most one overlap length per step, so the loop condition in changeSpeed is
        // checked between chunks.
        int count = Math.min(overlapLength, pendingCopy);
        appendSamples(inputBuffer, position, count);
        pendingCopy -= count;
        return count;
    }

    /**
     * Appends frames to the output buffer.
     *
     * @param buf the source samples
     * @param offset first source frame
     * @param n number of frames
     */
    public final void appendSamples(short[] buf, int offset, int n) {
        ensureOutputCapacity(n);
        // Offsets are in frames, so both positions and the length are multiplied by channels.
        System.arraycopy(buf, offset * channels, outputBuffer, outputSamples * channels,
                channels * n);
        outputSamples += n;
    }

    /**
     * Averages groups of samples into the downsampled buffer.
     *
     * @param buf the source samples
     * @param offset first source frame
     * @param channels number of frames averaged into one value
     */
    public final void downsampleInto(short[] buf, int offset, int channels) {
        // The last parameter is the number of frames averaged. Stereo with skip 11 averages 22
        // samples per value and writes overlapLength/11 values.
        int frames = overlapLength / channels;
        // One stride is skip frames of every channel, so each average mixes channels and
        // neighbouring frames together.
        int stride = this.channels * channels;
        int start = offset * this.channels;
        for (int frame = 0; frame < frames; ++frame) {
            int sum = 0;
            for (int n = 0; n < stride; ++n) {
                sum += buf[frame * stride + start + n];
            }
            // simple average
            int average = sum / stride;
            downsampled[frame] = (short)average;
        }
    }

    /**
     * @param count frames about to be added to the input
     */
    public final void ensureInputCapacity(int count) {
        int required = pendingInput + count;
        if (required > inputCapacity) {
            // grow by half the capacity plus the request
            inputCapacity += count + inputCapacity / 2;
            inputBuffer = Arrays.copyOf(inputBuffer, inputCapacity * channels);
        }
    }

    /**
     * allocate output capacity
     *
     * @param count frames about to be added to the output
     */
    public final void ensureOutputCapacity(int count) {
        int required = outputSamples + count;
        if (required > outputCapacity) {
            // ensure capacity
            outputCapacity = outputCapacity + count + outputCapacity / 2;
            outputBuffer = Arrays.copyOf(outputBuffer, outputCapacity * channels);
        }
    }

    /**
     * Finds the pitch period at the given frame, coarse on downsampled data first when the rate is high.
     *
     * @param samples the source samples
     * @param position first frame
     * @param preferNewPeriod whether a new period is preferred over the previous one
     * @return the period to use
     */
    public final int findPitchPeriod(short[] samples, int position, boolean preferNewPeriod) {
        int rate = sampleRate;
        int skip = 1;
        // At 4000 Hz or below, skip stays 1 and the search runs at full rate.
        if (rate > 4000) {
            // The coarse search runs at about 4000 Hz. For example, 44100/4000 gives skip 11.
            skip = rate / 4000;
        }
        int period;
        if (channels == 1 && skip == 1) {
            period = findBestPeriod(samples, position, minPeriod, maxPeriod);
        } else {
            downsampleInto(samples, position, skip);
            // The period bounds shrink by skip as well. At 44100 Hz with skip 11, the range
            // 110..678 becomes 10..61.
            int coarsePeriod = findBestPeriod(downsampled, 0, minPeriod / skip, maxPeriod / skip);
            if (skip != 1) {
                // Converts back to full-rate frames, so a coarse 20 becomes 220.
                coarsePeriod *= skip;
                // The coarse result is accurate only to skip frames, so it is refined within
                // ±4*skip at full rate. For example, coarse 220 gives 176..264, clamped to
                // minPeriod..maxPeriod.
                int margin = skip * 4;
                int lower = coarsePeriod - margin;
                int upper = coarsePeriod + margin;
                if (lower < minPeriod) {
                    lower = minPeriod;
                }

                if (upper > maxPeriod) {
                    upper = maxPeriod;
                }

                // Mono data can be searched in place at full rate. Multichannel data must be
                // averaged first.
                if (channels == 1) {
                    period = findBestPeriod(samples, position, lower, upper);
                } else {
                    // Multichannel refinement uses channel-averaged data with skip 1.
                    downsampleInto(samples, position, 1);
                    period = findBestPeriod(downsampled, 0, lower, upper);
                }
            } else {
                // Reached for multichannel input at 4000 Hz or below, where the channel-averaged
                // search is already at full rate.
                period = coarsePeriod;
            }
        }

        int result;
        // When isPitchStable is true, the previous period is returned. prevPeriod is still updated
        // to the new period.
        boolean stable = isPitchStable(minRatio, maxRatio, preferNewPeriod);
        if (!stable) {
            result = period;
        } else {
            result = prevPeriod;
        }

        prevMinRatio = minRatio;
        prevPeriod = period;
        return result;
    }

    public final int findBestPeriod(short[] samples, int position, int lowestPeriod, int highestPeriod) {
        // Compares diff/period ratios by cross-multiplying, with no division. The starting values
        // make the first period win both comparisons whenever its diff is nonzero.
        int minDiff = 1;
        int maxDiffPeriod = 255;
        // For mono at full rate the search reads the caller's samples at position. Otherwise
        // findPitchPeriod passes downsampled with position 0.
        int offset = position * channels;
        int bestPeriod = 0;
        int maxDiff = 0;
        for (int period = lowestPeriod; period <= highestPeriod; ++period) {
            int diff = 0;
            for (int n = 0; n < period; ++n) {
                // Reads up to 2*highestPeriod values from offset, which is why overlapLength is
                // twice maxPeriod.
                diff += Math.abs(samples[offset + n] - samples[offset + period + n]);
            }
            // Keeps the period with the smallest diff/period. The comparison is strict, so when
            // two ratios are equal the earlier, shorter period wins.
            if (diff * bestPeriod < minDiff * period) {
                bestPeriod = period;
                minDiff = diff;
            }

            // Tracks the period with the largest diff/period in the same way.
            if (diff * maxDiffPeriod > maxDiff * period) {
                maxDiffPeriod = period;
                maxDiff = diff;
            }
        }
        // Stores the average absolute difference per frame, using integer division.
        minRatio = minDiff / bestPeriod;
        maxRatio = maxDiff / maxDiffPeriod;
        return bestPeriod;
    }

    public void readOutput(ShortBuffer buffer) {
        // Takes whole frames only, limited by the room left in the buffer. The rest of the output
        // shifts to index 0.
        int frames = Math.min(buffer.remaining() / channels, outputSamples);
        buffer.put(outputBuffer, 0, channels * frames);
        outputSamples -= frames;
        short[] output = outputBuffer;
        int stride = channels;
        System.arraycopy(output, frames * stride, output, 0, stride * outputSamples);
    }

    public int available() {
        // Counted in frames, not samples.
        return outputSamples;
    }

    // Internal methods.

    /**
     * Slows down by copying one period and then a cross-faded repeat of it.
     *
     * @param samples the source samples
     * @param position first frame
     * @param speed the tempo factor, at most 1
     * @param period the pitch period
     * @return the number of frames added after the copied period
     */
    public final int slowDown(short[] samples, int position, float speed, int period) {
        int count;
        // Below speed 0.5, each period is followed by a partial faded repeat. From 0.5 up, the
        // repeat is a whole period and pendingCopy frames then pass through unchanged.
        if (speed < 0.5F) {
            // For example, speed 0.25 and period 100 give count 33. That writes 133 frames for 33
            // consumed.
            count = (int)(period * speed / (1.0F - speed));
        } else {
            // For example, speed 0.75 and period 100 give 200 frames to copy. That writes 400
            // frames in total for 300 consumed.
            pendingCopy = (int)(period * (2.0F * speed - 1.0F) / (1.0F - speed));
            count = period;
        }
        int total = period + count;
        ensureOutputCapacity(total);
        short[] output = outputBuffer;
        int stride = channels;
        // The first period is copied unchanged, and the faded repeat starts right after it.
        System.arraycopy(samples, position * stride, output, outputSamples * stride, stride * period);
        // Writes the period once and then a fade from the next period into this one, so the audio
        // is lengthened by count frames.
        interpolateBlock(count, channels, outputBuffer, outputSamples + period, samples, position + period, samples, position);
        outputSamples += total;
        return count;
    }

    /**
     * Weights a frame and the next one by where the output time falls between their input times.
     */
    public final short interpolate(short[] samples, int index, int oldRate, int newRate) {
        // Reads the next frame of the same channel. This is why resample stops one frame before
        // the end of the staged data.
        short left = samples[index];
        short right = samples[index + channels];
        int position = sourceFraction * oldRate;
        int rightPosition = (sourceIndex + 1) * newRate;
        int ratio = rightPosition - position;
        int leftPosition = newRate * sourceIndex;
        // For example, newRate 12000 with sourceIndex 0 and sourceFraction 0 gives position 0,
        // rightPosition 12000 and ratio 12000, so the result is left unchanged.
        return (short)((ratio * left + (rightPosition - leftPosition - ratio) * right) / (rightPosition - leftPosition));
    }

    public final void moveToStaged(int position) {
        // Frames written since position are appended after any frame left in the staged buffer
        // from the previous call. The output is then cut back to position.
        int count = outputSamples - position;
        if (stagedSamples + count > stagedCapacity) {
            // Same growth rule as the input and output buffers.
            stagedCapacity += count + stagedCapacity / 2;
            stagedBuffer = Arrays.copyOf(stagedBuffer, stagedCapacity * channels);
        }

        short[] output = outputBuffer;
        int stride = channels;
        System.arraycopy(output, position * stride, stagedBuffer, stagedSamples * stride, stride * count);
        outputSamples = position;
        stagedSamples += count;
    }

    public final boolean isPitchStable(int minDiff, int maxDiff, boolean preferNewPeriod) {
        // The previous period is never chosen when there is none yet, or when the new match is
        // exact (minDiff 0).
        if (minDiff != 0 && prevPeriod != 0) {
            if (preferNewPeriod) {
                // With preferNewPeriod, the new period is used when the worst average diff is more
                // than three times the best one.
                if (maxDiff > minDiff * 3) {
                    return false;
                }
                // The new period is also used when minDiff is at most 1.5 times the previous
                // minRatio. For example, minDiff 10 with prevMinRatio 7 gives 20 <= 21, so the new
                // period is used.
                if (minDiff * 2 <= prevMinRatio * 3) {
                    return false;
                }
            } else if (minDiff <= prevMinRatio) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Changes the tempo of the pending input and resamples the new output.
     */
    public final void processPending() {
        int previousOutput = outputSamples;
        // The tempo change scales length by pitch/speed, and resampling then rescales it by pitch.
        // The combined duration follows speed alone.
        float tempo = speed / pitch;
        float pitchValue = pitch;
        // Passed to resample as its speed, so the target rate there becomes sampleRate divided by
        // this value.
        float rate = rateRatio * pitchValue;
        double tempoValue = (double) tempo;

        // A tempo within 1e-5 of 1 skips the tempo step, and the input passes through unchanged.
        if (!(tempoValue > 1.00001D) && !(tempoValue < 0.99999D)) {
            // Pass-through empties the input, so changeSpeed is never left with stale frames from
            // this step.
            appendSamples(inputBuffer, 0, pendingInput);
            pendingInput = 0;
        } else {
            changeSpeed(tempo);
        }

        // The comparison is exact, so only a rate of exactly 1 skips resampling.
        if (rate != 1.0F) {
            // previousOutput marks where this call's output began, so only frames written during
            // this call are resampled.
            resample(rate, previousOutput);
        }
    }

    /**
     * Signal the end of the input.
     */
    public void flush() {
        int pending = pendingInput;
        float speedValue = speed;
        float pitchValue = pitch;
        float rate = rateRatio * pitchValue;
        // Rounded estimate of the output that the real input should yield. It is used to trim
        // output made from the padding.
        int expectedOutput = outputSamples + (int)((pending / (speedValue / pitchValue) + stagedSamples) / rate + 0.5F);
        // Two overlap lengths of silence push the last real frames through changeSpeed.
        ensureInputCapacity(overlapLength * 2 + pending);

        int n;
        // Zero-fills every channel of the two overlap lengths that follow the pending frames.
        for (n = 0; n < overlapLength * 2 * channels; ++n) {
            inputBuffer[pending * channels + n] = 0;
        }
        pendingInput += overlapLength * 2;
        processPending();

        // Drops output beyond the estimate, which comes from the silence.
        if (outputSamples > expectedOutput) {
            outputSamples = expectedOutput;
        }

        // Clears the leftovers so the next stream starts empty.
        pendingInput = 0;
        pendingCopy = 0;
        stagedSamples = 0;
    }

    public void writeInput(ShortBuffer buffer) {
        int frames = buffer.remaining() / channels;
        ensureInputCapacity(frames);
        // Reads frames*channels samples. A trailing partial frame stays in the source buffer.
        buffer.get(inputBuffer, pendingInput * channels, (frames * channels * 2 / 2));
        pendingInput += frames;
        processPending();
    }

    /**
     * Drops the given number of frames from the front of the staged buffer.
     *
     * @param count number of frames
     */
    public final void removeStaged(int count) {
        // A count of zero skips the copy.
        if (count != 0) {
            short[] staged = stagedBuffer;
            int stride = channels;
            System.arraycopy(staged, count * stride, staged, 0, stride * (stagedSamples - count));
            stagedSamples -= count;
        }
    }

    public final void removePendingInput(int count) {
        // The kept frames shift to the start of the array, so pending input always begins at index
        // 0.
        pendingInput -= count;
        short[] input = inputBuffer;
        int stride = channels;
        System.arraycopy(input, count * stride, input, 0, stride * pendingInput);
    }

    /**
     * Speeds up by replacing two periods with one cross-faded period.
     *
     * @param samples the source samples
     * @param position first frame
     * @param speed the tempo factor, above 1
     * @param period the pitch period
     * @return the number of frames written
     */
    public final int speedUp(short[] samples, int position, float speed, int period) {
        int count;
        // At speed 2 and above, each pair of periods is replaced by count faded frames. Below 2,
        // one faded period is written and pendingCopy frames follow unchanged.
        if (speed >= 2.0F) {
            // For example, speed 3 and period 100 give count 50. That writes 50 frames for 150
            // consumed.
            count = (int)(period / (speed - 1.0F));
        } else {
            // For example, speed 1.5 and period 100 give 100 frames to copy. That writes 200
            // frames for 300 consumed.
            pendingCopy = (int)(period * (2.0F - speed) / (speed - 1.0F));
            count = period;
        }
        ensureOutputCapacity(count);
        // Fades the first period into the second over count frames. The caller adds the period to
        // the step.
        interpolateBlock(count, channels, outputBuffer, outputSamples, samples, position, samples, position + period);
        outputSamples += count;
        return count;
	}
}
