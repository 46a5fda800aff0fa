@file:JvmName("s")

package kotlin.collectionhelpers

public fun <K : kotlin.Any?, V : kotlin.Any?> a(vararg pairs: kotlin.Pair<K, V>): kotlin.collections.Map<K, V> {
    val map = kotlin.collections.LinkedHashMap<K, V>(a(pairs.size))
    map.a(pairs)
    return map
}

// Grows the expected size by a third, capped at Int.MAX_VALUE.
public fun a(expectedSize: kotlin.Int): kotlin.Int {
    // Small sizes just add one, for example 2 gives 3.
    if ((expectedSize < 3)) {
        return (expectedSize.plus(1))
    }
    // Below 2^30, adding a third cannot overflow Int, for example 12 gives 16.
    if ((expectedSize < 1073741824)) {
        return (expectedSize.plus((expectedSize / 3)))
    }
    return kotlin.Int.MAX_VALUE
}

public fun <K : kotlin.Any?, V : kotlin.Any?> kotlin.collections.MutableMap<in K, in V>.a(pairs: kotlin.Array<out kotlin.Pair<K, V>>): kotlin.Unit {
    // A repeated key keeps its first position in a LinkedHashMap but takes the last value.
    for (pair: kotlin.Pair<K, V> in pairs) {
        this.put(pair.first, pair.second)
    }
}
