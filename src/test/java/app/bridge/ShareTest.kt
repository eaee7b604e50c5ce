/*
 * Checks how PluginHandler.shareFiles turns a parameter map into a chooser intent wrapping a send
 * intent. It covers text and URI sharing, files exposed as FileProvider content URIs after being
 * copied into a share folder in the cache, MIME type reduction, refusals, the answer given without
 * an activity, and the report of the chosen target. Each share reads the activity Robolectric
 * recorded as started from the application.
 */
package app.bridge

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val app = RuntimeEnvironment.getApplication()
    private val state = ShareUnavailableState()
    private val handler = PluginHandler(app, state)
    /**
     * Expected content URI prefix; the copied file's name follows it directly.
     */
    private val root = "content://com.dranelio.app.flutter.share_provider/cache/"

    private fun share(vararg params: Pair<String, Any?>): Intent {
        handler.shareFiles(mapOf(*params))
        return shadowOf(app).nextStartedActivity
    }

    private fun sent(chooser: Intent) = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    private fun Intent.x(name: String) = getStringExtra("android.intent.extra.$name")

    private fun file(name: String, text: String = name) = File(app.filesDir, name).apply { writeText(text) }.path

    // FileProvider keeps each authority's roots in a static map, but each Robolectric test has its own data dir.
    @Before
    fun forgetProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @Test
    fun textSharesUriOverText() {
        // The uri value replaces text as EXTRA_TEXT, and title goes on both the chooser and the
        // send intent.
        val chooser = share("text" to "hi", "uri" to "https://u", "subject" to "S", "title" to "T")
        assertEquals(listOf(Intent.ACTION_CHOOSER, "T"), listOf(chooser.action, chooser.x("TITLE")))
        val send = sent(chooser)
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "https://u", "S", "T"),
            listOf(send.action, send.type, send.x("TEXT"), send.x("SUBJECT"), send.x("TITLE")))
        // A blank subject is left out, and so is a title that was not given.
        val plain = sent(share("text" to "hi", "subject" to " "))
        assertEquals(listOf("hi", null, null), listOf(plain.x("TEXT"), plain.x("SUBJECT"), plain.x("TITLE")))
    }

    @Test
    fun oneFileSharedAsContentUri() {
        val send = sent(share("paths" to listOf(file("a.txt", "hello")), "mimeTypes" to listOf("text/markdown")))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/markdown", root + "a.txt"),
            listOf(send.action, send.type, uri.toString()))
        // Receivers get read access through the grant flag, and reading the URI back returns the
        // original contents.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertEquals("hello", app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
        assertEquals("*/*", sent(share("paths" to listOf(file("b.txt")))).type)
        assertEquals(listOf("b.txt"), File(app.cacheDir, "share_plus").list()!!.toList())
    }

    @Test
    fun severalFilesReduceMimeTypes() {
        val paths = listOf(file("a.png"), file("b.jpg"))
        val send = sent(share("paths" to paths, "mimeTypes" to listOf("image/png", "image/jpeg"), "text" to "t"))
        assertEquals(listOf(Intent.ACTION_SEND_MULTIPLE, "image/*", "t"), listOf(send.action, send.type, send.x("TEXT")))
        assertEquals(listOf(root + "a.png", root + "b.jpg"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { it.toString() })
        assertEquals("*/*", sent(share("paths" to paths, "mimeTypes" to listOf("image/png", "text/plain"))).type)
        assertEquals("image/png", sent(share("paths" to paths, "mimeTypes" to listOf("image/png", "image/png"))).type)
    }

    @Test
    fun cachedFileAndEmptyPathsThrow() {
        val cache = File(app.cacheDir, "share_plus").apply { mkdirs() }
        val inCache = File(cache, "c").apply { writeText("c") }.path
        val error = { paths: List<String> -> assertThrows(IOException::class.java) { handler.shareFiles(mapOf("paths" to paths)) }.message }
        // A path already inside the share folder is refused with its canonical path, an empty list
        // fails too, and neither starts an activity.
        assertEquals("Shared file can not be located in '${cache.canonicalPath}'", error(listOf(inCache)))
        assertEquals("Error sharing files: No files found", error(emptyList()))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutActivityAnswersOnce() {
        val answers = ArrayList<Any?>()
        val callback = object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun notImplemented() {}
        }
        state.callback = callback
        // Without an activity the chooser is started from the application, which needs
        // FLAG_ACTIVITY_NEW_TASK, and callback gets the unavailable marker.
        val chooser = share("text" to "a")
        state.callback = callback
        share("text" to "b")
        // Although the callback is set again before the second share, answers holds the marker
        // only once.
        assertEquals(listOf("dev.fluttercommunity.plus/share/unavailable"), answers)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        handler.secondary = activity
        handler.shareFiles(mapOf("text" to "c"))
        val started = shadowOf(activity).nextStartedActivityForResult
        // With an activity in secondary, the chooser is started for a result with request code
        // 22643 and carries the new text.
        assertEquals(listOf(22643, "c"), listOf(started.requestCode, sent(started.intent).getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun chooserPickReachesReceiver() {
        // The static is cleared first, so the assertion can only pass through this pick.
        SharePlusPendingIntent.a = null
        val sender = share("text" to "a").getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender::class.java)!!
        val picked = ComponentName("org.example", "org.example.Mail")
        // Sending the chooser's result IntentSender with EXTRA_CHOSEN_COMPONENT reports picked,
        // and idling the main looper lets the receiver run before the check.
        sender.sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(picked, SharePlusPendingIntent.a)
    }
}
