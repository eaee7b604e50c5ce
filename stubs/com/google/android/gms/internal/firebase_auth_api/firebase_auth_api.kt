// Stand-in for the sign-in SDK's internal package: key material holders, and the sign-in backend's
// requests, responses and callbacks (a plain stand-in; no server is called).
package com.google.android.gms.internal.firebase_auth_api

import android.content.Context
import android.content.pm.PackageManager
import app.bridge.PluginHandler
import java.security.MessageDigest
import java.util.Locale

/** Key value bytes. */
class v2_2(@JvmField val a: ByteArray)

/** Key material type. */
enum class a5 { UNKNOWN_KEYMATERIAL, SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE }

/** Output prefix type; `e` is RAW. */
enum class j5_2 {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    companion object {
        @JvmField
        val e = RAW
    }
}

/** The app's package name and its signing certificate's SHA-1 in hex (null when none). */
class r0_2(context: Context) {
    @JvmField
    val b: String = context.packageName

    @JvmField
    val c: String? = try {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager
            .getPackageInfo(b, PackageManager.GET_SIGNATURES).signatures
        signatures?.firstOrNull()?.let { signature ->
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                .joinToString("") { "%02X".format(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

object z9_2 {
    fun s(): String = Locale.getDefault().toLanguageTag()
}

interface j0_2

interface q0_2 {
    fun zza_2(error: String)

    fun k(response: j0_2)
}

class m1_2 {
    @JvmField
    val a = ArrayList<Any?>()
}

/** Passkeys of an account; `e` is none. */
class q4_2(@JvmField val a: List<Any?>) {
    companion object {
        @JvmField
        val e = q4_2(emptyList())
    }
}

/** Account: `b` email, `d` display name, `e` photo URL, `f` providers, `m` passkeys. */
class n1_2 {
    @JvmField var b: String? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null
    @JvmField var f = m1_2()
    @JvmField var m: q4_2? = null
}

/** Token: `b` access token, `a` refresh token, `c` expires in, `d` issued at. */
class q1_2(@JvmField val b: String?, @JvmField val a: String?, @JvmField val c: Long?, @JvmField val d: Long?)

/** Account-update response: `b` provider infos, `c` refresh token, `d` access token, `e` expires in. */
class z1_2(@JvmField val b: m1_2?, @JvmField val c: String?, @JvmField val d: String?, @JvmField val e: Long?) : j0_2

/** Account-lookup response: `a` the accounts. */
class l1_2(@JvmField val a: m1_2) : j0_2

interface a0_2 {
    fun a(status: wh.h_2)

    fun p(token: q1_2, account: n1_2)
}

/** The sign-in backend (no server): it answers an update with the account's providers and no new tokens. */
class e9_2 {
    companion object {
        @JvmStatic
        fun x(request: b7.s_2, resultCallback: a0_2, callback: q0_2, account: n1_2, token: q1_2, provider: e9_2) {
            val providers = m1_2()
            providers.a.addAll(account.f.a)
            PluginHandler(request, resultCallback, callback, account, token, provider).k(z1_2(providers, null, null, null))
        }
    }
}

/** A callback with its backend `d`; subclasses handle the answers. */
open class j(@JvmField val d: e9_2) : q0_2 {
    override fun zza_2(error: String) {}

    override fun k(response: j0_2) {}
}
