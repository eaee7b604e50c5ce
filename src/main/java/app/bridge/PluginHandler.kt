/*
 * Five untyped slots and a fixed kind code let one class serve unrelated roles. Each constructor
 * fills the slots for one role and the methods cast them back, so a method works only on an
 * instance from its matching constructor and otherwise fails with ClassCastException. The roles
 * include a timed-text cue source, a share-sheet launcher, a Flutter bridge that paints PDF pages
 * into textures, a keyset primitive collector, an AES/HMAC parameter builder, account-lookup
 * response handlers, a request-header writer, an event scheduler, a persisted queue and component
 * factories. PDF calls run in order: load a document, then size or render its pages.
 */
package app.bridge

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.UserManager
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.Surface

import androidx.core.content.FileProvider
import androidx.fragment.app.f0_2

import c7.r_2

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.a0_2
import com.google.android.gms.internal.firebase_auth_api.a5
import com.google.android.gms.internal.firebase_auth_api.e9_2
import com.google.android.gms.internal.firebase_auth_api.j0_2
import com.google.android.gms.internal.firebase_auth_api.j5_2
import com.google.android.gms.internal.firebase_auth_api.l1_2
import com.google.android.gms.internal.firebase_auth_api.n1_2
import com.google.android.gms.internal.firebase_auth_api.q0_2
import com.google.android.gms.internal.firebase_auth_api.q4_2
import com.google.android.gms.internal.firebase_auth_api.r0_2
import com.google.android.gms.internal.firebase_auth_api.v2_2
import com.google.android.gms.internal.firebase_auth_api.z1_2
import com.google.android.gms.internal.firebase_auth_api.z9_2
import com.google.android.gms.internal.measurement.hb_2
import com.google.android.gms.internal.measurement.zd_2
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.CryptoFormat
import com.google.crypto.tink.internal.MonitoringAnnotations
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.firebase.auth.FirebaseAuthRegistrar
import com.google.protobuf.m1_2

import dev.fluttercommunity.plus.share.SharePlusPendingIntent

import ha.h0_2

import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.renderer.FlutterRenderer
import io.flutter.plugin.platform.q
import io.flutter.view.TextureRegistry.SurfaceProducer

import j9.w0_2

import ja.s_2

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

import k9.k_2
import k9.l_2

import kc.h1_2
import kc.t0_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import l9.j

import r9.i_2

import wd.h_2
import wd.n_2
import wd.o_2

import x1.e0_2

import z9.g_2

/**
 * The overrides split by role: c, d, e and f read the kind-1 cue data, zza_2 and k branch on kinds
 * 3, 4 and the rest, get branches on kinds 10, 13 and the rest, and g assumes five ja.q values in
 * the slots. None of the other methods checks kind before casting.
 */
class PluginHandler : w3.d_2, q0_2, e7.b_2, ja.e_2, mc.b_2 {
    /**
     * First slot; depending on the constructor it holds the cue root node, the share Context, the
     * plugin binding, the primitive class, the SharedPreferences, a callback or a request.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; it holds the sorted event times for kind 1, the optional Activity when sharing
     * (null means none), the documents repository for PDF work, and for the primitive collector
     * the prefix map, whose being non-null lets addPrimitive run.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot; examples are the read-only styles, the share-unavailable state, the pages
     * repository, the list of all primitive entries, the tag size or the queue separator.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Fourth slot; examples are the region map, the lazy file-provider authority, the texture
     * producers keyed by id, the primary primitive entry, the hash type or the queue deque.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Fifth slot; examples are the base64 image map, the lazy PendingIntent flag, the last update
     * request per texture, the variant, the locale header value or the executor.
     */
    @JvmField
    var quinary: Any? = null

    /**
     * Each constructor fixes it for the instance; zza_2, k and get branch on it, while the other
     * methods simply assume their role.
     */
    @JvmField
    val kind: Int

