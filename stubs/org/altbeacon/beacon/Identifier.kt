// Stand-in for org.altbeacon.beacon.Identifier (AltBeacon library, not served): a beacon identifier kept as its text.
package org.altbeacon.beacon

class Identifier private constructor(private val value: String) {
    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun parse(stringValue: String): Identifier = Identifier(stringValue)
    }
}
