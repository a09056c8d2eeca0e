/*
 * Wraps a byte array and compares by content, with a hash that is cached after the first call. The
 * two factories copy the caller's bytes, while the public constructor keeps the given array
 * itself, and toByteArray always returns a fresh copy. equals checks identity, type and length
 * before comparing byte by byte.
 */
package unnamed;

public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public static ByteString copyFrom(byte[] data) {
        return copyFromRange(data, 0, data.length);
    }

    public static ByteString copyFromRange(byte[] data, int start, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(data, start, copy, 0, length);
        return new ByteString(copy);
    }

    public final byte[] data;
    public volatile int hash;

    public ByteString(byte[] data) {
        this.hash = 0;
        this.data = data;
    }

    public int size() {
        return this.data.length;
    }

    public byte[] toByteArray() {
        int i = this.data.length;
        byte[] copy = new byte[i];
        System.arraycopy(this.data, 0, copy, 0, i);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString)) {
            return false;
        }
        ByteString other = (ByteString) o;
        int length = this.data.length;
        if (length != other.data.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (this.data[i] != other.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = this.hash;
        if (h == 0) {

            int length = this.data.length;
            byte[] data = this.data;
            // The hash is seeded with the length and folds in each signed byte as h*31+b. For
            // example, the bytes {1,2} give (2*31+1)*31+2 = 1955.
            h = length;
            for (int i = 0; i < length; i++) {
                h = (h * 31) + data[i];
            }
            // Zero marks "not yet computed", so a result of zero is stored as 1 to keep it from
            // being recomputed on every call. EMPTY is such a case: length 0 gives h = 0, which
            // becomes 1.
            if (h == 0) {
                h = 1;
            }
            this.hash = h;
        }
        return h;
    }
}
