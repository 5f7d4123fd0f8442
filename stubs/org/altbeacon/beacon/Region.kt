// Stand-in for org.altbeacon.beacon.Region (AltBeacon library, not served): a named region, null identifiers match any beacon.
package org.altbeacon.beacon

class Region(val uniqueId: String, val id1: Identifier?, val id2: Identifier?, val id3: Identifier?) {
    override fun toString(): String = "id1: $id1 id2: $id2 id3: $id3"
}
