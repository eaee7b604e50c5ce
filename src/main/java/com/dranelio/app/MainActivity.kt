/*
 * Connects the Flutter side to Android call handling over two method channels: call state and
 * commands come in, and events go back out. handleCallMethod stores mute, speaker and call flags
 * on the activity. onUserLeaveHint reads those flags to decide whether to enter
 * picture-in-picture, and buildCallActions reads them to draw the action icons. Action taps come
 * back as package-scoped broadcasts to the receiver registered in onCreate and unregistered in
 * onDestroy. A ringtone pick parks its Flutter result until onActivityResult answers it.
 * Notification intents that reach onNewIntent become channel events or a CallActivity launch.
 */
package com.dranelio.app

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.WindowManager

import d2.PipReceiver

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import od.ActionFactory

import org.json.JSONObject

import sa.CanvasFactory

/**
 * Main activity: forwards notification call actions, returns the ringtone
 * picker result and hosts the picture-in-picture window for video calls.
 *
 * `enterPip` moves an active video call into the system PiP window, and
 * `updateCallState` pushes the call's mute/speaker state so the PiP action
 * buttons stay accurate. Tapping a PiP action broadcasts to [pipReceiver].
 */
class MainActivity : FlutterActivity() {

    /**
     * Null until configureFlutterEngine runs; every send uses a safe call, so PiP mode changes
     * before that point are not reported to Flutter.
     */
    var pipChannel: MethodChannel? = null
    /**
     * Carries accept and decline events out to Flutter and ringtone or full-screen-intent requests
     * in; while null, notification actions are silently dropped.
     */
    var callChannel: MethodChannel? = null
    private var pipReceiver: PipReceiver? = null

