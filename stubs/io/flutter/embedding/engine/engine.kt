// Stand-in for the Flutter engine (package io.flutter.embedding.engine): no Dart UI; it carries
// method calls between the channels and the Dart side, which its caller plays.
package io.flutter.embedding.engine

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The engine: channel handlers by name, and what the channels sent to the Dart side. */
class FlutterEngine {
    /**
     * Flutter's engine takes a Context and runs Dart; this one runs no Dart and only keeps
     * handlers by channel name and the calls sent out.
     */
    @JvmField
    val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Each call a channel sent: channel name, method, arguments. */
    @JvmField
    val sentCalls = ArrayList<Triple<String, String, Any?>>()

    /** Delivers a call from the Dart side to the channel's handler; no handler answers not-implemented. */
    fun deliver(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(MethodCall(method, arguments), result)
    }
}
