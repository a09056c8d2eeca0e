/*
 * Parses a byte array as a pssh atom and extracts its system UUID. Input that is too short, has a
 * mismatched size field, the wrong atom type, an unsupported version or an inconsistent data size
 * returns null.
 */
package unnamed;

import android.util.Log;

import java.util.UUID;

public final class PsshAtomParser {

  private static final String TAG = "PsshAtomUtil";

  public static class PsshInfo {

    public final UUID uuid;

    public PsshInfo(UUID uuid, int version, byte[] schemeData) {
      this.uuid = uuid;
    }

  }

  public static UUID getPsshUuid(byte[] atom) {
    PsshInfo psshAtom = parsePsshAtom(atom);
    return psshAtom == null ? null : psshAtom.uuid;
  }

  public static PsshInfo parsePsshAtom(byte[] atom) {
    ByteReader atomData = new ByteReader(atom);
    // 32 bytes is the minimum: a 4-byte size, a 4-byte type, a 4-byte version and flags field, a
    // 16-byte UUID and a 4-byte data size.
    if (atomData.limit() < 32) {
      return null;
    }

    atomData.setPosition(0);
    int atomSize = atomData.readInt();
    // The declared size must equal the whole array, which is the 4 bytes already read plus the
    // bytes remaining.
    if (atomSize != atomData.bytesLeft() + 4) {
      return null;
    }

    int atom32 = atomData.readInt();
    if (atom32 != AtomConstants.TYPE_PSSH) {
      return null;
    }

    int atomVersion = AtomConstants.parseFullAtomVersion(atomData.readInt());
    if (atomVersion > 1) {
      Log.w(TAG, "Unsupported pssh version: " + atomVersion);
      return null;
    }

    UUID uuid = new UUID(atomData.readLong(), atomData.readLong());

    if (atomVersion == 1) {
      // Version 1 adds a key-ID count followed by that many 16-byte key IDs, which are skipped.
      int keyIdCount = atomData.readUnsignedInt();
      atomData.skipBytes(16 * keyIdCount);
    }

    int initDataSize = atomData.readUnsignedInt();
    // The init data must use up exactly the rest of the array.
    if (initDataSize != atomData.bytesLeft()) {
      return null;
    }
    byte[] initData = new byte[initDataSize];
    atomData.readBytes(initData, 0, initDataSize);

    return new PsshInfo(uuid, atomVersion, initData);
  }

}