    /**
     * These four flags are written only by updateCallState and all start false, so before the
     * first update no PiP is entered and the icons show unmuted with the speaker off.
     */
    private var callActive = false
    private var videoCall = false
    private var micMuted = false
    private var speakerOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Delete notification channels that are no longer used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every activity creation, not only the first.
            val nm = getSystemService(NotificationManager::class.java)
            nm.deleteNotificationChannel("dranelio_messages")
            nm.deleteNotificationChannel("dranelio_calls")
            nm.deleteNotificationChannel("dranelio_incoming_calls_r_call_ringtone")
            nm.deleteNotificationChannel("dranelio_incoming_calls_r_dbsui")
        }

        // Register the PiP action receiver.
        val receiver = PipReceiver(this, 3)
        pipReceiver = receiver
        // This action string must match the one built in createPipActionIntent, or taps on PiP
        // buttons never reach the receiver.
        val filter = IntentFilter("com.dranelio.app.PIP_ACTION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is not exported, so together with setPackage in
            // createPipActionIntent only this app's broadcasts are delivered.
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(receiver, filter)
        }
    }

    /**
     * Opens the channels: PiP calls go to [handleCallMethod]; the call channel picks a ringtone
     * or goes to [handleCanUseFullScreenIntent].
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        pipChannel = MethodChannel(flutterEngine, "com.dranelio.app/pip").apply {
            setMethodCallHandler { call, result -> handleCallMethod(this@MainActivity, call, result) }
        }
        callChannel = MethodChannel(flutterEngine, "com.dranelio.app/call").apply {
            setMethodCallHandler { call, result ->
                if (call.method == "pickRingtone") {
                    // Held until onActivityResult sees request code 4711; the same constant must
                    // be used in both places or the reply never arrives.
                    pendingRingtoneResult = result
                    val picker = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                    @Suppress("DEPRECATION")
                    startActivityForResult(picker, 4711)
                } else {
                    // Every method name other than pickRingtone lands here, where anything except
                    // canUseFullScreenIntent gets notImplemented.
                    handleCanUseFullScreenIntent(this@MainActivity, call, result)
                }
            }
        }
    }

    /**
     * Builds a [PendingIntent] targeting `PipReceiver`. Kept as a single
     * helper so every action button ships with consistent flags.
     */
    private fun createPipActionIntent(requestCode: Int, action: String): PendingIntent {
        // setPackage limits the broadcast to this app, which matches the not-exported receiver
        // registration.
        val intent = Intent("com.dranelio.app.PIP_ACTION").apply {
            setPackage(packageName)
            putExtra("pip_action", action)
        }
        // Each button uses its own request code (101, 102, 103), so the three PendingIntents don't
        // overwrite each other, while FLAG_UPDATE_CURRENT refreshes the extras when the same
        // button is rebuilt.
        return PendingIntent.getBroadcast(
            this, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Returns three actions in a fixed order: mute, speaker, hangup. Labels and drawings reflect
     * micMuted and speakerOn at the moment of the call, so the list must be rebuilt after each
     * state change, which handleCallMethod does while PiP is showing.
     */
    private fun buildCallActions(): ArrayList<RemoteAction> {
        val actions = ArrayList<RemoteAction>()

        // Mute / Unmute: white microphone, struck through in red while muted.
        ActionFactory.init()
        val (micBitmap, micCanvas) = CanvasFactory.createBitmapCanvas()
        val micPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        micPaint.color = Color.WHITE
        micPaint.style = Paint.Style.FILL
        micCanvas.drawRoundRect(RectF(27.36f, 7.2000003f, 44.64f, 38.88f), 8.639999f, 8.639999f, micPaint)
        micPaint.style = Paint.Style.STROKE
        micPaint.strokeWidth = 3.96f
        micPaint.strokeCap = Paint.Cap.ROUND
        micCanvas.drawArc(RectF(17.279999f, 23.039999f, 54.72f, 54.72f), 20.0f, 140.0f, false, micPaint)
        micCanvas.drawLine(36.0f, 50.399998f, 36.0f, 61.920002f, micPaint)
        micCanvas.drawLine(25.199999f, 61.920002f, 46.8f, 61.920002f, micPaint)
        // The red diagonal runs corner to corner over the already drawn white mic, so it sits on
        // top of it.
        if (micMuted) {
            micPaint.color = Color.parseColor("#EF4444")
            micPaint.strokeWidth = 5.7599998f
            micCanvas.drawLine(10.08f, 10.08f, 61.920002f, 61.920002f, micPaint)
        }
        // The label names the action a tap performs rather than the current state: "Unmute" is
        // shown while muted.
        actions.add(ActionFactory.createAction(
            Icon.createWithBitmap(micBitmap),
            if (micMuted) "Unmute" else "Mute",
            if (micMuted) "Unmute" else "Mute",
            createPipActionIntent(101, "mute"),
        ))

        // Speaker on / off: white speaker with sound waves, or a red cross when off.
        ActionFactory.init()
        val (speakerBitmap, speakerCanvas) = CanvasFactory.createBitmapCanvas()
        val speakerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        speakerPaint.color = Color.WHITE
        speakerPaint.style = Paint.Style.FILL
        // The closed polygon forms the rectangular back (x 10.08 to 25.92, y 27.36 to 44.64) and
        // flares to the cone edge at x 40.32, spanning y 12.96 to 59.04.
        val path = Path()
        path.moveTo(10.08f, 27.36f)
        path.lineTo(25.920002f, 27.36f)
        path.lineTo(40.32f, 12.960001f)
        path.lineTo(40.32f, 59.04f)
        path.lineTo(25.920002f, 44.64f)
        path.lineTo(10.08f, 44.64f)
        path.close()
        speakerCanvas.drawPath(path, speakerPaint)
        speakerPaint.style = Paint.Style.STROKE
        speakerPaint.strokeCap = Paint.Cap.ROUND
        // When the speaker is on, two nested arcs sweep from -50 to +50 degrees to the right of
        // the cone; when off, two crossing red lines form an X in the same area.
        if (speakerOn) {
            speakerPaint.strokeWidth = 3.6000001f
            speakerCanvas.drawArc(RectF(41.76f, 21.6f, 56.159996f, 50.399998f), -50.0f, 100.0f, false, speakerPaint)
            speakerCanvas.drawArc(RectF(46.079998f, 11.5199995f, 64.799995f, 60.48f), -50.0f, 100.0f, false, speakerPaint)
        } else {
            speakerPaint.color = Color.parseColor("#EF4444")
            speakerPaint.strokeWidth = 5.04f
            speakerCanvas.drawLine(43.2f, 15.84f, 63.36f, 56.159996f, speakerPaint)
            speakerCanvas.drawLine(63.36f, 15.84f, 43.2f, 56.159996f, speakerPaint)
        }
        // As with mute, the label offers the opposite of the current speaker state.
        actions.add(ActionFactory.createAction(
            Icon.createWithBitmap(speakerBitmap),
            if (speakerOn) "Speaker off" else "Speaker on",
            if (speakerOn) "Speaker off" else "Speaker on",
            createPipActionIntent(102, "speaker"),
        ))

        // Hangup (always last): white handset on a red circle.
        ActionFactory.init()
        val (hangupBitmap, hangupCanvas) = CanvasFactory.createBitmapCanvas()
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.color = Color.parseColor("#EF4444")
        hangupCanvas.drawCircle(36.0f, 36.0f, 36.0f, circlePaint)
        val handsetPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        handsetPaint.color = Color.WHITE
        handsetPaint.style = Paint.Style.FILL
        // save and restore confine the 135-degree rotation about the circle centre (36, 36) to the
        // handset bar, so later drawing on this canvas would not be rotated.
        hangupCanvas.save()
        hangupCanvas.rotate(135.0f, 36.0f, 36.0f)
        hangupCanvas.drawRoundRect(RectF(18.72f, 30.960001f, 53.28f, 41.04f), 5.04f, 5.04f, handsetPaint)
        hangupCanvas.restore()
        // The hangup button carries no text here, only the icon and its broadcast, whose extra is
        // "hangup".
        actions.add(ActionFactory.createIconAction(
            Icon.createWithBitmap(hangupBitmap),
            createPipActionIntent(103, "hangup"),
        ))

        return actions
    }

    /**
     * Returns false below API 26 or when building the params or entering PiP throws; otherwise it
     * returns the platform's answer. The 9:16 ratio gives a portrait window.
     */
    private fun enterPictureInPicture(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return runCatching {
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(Rational(9, 16))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.setActions(buildCallActions())
            }
            enterPictureInPictureMode(params.build())
        }.getOrElse { false }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // PiP is entered automatically only when updateCallState reported an active video call;
        // audio calls and the idle state leave the app normally.
        if (callActive && videoCall) {
            enterPictureInPicture()
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Sends the new mode to Flutter as a bare Boolean and ignores any reply.
        pipChannel?.invokeMethod("onPipModeChanged", isInPictureInPictureMode, null)
    }

    /**
     * Holds the Flutter callback for an outstanding ringtone pick; it is answered and cleared in
     * onActivityResult.
     */
    var pendingRingtoneResult: MethodChannel.Result? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the ringtone picker.
        if (requestCode == 4711) {
            // The field is cleared before replying, so the callback is answered once, and a picker
            // result with no waiting callback is ignored.
            val result = pendingRingtoneResult
            if (result != null) {
                pendingRingtoneResult = null
                // A cancel and a missing URI both reply null, so Flutter sees one shape for
                // "nothing picked".
                if (resultCode != RESULT_OK) {
                    // User cancelled or error
                    result.success(null)
                } else {
                    val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    if (uri == null) {
                        result.success(null)
                    } else {
                        // (a) grant READ_URI_PERMISSION to common system
                        //     packages so they can read the picked sound;
                        // (b) take a persistable URI permission so the grant
                        //     survives reboot and process death.
                        val grantedPackages = listOf(
                            "com.android.systemui",
                            "android",
                        )
                        // Each grant has its own runCatching, so one package failing doesn't stop
                        // the other grant or the reply to Flutter.
                        grantedPackages.forEach { pkg ->
                            runCatching {
                                grantUriPermission(
                                    pkg,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                                )
                            }.onFailure {
                                Log.w("DranelioMain", "grantUriPermission($pkg) failed: ${it.message}")
                            }
                        }
                        // The title lookup and the reply go ahead whether or not this persistable
                        // grant succeeds.
                        runCatching {
                            contentResolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            )
                        }.onFailure {
                            Log.d("DranelioMain", "takePersistableUriPermission skipped: ${it.message}")
                        }

                        // uri is non-null here, so the "Silent" branch of getRingtoneTitle is not
                        // reached from this call.
                        val title = getRingtoneTitle(uri)
                        // Success payload: the URI as a string plus a display title.
                        result.success(mapOf(
                            "uri" to uri.toString(),
                            "title" to title
                        ))
                    }
                }
            }
        }
    }

    /**
     * Returns "Silent" only for a null uri. It falls back to "Ringtone" when getRingtone returns
     * null, the title is null or the lookup throws.
     */
    private fun getRingtoneTitle(uri: Uri?): String {
        if (uri == null) return "Silent"
        return try {
            val ringtone = RingtoneManager.getRingtone(this, uri)
            ringtone?.getTitle(this) ?: "Ringtone"
        } catch (e: Exception) {
            "Ringtone"
        }
    }

    // ── Notification-action forwarding ──────────────────────────────────
    private fun handleNotificationIntent(intent: Intent) {
        // Accept and decline are forwarded to Flutter on the call channel; missing extras become
        // empty strings, and callType defaults to "audio". This is reached only from onNewIntent.
        when (intent.action) {
            "com.dranelio.app.ACTION_ACCEPT_CALL" -> {
                val payload = mapOf(
                    "callId" to (intent.getStringExtra("callId") ?: ""),
                    "callerId" to (intent.getStringExtra("callerId") ?: ""),
                    "callerName" to (intent.getStringExtra("callerName") ?: ""),
                    "callType" to (intent.getStringExtra("callType") ?: "audio"),
                )
                callChannel?.invokeMethod("onCallAccepted", payload, null)
            }
            "com.dranelio.app.ACTION_DECLINE_CALL" -> {
                callChannel?.invokeMethod(
                    "onCallDeclined",
                    mapOf("callId" to (intent.getStringExtra("callId") ?: "")),
                    null,
                )
            }
            // User tapped the incoming-call notification: reopen the ringing
            // screen unless the call notification is already gone.
            "SELECT_NOTIFICATION" -> {
                // Without a payload extra the tap is ignored.
                val payload = intent.getStringExtra("payload") ?: return
                runCatching {
                    val json = JSONObject(payload)
                    // Because runCatching is inline, this return leaves handleNotificationIntent
                    // entirely and skips onFailure; only payloads of kind "incoming" continue.
                    if (json.optString("kind") != "incoming") return
                    val callId = json.optString("callId")
                    if (callId.isEmpty()) return

                    // Without the call notification (id 991100) the call has
                    // already ended; stay on the home screen. If the active
                    // notifications can't be read, open the ringing screen.
                    val callSvcRunning = runCatching {
                        val nm = getSystemService(Context.NOTIFICATION_SERVICE)
                            as? NotificationManager
                        // A null NotificationManager counts as running, and getOrDefault(true)
                        // does the same when reading the active notifications throws.
                        nm == null || nm.activeNotifications.any { it.id == 991100 }
                    }.getOrDefault(true)
                    if (!callSvcRunning) return

                    val ringingScreenIntent =
                        Intent(this, CallActivity::class.java).apply {
                            // SINGLE_TOP lets a CallActivity already on top of its task receive
                            // the extras through onNewIntent instead of being stacked again.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("callId", callId)
                            putExtra("callerId", json.optString("callerId"))
                            putExtra("callerName", json.optString("callerName"))
                            putExtra(
                                "callType",
                                json.optString("callType").ifEmpty { "audio" },
                            )
                        }
                    // A malformed payload or a failed launch throws inside runCatching and is only
                    // logged.
                    startActivity(ringingScreenIntent)
                }.onFailure { e ->
                    Log.w("DranelioMain", "Could not open ringing screen from notification: ${e.message}")
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent rather than the one the
        // activity was created with.
        setIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // keepScreenOn is shared through the companion object and applied only here, so a change
        // takes effect at the next resume.
        if (keepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        // Mirrors the registration in onCreate, and nulling the field stops a second unregister
        // from reaching the receiver.
        pipReceiver?.let { unregisterReceiver(it) }
        pipReceiver = null
        super.onDestroy()
    }

    companion object {
        /**
         * Static and not persisted, so it is false again in a new process.
         */
        var keepScreenOn = false

        @JvmStatic
        fun handleCallMethod(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            // Entry point for the PiP channel; unknown method names get notImplemented.
            when (call.method) {
                "updateCallState" -> {
                    // Missing arguments default to false and all four flags are reset on each
                    // call, so an update that omits a key clears that flag.
                    activity.callActive = call.argument<Boolean>("active") ?: false
                    activity.videoCall = call.argument<Boolean>("isVideo") ?: false
                    activity.micMuted = call.argument<Boolean>("isMicMuted") ?: false
                    activity.speakerOn = call.argument<Boolean>("isSpeakerOn") ?: false
                    // Refresh the PiP action row whenever it's already showing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        activity.isInPictureInPictureMode
                    ) {
                        // Failures to refresh the PiP params are swallowed, and Flutter still
                        // receives success.
                        try {
                            activity.setPictureInPictureParams(
                                PictureInPictureParams.Builder()
                                    .setActions(activity.buildCallActions())
                                    .build()
                            )
                        } catch (e: Exception) {}
                    }
                    result.success(null)
                }
                "enterPip" -> result.success(activity.enterPictureInPicture())
                else -> result.notImplemented()
            }
        }

        @JvmStatic
        fun handleCanUseFullScreenIntent(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result,
        ) {
            when (call.method) {
                "canUseFullScreenIntent" -> {
                    // API 34 made full-screen intents a grantable capability.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        result.success(true) // pre-34 OSes have no such restriction
                        return
                    }
                    val nm = activity.getSystemService(NotificationManager::class.java)
                    // A null NotificationManager is reported as false.
                    result.success(nm?.canUseFullScreenIntent() ?: false)
                }
                else -> result.notImplemented()
            }
        }
    }
}
