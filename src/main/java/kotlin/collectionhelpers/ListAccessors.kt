@file:JvmName("l")

package kotlin.collectionhelpers

import java.util.NoSuchElementException

/**
 * Returns the last element.
 * @throws [NoSuchElementException] if the list is empty.
 */
public fun <T : kotlin.Any?> kotlin.collections.List<T>.b(): T {
    // Checked first so an empty list fails with this exception and message, not an index error.
    if (this.isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    return (this.get(this.lastIndex))
}

/** Returns a new list holding the elements of this collection. */
public fun <T : kotlin.Any?> kotlin.collections.Collection<T>.a(): kotlin.collections.List<T> {
    // A copy, so later changes to either collection do not affect the other.
    return ArrayList(this)
}
