// Stand-in for the crypto library's key serialization and parser registry (package r9): the served
// library's take other forms than the calls here.
package r9

import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.protobuf.ByteString
import java.util.concurrent.ConcurrentHashMap

class o_2(
    @JvmField val typeUrl: String,
    @JvmField val value: ByteString,
    @JvmField val materialType: KeyData.KeyMaterialType,
    @JvmField val prefixType: OutputPrefixType,
    @JvmField val idRequirement: Int?
) {
    companion object {
        @JvmStatic
        fun c(typeUrl: String, value: ByteString, materialType: KeyData.KeyMaterialType, prefixType: OutputPrefixType, idRequirement: Int?) =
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
