/*
 * Both methods decode secretText with Base64Codec into a key, overwrite its first two bytes
 * through applyKeyPrefix, and pass the key and data to AesCipher; if the prefix or cipher step
 * throws, the exception is dropped and null is returned.
 */
package unnamed;

public class CryptoHelper {
    public static byte[] encrypt(String secretText, byte[] dataBuffer) {
        byte[] buffer = null;
        byte[] secretKey = Base64Codec.decode(secretText);
        try {
            applyKeyPrefix(secretKey);
            buffer = AesCipher.decrypt(secretKey, dataBuffer);
        } catch (Exception e) {
        }
        return buffer;
    }

    public static byte[] decrypt(String secretText, byte[] dataBuffer) {
        byte[] buffer = null;
        byte[] secretKey = Base64Codec.decode(secretText);
        try {
            applyKeyPrefix(secretKey);
            buffer = AesCipher.encrypt(secretKey, dataBuffer);
        } catch (Exception e) {
        }
        return buffer;
    }

    public static void applyKeyPrefix(byte[] keyBuffer) {
        // The key array is changed in place; keys shorter than two bytes are left as they are.
        if (keyBuffer.length >= 2) {
            keyBuffer[0] = 99;
            keyBuffer[1] = 100;
        }
    }
}
