// Stand-in for the auth component (package ha): what it is built with.
package ha

import java.util.concurrent.Executor

/** Key of the App Check token source in a component container. */
interface a_2

class h0_2(
    @JvmField val a: z9.g_2,
    @JvmField val b: mc.c_2,
    @JvmField val c: mc.c_2,
    @JvmField val d: List<Executor>
)
