/*
 * Hashes a string's bytes, taken in the platform default charset, with MD5 and renders the 16-byte
 * digest as 32 lowercase hex digits. md5Short keeps the middle 16 of them, characters 8 to 23.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密操作
 */
public class Md5Util {

    public static String byteToHex(byte b) {
        // Rebuilds the unsigned value: byte -1 gives 127 + 128 = 255, which prints as "ff"; byte
        // 10 stays 10 and is padded to "0a".
        int intValue = ((int) b & 0X7F) + (((int) b < 0) ? 0x80 : 0);
        String result = ((intValue < 0x10) ? "0" : "") + Integer.toHexString(intValue).toLowerCase();
        return result;
    }

    public static String md5(String dncry) {
        MessageDigest d = null;
        try {
            d = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuffer s = new StringBuffer();
        byte[] sb = dncry.getBytes();
        int len = sb.length;
        d.update(sb, 0, len);
        byte[] encrypedbytes = d.digest();
        for (int i = 0; i < encrypedbytes.length; i++) {
            s.append(byteToHex(encrypedbytes[i]));
        }
        return s.toString();
    }

    public static String md5Short(String dncry) {
        return md5(dncry).subSequence(8, 24).toString();
    }

}
