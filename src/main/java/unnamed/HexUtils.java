/*
 * Turns len bytes starting at offset into uppercase hexadecimal text, two characters per byte,
 * high nibble first.
 */
package unnamed;

public class HexUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes, int offset, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = 0; i < len; ++i) {
            // Masking drops sign extension, so byte -1 becomes 255 and prints as FF.
            int b = (int) bytes[offset + i] & 0xFF;
            sb.append(HEX_DIGITS[b >> 4]).append(HEX_DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
