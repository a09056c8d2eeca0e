/*
 * Small string helpers: null-aware emptiness and equality, a display width that counts wide
 * characters double, and an MD5 hex digest.
 */
package com.baijiahulian.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    /**
     * Null and "" are empty; blanks are not.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Two nulls are equal; null and a string are not.
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    /**
     * Length in half-width units: a char whose default-charset encoding is one byte counts 1,
     * any other (Chinese, full-width) counts 2.
     */
    public static float getStringLen(String str) {
        if (str == null) {
            return 0;
        }
        float len = 0;
        for (int i = 0; i < str.length(); i++) {
            // Uses the platform default charset; under UTF-8 every non-ASCII char takes two or
            // more bytes. Example: "ab中" gives 1 + 1 + 2 = 4.
            if (String.valueOf(str.charAt(i)).getBytes().length != 1) {
                len += 2;
            } else {
                len += 1;
            }
        }
        return len;
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String toMD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // str must not be null, because calling getBytes on it would throw.
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xf drops the sign of negative bytes, so -1 (0xff) becomes "ff",
                // and forDigit yields lower-case digits.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
