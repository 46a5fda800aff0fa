package kotlin.collectionhelpers

import java.util.NoSuchElementException

/**
 * Returns the last element.
 * @throws [NoSuchElementException] if the list is empty.
 */
fun <T> List<T>.last(): T {
    // Checked first so an empty list fails with this exception and message, not an index error.
    if (this.isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    return this.get(this.lastIndex)
}

/** Returns a new list holding the elements of this collection. */
fun <T> Collection<T>.toList(): List<T> {
    // A copy, so later changes to either collection do not affect the other.
    return ArrayList(this)
}
