package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * A state machine for Ogg seeking. read() returns a byte position to seek to, -(granule + 2) once
 * the target page is reached, or -1 when there is nothing to do.
 */
public final class DefaultOggSeeker implements OggSeeker {

    /**
     * Bytes subtracted from the seek map's estimate, so the seek lands before the target page
     * rather than past it.
     */
    private static final int DEFAULT_OFFSET = 30000;

    private static final int STATE_SEEK_TO_END = 0;
    private static final int STATE_READ_LAST_PAGE = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_SKIP = 3;

    public final PacketReader streamReader;
    public final OggPageHeader pageHeader = new OggPageHeader();
    public final long payloadStartPosition;
    public final long payloadEndPosition;

    /**
     * Granule position of the last page. Zero means unknown, and then no seek map is offered.
     */
    public long totalGranules;
    public int state;
    public long targetPosition;

    public long firstPagePosition;
    public long searchLowPosition;
    public long searchLowGranule;
    public long searchHighPosition;
    public long searchHighGranule;

    /**
     * @param payloadStartPosition Start position of the payload.
     * @param payloadEndPosition End position of the payload.
     * @param streamReader The {@link PacketReader} that owns this seeker.
     * @param firstPayloadPageSize The size of the first payload page, in bytes.
     * @param firstPayloadPageGranulePosition The granule position of the first payload page.
     */
    public DefaultOggSeeker(long payloadStartPosition, long payloadEndPosition,
                            PacketReader streamReader, int firstPayloadPageSize, long firstPayloadPageGranulePosition) {
        Assertions.checkTrue(payloadStartPosition >= 0 && payloadEndPosition > payloadStartPosition);
        this.streamReader = streamReader;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        // The whole payload is one page, so its granule is already the total and the end of the
        // file never needs scanning.
        if (firstPayloadPageSize == payloadEndPosition - payloadStartPosition) {
            totalGranules = firstPayloadPageGranulePosition;
            state = STATE_SKIP;
        } else {
            state = STATE_SEEK_TO_END;
        }
    }

    @Override
    public long read(ExtractorInput input) throws IOException, InterruptedException {
        switch (state) {
            case STATE_SEEK_TO_END: {
                // Remembers where payload pages begin so the reader can return there after
                // scanning the end.
                firstPagePosition = input.getPosition();
                state = STATE_READ_LAST_PAGE;
                // 65307 is the largest possible Ogg page: 27 header bytes + 255 lacing bytes + 255
                // × 255 payload bytes. Seeking this far back from the end guarantees the last page
                // starts after the seek point.
                long lastPagePosition = payloadEndPosition - 65307;
                // If the payload is shorter than one maximum page, there is no seek. The code
                // falls through and scans for the last page from the current position.
                if (lastPagePosition > firstPagePosition) {
                    return lastPagePosition;
                }
            }
            // Fall through.
            case STATE_READ_LAST_PAGE: {
                totalGranules = readLastPageGranule(input);
                state = STATE_SKIP;
                // After the total length is known, the caller is sent back to the first payload
                // page.
                return firstPagePosition;
            }
            case STATE_SEEK: {
                long position = 0;
                // A target of 0 skips the search and returns -2, which encodes granule 0.
                if (targetPosition != 0) {
                    position = findPageNearTarget(targetPosition, input);
                    if (position >= 0) {
                        return position;
                    }
                    // Decodes the granule from -(granule + 2), then walks forward page by page to
                    // the target. The result is encoded the same way below.
                    position = skipToGranule(input, targetPosition, -(position + 2));
                }
                state = STATE_SKIP;
                return -(position + 2);
            }
            case STATE_SKIP:
                return -1;
        }
        throw new IllegalStateException();
    }

    @Override
    public long seekToPosition(long timeUs) {
        // Seeking is only allowed after the end-of-file scan has finished.
        Assertions.checkTrue(state == STATE_SKIP || state == STATE_SEEK);
        // Time 0 stays 0 so that STATE_SEEK returns immediately without reading pages.
        targetPosition = timeUs == 0 ? 0 : streamReader.usToSamples(timeUs);
        state = STATE_SEEK;
        resetSearchBounds();
        return targetPosition;
    }

    @Override
    public OggSeekMap getSeekMap() {
        return totalGranules != 0 ? new OggSeekMap() : null;
    }

