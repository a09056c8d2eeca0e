package unnamed;

/**
 * Stand-in for ExoPlayer 2.x's H262Reader (MPEG-1/2 video elementary stream reader), which
 * PsExtractor creates for video streams and which is not in the tree. It makes no video
 * track and drops the video payloads it is given; the app's player stand-in plays through
 * android.media.MediaPlayer and does not read through extractors.
 */
public final class H262Reader implements ElementaryStreamReader {
    public long droppedBytes;

    @Override
    public void createTracks(ExtractorOutput output, TsPayloadReader.ResultListener listener) {
    }

    @Override
    public void seek() {
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
    }

    @Override
    public void consume(ParsableByteArray data) {
        droppedBytes += data.bytesLeft();
        data.setPosition(data.limit());
    }

    @Override
    public void packetFinished() {
    }
}
