/*
 * Checks MainActivity's bridge to Dart under Robolectric: calls come in through the engine's
 * deliver and are answered into a Reply, and calls the activity sends out are read from sentCalls.
 * PipParamsShadow catches picture-in-picture params, while results, intents and broadcasts are fed
 * in through the controller and shadows. Each test runs setup first, unless it must prepare state
 * before onCreate.
 */
package com.dranelio.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.util.Rational
import android.view.WindowManager
import android.widget.Button
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/** Keeps the params that the activity entered picture-in-picture with. */
@Implements(Activity::class)
class PipParamsShadow : ShadowActivity() {
    @Implementation
    override fun enterPictureInPictureMode(params: PictureInPictureParams): Boolean {
        // Kept in the companion so a test can read the params after the activity call returns; it
        // is shared by all tests, so a test that expects no entry clears it first.
        last = params
        return super.enterPictureInPictureMode(params)
    }

    companion object {
        var last: PictureInPictureParams? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PipParamsShadow::class])
class MainActivityTest {
    /**
     * Built but not yet created, so each test decides when setup runs; this lets the cleanup test
     * create channels before onCreate sees them.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity: MainActivity get() = controller.get()
    /**
     * Triples of channel, method and arguments, in the order the activity sent them.
     */
    private val sent get() = activity.flutterEngine!!.sentCalls

    private class Reply : MethodChannel.Result {
        /**
         * Starts as "none" so a test can tell success(null) apart from no answer at all.
         */
        var value: Any? = "none"
        override fun success(result: Any?) { value = result }
        override fun notImplemented() { value = "not implemented" }
    }

    private fun call(channel: String, method: String, arguments: Any? = null) =
        Reply().also { activity.flutterEngine!!.deliver("com.dranelio.app/$channel", method, arguments, it) }

    private fun callState(video: Boolean, muted: Boolean = false, speaker: Boolean = false) =
        call("pip", "updateCallState", mapOf("active" to true, "isVideo" to video, "isMicMuted" to muted, "isSpeakerOn" to speaker))

    @Test
    fun launchDeletesObsoleteChannelsAndRegistersPipReceiver() {
        val nm = controller.get().getSystemService(NotificationManager::class.java)
        // These four ids are expected to be deleted at launch; the extra "current" channel shows
        // that other channels are kept.
        val old = listOf("dranelio_messages", "dranelio_calls", "dranelio_incoming_calls_r_call_ringtone", "dranelio_incoming_calls_r_dbsui")
        (old + "current").forEach { nm.createNotificationChannel(NotificationChannel(it, it, NotificationManager.IMPORTANCE_HIGH)) }
        controller.setup()
        assertEquals(listOf("current"), nm.notificationChannels.map { it.id })
        assertTrue(shadowOf(activity.application).registeredReceivers.any { it.broadcastReceiver is d2.PipReceiver })
    }

    @Test
    fun callStateAnswersAndUnknownMethodIsNotImplemented() {
        controller.setup()
        // updateCallState answers success(null), which shows as null rather than "none"; an
        // unknown method on the pip channel gets notImplemented.
        assertNull(callState(video = true).value)
        assertEquals(true, call("pip", "enterPip").value)
        assertEquals("not implemented", call("pip", "hangUp").value)
    }

