// Stand-in for Flutter's method channel classes (package oe): calls travel through the engine
// stand-in de.c_2, whose caller plays the Dart side.
package oe

import de.c_2
import ne.k_2

/** A method call: [a] the method name, [b] its arguments. */
class p(@JvmField val a: String, @JvmField val b: Any?) {
    /** One argument out of the call's map, or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> a(key: String): T? = (b as? Map<*, *>)?.get(key) as T?
}

/** Handles the calls that reach a channel. */
fun interface q_2 {
    fun a(call: p, result: k_2)
}

/** A named method channel on an engine. */
class s_2(private val engine: c_2, @JvmField val name: String) {
    /** Sets the handler for calls from the Dart side; null removes it. */
    fun b(handler: q_2?) {
        if (handler == null) engine.b.remove(name) else engine.b[name] = handler
    }

    /** Sends a call to the Dart side, which this stand-in keeps in the engine's list. */
    fun a(method: String, arguments: Any?, result: k_2?) {
        engine.c.add(Triple(name, method, arguments))
    }
}
