/*
 * Builds an insertion-ordered map from key-value pairs, presized by mapCapacity and filled in
 * order, so a duplicate key keeps its last value.
 */
package kotlin.collectionhelpers

fun <K, V> linkedMapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
    map.putAll(pairs)
    return map
}

// Grows the expected size by a third, capped at Int.MAX_VALUE.
fun mapCapacity(expectedSize: Int): Int {
    if (expectedSize < 3) {
        return expectedSize + 1
    }
    if (expectedSize < 1073741824) {
        // For example, 9 gives 12.
        return expectedSize + expectedSize / 3
    }
    return Int.MAX_VALUE
}

fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>) {
    for (pair in pairs) {
        this.put(pair.first, pair.second)
    }
}
