// Stand-in for the event transport's backend registry (package d7).
package d7

/** Backends by name; `a(name)` the backend or null. */
class d_2(val b: Map<String, Any>) {
    fun a(name: String): Any? = b[name]
}
