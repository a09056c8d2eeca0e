/*
 * Converts 16-bit sample streams between channel layouts. One mixer halves the count by mixing
 * pairs, one copies, and one doubles each sample. Each mixer advances the positions of both
 * buffers by what it reads and writes, so it can be called again as the buffers refill. Whatever
 * input is left stays in place for the next call.
 */
package unnamed;

import java.nio.ShortBuffer;

/**
 * Converts 16-bit samples read from a source buffer into a destination buffer.
 */
public interface AudioRemixer {

  /**
   * Reads samples from a source {@link ShortBuffer} and writes the converted samples to a
   * destination {@link ShortBuffer}.
   *
   * @param input The source.
   * @param output The destination.
   */
  void mix(ShortBuffer input, ShortBuffer output);

  /**
   * An {@link AudioRemixer} that mixes each pair of consecutive source samples into one destination
   * sample, turning two interleaved channels into one.
   */
  AudioRemixer SOFT_CLIP_MIXER = new AudioRemixer() {

    // Full range of an unsigned 16-bit sample, 65535.
    private static final int MAX_VALUE = Short.MAX_VALUE - Short.MIN_VALUE;

    @Override
    public void mix(ShortBuffer input, ShortBuffer output) {
      // Each output sample consumes two input samples; the loop stops at whichever buffer runs out
      // first, leaving any odd trailing input sample unread.
      int sampleCount = Math.min(input.remaining() / 2, output.remaining());
      // With 9 input and 3 output samples remaining, 3 pairs are mixed, and 3 input samples stay
      // unread for the next call.
      for (int i = 0; i < sampleCount; i++) {
        // Shifting to 0..65535 makes silence 32768 so the mixing formula works on unsigned values.
        int sample1 = input.get() - Short.MIN_VALUE;
        int sample2 = input.get() - Short.MIN_VALUE;
        int mixed;
        // Both quiet: product scaled down. Otherwise the mirrored formula keeps the result within
        // range, e.g. 65535 and 65535 give 65537 before the clamp.
        if (sample1 < (1 << 15) || sample2 < (1 << 15)) {
          // This stays within int because one factor is below 32768: at most 32767 * 65535 =
          // 2,147,385,345. A silent sample (32768) leaves the other unchanged; for example, 16384
          // with 32768 gives 16384.
          mixed = sample1 * sample2 / (1 << 15);
        } else {
          // The product is taken as long because 65535 * 65535, about 4.29e9, would overflow int.
          mixed = (int) ((sample1 + sample2) * 2 - (long) sample1 * sample2 / (1 << 15) - MAX_VALUE);
        }
        // The loud branch can slightly exceed the range; clamp so the cast back to short
        // does not wrap.
        if (mixed > MAX_VALUE) {
          mixed = MAX_VALUE;
        }
        // Subtracting the shift again returns the value to the signed range -32768..32767.
        output.put((short) (mixed + Short.MIN_VALUE));
      }
    }

  };

  /**
   * An {@link AudioRemixer} that copies the source into the destination unchanged.
   */
  AudioRemixer PASSTHROUGH_MIXER = new AudioRemixer() {

    @Override
    public void mix(ShortBuffer input, ShortBuffer output) {
      // Throws BufferOverflowException when output has less room than input remaining.
      output.put(input);
    }

  };

  /**
   * An {@link AudioRemixer} that writes every sample twice. This duplicates single channel audio
   * into playback for 2 channels.
   */
  AudioRemixer DUPLICATE_MIXER = new AudioRemixer() {

    @Override
    public void mix(ShortBuffer input, ShortBuffer output) {
      // Each input sample needs two output slots, so output room is halved.
      int sampleCount = Math.min(input.remaining(), output.remaining() / 2);
      // With 10 input and 15 output slots, 7 samples are written as 14 slots, leaving 3 input
      // samples and 1 slot.
      for (int i = 0; i < sampleCount; i++) {
        short sample = input.get();
        output.put(sample);
        output.put(sample);
      }
    }

  };

}
