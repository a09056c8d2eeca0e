/*
 * Copies a collection's elements into an array, using the reported size only as a first guess. It
 * walks the iterator, grows the array when more elements arrive and trims it when fewer do. The
 * untyped overload returns a new Any? array or the shared empty one. The typed overload fills the
 * caller's array when it is large enough, and otherwise allocates an array of the same component
 * type.
 */
package unnamed

internal val EMPTY: Array<Any?> = arrayOf()

internal fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    // The size was nonzero but the iterator yields nothing, so the result is still the empty
    // array.
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index] = iterator.next()
        if (index + 1 >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // grow array by 3/2
            var newSize = ((index + 1) * 3 + 1) ushr 1
            // Growth is about 1.5 times: a full array of 4 gives (4*3+1) ushr 1 = 6. A size no
            // larger than the current length is capped at Int.MAX_VALUE - 2, or fails when the
            // array is already that large.
            if (newSize <= index + 1) {
                // overflow
                if (index + 1 < Int.MAX_VALUE - 2) {
                    newSize = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than the size arrived. With size 5 and 3 elements, index is 2 and the
            // copy has length 3.
            return result.copyOf(index + 1)
        }
        index++
    }
}

internal fun <T : Any> collectionToArray(
        collection: Collection<*>, array: Array<T?>): Array<T?> {
    val size = collection.size
    if (size == 0) {
        // For an empty collection the first slot is set to null, which marks the end of the
        // contents.
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    // The caller's array is reused when it fits. Otherwise reflection creates an array whose
    // runtime component type matches the argument's.
    var result: Array<T?> = when {
        (size <= array.size) -> array
        else -> java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    }

    var index = 0
    while (true) {
        result[index] = iterator.next() as T?
        if (index + 1 >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // grow array by 3/2
            var newSize = ((index + 1) * 3 + 1) ushr 1
            if (newSize <= index + 1) {
                // overflow
                if (index + 1 < Int.MAX_VALUE - 2) {
                    newSize = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // If the elements fit into the caller's array with room to spare, the slot after the
            // last one is set to null to mark the end.
            if (result === array) {
                array[index + 1] = null
                return array
            }
            return result.copyOf(index + 1)
        }
        index++
    }
}
