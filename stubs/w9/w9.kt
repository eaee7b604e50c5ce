// Stand-in for the crypto library's keyset messages (package w9): a key, its data and two enums.
package w9

import com.google.android.gms.internal.firebase_auth_api.a5
import com.google.android.gms.internal.firebase_auth_api.v2_2

enum class q1_2 { UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY }

enum class y0_2 { UNKNOWN_STATUS, ENABLED, DISABLED, DESTROYED }

class KeyData(private val typeUrl: String, private val value: v2_2, private val materialType: a5) {
    fun A(): a5 = materialType
    fun B(): String = typeUrl
    fun C(): v2_2 = value
}

class e1_2(private val keyData: KeyData, private val keyId: Int, private val prefixType: q1_2, private val status: y0_2) {
    fun A(): KeyData = keyData
    fun B(): Int = keyId
    fun C(): q1_2 = prefixType
    fun D(): y0_2 = status
}
