// Stand-in for org.altbeacon.beacon.RangeNotifier (AltBeacon library, not served); used here as a type only.
package org.altbeacon.beacon

interface RangeNotifier
