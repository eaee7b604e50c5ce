// Stand-in for the event transport's event store (package j7), which is also the guard.
package j7

class f_2 {
    /** Stored events with their contexts, oldest first. */
    val a = ArrayList<Pair<c7.j, c7.i_2>>()

    /** Runs `block` under this guard's lock. */
    fun <T> b(block: () -> T): T = synchronized(this) { block() }

    fun c(context: c7.j, event: c7.i_2) {
        a.add(context to event)
    }
}
