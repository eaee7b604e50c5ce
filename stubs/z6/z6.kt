// Stand-in for the event transport's public types (package z6): plain holders and callbacks.
package z6

/** Event: `a` payload, `b` priority, `c` details or null. */
class a_2(val a: Any?, val b: Int, val c: d_2? = null)

/** Event details: `a` product id. */
class d_2(val a: Int?)

/** Encoding by name. */
data class c_2(val a: String)

/** Transformer: payload to bytes. */
fun interface e_2 {
    fun apply(payload: Any?): Any?
}

/** Schedule callback: null on success. */
fun interface g_2 {
    fun a(error: Exception?)
}
