// Stand-in for the event transport's scheduler (package h7): what it was built with; b_2 kind 4 does the work.
package h7

import java.util.concurrent.Executor

class a_2(val b: Executor, val c: d7.d_2, val d: a7.c_2, val e: j7.f_2, val f: j7.f_2)
