// Stand-in for the crypto library's key serialization and parser registry (package r9).
package r9

import com.google.android.gms.internal.firebase_auth_api.a5
import com.google.android.gms.internal.firebase_auth_api.v2_2
import w9.q1_2
import java.util.concurrent.ConcurrentHashMap

class o_2(
    @JvmField val typeUrl: String,
    @JvmField val value: v2_2,
    @JvmField val materialType: a5,
    @JvmField val prefixType: q1_2,
    @JvmField val idRequirement: Int?
) {
    companion object {
        @JvmStatic
        fun c(typeUrl: String, value: v2_2, materialType: a5, prefixType: q1_2, idRequirement: Int?) =
            o_2(typeUrl, value, materialType, prefixType, idRequirement)
    }
}

/** A key no parser is registered for: it only holds its serialization. */
class LegacyKey(@JvmField val serialization: o_2)

class i_2 {
    @JvmField
    val parsers = ConcurrentHashMap<String, (o_2) -> Any>()

    fun a(serialization: o_2): Any = parsers[serialization.typeUrl]?.invoke(serialization) ?: LegacyKey(serialization)

    companion object {
        @JvmField
        val b = i_2()
    }
}
