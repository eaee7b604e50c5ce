// Stand-in for the media library's utilities (package x1): binary search over sorted times.
package x1

object e0_2 {
    /** Index of the first element above [value] (or equal, when [inclusive]); the size if none. */
    @JvmStatic
    fun b(array: LongArray, value: Long, inclusive: Boolean): Int {
        var low = 0
        var high = array.size
        while (low < high) {
            val mid = (low + high) ushr 1
            if (array[mid] > value || (inclusive && array[mid] == value)) {
                high = mid
            } else {
                low = mid + 1
            }
        }
        return low
    }
}
