/*
 * A process-wide singleton loads or creates one AES key the first time it is needed and caches it
 * in a field; every encrypt and decrypt call uses that key with a new cipher. encrypt puts a
 * random 16-byte IV in front of the ciphertext, and decrypt reads it back from the first 16 bytes,
 * so the two must keep the same layout. Errors are logged under one tag before the empty result.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the app keeps on the device (the cached account) and what it attaches to crash
 * reports: AES/CBC with a random IV in front, Base64 text. The key is made once per install and
 * kept in the app's private preferences. Empty text and text that does not decrypt give "".
 */
public class CryptoManager {

    /**
     * Created eagerly; getInstance only returns it.
     */
    public static final CryptoManager instance = new CryptoManager();

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Null until the first getKey call; after that the cached key is reused for the life of the
     * process.
     */
    public SecretKeySpec key;

    public static CryptoManager getInstance() {
        return instance;
    }

    /**
     * synchronized, so two first calls cannot each generate and store a different key.
     */
    public synchronized SecretKeySpec getKey() throws Exception {
        if (key == null) {
            SharedPreferences prefs = AppContextHolder.getInstance().getContext().getSharedPreferences("tx.cache.crypto.sp", Context.MODE_PRIVATE);
            String stored = prefs.getString("key", null);
            byte[] bytes;
            if (stored == null) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128);
                bytes = generator.generateKey().getEncoded();
                // commit writes synchronously, so the key is stored before any text is encrypted
                // with it. If the stored key were lost, existing ciphertext could no longer be
                // decrypted.
                prefs.edit().putString("key", Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
            } else {
                bytes = Base64.decode(stored, Base64.NO_WRAP);
            }
            key = new SecretKeySpec(bytes, "AES");
        }
        return key;
    }

    public String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // A new IV on each call makes the same text encrypt differently every time, so
            // ciphertexts cannot be compared for equality.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(UTF8));
            // The output is the IV followed by the ciphertext. For example, 5 bytes of UTF-8 pad
            // to 16, giving 32 bytes before Base64.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logInfo("TXCrypto", "encrypt error " + e.getMessage());
            return "";
        }
    }

    public String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input shorter than 16 bytes makes this throw, and the catch turns that into an empty
            // string.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
        } catch (Exception e) {
            LogUtils.logInfo("TXCrypto", "decrypt error " + e.getMessage());
            return "";
        }
    }

    /**
     * Names going into crash reports are sent encrypted.
     */
    public String process(String text) {
        return encrypt(text);
    }
}
