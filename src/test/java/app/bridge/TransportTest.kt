/*
 * Drives PluginHandler's event scheduling with fixed inputs: the scheduler's executor only queues
 * Runnables, the clocks return 1000 and 7, and one j7.f_2 object is passed as both of the
 * scheduler's stores. Each test schedules an event, runs the queued work by hand, then checks the
 * answers and store.a.
 */
package app.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransportTest {
    /**
     * Schedule only adds to this list, so nothing is built, stored or answered until a test runs
     * the queued task.
     */
    private val queued = ArrayList<Runnable>()
    private val store = j7.f_2()
    private val answers = ArrayList<Exception?>()
    private val runtime = c7.r_2({ 1000L }, { 7L },
        h7.a_2({ queued.add(it) }, d7.d_2(mapOf("cct" to "backend")), { null }, store, store))

    private fun handler(backend: String, name: String?, transformer: z6.e_2?) = PluginHandler(
        c7.j(backend), name, z6.c_2("proto"), transformer, runtime, 2)

    /**
     * Runs only the first queued task, so each call expects schedule to have queued exactly one.
     */
    private fun schedule(h: PluginHandler, event: z6.a_2) {
        h.schedule(event) { answers.add(it) }
        queued.removeAt(0).run()
    }

    @Test
    fun eventIsBuiltStoredAndAnswered() {
        val h = handler("cct", "logs", { (it as String).toByteArray() })
        h.schedule(z6.a_2("hi", 3, z6.d_2(42))) { answers.add(it) }
        // Before the queued task runs there is one task and nothing stored or answered: the work
        // waits for the executor.
        assertEquals(listOf(1, 0, 0), listOf(queued.size, store.a.size, answers.size))
        queued.removeAt(0).run()
        schedule(h, z6.a_2("yo", 1))
        val (context, event) = store.a[0]
        // The event's second argument becomes the context priority (3 here, 1 below), and the
        // optional third yields d, which stays null when it is left out.
        assertEquals(listOf(c7.j("cct", 3), "logs", 1000L, 7L, z6.c_2("proto"), "hi", 42, null),
            listOf(context, event.a, event.f, event.g, event.e.a, String(event.e.b), event.d, event.c))
        assertEquals(listOf(c7.j("cct", 1), null, "yo"), listOf(store.a[1].first, store.a[1].second.d, String(store.a[1].second.e.b)))
        assertEquals(listOf(null, null), answers)
    }

    @Test
    fun unknownBackendIsRefused() {
        schedule(handler("other", "logs", { ByteArray(0) }), z6.a_2("hi", 0))
        assertEquals("Transport backend 'other' is not registered", (answers.single() as IllegalArgumentException).message)
        assertEquals(0, store.a.size)
    }

    @Test
    fun missingNameOrTransformerThrows() {
        val event = z6.a_2("hi", 0)
        assertEquals("Null transportName", assertThrows(NullPointerException::class.java) {
            handler("cct", null, { ByteArray(0) }).schedule(event) {} }.message)
        assertEquals("Null transformer", assertThrows(NullPointerException::class.java) {
            handler("cct", "logs", null).schedule(event) {} }.message)
        // Both failures are thrown by schedule itself, before any task is queued or stored.
        assertEquals(listOf(0, 0), listOf(queued.size, store.a.size))
    }
}
