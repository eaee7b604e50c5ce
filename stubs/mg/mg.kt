// Stand-in for coroutine helpers (package mg): hands on to kotlinx-coroutines.
package mg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object d0_2 {
    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun q(scope: CoroutineScope, work: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = work)
}
