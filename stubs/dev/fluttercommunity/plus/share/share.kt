// Stand-in for the share plugin's chooser receiver: keeps the target the chooser reports as picked.
package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat

class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        a = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
    }

    companion object {
        /** The last picked target, or null. */
        @JvmField
        var a: ComponentName? = null
    }
}
