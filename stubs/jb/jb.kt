// Stand-in for the installations service (package jb).
package jb

class d_2
