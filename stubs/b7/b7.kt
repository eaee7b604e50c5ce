// Stand-in for the sign-in backend's account-update request (package b7).
package b7

import com.google.android.gms.internal.firebase_auth_api.m1_2

class s_2(@JvmField val a: Int) {
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null
    @JvmField var G: String? = null
    @JvmField val H = m1_2()
    @JvmField val I = m1_2()
}
