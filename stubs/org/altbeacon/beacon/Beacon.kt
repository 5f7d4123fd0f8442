// Stand-in for org.altbeacon.beacon.Beacon (AltBeacon library, not served): the three identifiers of an iBeacon.
package org.altbeacon.beacon

class Beacon private constructor(val id1: Identifier, val id2: Identifier, val id3: Identifier) {
    override fun toString(): String = "id1: $id1 id2: $id2 id3: $id3"

    class Builder {
        private var id1 = ""
        private var id2 = ""
        private var id3 = ""

        /**
         * Any identifier text is accepted here, whereas AltBeacon's setters parse it at once and
         * throw on malformed identifiers.
         */
        fun setId1(id1String: String): Builder = apply { id1 = id1String }
        fun setId2(id2String: String): Builder = apply { id2 = id2String }
        fun setId3(id3String: String): Builder = apply { id3 = id3String }
        fun build(): Beacon = Beacon(Identifier.parse(id1), Identifier.parse(id2), Identifier.parse(id3))
    }
}
