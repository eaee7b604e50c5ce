package app.bridge

import java.util.concurrent.atomic.AtomicBoolean

/** The pending share result; a share without an activity answers it once with the unavailable marker. */
class ShareUnavailableState(var callback: ne.k_2? = null) {
    val callbackInvoked = AtomicBoolean(false)
}
