/*
 * Checks whether an input looks like EBML by searching its first 1024 bytes for the header ID and
 * then walking the header's child elements. It reads only through peek calls, so it moves the peek
 * position but never the input's read position. The position field counts the bytes peeked so far
 * and is shared by findEbmlHeader and readVarint.
 */
package unnamed;

import java.io.EOFException;

public final class EbmlReader {
   /**
    * Eight bytes is enough for the longest varint: one marker byte plus up to seven more.
    */
   public final ParsableByteArray scratch;
   public int position;

   public final long readVarint(ExtractorInput extractorInput) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
      extractorInput.peekFully(this.scratch.data, 0, 1);
      int firstByte = this.scratch.data[0] & 255;
      // A zero first byte has no length marker bit in its eight bits, so the method returns the
      // Long.MIN_VALUE sentinel that callers test for.
      if(firstByte == 0) {
         return -9223372036854775808L;
      } else {
         int mask = 128;

         int extraBytes;
         // The number of leading zero bits gives the extra byte count. For example, 0x42
         // (01000010) fails mask 0x80 and matches 0x40, so extraBytes is 1, and 0x42 & ~0x40
         // leaves 0x02 as the high bits of the value.
         for(extraBytes = 0; (firstByte & mask) == 0; ++extraBytes) {
            mask >>= 1;
         }

         int value = firstByte & ~mask;
         extractorInput.peekFully(this.scratch.data, 1, extraBytes);

         int i;
         for(i = 0; i < extraBytes; ++i) {
            int nextByte = this.scratch.data[i + 1] & 255;
            value = (value << 8) + nextByte;
         }

         this.position += extraBytes + 1;
         return (long)value;
      }
   }

   public EbmlReader() {
      this.scratch = new ParsableByteArray(8);
   }

   public boolean findEbmlHeader(ExtractorInput extractorInput) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
      long inputLength = extractorInput.getLength();
      long bytesToSearch = 1024L;
      // An input of known length 1024 bytes or less is searched only up to its end.
      if(inputLength != -1L && inputLength <= 1024L) {
         bytesToSearch = inputLength;
      }

      int searchLimit = (int)bytesToSearch;
      extractorInput.peekFully(this.scratch.data, 0, 4);
      long tag = this.scratch.readUnsignedInt();
      this.position = 4;

      // scan byte by byte for the EBML header ID 0x1A45DFA3
      for(; tag != 440786851L; tag = (long)(this.scratch.data[0] & 255) | tag << 8 & 0xffffff00L) {
         // position counts the bytes peeked, so reaching the limit without a match means no header
         // was found.
         if(++this.position == searchLimit) {
            return false;
         }

         // The new byte lands in scratch[0], and the for-update then shifts it into tag, keeping a
         // 32-bit window of the last four bytes.
         extractorInput.peekFully(this.scratch.data, 0, 1);
      }

      long headerSize = this.readVarint(extractorInput);
      // headerStart is the offset just past the ID and the size varint, where the header's
      // children begin.
      long headerStart = (long)this.position;
      boolean found = false;
      if(headerSize != -9223372036854775808L) {
         // When the length is known, the declared header must end before the input does.
         if(inputLength == -1L || headerStart + headerSize < inputLength) {
            int peekPosition;
            while(true) {
               peekPosition = this.position;
               if((long)peekPosition >= headerStart + headerSize) {
                  break;
               }

               // Each child element is an ID varint followed by a size varint, and both advance
               // position.
               if(this.readVarint(extractorInput) == -9223372036854775808L) {
                  return false;
               }

               long elementSize = this.readVarint(extractorInput);
               // advancePeekPosition takes an int, so sizes outside 0..Integer.MAX_VALUE are
               // rejected.
               if(elementSize < 0L || elementSize > 2147483647L) {
                  return false;
               }

               if(elementSize != 0L) {
                  extractorInput.advancePeekPosition((int)elementSize);
                  this.position = (int)((long)this.position + elementSize);
               }
            }

            // The children must end exactly at the declared header end. An element that runs past
            // it leaves peekPosition greater and gives false.
            if(peekPosition == headerStart + headerSize) {
               found = true;
            }
         }
      }

      return found;
   }
}
