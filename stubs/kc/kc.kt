// Stand-in for the sessions library's parts (package kc): holders of what they are built with.
package kc

class l_2

class h1_2

class b_2

class t0_2(
    @JvmField val a: z9.g_2,
    @JvmField val b: jb.d_2,
    @JvmField val c: nc.j,
    @JvmField val d: l_2,
    @JvmField val e: tf.g_2
)
