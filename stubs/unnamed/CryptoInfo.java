package unnamed;

/** Stand-in for ExoPlayer 2.x's decoder CryptoInfo: SampleInfo holds one; no encrypted media is read here. */
public final class CryptoInfo {
}
