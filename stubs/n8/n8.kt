// Stand-in for the messaging RPC client (package n8): a holder of what it is built with.
package n8

import android.content.Context
import com.google.android.gms.common.api.b_2
import com.google.android.gms.common.api.g_2

class d_2(@JvmField val a: Context, @JvmField val b: String, @JvmField val c: b_2, @JvmField val d: g_2) {
    companion object {
        @JvmField
        val l = "CloudMessaging.API"
    }
}