    /**
     * Builds the timed-text source. The root node, styles, regions and base64 images are kept for
     * e(), and the event times gathered through root.d are flattened into a sorted array.
     */
    constructor(root: c4.c_2, styles: HashMap<String, *>, regions: HashMap<String, c4.f_2>, images: HashMap<String, String>) {
        this.kind = 1
        this.primary = root
        this.quaternary = regions
        this.quinary = images
        this.tertiary = Collections.unmodifiableMap(styles)
        // TreeSet iterates in ascending order and drops duplicates. If it ends up with 2000000, 0,
        // 500000 and 2000000 again, secondary becomes [0, 500000, 2000000], strictly increasing,
        // and that is the array c() and d() index into.
        val eventTimeSet = TreeSet<Long>()
        var index = 0
        root.d(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        for (time in eventTimeSet) {
            eventTimes[index] = time
            index++
        }
        this.secondary = eventTimes
    }

    /**
     * Share role. Secondary starts null, so while no Activity is stored there every Context lookup
     * falls back to primary and shareFiles starts the chooser as a new task.
     */
    constructor(context: Context, unavailableState: ShareUnavailableState) {
        this.kind = 0
        this.primary = context
        this.secondary = null
        this.tertiary = unavailableState

        // Authority of the file provider used for shared files
        this.quaternary = lazy {
            ((secondary as Activity?) ?: primary as Context).packageName + ".flutter.share_provider"
        }

        // Extra flags for the chooser callback intent
        this.quinary = lazy {
            // From Android 12 a PendingIntent must state its mutability. shareFiles ORs this value
            // with FLAG_UPDATE_CURRENT, and on older releases it adds nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        }
    }

    /**
     * Resolves the name to its Flutter asset lookup key, copies that asset into a cache file named
     * from b_2.m0() plus ".pdf", and opens the file. The copy happens only when no file of that
     * name exists, so an existing file is opened with whatever content it already has.
     */
    @Throws(IOException::class, nf.a_2::class)
    fun openAssetDocument(name: String): Pair<ParcelFileDescriptor, PdfRenderer> {
        val binding = primary as FlutterPluginBinding
        val assetPath = (binding.flutterAssets.flutterLoader as FlutterLoader).getLookupKeyForAsset(name)
        val context = binding.applicationContext
        val cacheFile = File(context.cacheDir, android.support.v4.media.session.b_2.m0() + ".pdf")

        if (!cacheFile.exists()) {
            context.assets.open(assetPath).use { input ->
                FileOutputStream(cacheFile).use { output ->
                    input.copyTo(output)
                }
            }
        }

        Log.d("pdf_renderer", "OpenAssetDocument. Created file: ${cacheFile.path}")
        return openPdfFile(cacheFile)
    }

    /**
     * Writes the bytes to a cache file named from b_2.m0() plus ".pdf" and opens it. When a file
     * of that name already exists, it is opened unchanged and the buffer is not written.
     */
    @Throws(IOException::class, nf.a_2::class)
    fun openDataDocument(buffer: ByteArray): Pair<ParcelFileDescriptor, PdfRenderer> {
        val binding = primary as FlutterPluginBinding
        val cacheFile = File(binding.applicationContext.cacheDir, android.support.v4.media.session.b_2.m0() + ".pdf")
        if (!cacheFile.exists()) {
            FileOutputStream(cacheFile).use { outStream ->
                outStream.write(buffer)
            }
        }
        Log.d("pdf_renderer", "OpenDataDocument. Created file: ${cacheFile.path}")
        return openPdfFile(cacheFile)
    }

    /**
     * Creates a surface producer, keeps it in the quaternary SparseArray under its id narrowed to
     * Int, and returns that id in a wd.j. updateTexture and releaseTexture find the producer by
     * the same Int key.
     */
    fun createTexture(): wd.j {
        val binding = primary as FlutterPluginBinding
        val registry = binding.textureRegistry
        val surfaceProducer = (registry as FlutterRenderer).createSurfaceProducer(1)
        val textureId = surfaceProducer.id().toInt()
        (quaternary as SparseArray<SurfaceProducer>).put(textureId, surfaceProducer)
        surfaceProducer.setCallback(c2.l_2(this, textureId, 6, surfaceProducer))

        val textureInfo = wd.j()
        textureInfo.a = textureId.toLong()
        return textureInfo
    }

    /**
     * Opens the file at request.a and passes the descriptor and renderer pair to the documents
     * repository's n. callback.b then gets a wd.f_2 with the id from that result and the page
     * count of its renderer. Each failure instead sends callback.a an f0_2 with its own message.
     */
    fun loadDocumentFromFile(request: wd.e_2, callback: h_2) {
        val documentInfo = wd.f_2()
        try {
            val path = request.a
            val handle = openPdfFile(File(Objects.requireNonNull(path)))
            val documentData = (secondary as mf.a_2).n(handle)
            documentInfo.a = documentData.a
            documentInfo.b = documentData.b.pageCount.toLong()
            callback.b(documentInfo)
        } catch (e: NullPointerException) {
            callback.a(f0_2("Need call arguments: path", 6))
        } catch (e: FileNotFoundException) {
            callback.a(f0_2("File not found", 6))
        } catch (e: IOException) {
            callback.a(f0_2("Can't open file", 6))
        } catch (e: nf.a_2) {
            callback.a(f0_2("Can't create PDF renderer", 6))
        } catch (e: Exception) {
            callback.a(f0_2("Unknown error", 6))
        }
    }

    /**
     * Removes the document with the given id through the documents repository's m. Unlike the
     * loaders it reports failures by throwing f0_2. An f0_2 thrown inside a catch block is not
     * caught by the later catch clauses of the same try, so each message reaches the caller
     * unchanged.
     */
    fun deleteDocument(request: wd.c_2) {
        try {
            val id = request.a
            val repository = secondary as mf.a_2
            repository.m(id!!)
        } catch (e: NullPointerException) {
            throw f0_2("Need call arguments: id!", 6)
        } catch (e: mf.b_2) {
            throw f0_2("Document not exist in documents repository", 6)
        } catch (ignored: Exception) {
            throw f0_2("Unknown error", 6)
        }
    }

    /**
     * Same flow as loadDocumentFromFile, but from the bytes in request.a. There is no
     * NullPointerException branch, so null bytes hit the !! and fall to "Unknown error". A
     * FileNotFoundException, being an IOException, reads "Can't open file".
     */
    fun loadDocumentFromBytes(request: wd.d_2, callback: h_2) {
        val documentInfo = wd.f_2()
        try {
            val bytes = request.a!!
            val handle = openDataDocument(bytes)
            val documentData = (secondary as mf.a_2).n(handle)
            documentInfo.a = documentData.a
            documentInfo.b = documentData.b.pageCount.toLong()
            callback.b(documentInfo)
        } catch (e: IOException) {
            callback.a(f0_2("Can't open file", 6))
        } catch (e: nf.a_2) {
            callback.a(f0_2("Can't create PDF renderer", 6))
        } catch (e: Exception) {
            callback.a(f0_2("Unknown error", 6))
        }
    }

    /**
     * Treats request.a as a Flutter asset name rather than a file path; otherwise it reports
     * exactly like loadDocumentFromFile.
     */
    fun loadDocumentFromPath(request: wd.e_2, callback: h_2) {
        val documentInfo = wd.f_2()
        try {
            val path = request.a!!
            val handle = openAssetDocument(path)
            val documentData = (secondary as mf.a_2).n(handle)
            documentInfo.a = documentData.a
            documentInfo.b = documentData.b.pageCount.toLong()
            callback.b(documentInfo)
        } catch (ignored: NullPointerException) {
            callback.a(f0_2("Need call arguments: path", 6))
        } catch (e: FileNotFoundException) {
            callback.a(f0_2("File not found", 6))
        } catch (e: IOException) {
            callback.a(f0_2("Can't open file", 6))
        } catch (e: nf.a_2) {
            callback.a(f0_2("Can't create PDF renderer", 6))
        } catch (e: Exception) {
            callback.a(f0_2("Unknown error", 6))
        }
    }

    /**
     * Mirror of deleteDocument, using the m of the pages repository kept in tertiary.
     */
    fun deletePage(request: wd.c_2) {
        try {
            val id = request.a!!
            (tertiary as mf.a_2).m(id)
        } catch (e: NullPointerException) {
            throw f0_2("Need call arguments: id!", 6)
        } catch (e: mf.b_2) {
            throw f0_2("Page not exist in pages repository", 6)
        } catch (ignored: Exception) {
            throw f0_2("Unknown error", 6)
        }
    }

    /**
     * Page numbers from the caller are 1-based: page 1 opens renderer index 0, and page 0 gives
     * -1, which openPage rejects, ending in "Unknown error". Without fast mode the page stays open
     * and is passed with its document id to the pages repository's o, and result.a gets that
     * result's a_3. In fast mode only width and height are filled, and use closes the page.
     */
    fun getPageSize(request: wd.a_2, callback: h_2) {
        val result = wd.b_2()
        try {
            val documentId = request.a!!
            val pageId = request.b!!
            val pageIndex = pageId.toInt()
            val fastMode = request.c!!

            val repository = secondary as mf.a_2
            // PdfRenderer allows one open page at a time. A page left open here makes later
            // openPage calls on the same document throw until it is closed.
            if (!fastMode) {
                // Keep the page open and register it in the pages repository
                val document = repository.h(documentId) as lf.a_2
                val pdfPage = document.b.openPage(pageIndex - 1)
                val pageInfo = (tertiary as mf.a_2).o(documentId, pdfPage)
                result.a = pageInfo.a_3
                result.b = pageInfo.b.width.toDouble()
                result.c = pageInfo.b.height.toDouble()
            } else {
                // Only read the size and close the page again
                val document = repository.h(documentId) as lf.a_2
                val pdfPage = document.b.openPage(pageIndex - 1)
                pdfPage.use { page ->
                    result.b = page.width.toDouble()
                    result.c = page.height.toDouble()
                }
            }
            callback.b(result)
        } catch (e: NullPointerException) {
            callback.a(f0_2("Need call arguments: documentId & page!", 6))
        } catch (e: mf.b_2) {
            callback.a(f0_2("Document not exist in documents", 6))
        } catch (ignored: Exception) {
            callback.a(f0_2("Unknown error", 6))
        }
    }

    /**
     * Runs the render on the IO dispatcher in a fresh CoroutineScope, so this returns at once and
     * callback is reached from inside the kf.a_2 block. Nothing here keeps the scope, so nothing
     * can cancel it.
     */
    fun renderPageAsync(request: wd.k_2, callback: h_2) {
        val renderResult = wd.l_2()
        CoroutineScope(Dispatchers.IO).launch(block = kf.a_2(request, this, callback, renderResult, null))
    }

    /**
     * Looks up the producer by request.d and resizes it when asked. It then records the request in
     * quinary under the same id and paints into the producer's current surface through
     * renderPageToSurface.
     */
    fun updateTexture(request: o_2, callback: h_2) {
        val textureId = request.d!!.toInt()
        val surfaceProducer = (quaternary as SparseArray<SurfaceProducer>)[textureId]
        val width = request.n!!.toInt()
        val height = request.o!!.toInt()
        // A width or height of 0 keeps the producer's previous size; for example n = 800 with o =
        // 0 leaves it unchanged.
        if (width != 0 && height != 0) {
            surfaceProducer.setSize(width, height)
        }

        (quinary as SparseArray<Any>).put(textureId, request)
        val surface = surfaceProducer.surface
        renderPageToSurface(surface, request, callback)
    }

    /**
     * For an unknown id the safe calls do nothing and remove is a no-op. The callback set in
     * createTexture is cleared before the release, and the map entry is removed last.
     */
    fun releaseTexture(request: n_2) {
        val textureId = request.a!!.toInt()
        val surfaces = quaternary as SparseArray<SurfaceProducer>
        val surfaceProducer = surfaces[textureId]
        surfaceProducer?.setCallback(null)
        surfaceProducer?.release()
        surfaces.remove(textureId)
    }

    /**
     * Renders one page onto the surface. l and m give the size the whole page is scaled to and
     * default to the page's own size; h and i shift the page left and up; e and f size the bitmap;
     * j and k place the bitmap on the surface. With a null callback nothing is reported.
     */
    fun renderPageToSurface(surface: Surface, request: o_2, callback: h_2?) {
        // Page numbers are 1-based here too, so request.b = 1 opens index 0.
        val pageIndex = request.b!!.toInt() - 1
        val repository = secondary as mf.a_2
        val handle = request.a!!
        val document = repository.h(handle) as lf.a_2
        val renderer = document.b
        val pdfPage = renderer.openPage(pageIndex)
        // The early return below leaves through use, which still closes the page.
        pdfPage.use {
            val width = request.l ?: pdfPage.width.toDouble()
            val height = request.m ?: pdfPage.height.toDouble()
            val srcX = request.j!!.toInt()
            val srcY = request.k!!.toInt()
            val dstWidth = request.e!!.toInt()
            val dstHeight = request.f!!.toInt()
            val x = request.h!!.toInt()
            val y = request.i!!.toInt()
            val fillColor = request.g

            if (dstWidth <= 0 || dstHeight <= 0) {
                // Answered once here: no bitmap can be made at that size.
                callback?.a(f0_2("updateTexture width/height == 0", 6))
                return
            }

            // The matrix scales the page and then moves it by -x and -y. A 600x800 page with l =
            // 1200 and m = 1600 gets a scale of 2 on both axes; with x = 100 and y = 0 the page
            // point (50, 0) lands on bitmap pixel (0, 0).
            val scaleX = width / pdfPage.width
            val scaleY = height / pdfPage.height
            val matrix = Matrix()
            matrix.setValues(
                floatArrayOf(
                    scaleX.toFloat(), 0.0f, (-x).toFloat(),
                    0.0f, scaleY.toFloat(), (-y).toFloat(),
                    0.0f, 0.0f, 1.0f
                )
            )

            // Any failure inside this try, including a fill color that Color.parseColor cannot
            // read, reaches callback.a as "updateTexture Unknown error".
            try {
                val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
                if (fillColor != null) {
                    // Without a fill color the bitmap stays transparent, because createBitmap
                    // starts with zeroed ARGB pixels.
                    bitmap.eraseColor(Color.parseColor(fillColor))
                }
                pdfPage.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                try {
                    // The lock rectangle runs from (srcX, srcY) to (dstWidth, dstHeight), which
                    // serve as its right and bottom edges, and the bitmap is drawn with its
                    // top-left corner at (srcX, srcY).
                    val rect = Rect(srcX, srcY, dstWidth, dstHeight)
                    val canvas = surface.lockCanvas(rect)
                    canvas.drawBitmap(bitmap, srcX.toFloat(), srcY.toFloat(), null)
                    bitmap.recycle()
                    surface.unlockCanvasAndPost(canvas)
                } finally {
                    // The producer's surface is released whether drawing succeeds or throws.
                    surface.release()
                }

                callback?.b(null)
            } catch (e: Exception) {
                callback?.a(f0_2("updateTexture Unknown error", 6))
            }
        }
    }

    /**
     * Adds one key's primitives to the collector. It takes input only while secondary is non-null
     * and only for ENABLED keys, and at least one of fullPrimitive or primitive must be present.
     * The entry goes into the prefix map, grouped with any earlier entry that has the same prefix,
     * and into the ordered list in tertiary.
     */
    @Throws(GeneralSecurityException::class)
    fun addPrimitive(fullPrimitive: Any?, primitive: Any?, key: Keyset.Key, isPrimary: Boolean) {
        if (secondary != null) {
            if (fullPrimitive == null && primitive == null) {
                q.h("at least one of the `fullPrimitive` or `primitive` must be set")
                return
            }
            if (key.status == KeyStatusType.ENABLED) {
                val keyId = key.keyId
                // RAW keys carry no id requirement; every other type passes its key id to
                // r9.o_2.c.
                val idRequirement = if (key.outputPrefixType == OutputPrefixType.RAW) null else keyId
                val parsedKey = i_2.b.a(
                    r9.o_2.c(key.keyData.typeUrl, key.keyData.value, key.keyData.keyMaterialType, key.outputPrefixType, idRequirement)
                )
                // Output prefix derived from the output prefix type
                val outputPrefix: ByteArray
                // The 5-byte prefix is a marker byte followed by the key id, big-endian
                // (ByteBuffer's default). For id 0x12345678, TINK gives 01 12 34 56 78; LEGACY and
                // CRUNCHY give 00 12 34 56 78; RAW uses CryptoFormat.RAW_PREFIX. Any other type is
                // rejected before anything is stored.
                when (key.outputPrefixType) {
                    OutputPrefixType.TINK -> outputPrefix = ByteBuffer.allocate(5).put(1.toByte()).putInt(key.keyId).array()
                    OutputPrefixType.LEGACY -> outputPrefix = ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId).array()
                    OutputPrefixType.RAW -> outputPrefix = CryptoFormat.RAW_PREFIX
                    OutputPrefixType.CRUNCHY -> outputPrefix = ByteBuffer.allocate(5).put(0.toByte()).putInt(key.keyId).array()
                    else -> {
                        q.h("unknown output prefix type")
                        return
                    }
                }
                val entry = k_2(
                    fullPrimitive, primitive, outputPrefix, key.status, key.outputPrefixType, key.keyId, key.keyData.typeUrl, parsedKey
                )
                // put replaces the list. When an entry for the same key already existed, the old
                // list plus the new entry is written back, so two TINK keys with id 7 both end up
                // under one key, in insertion order.
                val primitivesByPrefix = secondary as ConcurrentHashMap<l_2, List<k_2>>
                val entries = tertiary as ArrayList<k_2>
                val single = ArrayList<k_2>()
                single.add(entry)
                // The map key wraps a copy of entry.c, so later writes to that array leave the key
                // unchanged.
                val identifier = entry.c
                val identifierCopy = if (identifier != null) Arrays.copyOf(identifier, identifier.size) else null
                val prefixKey = l_2(identifierCopy)
                val previous = primitivesByPrefix.put(prefixKey, Collections.unmodifiableList(single))
                if (previous != null) {
                    val merged = ArrayList<k_2>()
                    merged.addAll(previous)
                    merged.add(entry)
                    primitivesByPrefix.put(prefixKey, Collections.unmodifiableList(merged))
                }
                // The ordered list keeps every accepted entry, including those that share a
                // prefix.
                entries.add(entry)
                // The entry is already stored in both collections before the primary check runs.
                // The first primary entry goes into quaternary.
                if (isPrimary) {
                    if (quaternary == null) {
                        quaternary = entry
                        return
                    }
                    m1_2.m("you cannot set two primary primitives")
                }
                return
            }
            q.h("only ENABLED key is allowed")
            return
        }
        m1_2.m("addPrimitive cannot be called after build")
    }

    /**
     * Checks that the AES key size, HMAC key size, tag size, hash type and variant are all set, in
     * that order. The first missing one is passed to q.h and null is returned. The tag size may
     * not exceed the hash's digest length: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48 for
     * SHA384 and 64 for SHA512. SHA256 with 33 throws, while 32 passes; only this upper bound is
     * checked here.
     */
    @Throws(GeneralSecurityException::class)
    fun build(): l9.k_2? {
        if (primary != null) {
            if (secondary != null) {
                val tagSize = tertiary as Int?
                if (tagSize != null) {
                    if (quaternary != null) {
                        if (quinary != null) {
                            val hashType = quaternary as j
                            if (hashType == j.c) {
                                if (tagSize > 20) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize)
                                    )
                                }
                            } else if (hashType == j.d) {
                                if (tagSize > 28) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize)
                                    )
                                }
                            } else if (hashType == j.e) {
                                if (tagSize > 32) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize)
                                    )
                                }
                            } else if (hashType == j.f) {
                                if (tagSize > 48) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize)
                                    )
                                }
                            } else {
                                if (hashType != j.g) {
                                    q.h("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512")
                                    return null
                                }
                                if (tagSize > 64) {
                                    throw GeneralSecurityException(
                                        String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize)
                                    )
                                }
                            }
                            // The arguments go as AES size, HMAC size, tag size, variant and hash
                            // type, which is not the slot order.
                            return l9.k_2(primary as Int, secondary as Int, tagSize, quinary as j, hashType)
                        }
                        q.h("variant is not set")
                    } else {
                        q.h("hash type is not set")
                    }
                } else {
                    q.h("tag size is not set")
                }
            } else {
                q.h("HMAC key size is not set")
            }
        } else {
            q.h("AES key size is not set")
        }
        return null
    }

    /**
     * Returns the index that e0_2.b gives for timeUs when it lies inside the event-time array. It
     * returns -1 when that index is at or past the end, such as 3 for a three-element array.
     */
    override fun c(timeUs: Long): Int {
        val eventTimes = secondary as LongArray
        val index = e0_2.b(eventTimes, timeUs, false)
        if (index < eventTimes.size) {
            return index
        }
        return -1
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    override fun d(index: Int): Long {
        return (secondary as LongArray)[index]
    }

    /**
     * Builds the cues for timeUs. root.g, root.i and root.h fill the image-node list and the
     * per-region builders. Image cues come first, and text cues follow in region-id order because
     * TreeMap sorts its keys.
     */
    override fun e(timeUs: Long): List<w1.b_2> {
        val root = primary as c4.c_2
        val styles = tertiary as Map<String, *>
        val regions = quaternary as HashMap<String, c4.f_2>
        val images = quinary as HashMap<String, String>
        val imageNodes = ArrayList<android.util.Pair<String, String>>()
        root.g(timeUs, root.h, imageNodes)
        val regionOutputs = TreeMap<String, w1.a_2>()
        root.i(timeUs, false, root.h, regionOutputs)
        root.h(timeUs, styles, regions, root.h, regionOutputs)
        val cues = ArrayList<w1.b_2>()
        for (imageNode in imageNodes) {
            // An image node with no base64 entry is skipped, while a region id missing from
            // regions throws NullPointerException through !!.
            val encodedBitmap = images[imageNode.second] ?: continue
            val bitmapData = Base64.decode(encodedBitmap, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
            val region = regions[imageNode.first]!!
            cues.add(
                w1.b_2(
                    null, null, null, bitmap, region.c, 0, region.e, region.b, 0, Int.MIN_VALUE, -Float.MAX_VALUE,
                    region.f, region.g, false, Color.BLACK, region.j, 0.0f, 0
                )
            )
        }
        for (entry in regionOutputs.entries) {
            val region = regions[entry.key]!!
            val cueBuilder = entry.value
            val text = cueBuilder.a!! as SpannableStringBuilder
            // For each span of type c4.a_2, the text it covers is removed, not only the span
            // itself.
            for (span in text.getSpans(0, text.length, c4.a_2::class.java)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into a single space
            var index = 0
            // The passes run in this order for a reason: collapsing first leaves at most one space
            // next to each line break, so the later passes, which remove one space per match, are
            // enough. Example: "  a \n  b  " becomes " a \n b ", then "a \n b ", "a \nb ", "a \nb"
            // and finally "a\nb".
            while (index < text.length) {
                if (text[index] == ' ') {
                    var next = index + 1
                    while (next < text.length && text[next] == ' ') {
                        next++
                    }
                    // For a run of three spaces starting at index 4, next stops at 7, extraSpaces
                    // is 2, and delete(4, 6) keeps one space.
                    val extraSpaces = next - (index + 1)
                    if (extraSpaces > 0) {
                        text.delete(index, index + extraSpaces)
                    }
                }
                index++
            }
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }
            // Drop spaces that follow a line break
            index = 0
            while (index < text.length - 1) {
                if (text[index] == '\n' && text[index + 1] == ' ') {
                    text.delete(index + 1, index + 2)
                }
                index++
            }
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            // Drop spaces that precede a line break
            index = 0
            while (index < text.length - 1) {
                if (text[index] == ' ' && text[index + 1] == '\n') {
                    text.delete(index, index + 1)
                }
                index++
            }
            if (text.length > 0 && text[text.length - 1] == '\n') {
                text.delete(text.length - 1, text.length)
            }
            // The region values are copied onto the builder after the text edits and before
            // cueBuilder.a() is called.
            cueBuilder.e = region.c
            cueBuilder.f = region.d
            cueBuilder.g = region.e
            cueBuilder.h = region.b
            cueBuilder.l = region.f
            cueBuilder.k = region.i
            cueBuilder.j = region.h
            cueBuilder.p = region.j
            cues.add(cueBuilder.a())
        }
        return cues
    }

    /**
     * Number of distinct event times.
     */
    override fun f(): Int {
        return (secondary as LongArray).size
    }

    /**
     * Kind 3 passes the error to the callback in quinary, and kind 4 to the one in primary. Every
     * other kind, including 5, converts it with wh.h_2.R and gives the result to the a0_2 in
     * quaternary.
     */
    override fun zza_2(error: String) {
        when (kind) {
            3 -> (quinary as q0_2).zza_2(error)
            4 -> (primary as q0_2).zza_2(error)
            else -> {
                val status = wh.h_2.R(error)
                (quaternary as a0_2).a(status)
            }
        }
    }

    /**
     * For kind 3 the response updates the stored account. For the other kinds the first account in
     * the response goes on to e9_2.x, and an empty or absent list sends the callback a "No users"
     * message.
     */
    override fun k(response: j0_2) {
        when (kind) {
            3 -> {
                val userAccount = secondary as n1_2
                val accountResponse = response as z1_2
                val request = primary as b7.s_2

                Preconditions.checkNotEmpty("EMAIL")
                val deletedAttrs = request.H
                // A name listed among the request's deleted attributes wins over a new value: with
                // a new email set and "EMAIL" listed, the email becomes null. A null new value
                // keeps the old one.
                if (deletedAttrs.a.contains("EMAIL")) {
                    userAccount.b = null
                } else {
                    val email = request.d
                    if (email != null) {
                        userAccount.b = email
                    }
                }

                Preconditions.checkNotEmpty("DISPLAY_NAME")
                if (deletedAttrs.a.contains("DISPLAY_NAME")) {
                    userAccount.d = null
                } else {
                    val displayName = request.c
                    if (displayName != null) {
                        userAccount.d = displayName
                    }
                }

                Preconditions.checkNotEmpty("PHOTO_URL")
                if (deletedAttrs.a.contains("PHOTO_URL")) {
                    userAccount.e = null
                } else {
                    val photoUri = request.G
                    if (photoUri != null) {
                        userAccount.e = photoUri
                    }
                }

                if (!TextUtils.isEmpty(request.e)) {
                    val bytes = "redacted".toByteArray()
                    Preconditions.checkNotEmpty(Base64.encodeToString(bytes, Base64.DEFAULT))
                }

                Preconditions.checkNotEmpty("delete_passkey")
                if (deletedAttrs.a.contains("delete_passkey")) {
                    val passkeyInfo = q4_2.e
                    Preconditions.checkNotNull(passkeyInfo)
                    userAccount.m = passkeyInfo
                }

                // The account's list in f is replaced, not merged, by the users from the response,
                // or by an empty list when none came back.
                val userList = accountResponse.b
                val users = userList?.a ?: ArrayList()

                userAccount.f = com.google.android.gms.internal.firebase_auth_api.m1_2()
                userAccount.f.a.addAll(users)

                val resultCallback = tertiary as a0_2
                var token = quaternary as com.google.android.gms.internal.firebase_auth_api.q1_2
                Preconditions.checkNotNull(token)

                val refreshToken = accountResponse.c
                val accessToken = accountResponse.d
                // The token is replaced only when both the refresh and the access token are
                // non-empty. The new token keeps token.d from the old one and takes
                // accountResponse.e as given.
                if (!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(accessToken)) {
                    val expiresIn = accountResponse.e
                    token = com.google.android.gms.internal.firebase_auth_api.q1_2(
                        accessToken,
                        refreshToken,
                        expiresIn,
                        token.d
                    )
                }
                resultCallback.p(token, userAccount)
            }
            // Kind 4 hands the stored request, result callback, token and provider to e9_2.x,
            // together with only the first account.
            4 -> {
                val callback = primary as q0_2
                val loginResponse = response as l1_2
                val existingAccounts = loginResponse.a.a

                if (existingAccounts != null && existingAccounts.isNotEmpty()) {
                    val provider = quinary as e9_2
                    val resultCallback = secondary as a0_2
                    val token = tertiary as com.google.android.gms.internal.firebase_auth_api.q1_2
                    val account = existingAccounts[0] as n1_2
                    e9_2.x(
                        quaternary as b7.s_2,
                        resultCallback,
                        callback,
                        account,
                        token,
                        provider
                    )
                } else {
                    callback.zza_2("No users")
                }
            }
            else -> {
                // The kind-5 constructor fills the slots this branch reads. The branch builds a
                // new b7.s_2 holding the stored token's b and the stored attribute, then passes it
                // with the first account to e9_2.x.
                val callback = primary as com.google.android.gms.internal.firebase_auth_api.j
                val loginResponse = response as l1_2
                val users = loginResponse.a.a

                if (users != null && users.isNotEmpty()) {
                    val account = users[0] as n1_2
                    val getAccountInfoRequest = b7.s_2(1)
                    val idToken = (secondary as com.google.android.gms.internal.firebase_auth_api.q1_2).b
                    Preconditions.checkNotEmpty(idToken)
                    getAccountInfoRequest.b = idToken
                    val attribute = tertiary as String
                    Preconditions.checkNotEmpty(attribute)
                    getAccountInfoRequest.I.a.add(attribute)
                    val provider = (quinary as com.google.android.gms.internal.firebase_auth_api.j).d
                    e9_2.x(
                        getAccountInfoRequest,
                        quaternary as a0_2,
                        callback,
                        account,
                        secondary as com.google.android.gms.internal.firebase_auth_api.q1_2,
                        provider
                    )
                } else {
                    callback.zza_2("No users.")
                }
            }
        }
    }

    /**
     * Sets the headers on a request. The r0_2 in secondary is made from the Context on first use
     * and reused after that. X-Client-Version is the stored fallback string plus
     * "/FirebaseCore-Android", such as "Android/Fallback/k/FirebaseCore-Android" for api key k.
     */
    fun addFirebaseHeaders(httpURLConnection: HttpURLConnection) {
        val firebaseApp = quaternary as g_2
        val baseVersionName = (tertiary as String) + "/FirebaseCore-Android"

        if (secondary == null) {
            secondary = r0_2(primary as Context)
        }

        httpURLConnection.setRequestProperty("X-Android-Package", (secondary as r0_2).b)
        httpURLConnection.setRequestProperty("X-Android-Cert", (secondary as r0_2).c)
        httpURLConnection.setRequestProperty("Accept-Language", z9_2.s())
        httpURLConnection.setRequestProperty("X-Client-Version", baseVersionName)
        httpURLConnection.setRequestProperty("X-Firebase-Locale", quinary as String?)
        firebaseApp.a()
        httpURLConnection.setRequestProperty("X-Firebase-GMPID", firebaseApp.c.b)

        // Tasks.await blocks the calling thread and throws IllegalStateException on the main
        // thread, so this must run off it. While the user is locked the header is an empty string.
        // When the work fails, or no provider or service is found, the header is set with null.
        var heartbeatHeader: String? = null
        val provider = firebaseApp.c(h0_2::class.java) as h0_2?
        if (provider != null) {
            val heartbeatService = provider.c.get() as gb.f_2?
            if (heartbeatService != null) {
                try {
                    val heartbeatController = heartbeatService as gb.d_2
                    heartbeatHeader = Tasks.await(
                        if (!heartbeatController.b.getSystemService(UserManager::class.java).isUserUnlocked) {
                            Tasks.forResult("")
                        } else {
                            Tasks.call(heartbeatController.e, gb.c_2(heartbeatController, 0))
                        }
                    )
                } catch (e: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    heartbeatHeader = null
                } catch (e: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    heartbeatHeader = null
                }
            }
        }
        httpURLConnection.setRequestProperty("X-Firebase-Client", heartbeatHeader)

        // When no provider is found, or its b yields null, the locale in quinary is cleared and
        // the method returns; otherwise it ends with c2.g_2.s().
        val appCheckProvider = firebaseApp.c(h0_2::class.java) as h0_2?
        if (appCheckProvider == null || appCheckProvider.b.get() == null) {
            if (!TextUtils.isEmpty(null)) {
                httpURLConnection.setRequestProperty("X-Firebase-AppCheck", null)
            }
            quinary = null
            return
        }
        c2.g_2.s()
    }

    /**
     * The Activity's cache dir is preferred over the Context's, and a "share_plus" folder under it
     * is used.
     */
    fun getShareCacheDir(): File {
        val context = this.secondary as Activity? ?: this.primary as Context
        return File(context.cacheDir, "share_plus")
    }

    /**
     * Builds and starts a share chooser. The share cache is emptied first, each path is copied
     * into it and exposed as a content URI through the lazy FileProvider authority, and then the
     * intent is built as a text, single-file or multi-file share.
     */
    @Throws(IOException::class)
    fun shareFiles(params: Map<*, *>) {
        val context = this.primary as Context
        val cacheDir = getShareCacheDir()

        // Only a non-empty folder is emptied and removed. Files from the previous share are
        // removed here, at the start of the next call, so receivers can still read them until
        // then.
        val files = cacheDir.listFiles()
        if (cacheDir.exists() && files != null && files.isNotEmpty()) {
            for (file in files) {
                file.delete()
            }
            cacheDir.delete()
        }

        val text = params["text"] as String?
        val uri = params["uri"] as String?
        val subject = params["subject"] as String?
        val title = params["title"] as String?
        val paths = (params["paths"] as List<*>?)?.mapNotNull { it as? String }
        val mimeTypes = (params["mimeTypes"] as List<*>?)?.mapNotNull { it as? String }

        var filesUris: ArrayList<Uri>? = null

        if (paths != null) {
            filesUris = ArrayList(paths.size)

            for (path in paths) {
                val file = File(path)

                // A path whose canonical form cannot be read counts as outside the cache.
                val isInCache = try {
                    file.canonicalPath.startsWith(cacheDir.canonicalPath)
                } catch (e: IOException) {
                    false
                }

                // Files already inside the share cache would be wiped by the cleanup above
                if (isInCache) {
                    m1_2.n("Shared file can not be located in '${getShareCacheDir().canonicalPath}'")
                    return
                }

                val shareDir = getShareCacheDir()
                if (!shareDir.exists()) {
                    shareDir.mkdirs()
                }
                val copiedFile = File(shareDir, file.name)
                // Copies overwrite by name: two paths with the same file name leave a single copy,
                // and both URIs point at it.
                file.copyTo(copiedFile, true)

                val contentUri = FileProvider.getUriForFile(
                    this.secondary as Activity? ?: context,
                    (this.quaternary as Lazy<*>).value as String,
                    copiedFile
                )
                filesUris.add(contentUri)
            }
        }

        val shareIntent = Intent()
        // No "paths" entry means a text share, and uri, when given, is sent instead of text.
        if (filesUris == null) {
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, uri ?: text)
            if (!subject.isNullOrBlank()) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!title.isNullOrBlank()) {
                shareIntent.putExtra(Intent.EXTRA_TITLE, title)
            }
        } else {
            // An empty paths list stops here with a message through m1_2.n, and no chooser starts.
            when (filesUris.size) {
                0 -> {
                    m1_2.n("Error sharing files: No files found")
                    return
                }
                1 -> {
                    val mimeType = if (mimeTypes != null && mimeTypes.isNotEmpty()) {
                        mimeTypes.first()
                    } else {
                        "*/*"
                    }
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = mimeType
                    shareIntent.putExtra(Intent.EXTRA_STREAM, filesUris.first())
                }
                else -> {
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    // Reduce the MIME types to a common one, falling back to wildcards
                    val mimeType = if (mimeTypes != null && mimeTypes.isNotEmpty()) {
                        val size = mimeTypes.size
                        if (size == 1) {
                            mimeTypes.first()
                        } else {
                            var commonMimeType = mimeTypes.first()
                            var useSpecificMime = true
                            if (size > 1) {
                                for (index in 1 until size) {
                                    if (commonMimeType != mimeTypes[index]) {
                                        if (getMimeMajorType(commonMimeType) != getMimeMajorType(mimeTypes[index])) {
                                            useSpecificMime = false
                                            break
                                        }
                                        commonMimeType = "${getMimeMajorType(mimeTypes[index])}/*"
                                    }
                                }
                            }
                            if (useSpecificMime) commonMimeType else "*/*"
                        }
                    } else {
                        "*/*"
                    }
                    shareIntent.type = mimeType
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesUris)
                }
            }

            // In a file share the text goes as EXTRA_TEXT, and uri is not used.
            if (!text.isNullOrBlank()) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            }
            if (!subject.isNullOrBlank()) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!title.isNullOrBlank()) {
                shareIntent.putExtra(Intent.EXTRA_TITLE, title)
            }
            // The receiver can read the content URIs.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // The broadcast targets SharePlusPendingIntent with request code 0. Its IntentSender goes
        // to createChooser, which fires it when a target is picked, and FLAG_UPDATE_CURRENT makes
        // later calls update the same PendingIntent.
        val broadcast = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, SharePlusPendingIntent::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or ((quinary as Lazy<*>).value as Number).toInt()
        )

        val chooserIntent = Intent.createChooser(shareIntent, title, broadcast.intentSender)
        val callbackActivity = this.secondary as Activity?

        if (filesUris != null) {
            // Every activity that resolves the chooser intent gets read and write access to every
            // copied file.
            val resInfoList = (callbackActivity ?: context).packageManager
                .queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)

            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                for (fileUri in filesUris) {
                    (callbackActivity ?: context).grantUriPermission(
                        packageName,
                        fileUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }
        }

        // With an Activity, the chooser result returns to it under request code 22643. Without
        // one, starting from a plain Context needs FLAG_ACTIVITY_NEW_TASK. The pending callback in
        // the unavailable state is then answered with the unavailable value, and compareAndSet
        // makes that happen at most once.
        if (callbackActivity != null) {
            callbackActivity.startActivityForResult(chooserIntent, 22643)
        } else {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val unavailableState = this.tertiary as ShareUnavailableState
            if (unavailableState.callbackInvoked.compareAndSet(false, true)) {
                unavailableState.callback?.let {
                    it.success("dev.fluttercommunity.plus/share/unavailable")
                    unavailableState.callback = null
                }
            }
            context.startActivity(chooserIntent)
        }
    }

    /**
     * Returns true only when the app's manifest metadata holds
     * "firebase_messaging_installation_id_enabled" set to true. A missing package manager, missing
     * metadata, a missing key or NameNotFoundException all give false.
     */
    fun isInstallationIdEnabled(): Boolean {
        val app = secondary as g_2
        app.a()
        val appContext = app.a

        return try {
            appContext.packageManager?.let { pm ->
                val metadata = pm.getApplicationInfo(
                    appContext.packageName,
                    PackageManager.GET_META_DATA
                )
                    .metaData

                metadata?.containsKey("firebase_messaging_installation_id_enabled") == true &&
                        metadata.getBoolean("firebase_messaging_installation_id_enabled")
            } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Builds an event for the stored transport and hands it to the scheduler's executor, so this
     * returns before delivery. transportName is checked before the transformer, and each absence
     * is reported through a_2.l.
     */
    fun schedule(event: z6.a_2, callback: z6.g_2) {
        val runtime = quinary as r_2
        val transportContext = primary as c7.j
        val transportName = secondary as String?
        if (transportName != null) {
            val transformer = quaternary as z6.e_2?
            if (transformer != null) {
                val encoding = tertiary as z6.c_2
                val scheduler = runtime.c
                val prioritizedContext = transportContext.b(event.b)
                val eventBuilder = c7.h_2()
                eventBuilder.h = HashMap()
                eventBuilder.f = runtime.a.d()
                eventBuilder.g = runtime.b.d()
                eventBuilder.a = transportName
                // The transformer's output for event.a must be a ByteArray or the cast throws. It
                // is paired with the stored encoding.
                eventBuilder.e = c7.l_2(encoding, transformer.apply(event.a) as ByteArray)
                eventBuilder.c = null
                // Event details are optional; without them, that builder field stays unset.
                val eventDetails = event.c
                if (eventDetails != null) {
                    eventBuilder.d = eventDetails.a
                }
                val builtEvent = eventBuilder.b()
                scheduler.b.execute(
                    com.cloudwebrtc.webrtc.utils.b_2(scheduler, prioritizedContext, callback, builtEvent, 4)
                )
                return
            }
            org.apache.tika.pipes.pipesiterator.fs.a_2.l("Null transformer")
            return
        }
        org.apache.tika.pipes.pipesiterator.fs.a_2.l("Null transportName")
    }

    /**
     * Plain slot assignment for roles the callers assemble themselves, such as kinds 7, 10 and 13.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, type: Int) {
        kind = type
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
        quinary = fifth
    }

    /**
     * Kind 17: the n8.d_2 client goes in primary and the app in secondary, which
     * isInstallationIdEnabled reads.
     */
    constructor(
        context: Context,
        app: g_2,
        installations: jb.d_2,
        serialization: r9.o_2,
        publisher: h0.e_2
    ) {
        this.kind = 17
        val client = n8.d_2(
            context,
            n8.d_2.l,
            com.google.android.gms.common.api.b_2.l,
            com.google.android.gms.common.api.g_2.c
        )
        primary = client
        secondary = app
        tertiary = installations
        quaternary = serialization
        quinary = publisher
    }

    /**
     * Kind 6: secondary and quinary stay null, so addFirebaseHeaders creates its r0_2 on first use
     * and sends a null locale until one is set.
     */
    constructor(context: Context, firebaseApp: g_2, apiKey: String) {
        this.kind = 6
        Preconditions.checkNotNull(context)
        primary = context
        Preconditions.checkNotNull(firebaseApp)
        quaternary = firebaseApp
        tertiary = "Android/Fallback/$apiKey"
    }

    /**
     * Kind 18: the state that loadQueue reads, with the preference key "topic_operation_queue" and
     * "," as separator. The deque starts empty.
     */
    constructor(
        sharedPreferences: SharedPreferences,
        executor: ScheduledThreadPoolExecutor
    ) {
        kind = 18
        quaternary = ArrayDeque<String>()
        primary = sharedPreferences
        secondary = "topic_operation_queue"
        tertiary = ","
        quinary = executor
    }

    /**
     * All slots start null; build() on such an instance reports "AES key size is not set".
     */
    constructor(type: Int) {
        kind = type
    }

    /**
     * Kind 3: the provider is only null-checked and not kept, since the kind-3 branch of k does
     * not read it.
     */
    constructor(
        request: b7.s_2,
        resultCallback: a0_2,
        callback: q0_2,
        userAccount: n1_2,
        token: com.google.android.gms.internal.firebase_auth_api.q1_2,
        provider: e9_2
    ) {
        this.kind = 3
        primary = request
        secondary = userAccount
        tertiary = resultCallback
        quaternary = token
        quinary = callback
        Objects.requireNonNull(provider)
    }

    /**
     * Kind 4: the slots hold the callback, result callback, token, request and provider.
     */
    constructor(
        request: b7.s_2,
        resultCallback: a0_2,
        callback: q0_2,
        token: com.google.android.gms.internal.firebase_auth_api.q1_2,
        provider: e9_2
    ) {
        this.kind = 4
        primary = callback
        secondary = resultCallback
        tertiary = token
        quaternary = request
        Objects.requireNonNull(provider)
        quinary = provider
    }

    /**
     * Kind 5: the owner goes in quinary, and k later passes its d as the provider.
     */
    constructor(
        owner: com.google.android.gms.internal.firebase_auth_api.j,
        callback: com.google.android.gms.internal.firebase_auth_api.j,
        token: com.google.android.gms.internal.firebase_auth_api.q1_2,
        attribute: String,
        resultCallback: a0_2
    ) {
        this.kind = 5
        primary = callback
        secondary = token
        tertiary = attribute
        quaternary = resultCallback
        quinary = owner
    }

    /**
     * Kind 8: the entries map must be non-empty, or checkArgument throws IllegalArgumentException.
     * primary starts as an empty concurrent map.
     */
    constructor(registry: w0_2, defaults: zd_2, entries: HashMap<*, *>) {
        this.kind = 8
        primary = ConcurrentHashMap<Any, Any>()
        secondary = registry
        tertiary = defaults
        quinary = entries
        Preconditions.checkArgument(!entries.isEmpty())
        quaternary = hb_2.c
    }

    /**
     * Kind 14: the PDF bridge, with two SparseArrays keyed by texture id, one for producers and
     * one for the last update requests.
     */
    constructor(binding: FlutterPluginBinding, documents: mf.a_2, pages: mf.a_2) {
        this.kind = 14
        this.primary = binding
        this.secondary = documents
        this.tertiary = pages
        this.quaternary = SparseArray<SurfaceProducer>()
        this.quinary = SparseArray<o_2>()
    }

    /**
     * Each branch resolves its five providers at call time and constructs a new object, so every
     * call returns a fresh instance. Kinds 10 and 13 have their own branches, and every other kind
     * takes the last one.
     */
    override fun get(): Any {
        return when (kind) {
            10 -> {
                val executor = (primary as of.a_2).get() as Executor
                val backendRegistry = (secondary as of.a_2).get() as d7.d_2
                val scheduler = (tertiary as a7.c_2).get() as a7.c_2
                val store = (quaternary as of.a_2).get() as j7.f_2
                val guard = (quinary as of.a_2).get() as j7.f_2
                h7.a_2(executor, backendRegistry, scheduler, store, guard)
            }
            13 -> {
                val app = (primary as g2.c_2).a as g_2
                val installations = (secondary as mc.c_2).get() as jb.d_2
                val settings = (tertiary as mc.c_2).get() as nc.j
                val service = (quaternary as mc.c_2).get() as kc.l_2
                val backgroundContext = (quinary as mc.c_2).get() as tf.g_2
                t0_2(app, installations, settings, service, backgroundContext)
            }
            else -> {
                val generator = (primary as mc.c_2).get() as h1_2
                val installations = (secondary as mc.c_2).get() as jb.d_2
                val collector = (tertiary as mc.c_2).get() as kc.b_2
                val localSettings = (quaternary as mc.c_2).get() as nc.d_2
                val remoteSettings = (quinary as mc.c_2).get() as nc.n_2
                nc.c_2(generator, installations, collector, localSettings, remoteSettings)
            }
        }
    }

    /**
     * Forwards the five ja.q slots and the container to FirebaseAuthRegistrar's component lambda.
     */
    override fun g(container: s_2): Any {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            primary as ja.q<*>,
            secondary as ja.q<*>,
            tertiary as ja.q<*>,
            quaternary as ja.q<*>,
            quinary as ja.q<*>,
            container
        )
    }

    /**
     * Kind 12: the primitive collector, with an empty prefix map and entry list, the primitive
     * class and empty monitoring annotations. The non-null secondary is what lets addPrimitive
     * run.
     */
    constructor(primitiveClass: Class<*>) {
        this.kind = 12
        this.secondary = ConcurrentHashMap<l_2, List<k_2>>()
        this.tertiary = ArrayList<k_2>()
        this.primary = primitiveClass
        this.quinary = MonitoringAnnotations.EMPTY
    }

    companion object {
        /**
         * Creates a kind-7 key record. An id requirement must be given exactly when the prefix
         * type is not j5_2.e, which the messages call RAW. Either mismatch goes to q.h and returns
         * null.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun newKey(
            typeUrl: String,
            value: v2_2,
            keyType: a5,
            outputPrefix: j5_2,
            idRequirement: Int?
        ): PluginHandler? {
            if (idRequirement != null && outputPrefix == j5_2.e) {
                q.h("Cannot set idRequirement for OutputPrefixType RAW")
            } else if (idRequirement != null || outputPrefix == j5_2.e) {
                // Every character must lie between '!' and '~', so a space or a non-ASCII letter
                // fails; "a b" fails at index 1.
                for (index in typeUrl.indices) {
                    val ch = typeUrl[index]
                    if (ch < '!' || ch > '~') {
                        throw GeneralSecurityException("typeURL $typeUrl contains non-ascii character at position $index")
                    }
                }

                return PluginHandler(typeUrl, value, keyType, outputPrefix, idRequirement, 7)
            } else {
                q.h("Cannot have null idRequirement unless OutputPrefixType is RAW")
            }
            return null
        }

        /**
         * Creates the queue holder and fills its deque from the stored string while holding the
         * deque's lock, so other code synchronizing on the same deque waits.
         */
        @JvmStatic
        fun loadQueue(
            sharedPreferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): PluginHandler {
            val pluginHandler = PluginHandler(sharedPreferences, executor)
            val queue = pluginHandler.quaternary as ArrayDeque<String>
            synchronized(queue) {
                queue.clear()
                val queueString = (pluginHandler.primary as SharedPreferences).getString(
                    pluginHandler.secondary as String,
                    ""
                )
                if (!TextUtils.isEmpty(queueString)) {
                    val separator = pluginHandler.tertiary as String
                    // Only a string that contains the separator is split, so a single stored item
                    // without a comma adds nothing. The separator is used as a regex: "a,,b,"
                    // gives "a", "", "b" and "", and skipping the empty parts leaves a and b.
                    if (queueString!!.contains(separator)) {
                        // The separator is applied as a pattern and trailing empty items are kept
                        val parts = queueString.split(separator.toRegex())
                        if (parts.isEmpty()) {
                            Log.e(
                                "FirebaseMessaging",
                                "Corrupted queue. Please check the queue contents and item separator provided"
                            )
                        }
                        for (part in parts) {
                            if (!TextUtils.isEmpty(part)) {
                                queue.add(part)
                            }
                        }
                    }
                }
            }
            return pluginHandler
        }

        /**
         * "image/png" gives "image", "/x" gives an empty string, and null or a string without a
         * slash gives "*".
         */
        @JvmStatic
        fun getMimeMajorType(mimeType: String?): String {
            return if (mimeType != null && mimeType.contains("/")) {
                val separatorIndex = mimeType.indexOf("/")
                mimeType.substring(0, separatorIndex)
            } else {
                "*"
            }
        }

        /**
         * Returns the read-only descriptor together with its renderer, and the caller then owns
         * both.
         */
        @JvmStatic
        @Throws(IOException::class, nf.a_2::class)
        fun openPdfFile(file: File): Pair<ParcelFileDescriptor, PdfRenderer> {
            Log.d("pdf_renderer", "OpenFileDocument. File: ${file.path}")
            val parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                ?: throw nf.a_2()
            val pdfRenderer = try {
                PdfRenderer(parcelFileDescriptor)
            } catch (e: Exception) {
                // A refused file leaves nothing for the caller to close.
                parcelFileDescriptor.close()
                throw e
            }
            return Pair(parcelFileDescriptor, pdfRenderer)
        }
    }
}
