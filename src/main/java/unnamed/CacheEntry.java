/*
 * Holds one cache key's metadata (id, key and length) and its sorted set of cached spans, and
 * answers how much data is cached from a position. findSpan finds the span covering a position, or
 * builds a hole span for the gap there. getAvailableLength builds on findSpan by merging spans
 * that touch. writeToStream saves the entry and the stream constructor reads it back, so both must
 * handle the same fields in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;

public final class CacheEntry {
   public final int id;
   public final String key;
   public long length;
   public final TreeSet<SimpleCacheSpan> spans;

   /**
    * Reads id, key and length in the order writeToStream writes them: an int, a UTF string, then a
    * long.
    */
   public CacheEntry(DataInputStream input) throws IOException {
      this(input.readInt(), input.readUTF(), input.readLong());
   }

   public void addSpan(SimpleCacheSpan span) {
      this.spans.add(span);
   }

   // Returns the length cached from position on, or the negated hole length when position is not cached.
   public long getAvailableLength(long position, long maxLength) {
      SimpleCacheSpan span = this.findSpan(position);
      if(span.isHoleSpan()) {
         // An open-ended hole has no length, so the negated result is just -maxLength.
         return -Math.min(span.isOpenEnded() ? Long.MAX_VALUE : span.length, maxLength);
      } else {
         long endPosition = position + maxLength;
         long cachedEnd = span.position + span.length;
         if(cachedEnd < endPosition) {
            // Walks later spans while each starts no later than the current cached end, extending
            // that end. For example, with spans [0,100) and [100,150), position 50 and maxLength
            // 200, cachedEnd goes from 100 to 150 and 100 is returned.
            Iterator<SimpleCacheSpan> iterator = this.spans.tailSet(span, false).iterator();

            while(iterator.hasNext()) {
               SimpleCacheSpan next = iterator.next();
               if(next.position > cachedEnd) {
                  break;
               }

               cachedEnd = Math.max(cachedEnd, next.position + next.length);
               if(cachedEnd >= endPosition) {
                  break;
               }
            }
         }

         return Math.min(cachedEnd - position, maxLength);
      }
   }

   public long getLength() {
      return this.length;
   }

   public SimpleCacheSpan findSpan(long position) {
      SimpleCacheSpan lookup = SimpleCacheSpan.createLookup(this.key, position);

      SimpleCacheSpan floor = this.spans.floor(lookup);
      // The floor span counts only if it still reaches past position; a span ending exactly at
      // position does not.
      if(floor != null && floor.position + floor.length > position) {
         return floor;
      }

      SimpleCacheSpan ceiling = this.spans.ceiling(lookup);
      if(ceiling == null) {
         // With no span after position, the hole has no known end.
         return SimpleCacheSpan.createHole(this.key, position);
      }

      // The gap before the next span becomes a hole of known length, ceiling.position minus
      // position.
      return SimpleCacheSpan.createClosedHole(this.key, position, ceiling.position - position);
   }

   public TreeSet<SimpleCacheSpan> getSpans() {
      return this.spans;
   }

   public int computeHashCode() {
      int idValue = this.id;
      int keyHash = this.key.hashCode();
      long lengthValue = this.length;
      return (idValue * 31 + keyHash) * 31 + (int)(lengthValue ^ lengthValue >>> 32);
   }

   public boolean hasNoSpans() {
      return this.spans.isEmpty();
   }

   public boolean removeSpan(CacheSpan span) {
      // The span's file is deleted only when the span was actually in the set.
      if (this.spans.remove(span)) {
         span.file.delete();
         return true;
      } else {
         return false;
      }
   }

   public void setLength(long length) {
      this.length = length;
   }

   public SimpleCacheSpan upgradeSpan(SimpleCacheSpan span) throws SimpleCache.CacheException {
      // The span must be in this entry's set, or checkState fails before any rename.
      Assertions.checkState(this.spans.remove(span));
      SimpleCacheSpan upgraded = span.withId(this.id);
      if(span.file.renameTo(upgraded.file)) {
         this.spans.add(upgraded);
         return upgraded;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Renaming of ");
         message.append(span.file);
         message.append(" to ");
         message.append(upgraded.file);
         message.append(" failed.");
         throw new SimpleCache.CacheException(message.toString());
      }
   }

   public void writeToStream(DataOutputStream output) throws IOException {
      output.writeInt(this.id);
      output.writeUTF(this.key);
      output.writeLong(this.length);
   }

   public CacheEntry(int id, String key, long length) {
      this.id = id;
      this.key = key;
      this.length = length;
      this.spans = new TreeSet<>();
   }
}
