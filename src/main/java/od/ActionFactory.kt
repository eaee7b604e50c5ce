/*
 * Wraps the platform RemoteAction constructor: both builders return a new action that fires the
 * given PendingIntent, one with caller-supplied text and one with empty strings for both.
 */
package od

import android.app.PendingIntent
import android.app.RemoteAction
import android.graphics.drawable.Icon

/** Builds the picture-in-picture action buttons. */
object ActionFactory {
    /** Called before each action is built; RemoteAction needs nothing prepared. */
    fun init() {}

    fun createAction(icon: Icon, title: CharSequence, contentDescription: CharSequence, intent: PendingIntent): RemoteAction =
        RemoteAction(icon, title, contentDescription, intent)

    /** An action shown by its icon alone, with no title or description. */
    fun createIconAction(icon: Icon, intent: PendingIntent): RemoteAction =
        RemoteAction(icon, "", "", intent)
}
