// Stand-in for the Flutter asset lookup (package ie): asset names live under flutter_assets/.
package ie

class d_2 {
    fun b(name: String): String = "flutter_assets/$name"
}
