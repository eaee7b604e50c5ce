// Stand-in for the dispatcher holder (package tg): hands on to kotlinx-coroutines.
package tg

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object d_2 {
    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
