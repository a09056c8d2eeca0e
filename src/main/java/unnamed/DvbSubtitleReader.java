package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

/**
 * Parses and reads DVB subtitles embedded in the TS stream.
 */
public final class DvbSubtitleReader implements PesPayloadReader {
  /**
   * One descriptor per output, matched by index. Outputs stay null until onTask fills them.
   */
  public final List<TsPayloadReader.Descriptor> subtitleInfos;
  public final TrackOutput[] outputs;

  public boolean started;
  public long sampleTimeUs;
  public int sampleBytesWritten;
  public int bytesToCheckExactFrameSize;

  public DvbSubtitleReader(List<TsPayloadReader.Descriptor> subtitleInfos) {
    this.subtitleInfos = subtitleInfos;
    outputs = new TrackOutput[subtitleInfos.size()];
  }

  @Override
  public void onConnected() {
    started = false;
  }

  @Override
  public void onStatusChanged(long pesTimeUs, boolean dataAlignmentIndicator) {
    // Only packets with the data alignment indicator start a sample. Others leave any sample in
    // progress untouched.
    if (!dataAlignmentIndicator) {
      return;
    }
    started = true;
    sampleTimeUs = pesTimeUs;
    sampleBytesWritten = 0;
    // The next two payload bytes must equal 32 and then 0, in that order.
    bytesToCheckExactFrameSize = 2;
  }

  @Override
  public void onMessage(ByteReader data) {
    if (!started) {
      return;
    }
    // The two checks can span calls. If a payload ends after the first byte, the second byte is
    // checked on the next call.
    if (bytesToCheckExactFrameSize == 2 && !validateSyncByte(data, 32)) {
      // Couldn't read the sync byte; the sample must be invalid.
      return;
    }
    if (bytesToCheckExactFrameSize == 1 && !validateSyncByte(data, 0)) {
      // Couldn't read the sync byte; the sample must be invalid.
      return;
    }

    // Every output reads the same bytes, so the position is rewound before each append. Afterwards
    // data is at its end.
    int dataPosition = data.getPosition();
    int bytesAvailable = data.bytesLeft();
    for (TrackOutput output : outputs) {
      data.setPosition(dataPosition);
      output.appendSampleData(data, bytesAvailable);
    }
    // Bytes are counted once, not per output, because each output commits the same sample size.
    sampleBytesWritten += bytesAvailable;
  }

  @Override
  public void onDisconnected() {
    // Commits only a sample that started and was not invalidated by a bad check byte.
    if (started) {
      for (TrackOutput output : outputs) {
        output.commitSample(sampleTimeUs, 1, sampleBytesWritten, 0, null);
      }
      started = false;
    }
  }

  @Override
  public void onTask(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    for (int i = 0; i < outputs.length; i++) {
      TsPayloadReader.Descriptor subtitleInfo = subtitleInfos.get(i);
      // A new id is generated for each subtitle descriptor, with track type 3.
      idGenerator.generateNewId2();
      TrackOutput output = extractorOutput.onCreateOperator(idGenerator.getCurrentId(),
              3);
      output.setFormat(Format.v(idGenerator.getFormatId(), "application/dvbsubs",
              null, -1, Collections.singletonList(subtitleInfo.initializationData), subtitleInfo.language, null));
      outputs[i] = output;
    }
  }

  /**
   * Consumes the next byte of the data and checks it against the expected sync byte. Returns true
   * if the sample is still valid, or false if it is invalid or no data is left.
   *
   * @param data The data read so far.
   * @param expectedSyncByte The sync byte that is expected.
   * @return true if the sample is valid so far, allowing the sample to be written out, false
   *     otherwise.
   */
  public final boolean validateSyncByte(ByteReader data, int expectedSyncByte) {
    // With no data, this returns false without consuming a byte or decrementing. started stays
    // true, so the same check runs on the next call.
    if (data.bytesLeft() == 0) {
      return false;
    }
    // A mismatch ends the sample until the next aligned PES start. The counter still decrements.
    if (data.readUnsignedByte() != expectedSyncByte) {
      started = false;
    }
    bytesToCheckExactFrameSize--;
    return started;
  }

}
