/*
 * Checks PluginHandler's header, metadata, queue, token, lookup and factory paths under
 * Robolectric, building it through a different constructor per case. Shared fixtures are the g_2
 * instance app, a q1_2 token, and the res and err objects. Those two append everything they
 * receive to got in arrival order, so assertions read got as a log and tests clear it between
 * phases.
 */
package app.bridge

import android.content.Context
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.internal.measurement.zd_2
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.protobuf.ByteString
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import z9.g_2
import z9.h_2

@RunWith(RobolectricTestRunner::class)
class FirebaseTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val app = g_2(ctx, h_2("1:42:a"))
    private val token = q1_2("at", "rt", 60, 7)
    private val got = ArrayList<Any?>()
    private val res = object : a0_2 {
        override fun a(status: wh.h_2) { got.addAll(listOf(status.a, status.b)) }
        override fun p(token: q1_2, account: n1_2) { got.addAll(listOf(token, account)) }
    }
    private val err = object : j(e9_2()) {
        override fun zza_2(error: String) { got.add(error) }
    }

    /**
     * Runs addFirebaseHeaders on another thread and waits at most five seconds, so a hang fails as
     * a TimeoutException; openConnection does not connect, so only request properties are set.
     */
    private fun send(h: PluginHandler): HttpURLConnection {
        val c = URL("http://localhost/").openConnection() as HttpURLConnection
        val task = FutureTask { h.addFirebaseHeaders(c) }
        Thread(task).start()
        task.get(5, TimeUnit.SECONDS)
        return c
    }

    @Test
    fun installationIdFollowsMetaData() {
        val key = "firebase_messaging_installation_id_enabled"
        val ser = r9.o_2("t", ByteString.EMPTY, KeyData.KeyMaterialType.SYMMETRIC, OutputPrefixType.RAW, null)
        // Builds a fresh handler per call so each check rereads the application metadata.
        fun on(c: Context = ctx) = PluginHandler(c, g_2(c, h_2("x")), jb.d_2(), ser, h0.e_2()).isInstallationIdEnabled()
        val info = shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo!!
        // No metadata and an explicit false both give false, only true enables it, and a wrapper
        // context reporting the package name x gives false again.
        assertFalse(on())
        info.metaData = android.os.Bundle().apply { putBoolean(key, false) }
        assertFalse(on())
        info.metaData.putBoolean(key, true)
        assertTrue(on())
        assertFalse(on(object : android.content.ContextWrapper(ctx) { override fun getPackageName() = "x" }))
    }

    @Test
    fun loadQueueSplitsOnComma() {
        val prefs = ctx.getSharedPreferences("q", 0)
        fun load(v: String): List<*> {
            prefs.edit().putString("topic_operation_queue", v).commit()
            return (PluginHandler.loadQueue(prefs, ScheduledThreadPoolExecutor(1)).quaternary as Collection<*>).toList()
        }
        // Empty pieces between commas are dropped, while a stored value with no comma at all loads
        // as an empty queue.
        assertEquals(listOf("S!a", "U!b"), load(",S!a,,U!b,"))
        assertEquals(listOf<Any>(), load("S!a"))
    }

    @Test
    fun addFirebaseHeaders() {
        java.util.Locale.setDefault(java.util.Locale.CANADA_FRENCH)
        var runs = 0
        val beats = gb.d_2(ctx) { runs++; it.run() }
        beats.a.addAll(listOf("1", "2"))
        val h = PluginHandler(ctx, app, "KEY")
        // Before app has an ha.h0_2 registered, X-Firebase-Client is left unset.
        assertNull(send(h).getRequestProperty("X-Firebase-Client"))
        app.b(ha.h0_2::class.java, ha.h0_2(app, { null }, { beats }, listOf()))
        h.quinary = "de"
        val c = send(h)
        // Accept-Language follows the default locale set above, X-Client-Version embeds the
        // constructor's KEY, the GMPID comes from h_2, and the client header joins beats.a with
        // commas.
        assertEquals(
            listOf("com.dranelio.app", null, "fr-CA", "Android/Fallback/KEY/FirebaseCore-Android", "de", "1:42:a", "1,2"),
            listOf("X-Android-Package", "X-Android-Cert", "Accept-Language", "X-Client-Version", "X-Firebase-Locale",
                "X-Firebase-GMPID", "X-Firebase-Client").map { c.getRequestProperty(it) }
        )
        shadowOf(ctx.getSystemService(android.os.UserManager::class.java)).setUserUnlocked(false)
        val locked = send(h)
        // With the user locked, the locale header is missing and the client header is empty; runs
        // is 1, so only one of the three calls went through the counting executor.
        assertEquals(listOf(null, "", 1), listOf(locked.getRequestProperty("X-Firebase-Locale"),
            locked.getRequestProperty("X-Firebase-Client"), runs))
    }

    @Test
    fun accountUpdate() {
        val acc = n1_2().apply { b = "o@x"; d = "Old"; e = "o.png"; f.a.add("pw") }
        val req = b7.s_2(0).apply { d = "n@x"; G = "n.png"; H.a.addAll(listOf("PHOTO_URL", "delete_passkey")) }
        val h = PluginHandler(req, res, err, acc, token, e9_2())
        h.k(z1_2(m1_2().apply { a.add("g.com") }, "rt2", "at2", 90))
        val t = got[0] as q1_2
        // The new token takes at2, rt2 and 90 from the response but keeps 7 from token. acc.b
        // takes the request's d and acc.d keeps Old. With PHOTO_URL listed, acc.e ends null
        // although the request sets G, and acc.f.a is replaced by the response's list.
        assertEquals(listOf("at2", "rt2", 90L, 7L, acc, "n@x", "Old", null, listOf("g.com"), q4_2.e),
            listOf(t.b, t.a, t.c, t.d, got[1], acc.b, acc.d, acc.e, acc.f.a, acc.m))
        got.clear()
        req.H.a.add("EMAIL")
        h.k(z1_2(null, null, "at3", 5))
        // With EMAIL also listed and a null refresh string, res gets a token equal to token
        // despite at3 and 5. acc.b ends null, and the null list leaves acc.f.a empty.
        assertEquals(listOf(token, acc, null, listOf<Any>()), got + listOf(acc.b, acc.f.a))
    }

    @Test
    fun lookupsAndErrorCallbacks() {
        val first = n1_2().apply { f.a.add("ph") }
        val found = l1_2(m1_2().apply { a.addAll(listOf(first, n1_2())) })
        val k4 = PluginHandler(b7.s_2(0).apply { c = "Ann" }, res, err, token, e9_2())
        val k5 = PluginHandler(err, err, token, "EMAIL", res)
        k4.k(found)
        k5.k(found)
        k4.k(l1_2(m1_2()))
        k5.k(l1_2(m1_2()))
        // Both handlers hand token and the first found user to res, and an empty list gives errors
        // that differ only by a trailing period. k4 copies Ann into first.d while first.f.a keeps
        // ph.
        assertEquals(listOf(token, first, token, first, "No users", "No users.", "Ann", listOf("ph")),
            got + listOf(first.d, first.f.a))
        got.clear()
        PluginHandler(b7.s_2(0), res, err, n1_2(), token, e9_2()).zza_2("A")
        k4.zza_2("B")
        k5.zza_2("CODE : msg")
        // The first two handlers forward their message whole; k5 splits CODE : msg at the spaced
        // colon into two entries.
        assertEquals(listOf("A", "B", "CODE", "msg"), got)
    }

    @Test
    fun getBuildsAnewAndGBuildsAuth() {
        val ex = Executor {}
        val (store, guard) = List(2) { j7.f_2() }
        val k10 = PluginHandler(of.a_2 { ex }, of.a_2 { d7.d_2(mapOf()) }, a7.c_2 { a7.c_2 { 0 } },
            of.a_2 { store }, of.a_2 { guard }, 10)
        val k13 = PluginHandler(g2.c_2(app), mc.c_2 { jb.d_2() }, mc.c_2 { nc.j() }, mc.c_2 { kc.l_2() },
            mc.c_2 { tf.g_2(kotlin.coroutines.EmptyCoroutineContext) }, 13)
        val k9 = PluginHandler(mc.c_2 { kc.h1_2() }, mc.c_2 { jb.d_2() }, mc.c_2 { kc.b_2() }, mc.c_2 { nc.d_2() },
            mc.c_2 { nc.n_2() }, 9)
        val (s1, s2) = List(2) { k10.get() as h7.a_2 }
        val (t1, t2) = List(2) { k13.get() as kc.t0_2 }
        val (n1, n2) = List(2) { k9.get() as nc.c_2 }
        assertEquals(listOf(ex, store, guard, app), listOf(s1.b, s1.e, s1.f, t1.a))
        // Each get builds new inner objects, so two calls never share them, while s1 and t1 still
        // carry the supplied executor, stores and app.
        assertTrue(s1.c !== s2.c && t1.e !== t2.e && n1.a !== n2.a)
        // Five unrelated annotation classes give five distinct ja.q keys, each mapped in box.a to
        // its own executor below.
        val qs = listOf(Test::class, RunWith::class, Deprecated::class, Suppress::class, Volatile::class)
            .map { ja.q(it.java, Executor::class.java) }
        val box = ja.s_2()
        val execs = qs.map { q -> Executor {}.also { box.a[q] = it } }
        box.a.putAll(mapOf(g_2::class.java to app, ha.a_2::class.java to "check", gb.f_2::class.java to "beats"))
        val auth = PluginHandler(qs[0], qs[1], qs[2], qs[3], qs[4], 11).g(box) as ha.h0_2
        // auth.b and auth.c return box's values for ha.a_2 and gb.f_2 through get, and auth.d
        // lists the executors in qs order.
        assertEquals(listOf(app, "check", "beats", execs), listOf(auth.a, auth.b.get(), auth.c.get(), auth.d))
    }

    @Test
    fun kind8RefusesEmptyEntries() {
        // An empty map is refused with IllegalArgumentException, while one entry is enough.
        assertThrows(IllegalArgumentException::class.java) { PluginHandler(j9.w0_2(), zd_2(), HashMap<Any, Any>()) }
        PluginHandler(j9.w0_2(), zd_2(), hashMapOf(1 to 2))
    }
}
