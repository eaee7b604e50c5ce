// Stand-in for Flutter's method channel classes (package io.flutter.plugin.common): calls travel
// through the engine stand-in, whose caller plays the Dart side.
package io.flutter.plugin.common

import io.flutter.embedding.engine.FlutterEngine

/** A method call: [method] the method name, [arguments] its arguments. */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    /** One argument out of the call's map, or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}

/** A named method channel on an engine. */
class MethodChannel(private val engine: FlutterEngine, @JvmField val name: String) {
    /** Handles the calls that reach a channel. */
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /** The answer to one method call from the Dart side. */
    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }

    /** Sets the handler for calls from the Dart side; null removes it. */
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) engine.handlers.remove(name) else engine.handlers[name] = handler
    }

    /** Sends a call to the Dart side, which this stand-in keeps in the engine's list. */
    fun invokeMethod(method: String, arguments: Any?, result: Result?) {
        // The result argument is ignored and never answered here, unlike Flutter, which passes it
        // the Dart side's reply or error.
        engine.sentCalls.add(Triple(name, method, arguments))
    }
}
