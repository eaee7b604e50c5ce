// Stand-in for the heartbeat service (package gb): a controller holding heartbeats.
package gb

import android.content.Context
import java.util.concurrent.Callable
import java.util.concurrent.Executor

interface f_2

class d_2(@JvmField val b: Context, @JvmField val e: Executor) : f_2 {
    @JvmField
    val a = ArrayList<String>()
}

/** Kind 0: the header for the controller's heartbeats. */
class c_2(private val controller: d_2, private val kind: Int) : Callable<String> {
    override fun call(): String = synchronized(controller.a) { controller.a.joinToString(",") }
}
