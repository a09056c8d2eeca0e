/*
 * Holds one track output per closed-caption format and forwards SEI payloads to them. initOutputs
 * must run before consume. The outputs array starts with every slot null, sized to the format
 * list, and CeaUtil.parseSei writes into those slots.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class ClosedCaptionOutputs {
    public final List<Format> formats;
    public final TrackOutput[] outputs;

    public ClosedCaptionOutputs(List<Format> formats) {
        this.formats = formats;
        this.outputs = new TrackOutput[formats.size()];
    }

    public void consume(long pesTimeUs, ParsableByteArray seiBuffer) {
        CeaUtil.parseSei(pesTimeUs, seiBuffer, this.outputs);
    }

    public void initOutputs(ExtractorOutput output, PayloadReader.ResultListener idGenerator) {
        // Each format gets a new id from idGenerator, and a track of type 3 is created under that
        // id.
        for(int i = 0; i < this.outputs.length; ++i) {
            idGenerator.generateNewId2();
            TrackOutput trackOutput = output.createTrackOutput(idGenerator.getCurrentId(), 3);
            Format channelFormat = this.formats.get(i);
            String channelMimeType = channelFormat.f;
            // Fails fast unless the channel's MIME type is CEA-608 or CEA-708.
            Assertions.checkTrueWithMessage("application/cea-608".equals(channelMimeType) || "application/cea-708".equals(channelMimeType), "Invalid closed caption mime type provided: " + channelMimeType);
            String channelFormatId = channelFormat.a;
            // A format with no id of its own falls back to the generator's format id.
            if(channelFormatId == null) {
                channelFormatId = idGenerator.getFormatId();
            }

            trackOutput.format(Format.A(channelFormatId, channelMimeType, null, -1, channelFormat.x, channelFormat.z, channelFormat.C, null));
            // Slot i lines up with formats.get(i).
            this.outputs[i] = trackOutput;
        }

    }
}
