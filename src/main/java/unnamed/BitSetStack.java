/*
 * Moves BitSets through the inherited byte source as big-endian byte arrays, where bit i lands in
 * byte (length - 1 - i / 8) at bit position i % 8.
 */
package unnamed;

import java.util.BitSet;

public final class BitSetStack extends DecoderSource {

	public static byte[] bitSetToBytes(BitSet s, int bits) {
		// Example: bits = 12 gives 2 bytes, and a set bit 9 goes to byte 2 - 1 - 1 = 0 as mask 1
		// << 1 = 0x02.
		byte[] bytes = new byte[(int) Math.ceil(bits / 8.0)];
		for (int i = 0; i < s.length(); i++) {
			if (s.get(i)) {
				int b = bytes.length - i / 8 - 1;
				bytes[b] |= (1 << i % 8);
			}
		}
		return bytes;
	}

	public static BitSet bytesToBitSet(byte[] bytes) {
		BitSet s = new BitSet();
		for (int i = 0; i < bytes.length * 8; i++) {
			if ((bytes[bytes.length - i / 8 - 1] & (1 << (i % 8))) > 0) {
				s.set(i);
			}
		}
		return s;
	}

	@Override
	public Class<? extends Codec> getCodecClass() {
		return BaseSessionHandler.class;
	}

	protected BitSetStack() {
		super(null, 0L);
	}

	public void pushBitSet(BitSet bitSet, int bits) throws ApiException {
		byte[] octets = bitSetToBytes(bitSet, bits);
		for (byte b : octets) {
			writeByte(b);
		}
	}

	public BitSet popBitSet(int bits) throws ApiException {
		// Reads the same ceil(bits / 8) byte count that pushBitSet writes for that width.
		byte[] bytes = new byte[(int) Math.ceil(bits / 8.0)];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = readByte();
		}
		return bytesToBitSet(bytes);
	}
}
