/*
 * Checks PluginHandler's key-building paths: newKey's idRequirement and type URL rules,
 * addPrimitive's grouping of Tink keyset keys by output prefix and its refusals, and build's
 * required slots and per-hash tag size limits. Each error is matched by its exact message through
 * err. key makes keys that differ only in id, prefix and status.
 */
package app.bridge

import com.google.android.gms.internal.firebase_auth_api.a5
import com.google.android.gms.internal.firebase_auth_api.j5_2
import com.google.android.gms.internal.firebase_auth_api.v2_2
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.protobuf.ByteString
import java.security.GeneralSecurityException as GSE
import k9.k_2
import k9.l_2
import l9.j
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r9.LegacyKey

@RunWith(RobolectricTestRunner::class)
class KeysTest {
    private val v = v2_2(byteArrayOf(1, 2))
    private val m = a5.SYMMETRIC

    /**
     * Returns the message of the throwable that block must throw; another type, or no throw, fails
     * the test.
     */
    private inline fun <reified T : Throwable> err(crossinline block: () -> Unit): String? =
        assertThrows(T::class.java) { block() }.message

    private fun key(id: Int, prefix: OutputPrefixType, status: KeyStatusType = KeyStatusType.ENABLED) =
        Keyset.Key.newBuilder().setKeyId(id).setOutputPrefixType(prefix).setStatus(status)
            .setKeyData(KeyData.newBuilder().setTypeUrl("t/$id").setValue(ByteString.copyFrom(byteArrayOf(1, 2)))
                .setKeyMaterialType(KeyData.KeyMaterialType.SYMMETRIC)).build()

    @Test
    fun newKeyChecksIdRequirementAndTypeUrl() {
        val made = PluginHandler.newKey("!type/~", v, m, j5_2.TINK, 5)!!
        // The result records kind 7 and every argument in order, including 5 as quinary for the
        // TINK prefix.
        assertEquals(listOf(7, "!type/~", v, m, j5_2.TINK, 5),
            listOf(made.kind, made.primary, made.secondary, made.tertiary, made.quaternary, made.quinary))
        assertEquals(null, PluginHandler.newKey("t", v, m, j5_2.RAW, null)!!.quinary)
        // Only RAW may, and must, have a null idRequirement: RAW with 1 and LEGACY with null both
        // fail.
        assertEquals("Cannot set idRequirement for OutputPrefixType RAW",
            err<GSE> { PluginHandler.newKey("t", v, m, j5_2.RAW, 1) })
        assertEquals("Cannot have null idRequirement unless OutputPrefixType is RAW",
            err<GSE> { PluginHandler.newKey("t", v, m, j5_2.LEGACY, null) })
        // A space and 0x7f, just outside the ! to ~ range accepted above, are refused, and the
        // message gives their zero-based index.
        assertEquals("typeURL a b contains non-ascii character at position 1",
            err<GSE> { PluginHandler.newKey("a b", v, m, j5_2.TINK, 1) })
        assertEquals("typeURL ab\u007f contains non-ascii character at position 2",
            err<GSE> { PluginHandler.newKey("ab\u007f", v, m, j5_2.RAW, null) })
    }

    @Test
    fun addPrimitiveGroupsByPrefixAndRefuses() {
        val ps = PluginHandler(Runnable::class.java)
        // One id shared by three keys of different prefix types shows that the prefix bytes depend
        // on both type and id.
        val id = 0x12345678
        for ((k, primary) in listOf(key(id, OutputPrefixType.LEGACY) to false, key(id, OutputPrefixType.TINK) to true,
                key(7, OutputPrefixType.RAW) to false, key(id, OutputPrefixType.CRUNCHY) to false, key(8, OutputPrefixType.RAW) to false,
                key(9, OutputPrefixType.RAW) to false)) {
            ps.addPrimitive("f", null, k, primary)
        }
        val e = ps.tertiary as List<k_2>
        assertEquals(listOf(OutputPrefixType.LEGACY, OutputPrefixType.TINK, OutputPrefixType.RAW, OutputPrefixType.CRUNCHY, OutputPrefixType.RAW, OutputPrefixType.RAW), e.map { it.e })
        assertSame(e[1], ps.quaternary)
        // A RAW entry keeps no idRequirement, while CRUNCHY keeps the key id.
        assertEquals(null, (e[2].h as LegacyKey).serialization.idRequirement)
        assertEquals(id, (e[3].h as LegacyKey).serialization.idRequirement)
        // LEGACY and CRUNCHY share the 0x00 byte before the big-endian id, TINK uses 0x01 before
        // it, and all RAW keys share the empty prefix; each list keeps insertion order.
        assertEquals(mapOf(
            l_2(byteArrayOf(0, 0x12, 0x34, 0x56, 0x78)) to listOf(e[0], e[3]),
            l_2(byteArrayOf(1, 0x12, 0x34, 0x56, 0x78)) to listOf(e[1]),
            l_2(ByteArray(0)) to listOf(e[2], e[4], e[5])), ps.secondary)

        assertEquals("at least one of the `fullPrimitive` or `primitive` must be set",
            err<GSE> { ps.addPrimitive(null, null, key(9, OutputPrefixType.TINK), false) })
        assertEquals("only ENABLED key is allowed",
            err<GSE> { ps.addPrimitive(null, "p", key(9, OutputPrefixType.TINK, KeyStatusType.DISABLED), false) })
        assertEquals("unknown output prefix type",
            err<GSE> { ps.addPrimitive(null, "p", key(9, OutputPrefixType.UNKNOWN_PREFIX), false) })
        // The three refused adds left the list at six entries.
        assertEquals(6, e.size)
        assertEquals("you cannot set two primary primitives",
            err<IllegalStateException> { ps.addPrimitive(null, "p", key(9, OutputPrefixType.TINK), true) })
        // A second primary is refused and the first one stays in quaternary.
        assertSame(e[1], ps.quaternary)
        // A null secondary is read as the state after build, so the next add is refused whatever
        // its key.
        ps.secondary = null
        assertEquals("addPrimitive cannot be called after build",
            err<IllegalStateException> { ps.addPrimitive("f", null, key(9, OutputPrefixType.TINK), false) })
    }

    @Test
    fun buildChecksEachSlotAndTagSize() {
        // The built object takes the last two values in swapped order relative to the constructor
        // arguments.
        assertEquals(l9.k_2(16, 32, 16, j.a, j.e), PluginHandler(16, 32, 16, j.e, j.a, 2).build())
        val names = listOf("AES key size", "HMAC key size", "tag size", "hash type", "variant")
        for (i in 0..4) {
            // Nulling one slot at a time shows that each slot is checked and named in its own
            // message.
            val s = mutableListOf<Any?>(16, 32, 16, j.e, j.a).also { it[i] = null }
            assertEquals("${names[i]} is not set",
                err<GSE> { PluginHandler(s[0], s[1], s[2], s[3], s[4], 2).build() })
        }
        assertEquals("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512",
            err<GSE> { PluginHandler(16, 32, 16, j.a, j.a, 2).build() })
        for ((hash, max) in listOf(j.c to 20, j.d to 28, j.e to 32, j.f to 48, j.g to 64)) {
            // A tag equal to each hash's maximum, from 20 to 64 bytes, builds, and one byte more
            // is refused with a message naming both sizes.
            assertEquals(max, PluginHandler(32, 32, max, hash, j.h, 2).build()!!.tagSize)
            assertEquals("Invalid tag size in bytes ${max + 1}; can be at most $max bytes for $hash",
                err<GSE> { PluginHandler(32, 32, max + 1, hash, j.h, 2).build() })
        }
    }
}
