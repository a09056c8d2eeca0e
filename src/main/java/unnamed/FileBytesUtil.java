/*
 * Reads one entry, by integer id, out of a block stored in a file. loadBufferMap opens the file
 * read-only, lets BlockReader locate the block and split it into a map from id to ByteBuffer, and
 * then closes the channel and file. readEntry copies the chosen buffer into a byte array, and
 * readString decodes that array as UTF-8. An I/O error, a missing block and an absent id all come
 * back as null rather than as an exception.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * 读取文件数据块中按 id 存放的条目
 */
public final class FileBytesUtil {

    /**
     * Opens and parses the whole file again on each call; to read several ids from one file, call
     * loadBufferMap once instead.
     */
    public static byte[] readEntry(File file, int sId) {
        Map<Integer, ByteBuffer> stylesBuffers = loadBufferMap(file);
        if (stylesBuffers == null) {
            return null;
        }
        ByteBuffer entryBuffer = stylesBuffers.get(sId);
        if (entryBuffer == null) {
            return null;
        }
        return toByteArray(entryBuffer);
    }

    public static Map<Integer, ByteBuffer> loadBufferMap(File file) {
        // The outer try catches BlockNotFoundException thrown by findBlock, after the finally
        // block has already closed the channel and file.
        try {
            RandomAccessFile raf = null;
            FileChannel channel = null;
            try {
                raf = new RandomAccessFile(file, "r");
                channel = raf.getChannel();
                ByteBuffer byteBuffer = (ByteBuffer) BlockReader.findBlock(channel).getFirst();
                return BlockReader.readEntries(byteBuffer);
            } catch (IOException ex) {
                return null;
            } finally {
                // The channel closes before the file, and each close error is swallowed so the
                // second close still runs and the returned map or null stands.
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException ignore) {
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (BlockNotFoundException ex) {
            // 文件中没有数据块
            return null;
        }
    }

    public static byte[] toByteArray(ByteBuffer buf) {
        // Copies only the remaining bytes, from arrayOffset+position to arrayOffset+limit. For
        // example, offset 0, position 4 and limit 10 give bytes 4 to 9, six in all. The buffer
        // must be array-backed for array() to succeed.
        return Arrays.copyOfRange(buf.array(), buf.arrayOffset() + buf.position(),
                buf.arrayOffset() + buf.limit());
    }

    public static String readString(File file, int sId) {
        byte[] bytes = readEntry(file, sId);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
