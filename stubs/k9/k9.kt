// Stand-in for the crypto library's primitive set parts (package k9): entry and map key.
package k9

import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.OutputPrefixType
import java.util.Arrays

class k_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: ByteArray?,
    @JvmField val d: KeyStatusType,
    @JvmField val e: OutputPrefixType,
    @JvmField val f: Int,
    @JvmField val g: String,
    @JvmField val h: Any
)

class l_2(@JvmField val a: ByteArray?) {
    override fun equals(other: Any?) = other is l_2 && Arrays.equals(a, other.a)

    override fun hashCode() = Arrays.hashCode(a)
}
