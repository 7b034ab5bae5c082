/*
 * Finds the BleMode whose value matches an integer, or returns null.
 */
package util.defaults

object EnumValueLookup {
    fun fromInt(value: Int): BleMode? = BleMode.values().find { it.value == value }
}
