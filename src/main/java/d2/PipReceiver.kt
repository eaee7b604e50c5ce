/*
 * Passes the action extra of a picture-in-picture broadcast to Dart through the activity's
 * pipChannel, awaiting no reply; a broadcast without the extra, or a null channel, does nothing.
 */
package d2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dranelio.app.MainActivity

/** Receives the picture-in-picture action buttons and hands the action to Dart. */
class PipReceiver(private val activity: MainActivity, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The extra is "mute", "speaker" or "hangup".
        val action = intent.getStringExtra("pip_action") ?: return
        activity.pipChannel?.invokeMethod("onPipAction", action, null)
    }
}
