// Stand-in for the component runtime (package ja): qualified types, the container, factories.
package ja

/** A type `b` qualified by the annotation `a`. */
data class q<T>(val a: Class<out Annotation>, val b: Class<T>)

/** Container: instances keyed by a class or a qualified type. */
class s_2 {
    @JvmField
    val a = HashMap<Any, Any?>()

    fun b(key: Any): Any? = a[key]

    fun c(key: Any): mc.c_2 = mc.c_2 { a[key] }
}

interface e_2 {
    fun g(container: s_2): Any
}
