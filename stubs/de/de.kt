// Stand-in for the Flutter activity and engine (package de). The engine draws no Dart UI: it only
// carries method calls between the channels and the Dart side, which its caller plays.
package de

import android.app.Activity
import android.os.Bundle
import ne.k_2
import oe.p
import oe.q_2

/** The engine: channel handlers by name, and what the channels sent to the Dart side. */
class c_2 {
    @JvmField
    val b = HashMap<String, q_2>()

    /** Each call a channel sent: channel name, method, arguments. */
    @JvmField
    val c = ArrayList<Triple<String, String, Any?>>()

    /** Delivers a call from the Dart side to the channel's handler; no handler answers not-implemented. */
    fun a(channel: String, method: String, arguments: Any?, result: k_2) {
        val handler = b[channel]
        if (handler == null) result.notImplemented() else handler.a(p(method, arguments), result)
    }
}

/** The activity that hosts the engine: makes it in onCreate and hands it to the configure hook. */
open class d_2 : Activity() {
    @JvmField
    var engine: c_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val created = c_2()
        engine = created
        e(created)
    }

    /** Configure hook: the subclass opens its channels here. */
    open fun e(engine: c_2) {}
}
