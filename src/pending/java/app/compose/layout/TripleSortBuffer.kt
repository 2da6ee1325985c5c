/*
 * Pushes add three or four ints at a time and double the array when it fills. sort runs a
 * recursive Lomuto quicksort over triple offsets, with the last triple as pivot and the third
 * value carried along.
 */
package app.compose.layout

import java.util.Arrays
import util.checkFailed

// Growable int buffer whose entries are sorted as triples, by first value and then second.
internal class TripleSortBuffer(capacity: Int) {
    private var data = IntArray(capacity)
    private var size = 0

    /**
     * Indexes and size count single ints, not triples. pop returns the last int and shrinks size
     * by one.
     */
    operator fun get(index: Int): Int = data[index]

    fun size(): Int = size

    fun isNotEmpty(): Boolean = size != 0

    fun pop() = data[--size]

    fun push3(a: Int, b: Int, y: Int) {
        var s = size

        var d = data
        val capacity = s + 3
        if (capacity >= d.size) {
            d = grow(d)
        }
        // The first two values are stored offset by y: push3(2, 5, 10) stores 12, 15, 10.
        d[s++] = a + y
        d[s++] = b + y
        d[s++] = y
        size = capacity
    }

    fun push4(a: Int, b1: Int, y: Int, b2: Int) {
        var s = size

        var d = data
        val capacity = s + 4
        if (capacity >= d.size) {
            d = grow(d)
        }
        d[s++] = a
        d[s++] = b1
        d[s++] = y
        d[s++] = b2
        size = capacity
    }

    fun sort() {
        val len = size
        // Only whole triples sort, so after a push4 the total must still be a multiple of 3, or
        // checkFailed is called. hi is the offset of the last triple.
        if (len % 3 != 0) {
            checkFailed("Array size not a multiple of 3")
        }
        if (len > 3) {
            sortRange(0, len - 3, 3)
        }
    }

    private fun partition(lo: Int, hi: Int, step: Int): Int {
        // i ends on the last triple that is not greater than the pivot, and the pivot is swapped
        // in right after it.
        var i = lo - step
        for (j in lo until hi step step) {
            if (isLessThan(j, hi)) {
                i += step
                swapTriple(i, j)
            }
        }
        swapTriple(i + step, hi)
        return i + step
    }

    private fun sortRange(lo: Int, hi: Int, step: Int) {
        if (lo < hi) {
            val partitionIndex = partition(lo, hi, step)
            sortRange(lo, partitionIndex - step, step)
            sortRange(partitionIndex + step, hi, step)
        }
    }

    private fun grow(old: IntArray): IntArray {
        val newArr = Arrays.copyOf(old, old.size * 2)
        data = newArr
        return newArr
    }

    /**
     * Ties on the first value fall to the second, and equal pairs count as less: (4,2),(4,1),(3,9)
     * sort to (3,9),(4,1),(4,2).
     */
    private fun isLessThan(i: Int, j: Int): Boolean {
        val a = data
        val ai = a[i]
        val aj = a[j]
        return ai < aj || (ai == aj && a[i + 1] <= a[j + 1])
    }

    private fun swapTriple(i: Int, j: Int) {
        val a = data
        swap(a, i, j)
        swap(a, i + 1, j + 1)
        swap(a, i + 2, j + 2)
    }
}
