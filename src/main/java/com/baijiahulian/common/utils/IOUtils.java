/*
 * Copies streams through an 8192-byte buffer.
 */
package com.baijiahulian.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    /**
     * Copies until the end of the input; neither stream is closed.
     */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            // read may fill only part of the buffer, so only n bytes are written each round.
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        // Returns the number of bytes copied, which is 0 for an empty input.
        return total;
    }
}
