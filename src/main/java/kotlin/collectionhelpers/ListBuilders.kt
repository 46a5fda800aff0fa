@file:JvmName("g")

package kotlin.collectionhelpers

/**
 * Returns an empty read-only list.
 */
fun <T> a(): List<T> = emptyList()

/**
 * Returns a list of the given elements, or an empty list when there are none.
 */
public fun <T : kotlin.Any?> a(vararg elements: T): kotlin.collections.List<T> {
    // With zero elements, emptyList() is returned instead of wrapping the empty array.
    return if ((elements.size > 0)) elements.asList() else emptyList()
}
val <T : kotlin.Any?>
    kotlin.collections.List<T>.a: kotlin.Int
    /**
     * Returns the last valid index for the list.
     */
@JvmName("a")
get() {
    // An empty list gives -1.
    return (this.size.minus(1))
}
