// Stand-in for the media library's subtitle interface (package w3): event times and cues.
package w3

interface d_2 {
    fun c(timeUs: Long): Int

    fun d(index: Int): Long

    fun e(timeUs: Long): List<w1.b_2>

    fun f(): Int
}
