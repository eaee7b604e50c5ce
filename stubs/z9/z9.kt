// Stand-in for the app core (package z9): the app with its context, options and components.
package z9

import android.content.Context

class h_2(@JvmField val b: String)

class g_2(@JvmField val a: Context, @JvmField val c: h_2) {
    private val components = HashMap<Class<*>, Any>()
    private var deleted = false

    fun a() = check(!deleted) { "app was deleted" }

    fun b(type: Class<*>, component: Any) {
        components[type] = component
    }

    fun c(type: Class<*>): Any? = components[type]

    fun d() {
        deleted = true
    }
}
