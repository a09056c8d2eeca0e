/*
 * Holds a MediaCrypto and answers, for each mime type, whether decoding needs a secure decoder;
 * forceInsecureDecoder forces the answer to false.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCrypto;

@TargetApi(16)
public final class SecureMediaCrypto implements MediaCryptoProvider {

	public MediaCrypto mediaCrypto;
	public boolean forceInsecureDecoder;

	public MediaCrypto getMediaCrypto() {
		return mediaCrypto;
	}

	public boolean requiresSecureDecoder(String mimeType) {
		// The flag is checked first, so mediaCrypto is not touched while forceInsecureDecoder is
		// true.
		return !forceInsecureDecoder && mediaCrypto.requiresSecureDecoderComponent(mimeType);
	}

}
