package kotlin.collectionhelpers

/**
 * Returns an empty read-only list.
 */
fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

/**
 * Returns a list of the given elements, or an empty list when there are none.
 */
fun <T> listOf(vararg elements: T): List<T> {
    // With zero elements, emptyList() is returned instead of wrapping the empty array.
    return if (elements.size > 0) elements.asList() else emptyList()
}
val <T> List<T>.lastIndex: Int
    /**
     * Returns the last valid index for the list.
     */
get() {
    // An empty list gives -1.
    return this.size - 1
}
