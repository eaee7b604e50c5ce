// Stand-in for the auth library's component registrar (package com.google.firebase.auth).
package com.google.firebase.auth

import java.util.concurrent.Executor

class FirebaseAuthRegistrar {
    companion object {
        @JvmStatic
        fun `_lambda$getComponents$0`(
            q1: ja.q<*>,
            q2: ja.q<*>,
            q3: ja.q<*>,
            q4: ja.q<*>,
            q5: ja.q<*>,
            container: ja.s_2
        ): ha.h0_2 = ha.h0_2(
            container.b(z9.g_2::class.java) as z9.g_2,
            container.c(ha.a_2::class.java),
            container.c(gb.f_2::class.java),
            listOf(q1, q2, q3, q4, q5).map { container.b(it) as Executor }
        )
    }
}
