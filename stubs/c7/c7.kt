// Stand-in for the event transport's runtime types (package c7): context, runtime, clocks, event and its builder.
package c7

/** Transport context: `a` backend name, `c` priority. */
data class j(val a: String, val c: Int = 0) {
    fun b(priority: Int) = copy(c = priority)
}

/** Clock: `d()` reads it in milliseconds. */
fun interface n_2 {
    fun d(): Long
}

/** Runtime: `a` wall clock, `b` uptime clock, `c` the scheduler. */
class r_2(val a: n_2, val b: n_2, val c: h7.a_2)

/** Encoded payload. */
class l_2(val a: z6.c_2, val b: ByteArray)

/** Built event: name, code, product id, payload, event and uptime millis, metadata. */
class i_2(
    val a: String,
    val c: Int?,
    val d: Int?,
    val e: l_2,
    val f: Long,
    val g: Long,
    val h: Map<String, String>?
)

/** Event builder; `b()` refuses a missing name, payload or time. */
class h_2 {
    var a: String? = null
    var c: Int? = null
    var d: Int? = null
    var e: l_2? = null
    var f: Long? = null
    var g: Long? = null
    var h: MutableMap<String, String>? = null

    fun b(): i_2 {
        val missing = listOfNotNull(
            if (a == null) "name" else null,
            if (e == null) "payload" else null,
            if (f == null) "eventMillis" else null,
            if (g == null) "uptimeMillis" else null
        )
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties: " + missing.joinToString(" "))
        }
        return i_2(a!!, c, d, e!!, f!!, g!!, h)
    }
}
