// Stand-in for a shrunk Runnable (package com.cloudwebrtc.webrtc.utils); kind 4 schedules one transport event.
package com.cloudwebrtc.webrtc.utils

class b_2(
    private val scheduler: h7.a_2,
    private val context: c7.j,
    private val callback: z6.g_2,
    private val event: c7.i_2,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind != 4) return
        if (scheduler.c.a(context.a) == null) {
            callback.a(IllegalArgumentException("Transport backend '${context.a}' is not registered"))
            return
        }
        scheduler.f.b { scheduler.e.c(context, event) }
        callback.a(null)
    }
}
