/*
 * Parses Opus packets. The first packet after a reset is read as the identification header. It
 * yields channel count, pre-skip and a 48000 Hz audio format whose initialization data holds the
 * header copy and two codec-delay values. Later packets are only checked for the four-byte OPUS_ID
 * code. Durations come from each packet's TOC byte.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OpusReader extends PacketReader {

    public static final int OPUS_ID = Util.getIntegerCode("Opus");
    public static final byte[] OPUS_HEAD = new byte[]{'O', 'p', 'u', 's', 'H', 'e', 'a', 'd'};

    /**
     * Set once the first packet has been parsed as the header; reset(true) clears it, so the next
     * packet is read as a header again.
     */
    public boolean headerRead;

    @Override
    public boolean readPacket(ParsableByteArray packet, long position, SetupData setupData) {
        if (!headerRead) {
            byte[] packetBytes = Arrays.copyOf(packet.data, packet.limit());
            // Identification header layout: byte 9 is the channel count, and bytes 10 and 11 hold
            // pre-skip in little-endian order. For example, 0x38 and 0x01 give 0x0138, which is
            // 312.
            int channelCount = packetBytes[9] & 0xFF;
            int preSkip = (packetBytes[11] & 0xFF) << 8 | (packetBytes[10] & 0xFF);
            List<byte[]> initializationData = new ArrayList<>(3);
            initializationData.add(packetBytes);
            // Initialization data order is the header bytes, then pre-skip as a delay, then a
            // fixed 3840 samples, which addCodecDelay turns into 80,000,000 ns.
            addCodecDelay(initializationData, preSkip);
            addCodecDelay(initializationData, 3840);
            setupData.format = Format.createAudioSampleFormat(null, "audio/opus", null,
                    -1, -1, channelCount, 48000,
                    initializationData, null, 0, null);
            headerRead = true;
            return true;
        } else {
            // Four bytes are read and compared with OPUS_ID, then the position is rewound to 0 so
            // the packet is left unread.
            boolean headerPacket = packet.readInt() == OPUS_ID;
            packet.setPosition(0);
            return headerPacket;
        }
    }

    @Override
    public long readGranule(ParsableByteArray buffer) {
        return usToSamples(getPacketDurationUs(buffer.data));
    }

    @Override
    public void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            headerRead = false;
        }
    }

    public static boolean isOpusHead(ParsableByteArray packet) {
        // Returns false without consuming bytes when fewer than 8 remain; otherwise it consumes 8
        // bytes.
        if (packet.bytesLeft() < OPUS_HEAD.length) {
            return false;
        }
        byte[] headerBytes = new byte[OPUS_HEAD.length];
        packet.readBytes(headerBytes, 0, headerBytes.length);
        return Arrays.equals(headerBytes, OPUS_HEAD);
    }

    public final long getPacketDurationUs(byte[] packet) {
        int toc = packet[0] & 0xFF;
        int frames;
        // The low two bits of the TOC give the frame count: 0 means one frame, 1 or 2 mean two,
        // and 3 means the low six bits of the second byte.
        switch (toc & 0x03) {
            case 0:
                frames = 1;
                break;
            case 1:
            case 2:
                frames = 2;
                break;
            default:
                frames = packet[1] & 0x3F;
                break;

        }
        // For example, a TOC of 0xF8 gives config 31 and length 3. Since config is 16 or more, the
        // frame value is 2500 << 3 = 20000, and TOC bits 0 mean one frame, so the result is 20000.
        // Config 3 falls to the length == 3 branch and gives 60000 per frame.
        int config = toc >> 3;
        int length = config & 0x03;
        int frameMultiplier;
        if (config >= 16) {
            frameMultiplier = 2500 << length;
        } else if (config >= 12) {
            frameMultiplier = 10000 << (length & 1);
        } else if (length == 3) {
            frameMultiplier = 60000;
        } else {
            frameMultiplier = 10000 << length;
        }
        return (long) frames * frameMultiplier;
    }

    /**
     * 按 48kHz 采样率把样本数换算成纳秒，写成 8 字节加入初始化数据
     */
    public final void addCodecDelay(List<byte[]> initializationData, int sampleCount) {
        // The long arithmetic avoids overflow. For example, 312 samples give 312 * 1,000,000,000 /
        // 48000 = 6,500,000 ns, stored as 8 bytes in native byte order.
        long codecDelay = (long) sampleCount * 1000000000L / 48000L;
        initializationData.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(codecDelay)
                .array());
    }

}
