// Stand-in for the Flutter method channel's result interface (package ne).
package ne

/** The answer to one method call from the Dart side. */
interface k_2 {
    fun success(result: Any?)

    fun notImplemented()
}
