/*
 * Yields unsigned values from start toward end by step, with end as the last value; for example 1u
 * to 5u with step 2 gives 1, 3, 5. If start lies past end in the step's direction, nothing is
 * yielded.
 */
package app.ranges

class UIntRangeIterator(start: UInt, end: UInt, val step: Int) : Iterator<UInt> {
    private val last = end
    private var hasNextValue = if (step > 0) start <= end else start >= end
    private var next = if (hasNextValue) start else end

    override fun hasNext(): Boolean = hasNextValue

    override fun next(): UInt {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw kotlin.NoSuchElementException()
            hasNextValue = false
        } else {
            // A negative step becomes a large UInt, and the wrapping add then subtracts: step -1
            // adds 4294967295u, taking 5u to 4u.
            next += step.toUInt()
        }
        return value
    }
}