    /**
     * Estimate the position of the page which is <em>nearly</em> the target granule.
     */
    public final long estimatePosition(long currentPosition, long nextGranule, long offset) {
        // Linear interpolation from byte span and granule count. Example: a 1,000,000-byte payload
        // starting at 0 with 480,000 granules, target 240,000 and offset 30,000 gives 500,000 −
        // 30,000 = 470,000. The seek map that calls this exists only when totalGranules is
        // non-zero.
        long position = currentPosition + (nextGranule * (payloadEndPosition - payloadStartPosition)
                / totalGranules) - offset;
        if (position < payloadStartPosition) {
            position = payloadStartPosition;
        }
        if (position >= payloadEndPosition) {
            position = payloadEndPosition - 1;
        }
        return position;
    }

    /**
     * Skips to the position of the start of the page containing the {@code targetGranule} and returns
     * the granule of the page before the one at the current position.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param targetGranule The target granule.
     * @param start The granule to return if no page is skipped.
     * @return The granule of the prior page, or {@code start} if the skipped to page is the first.
     * @throws EOFException Thrown if the target granule is not found in the payload.
     * @throws InterruptedException Thrown if interrupted while reading from {@code input}.
     */
    public long skipToGranule(ExtractorInput input, long targetGranule, long start)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        pageHeader.populateHeader(input, false);
        // Stops at the first page whose granule is at or past the target. Each earlier page's
        // granule becomes the value returned.
        while (pageHeader.granulePosition < targetGranule) {
            input.peekSkip(pageHeader.headerSize + pageHeader.payloadSize);
            start = pageHeader.granulePosition;
            pageHeader.populateHeader(input, false);
        }
        // Pages were only peeked, so this resets the peek position back to the unchanged read
        // position.
        input.resetPeekPosition();
        return start;
    }

    /**
     * Peeks pages after {@code targetPosition} to prepare the seeker to provide seek position for
     * the given {@code targetGranule}.
     *
     * @param targetGranule The target granule.
     * @param input The {@link ExtractorInput} to read from.
     * @return A non-negative position to continue the search from, or {@code -(granule + 2)} once
     *     the target page has been reached.
     * @throws IOException If peeking fails for any reason.
     * @throws InterruptedException If the thread is interrupted during the operation.
     */
    public long findPageNearTarget(long targetGranule, ExtractorInput input)
            throws IOException, InterruptedException {
        // Both bounds have collapsed to one position, so the low bound's page is the answer.
        if (searchLowPosition == searchHighPosition) {
            return -(searchLowGranule + 2); // Target granule found.
        }
        long startPosition = input.getPosition();
        // No page starts before the high bound. If the search already began at the low bound, the
        // whole range has no page.
        if (!findOggPage(input, searchHighPosition)) {
            if (searchLowPosition == startPosition) {
                throw new IOException("No ogg page can be found.");
            }
            return searchLowPosition;
        }
        pageHeader.populateHeader(input, false);
        input.resetPeekPosition();
        long granuleDistance = targetGranule - pageHeader.granulePosition;
        int pageSize = pageHeader.headerSize + pageHeader.payloadSize;
        // A page up to 72000 granules short of the target counts as close enough. It is skipped so
        // reading resumes just after it.
        if (granuleDistance >= 0 && granuleDistance <= 72000) {
            // Target is just ahead: skip this page and report its granule.
            input.peekSkip(pageSize);
            return -(pageHeader.granulePosition + 2);
        }
        if (granuleDistance < 0) {
            // This page lies past the target, so the upper bound moves to where this search
            // started.
            searchHighPosition = startPosition;
            searchHighGranule = pageHeader.granulePosition;
        } else {
            searchLowPosition = input.getPosition() + pageSize;
            searchLowGranule = pageHeader.granulePosition;
            // Less than 100000 bytes remain after this page, so bisection stops and the remaining
            // pages are skipped one by one.
            if (searchHighPosition - searchLowPosition + pageSize < 100000) {
                input.peekSkip(pageSize);
                return -(searchLowGranule + 2);
            }
        }
        // Narrow range: collapsing both bounds makes the next call return "found" at the check
        // above.
        if (searchHighPosition - searchLowPosition < 100000) {
            searchHighPosition = searchLowPosition;
            return searchLowPosition;
        }
        // We don't know exactly where our target is within the bounds, so extrapolate a position to
        // search from.
        long offset = pageSize * (granuleDistance <= 0 ? 2L : 1L);
        // Example: 10,000 granules to go, with bounds 200,000 bytes apart spanning 40,000
        // granules, moves forward 50,000 bytes.
        long position = input.getPosition() - offset
                + (granuleDistance * (searchHighPosition - searchLowPosition)
                / (searchHighGranule - searchLowGranule));
        // Make sure the predicted position is between the bounds, not too close to either one.
        return Math.min(Math.max(position, searchLowPosition), searchHighPosition - 1);
    }

    /**
     * Reads and returns the granule position of the last page in the payload.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @return The granule position of the last page in the payload.
     * @throws EOFException If no Ogg page is found.
     * @throws InterruptedException If the thread is interrupted.
     */
    public long readLastPageGranule(ExtractorInput input)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        seekToEndPage(input);
        // Clears any earlier header so a stale last-page flag cannot end the loop before a page is
        // read.
        pageHeader.reset();
        // Bit 0x04 of the header type marks the last page of the stream. Scanning also stops at
        // the payload end, keeping the granule of the last page read.
        while ((pageHeader.headerType & 0x04) != 0x04 /* last page */
                && input.getPosition() < payloadEndPosition) {
            pageHeader.populateHeader(input, false);
            input.peekSkip(pageHeader.headerSize + pageHeader.payloadSize);
        }
        return pageHeader.granulePosition;
    }

    public void resetSearchBounds() {
        // The search spans the whole payload, from granule 0 to the total.
        searchLowPosition = payloadStartPosition;
        searchHighPosition = payloadEndPosition;
        searchLowGranule = 0;
        searchHighGranule = totalGranules;
    }

    /**
     * Skips to the next Ogg page that starts before the end of the payload.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @throws EOFException If no Ogg page is found.
     * @throws InterruptedException If the thread is interrupted.
     */
    public void seekToEndPage(ExtractorInput input)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        if (!findOggPage(input, payloadEndPosition)) {
            throw new EOFException();
        }
    }

    /**
     * Skips to the position of the start of the Ogg page that begins before the end position.
     *
     * @param input The {@link ExtractorInput} to read from.
     * @param end The file offset to end searching at.
     * @return True if found, false if end of input (possibly incomplete page).
     * @throws InterruptedException If the thread is interrupted.
     */
    public boolean findOggPage(ExtractorInput input, long end)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Extend the search by 3 bytes so that a capture pattern starting before end is still matched.
        long searchEnd = Math.min(end + 3, payloadEndPosition);
        // The search peeks the input 2048 bytes at a time.
        int searchLength = 2048;
        byte[] searchBuffer = new byte[searchLength];
        done:
        while (true) {
            if (input.getPosition() + searchLength > searchEnd) {
                // Clamp and exit loop if now we're at the end.
                searchLength = (int) (searchEnd - input.getPosition());
                // Fewer than 4 bytes cannot hold the "OggS" capture pattern.
                if (searchLength < 4) {
                    break done;
                }
            }
            input.peekFully(searchBuffer, 0, searchLength, false);
            // The bound keeps i + 3 inside the bytes just peeked.
            for (int i = 0; i < searchLength - 3; i++) {
                if (searchBuffer[i] == 'O'
                        && searchBuffer[i + 1] == 'g'
                        && searchBuffer[i + 2] == 'g'
                        && searchBuffer[i + 3] == 'S') {
                    // We've found the page; position is now at the start of this page.
                    input.peekSkip(i);
                    return true;
                }
            }
            // Keep the last 3 bytes so that a pattern spanning two reads is still found.
            input.peekSkip(searchLength - 3);
        }
        // Returns false once fewer than 4 bytes remain before searchEnd.
        return false;
    }

    /**
     * {@link SeekMap} implementation for {@link DefaultOggSeeker}.
     */
    public class OggSeekMap implements SeekMap {

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getPosition(long timeUs) {
            // Time 0 maps exactly to the payload start instead of an estimate.
            if (timeUs == 0) {
                return payloadStartPosition;
            }
            long targetGranule = streamReader.usToSamples(timeUs);
            return estimatePosition(payloadStartPosition, targetGranule, DEFAULT_OFFSET);
        }

        @Override
        public long getDurationUs() {
            // Duration derives from the last page's granule, converted from samples to
            // microseconds.
            return streamReader.samplesToUs(totalGranules);
        }

    }

}
