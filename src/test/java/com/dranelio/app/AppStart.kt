/*
 * Launches MainActivity under Robolectric and sends it one canUseFullScreenIntent call as the Dart
 * side, printing the answer instead of asserting it.
 */
package com.dranelio.app

import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: Robolectric plays Android, which launches MainActivity through create and resume;
 * this class plays the Dart side once and prints what came back. Run: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().resume().get()
        // The engine exists only once onCreate has run, so this call must follow create; a channel
        // with no handler prints the not-implemented line.
        activity.flutterEngine!!.deliver("com.dranelio.app/call", "canUseFullScreenIntent", null, object : MethodChannel.Result {
            override fun success(result: Any?) = println("canUseFullScreenIntent -> $result")
            override fun notImplemented() = println("canUseFullScreenIntent -> not implemented")
        })
    }
}
