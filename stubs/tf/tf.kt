// Stand-in for the sessions library's background context holder (package tf).
package tf

import kotlin.coroutines.CoroutineContext

class g_2(@JvmField val a: CoroutineContext)
