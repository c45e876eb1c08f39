/*
 * Counts the set bits of an availability; 5, binary 101, gives 2 options.
 */
package choices

/** Availabilities are bit sets, one bit per option offered. */
object ChoiceCounter {
    @JvmStatic
    fun countOptions(availability: Int): Int = Integer.bitCount(availability)
}
