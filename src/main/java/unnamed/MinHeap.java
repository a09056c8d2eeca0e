/*
 * A binary min-heap kept in an array of HeapNode elements, where each node stores the heap that
 * holds it and its current slot, so a node can be removed from the middle without a search.
 * addLast appends and sifts up. removeAt fills the hole with the last element and sifts it up or
 * down. swap keeps each node's stored index equal to its slot. poll, remove and peekSafe are
 * synchronized on the heap.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class MinHeap<T extends HeapNode & Comparable<? super T>> {
   public T[] items;
   public volatile int size;

   public final void addLast(T node) {
      Intrinsics.checkParameterIsNotNull(node, "node");
      // A node that already has a heap is rejected, so it belongs to at most one heap.
      if(node.getHeap() != null) {
         throw new IllegalStateException("Check failed.".toString());
      }
      node.setHeap(this);
      T[] items = this.ensureCapacity();
      int index = this.size;
      this.size = index + 1;
      // siftUp reads the node from items, so it is stored and indexed first.
      items[index] = node;
      node.setIndex(index);
      this.siftUp(index);
   }

   public final T getPeek() {
      T[] items = this.items;
      // Slot 0 holds the minimum; it is null once the heap is emptied, since removeAt clears the
      // slots it vacates.
      return items != null ? items[0] : null;
   }

   public final boolean isEmpty() {
      return this.size == 0;
   }

   public final synchronized T peekSafe() {
      return this.getPeek();
   }

   // allocates the backing array or doubles it when it is full
   public final T[] ensureCapacity() {
      HeapNode[] items = this.items;
      if(items == null) {
         items = new HeapNode[4];
         this.items = (T[])items;
      } else if(this.size >= items.length) {
         // The array grows only when it is full, so a full array of 4 becomes 8.
         Object[] copy = Arrays.copyOf(items, this.size * 2);
         Intrinsics.checkExpressionValueIsNotNull(copy, "java.util.Arrays.copyOf(this, newSize)");
         items = (HeapNode[])copy;
         this.items = (T[])items;
      }
      return (T[])items;
   }

   public final synchronized boolean remove(T node) {
      Intrinsics.checkParameterIsNotNull(node, "node");
      boolean removed = true;
      // A node with no heap is not in any heap, so false is returned.
      if(node.getHeap() == null) {
         removed = false;
      } else {
         int index = node.getIndex();
         if(!(index >= 0)) {
            throw new IllegalStateException("Check failed.".toString());
         }
         this.removeAt(index);
      }
      return removed;
   }

   public final T removeAt(int index) {
      if(!(this.size > 0)) {
         throw new IllegalStateException("Check failed.".toString());
      }
      T[] items = this.items;
      if(items == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      this.size--;
      if(index < this.size) {
         this.swap(index, this.size);
         // The parent of slot i is (i-1)/2, so slot 5 has parent 2. The moved element goes up if
         // it is smaller than that parent, otherwise down.
         int parent = (index - 1) / 2;
         if(index > 0) {
            T node = items[index];
            if(node == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            T parentNode = items[parent];
            if(parentNode == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            if(node.compareTo(parentNode) < 0) {
               this.swap(index, parent);
               this.siftUp(parent);
            } else {
               this.siftDown(index);
            }
         } else {
            this.siftDown(index);
         }
      }
      // The swap left the removed node in the slot at the new size.
      T result = items[this.size];
      if(result == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      if(!(result.getHeap() == this)) {
         throw new IllegalStateException("Check failed.".toString());
      }
      // Clearing heap and index lets the node be added again.
      result.setHeap(null);
      result.setIndex(-1);
      items[this.size] = null;
      return result;
   }

   public final synchronized T poll() {
      return this.size > 0 ? this.removeAt(0) : null;
   }

   public final void siftDown(int index) {
      while(true) {
         // The children of slot i are 2i+1 and 2i+2, so slot 1 has children 3 and 4.
         int child = index * 2 + 1;
         if(child >= this.size) {
            return;
         }
         T[] items = this.items;
         if(items == null) {
            break;
         }
         int right = child + 1;
         if(right < this.size) {
            T rightNode = items[right];
            if(rightNode == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            T leftNode = items[child];
            if(leftNode == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            // Descends toward the smaller child so that child can become the parent of its sibling
            // without breaking order.
            if(rightNode.compareTo(leftNode) < 0) {
               child = right;
            }
         }
         T node = items[index];
         if(node == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         T childNode = items[child];
         if(childNode == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         // Stops once the node is no larger than that child, so equal keys do not move.
         if(node.compareTo(childNode) <= 0) {
            return;
         }
         this.swap(index, child);
         index = child;
      }
      Intrinsics.throwNpe();
      throw null;
   }

   public final void siftUp(int index) {
      while(index > 0) {
         T[] items = this.items;
         if(items == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         int parent = (index - 1) / 2;
         T parentNode = items[parent];
         if(parentNode == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         T node = items[index];
         if(node == null) {
            Intrinsics.throwNpe();
            throw null;
         }
         if(parentNode.compareTo(node) <= 0) {
            return;
         }
         this.swap(index, parent);
         index = parent;
      }
   }

   public final void swap(int i, int j) {
      T[] items = this.items;
      if(items == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      T jItem = items[j];
      if(jItem == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      T iItem = items[i];
      if(iItem == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      items[i] = jItem;
      items[j] = iItem;
      // Both stored indices are updated, keeping getIndex equal to each node's slot.
      jItem.setIndex(i);
      iItem.setIndex(j);
   }
}
