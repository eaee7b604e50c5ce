// Stand-in for the sessions library's app holder (package g2).
package g2

class c_2(@JvmField val a: Any?)
