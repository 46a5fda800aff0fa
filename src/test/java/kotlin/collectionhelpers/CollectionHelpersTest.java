/*
 * Calls Kotlin collection helpers from Java through their file classes and pins down edge cases:
 * the last element of an empty list, a repeated key in a linked map, and map capacity.
 */
package kotlin.collectionhelpers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

import org.junit.Test;

public class CollectionHelpersTest {

    @Test
    public void lastOfAListAndOfAnEmptyOne() {
        assertEquals("c", ListAccessorsKt.last(ListBuildersKt.listOf("a", "b", "c")));
        assertEquals(Collections.emptyList(), ListBuildersKt.emptyList());
        // The empty list must throw NoSuchElementException with this exact message; reaching the
        // next line means nothing was thrown.
        try {
            ListAccessorsKt.last(ListBuildersKt.emptyList());
            throw new AssertionError("no exception");
        } catch (NoSuchElementException expected) {
            assertEquals("List is empty.", expected.getMessage());
        }
    }

    @Test
    public void mapBuilderKeepsTheFirstPlaceAndTheLastValueOfARepeatedKey() {
        // Key k keeps the place it was first inserted at but takes the later value 3.
        Map<String, Integer> map = MapBuildersKt.linkedMapOf(new Pair<>("k", 1), new Pair<>("j", 2), new Pair<>("k", 3));
        assertEquals(Arrays.asList("k", "j"), Arrays.asList(map.keySet().toArray()));
        assertEquals(Integer.valueOf(3), map.get("k"));
        // 16 equals 12 / 0.75, room for 12 entries under HashMap's default load factor.
        assertEquals(16, MapBuildersKt.mapCapacity(12));
    }
}
