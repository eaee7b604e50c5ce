// Stand-in for the PDF plugin's repositories (package mf): items by id, closed on removal.
package mf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.support.v4.media.session.b_2.m0
import java.util.concurrent.ConcurrentHashMap

class a_2 {
    private val items = ConcurrentHashMap<String, AutoCloseable>()

    fun n(handle: Pair<ParcelFileDescriptor, PdfRenderer>): lf.a_2 =
        lf.a_2(m0(), handle.second, handle.first).also { items[it.a] = it }

    fun o(documentId: String, page: PdfRenderer.Page): lf.b_2 =
        lf.b_2(m0(), page).also { items[it.a_3] = it }

    fun h(id: String): Any = items[id] ?: throw b_2(id)

    fun m(id: String) = (items.remove(id) ?: throw b_2(id)).close()
}

class b_2(id: String) : Exception("No item with id $id")
