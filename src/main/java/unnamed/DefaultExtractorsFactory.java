/*
 * Builds an array with a new instance of each known extractor on every getItems call, passing the
 * current flag fields to the extractors that take them. A FLAC extractor is added last when its
 * class could be found by reflection during class initialization.
 */
package unnamed;

import java.lang.reflect.Constructor;

/**
 * Default {@link ExtractorsFactory} implementation that returns the {@link Extractor} instances for known
 * formats.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

  /**
   * Null when the optional FLAC extension class or its no-argument constructor is absent at
   * runtime.
   */
  public static final Constructor<? extends Extractor> FLAC_EXTRACTOR_CONSTRUCTOR;

  static {
    // Stays null unless both the class and a public no-argument constructor are found.
    Constructor<? extends Extractor> flacExtensionExtractorConstructor = null;
    // The class is loaded by name, so the extension stays an optional runtime dependency.
    try {
      flacExtensionExtractorConstructor =
          Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
              .asSubclass(Extractor.class).getConstructor();
    } catch (ClassNotFoundException e) {
      // Extension not found.
    } catch (NoSuchMethodException e) {
      // Constructor not found.
    }
    // Assigned once, so every getItems call sees the same answer.
    FLAC_EXTRACTOR_CONSTRUCTOR = flacExtensionExtractorConstructor;
  }

  /**
   * All flags start at 0 and are read on each getItems call, so changes affect only arrays made
   * afterwards.
   */
  public int tsFlags;
  public int tsMode;
  public int fragmentedMp4Flags;
  public int mp4Flags;
  public int mp3Flags;
  public int matroskaFlags;

  public DefaultExtractorsFactory() {
    // The TS mode defaults to 1 and is passed to TsExtractor together with
    // tsFlags.
    tsMode = 1;
  }

  @Override
  public synchronized Extractor[] getItems() {
    // The array has 11 slots, or 12 when the FLAC extension is present. The order sets which
    // extractors are tried first.
    Extractor[] extractors = new Extractor[FLAC_EXTRACTOR_CONSTRUCTOR == null ? 11 : 12];
    extractors[0] = new MatroskaExtractor(matroskaFlags);
    extractors[1] = new FragmentedMp4Extractor(fragmentedMp4Flags);
    extractors[2] = new Mp4Extractor(mp4Flags);
    extractors[3] = new Mp3StreamExtractor(mp3Flags);
    // From index 4 on, the extractors take no flags, except TsExtractor.
    extractors[4] = new AdtsExtractor();
    extractors[5] = new Ac3Extractor();
    extractors[6] = new TsExtractor(tsMode, tsFlags);
    extractors[7] = new FlvExtractor();
    extractors[8] = new OggExtractor();
    extractors[9] = new PsExtractor();
    extractors[10] = new WavExtractor();
    if (FLAC_EXTRACTOR_CONSTRUCTOR != null) {
      // newInstance can throw several checked reflection exceptions, all caught below and rethrown
      // unchecked.
      try {
        // Index 11 exists only when the constructor was found, matching the array size chosen
        // above.
        extractors[11] = FLAC_EXTRACTOR_CONSTRUCTOR.newInstance();
      } catch (Exception e) {
        // Should never happen.
        throw new IllegalStateException("Unexpected error creating FLAC extractor", e);
      }
    }
    return extractors;
  }
}
