// Stands in for the host's PDF renderer, which Robolectric lacks: shadows of PdfRenderer and its Page
// that read the page count and each page's MediaBox from the file, keep one page open at a time and
// paint pages plain white.
package shadows

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realObject: PdfRenderer
    private var input: ParcelFileDescriptor? = null
    private var sizes: List<Pair<Int, Int>> = emptyList()
    private var page: ShadowPage? = null

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val channel = FileInputStream(input.fileDescriptor).channel
        val buffer = ByteBuffer.allocate(channel.size().toInt())
        while (buffer.hasRemaining() && channel.read(buffer, buffer.position().toLong()) > 0) Unit
        val text = String(buffer.array(), Charsets.ISO_8859_1)
        if (!text.take(1024).contains("%PDF-")) throw IOException("file not in PDF format or corrupted")
        val inherited = MEDIA_BOX.find(text)
        sizes = OBJECT.findAll(text).map { it.groupValues[1] }.filter { PAGE.containsMatchIn(it) }
            .map { size(MEDIA_BOX.find(it) ?: inherited) }.toList()
        this.input = input
    }

    @Implementation
    fun getPageCount(): Int = sizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        checkNotNull(input) { "Already closed" }
        check(page?.closed != false) { "Current page not closed" }
        require(index in sizes.indices) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realObject),
            ClassParameter.from(Int::class.javaPrimitiveType, index)
        ).also { page = Shadow.extract<ShadowPage>(it).apply { open(index, sizes[index]) } }
    }

    @Implementation
    fun close() {
        val input = checkNotNull(input) { "Already closed" }
        check(page?.closed != false) { "Current page not closed" }
        input.close()
        this.input = null
    }

    @Implementation
    protected fun finalize() = Unit

    private fun size(box: MatchResult?): Pair<Int, Int> {
        val v = box?.groupValues?.drop(1)?.map { it.toDouble() } ?: return Pair(612, 792)
        return Pair(Math.abs(v[2] - v[0]).toInt(), Math.abs(v[3] - v[1]).toInt())
    }

    companion object {
        private const val NUM = "\\s*([-+]?[0-9.]+)"
        private val MEDIA_BOX = Regex("/MediaBox\\s*\\[$NUM$NUM$NUM$NUM\\s*]")
        private val OBJECT = Regex("\\d+\\s+\\d+\\s+obj\\b(.*?)endobj", RegexOption.DOT_MATCHES_ALL)
        private val PAGE = Regex("/Type\\s*/Page(?![A-Za-z])")
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPage {
    private var index = 0
    private var width = 0
    private var height = 0
    var closed = false
        private set

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) = Unit

    fun open(index: Int, size: Pair<Int, Int>) {
        this.index = index
        width = size.first
        height = size.second
    }

    @Implementation
    fun getIndex(): Int = index

    @Implementation
    fun getWidth(): Int = width

    @Implementation
    fun getHeight(): Int = height

    // The page area goes through the transform (or is scaled onto the clip or the whole bitmap) and
    // is painted white within the clip.
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        // renderMode is ignored and the bitmap's config is never checked, unlike Android, which
        // throws IllegalArgumentException for an unsupported mode or for a bitmap that is not
        // ARGB_8888.
        check(!closed) { "Already closed" }
        val bounds = destClip ?: Rect(0, 0, destination.width, destination.height)
        val matrix = transform ?: Matrix().apply {
            setScale(bounds.width().toFloat() / width, bounds.height().toFloat() / height)
            postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        }
        val area = RectF(0f, 0f, width.toFloat(), height.toFloat())
        matrix.mapRect(area)
        val paint = Rect()
        area.round(paint)
        if (!paint.intersect(bounds)) return
        val white = IntArray(paint.width()) { -1 }
        for (y in paint.top until paint.bottom) destination.setPixels(white, 0, paint.width(), paint.left, y, paint.width(), 1)
    }

    @Implementation
    fun close() {
        check(!closed) { "Already closed" }
        closed = true
    }

    @Implementation
    protected fun finalize() = Unit
}
