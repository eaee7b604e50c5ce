/*
 * Pairs a swappable Flutter result callback with an atomic flag that starts false, for share calls
 * to read and update.
 */
package app.bridge

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/** The pending share result; a share without an activity answers it once with the unavailable marker. */
class ShareUnavailableState(var callback: MethodChannel.Result? = null) {
    val callbackInvoked = AtomicBoolean(false)
}
