/*
 * Drives PluginHandler's PDF calls under Robolectric against a two-page PDF held in memory, with a
 * real FlutterRenderer as the texture registry. Every call answers through a wd.h_2 callback.
 * answers turns that callback into a blocking collection of results or error messages, so each
 * test reads answers as plain values and can check which thread delivered them.
 */
package app.bridge

import android.util.SparseArray
import androidx.fragment.app.f0_2
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterAssets
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.renderer.FlutterRenderer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class PdfTest {
    private val context = RuntimeEnvironment.getApplication()
    private val registry = FlutterRenderer()
    private val plugin = PluginHandler(FlutterPluginBinding(context, registry, FlutterAssets(FlutterLoader())), mf.a_2(), mf.a_2())
    /**
     * Name of the thread that delivered the latest answer.
     */
    private var thread = ""

    // Page 1 takes the tree's MediaBox, page 2 has its own.
    private val pdf = ("%PDF-1.4\n1 0 obj << /Type /Pages /MediaBox [0 0 200 100] >> endobj\n" +
        "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n" +
        "3 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 50 60] >> endobj\n").toByteArray()

    // Every answer the callback gets (a result or an error's message), once one has come.
    private fun answers(call: (wd.h_2) -> Unit) = mutableListOf<Any?>().also { list ->
        val done = CountDownLatch(1)
        call(object : wd.h_2 {
            override fun a(error: Throwable) = b(error.message)
            override fun b(result: Any?) {
                list += result
                thread = Thread.currentThread().name
                done.countDown()
            }
        })
        // Waits at most ten seconds for the first answer; answers arriving after that are not
        // waited for.
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    /**
     * Fails unless exactly one answer had arrived when the wait ended.
     */
    private fun answer(call: (wd.h_2) -> Unit) = answers(call).single()

    private fun open() = (answer { plugin.loadDocumentFromBytes(wd.d_2(pdf), it) } as wd.f_2).a

    private fun size(doc: String?, page: Long, fast: Boolean) = answer { plugin.getPageSize(wd.a_2(doc, page, fast), it) }

    /**
     * The values 40, #ff0000, 3, 4, 300 and 400 reappear below as the drawn bitmap's height, its
     * fill, its offset and the producer's size.
     */
    private fun request(doc: String?, texture: Long, width: Long) = wd.o_2().apply {
        a = doc; b = 2; d = texture; e = width; f = 40; g = "#ff0000"; h = 5; i = 6; j = 3; k = 4; n = 300; o = 400
    }

    // What was drawn on a surface, as Robolectric's canvas records it.
    private fun frame(surface: Any?) =
        getField<Any?>(Shadow.extract(surface), "canvas")?.let { Shadow.extract<ShadowLegacyCanvas>(it).description }

    @Test
    fun opensFromFileBytesAndAsset() {
        val file = File(context.cacheDir, "one.pdf").apply { writeBytes(pdf) }
        // Flutter assets live in the app's asset package; one written now is added to it.
        val zip = File(context.cacheDir, "assets.zip")
        // The zip holds the flutter_assets entry and is then added to the running AssetManager
        // through its hidden addAssetPath method, reached by reflection.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("assets/flutter_assets/one.pdf")); it.write(pdf) }
        context.assets.javaClass.getMethod("addAssetPath", String::class.java).invoke(context.assets, zip.path)
        val opened = listOf(
            answer { plugin.loadDocumentFromFile(wd.e_2(file.path), it) },
            answer { plugin.loadDocumentFromBytes(wd.d_2(pdf), it) },
            answer { plugin.loadDocumentFromPath(wd.e_2("one.pdf"), it) }
        ).map { it as wd.f_2 }
        // All three sources report the fixture's two pages.
        assertEquals(listOf(2L, 2L, 2L), opened.map { it.b })
        opened.forEach { plugin.deleteDocument(wd.c_2(it.a)) }
        // A null path, a missing file and a file that exists but is not a PDF give three distinct
        // errors.
        assertEquals(listOf("Need call arguments: path", "File not found", "Can't open file"),
            listOf(null, file.path + ".none", zip.path).map { p -> answer { plugin.loadDocumentFromFile(wd.e_2(p), it) } })
        assertEquals("File not found", answer { plugin.loadDocumentFromPath(wd.e_2("two.pdf"), it) })
    }

    @Test
    fun pageSizeFastOrKeptOpenAndDeletes() {
        val doc = open()
        val fast = size(doc, 1, true) as wd.b_2
        // Page 1 has no MediaBox of its own, so it reports the tree's 200 by 100, and fast mode
        // returns no page id.
        assertEquals(listOf(null, 200.0, 100.0), listOf(fast.a, fast.b, fast.c))
        // Fast mode closed its page, so this one opens; it stays open, and PdfRenderer has one open page.
        val kept = size(doc, 2, false) as wd.b_2
        assertEquals(listOf(50.0, 60.0, "Unknown error"), listOf(kept.b, kept.c, size(doc, 1, true)))
        plugin.deletePage(wd.c_2(kept.a))
        // Once the kept page is deleted, fast mode can open a page again.
        assertEquals(60.0, (size(doc, 2, true) as wd.b_2).c)
        plugin.deleteDocument(wd.c_2(doc))
        // After deleteDocument the callback gets an error message, while a second delete of the
        // page or the document throws f0_2 directly.
        assertEquals("Document not exist in documents", size(doc, 1, true))
        assertEquals(listOf("Page not exist in pages repository", "Document not exist in documents repository"),
            listOf({ plugin.deletePage(wd.c_2(kept.a)) }, { plugin.deleteDocument(wd.c_2(doc)) })
                .map { call -> assertThrows(f0_2::class.java) { call() }.message })
    }

    @Test
    fun texturesRenderAgainOnNewSurfaceAndAnswerErrorsOnce() {
        val doc = open()
        val id = plugin.createTexture().a!!
        // The texture id indexes quaternary, where the producer behind that texture is stored.
        val producer = (plugin.quaternary as SparseArray<*>)[id.toInt()] as FlutterRenderer.Producer
        val surface = producer.surface
        assertEquals(listOf(null), answers { plugin.updateTexture(request(doc, id, 30), it) })
        // A single null answer means success. The surface taken before the update is invalid
        // afterwards, and the producer was sized 300 by 400.
        assertEquals(listOf(300, 400, false), listOf(producer.width, producer.height, surface.isValid))
        // The 30x40 part at (3, 4), filled red.
        val drawn = "Bitmap (30, 40) erased with 0xffff0000 at (3,4)"
        assertEquals(drawn, frame(surface))
        // After onResume the producer has a new surface, and the same frame is drawn on it again.
        registry.onResume()
        assertEquals(drawn, frame(getField(producer, "current")))
        // A zero producer size keeps the last one.
        val badColor = request(doc, id, 30).apply { g = "reddish"; n = 0 }
        // A zero width and an unparsable colour each answer with one message prefixed
        // updateTexture.
        assertEquals(listOf(listOf("updateTexture width/height == 0"), listOf("updateTexture Unknown error")),
            listOf(request(doc, id, 0), badColor).map { r -> answers { plugin.updateTexture(r, it) } })
        assertEquals(listOf(300, 400), listOf(producer.width, producer.height))
        plugin.releaseTexture(wd.n_2(id))
        // Releasing twice is tolerated; afterwards the producer's current surface is null and the
        // array is empty.
        plugin.releaseTexture(wd.n_2(id))
        assertEquals(listOf(null, 0), listOf(getField<Any?>(producer, "current"), (plugin.quaternary as SparseArray<*>).size()))
    }

    @Test
    fun rendersPagePngOnIoDispatcher() {
        val page = (size(open(), 2, false) as wd.b_2).a
        val png = answer { plugin.renderPageAsync(wd.k_2(page, 40, 30), it) } as wd.l_2
        // Dispatchers.IO shares the pool whose threads are named DefaultDispatcher-worker, so this
        // prefix shows the answer came from a coroutine worker rather than the test thread.
        assertTrue(thread, thread.startsWith("DefaultDispatcher-worker-"))
        val image = ImageIO.read(png.c!!.inputStream())
        // The result reports the requested 40 by 30 as longs, and the PNG decodes to the same
        // size.
        assertEquals(listOf<Any>(40L, 30L, 40, 30), listOf(png.a, png.b, image.width, image.height))
        // An unknown page id and a null width answer with messages instead of throwing.
        assertEquals(listOf("Page not exist in pages repository", "Need call arguments: pageId, width, height"),
            listOf(wd.k_2("none", 40, 30), wd.k_2(page, null, 30)).map { r -> answer { plugin.renderPageAsync(r, it) } })
    }
}
