/*
 * Encrypts and decrypts whole byte arrays with AES in CBC mode and PKCS5 padding, using raw key
 * bytes from the caller. Both directions go through createCipher, which builds a new Cipher on
 * every call and uses the same class-wide IV. Because of that shared IV, data from encrypt can be
 * read back by decrypt only with the same key bytes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * The 16 entries match the AES block size, which CBC requires for its IV. Both encrypt and
     * decrypt read this array, so changing it makes data encrypted earlier unreadable.
     */
    public static final byte[] iv = {100, 23, 84, 114, 72, 0, 4, 97, 73, 97, 2, 52, 84, 102, 18, 32};

    /**
     * opMode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. init throws InvalidKeyException unless
     * the secret is a valid AES key length of 16, 24 or 32 bytes.
     */
    public static Cipher createCipher(byte[] secret, int opMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(secret, "AES");
        IvParameterSpec axisParameterSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(opMode, secretKey, axisParameterSpec);
        return cipher;
    }

    public static byte[] decrypt(byte[] keySpec, byte[] toDecrypt)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // doFinal treats the input as one message. Its length must be a multiple of 16 or
        // IllegalBlockSizeException is thrown, and a wrong key typically shows up as
        // BadPaddingException.
        return createCipher(keySpec, Cipher.DECRYPT_MODE).doFinal(toDecrypt);
    }

    public static byte[] encrypt(byte[] keySpec, byte[] toEncrypt)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // Padding always adds at least one byte, so output rounds up to the next multiple of 16:
        // 20 input bytes give 32, and 16 give 32 as well.
        return createCipher(keySpec, Cipher.ENCRYPT_MODE).doFinal(toEncrypt);
    }
}