    @Test
    fun leavingDuringVideoCallEntersPipWithActionsThatReachDart() {
        controller.setup()
        callState(video = false)
        // Cleared so that an entry left by an earlier call or test cannot satisfy the check that
        // an audio call does not enter picture-in-picture.
        PipParamsShadow.last = null
        controller.userLeaving()
        assertNull(PipParamsShadow.last)

        callState(video = true, muted = true, speaker = false)
        controller.userLeaving()
        val params = PipParamsShadow.last!!
        assertEquals(Rational(9, 16), params.aspectRatio)
        // The titles follow the call state: muted gives "Unmute" and speaker off gives "Speaker
        // on"; the third action has an empty title and description.
        assertEquals(listOf("Unmute", "Speaker on", ""), params.actions.map { it.title.toString() })
        assertEquals("", params.actions[2].contentDescription.toString())

        params.actions.forEach { it.actionIntent.send() }
        // send() only posts the broadcasts, and they reach the registered receiver once the main
        // looper runs, so the Dart calls appear in action order only after idle().
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("mute", "speaker", "hangup"), sent.filter { it.second == "onPipAction" }.map { it.third })
    }

    @Test
    fun pipModeChangeReachesDart() {
        controller.setup()
        activity.onPictureInPictureModeChanged(true, Configuration())
        assertEquals(Triple("com.dranelio.app/pip", "onPipModeChanged", true), sent.last())
    }

    @Test
    fun ringtonePickAnswersUriAndTitleOrNull() {
        controller.setup()
        val picked = call("call", "pickRingtone")
        // The pick starts the ringtone picker for a result with request code 4711, and the Dart
        // reply comes only when that result arrives.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, started.intent.action)
        assertEquals(4711, started.requestCode)
        val uri = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri))
        // Robolectric has no ringtone with a title there, so the title falls back to "Ringtone".
        assertEquals(mapOf("uri" to uri.toString(), "title" to "Ringtone"), picked.value)

        // A cancelled pick and an OK result with no picked URI both answer null; the same started
        // intent is reused for each result.
        val cancelled = call("call", "pickRingtone")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertNull(cancelled.value)
        val empty = call("call", "pickRingtone")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertNull(empty.value)
        // Nothing pending: a further result is ignored.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
    }

    @Test
    fun notificationActionsReachDart() {
        controller.setup()
        // Only callId is given, so the other fields arrive as empty strings and callType as
        // "audio".
        controller.newIntent(Intent("com.dranelio.app.ACTION_ACCEPT_CALL").putExtra("callId", "c1"))
        assertEquals(Triple("com.dranelio.app/call", "onCallAccepted",
            mapOf("callId" to "c1", "callerId" to "", "callerName" to "", "callType" to "audio")), sent.last())
        controller.newIntent(Intent("com.dranelio.app.ACTION_DECLINE_CALL").putExtra("callId", "c1"))
        assertEquals(Triple("com.dranelio.app/call", "onCallDeclined", mapOf("callId" to "c1")), sent.last())
    }

    @Test
    fun incomingCallNotificationOpensRingingScreenWhileShowing() {
        controller.setup()
        val app = shadowOf(activity.application)
        val nm = activity.getSystemService(NotificationManager::class.java)
        fun select(payload: String) = controller.newIntent(Intent("SELECT_NOTIFICATION").putExtra("payload", payload))
        val payload = """{"kind":"incoming","callId":"c7","callerId":"u2","callerName":"Ann","callType":"video"}"""

        // With no call notification showing, even a full payload starts nothing.
        select(payload)
        assertNull(app.nextStartedActivity)
        nm.notify(991100, Notification.Builder(activity, "calls").build())
        // Once notification 991100 shows, a payload without callId, callerId and callType still
        // starts nothing; only the full payload opens CallActivity.
        select("""{"kind":"incoming","callerName":"Ann"}""")
        assertNull(app.nextStartedActivity)
        select(payload)
        val ringing = app.nextStartedActivity
        assertEquals(CallActivity::class.java.name, ringing.component!!.className)

        val screen = Robolectric.buildActivity(CallActivity::class.java, ringing).setup().get()
        screen.findViewById<Button>(R.id.accept).performClick()
        assertTrue(screen.isFinishing)
        // Accept finishes the ringing screen, and the intent it started, delivered to MainActivity
        // as a new intent, sends onCallAccepted with the payload's fields.
        controller.newIntent(shadowOf(screen).nextStartedActivity)
        assertEquals(Triple("com.dranelio.app/call", "onCallAccepted",
            mapOf("callId" to "c7", "callerId" to "u2", "callerName" to "Ann", "callType" to "video")), sent.last())
    }

    @Test
    fun keepScreenOnIsAppliedOnResume() {
        controller.setup()
        val flags = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
        // keepScreenOn is static and outlives the activity, so finally resets it and later tests
        // start with it off.
        try {
            MainActivity.keepScreenOn = true
            // The flag is applied on resume, so a pause and a resume are needed before the change
            // shows.
            controller.pause().resume()
            assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags())
        } finally {
            MainActivity.keepScreenOn = false
        }
        controller.pause().resume()
        assertEquals(0, flags())
    }

    @Test
    fun fullScreenIntentAnswerComesFromNotificationManager() {
        controller.setup()
        // Robolectric's NotificationManager answers false at SDK 35.
        assertEquals(false, call("call", "canUseFullScreenIntent").value)
    }
}
