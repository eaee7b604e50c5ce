// Stand-in for the PDF plugin's document and page items (package lf).
package lf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

class a_2(@JvmField val a: String, @JvmField val b: PdfRenderer, private val descriptor: ParcelFileDescriptor) :
    AutoCloseable {
    override fun close() {
        b.close()
        descriptor.close()
    }
}

class b_2(@JvmField val a_3: String, @JvmField val b: PdfRenderer.Page) :
    AutoCloseable {
    override fun close() = b.close()
}
