/*
 * Yields unsigned long values from start toward end by step, with end as the last value. If start
 * lies past end in the step's direction, hasNext is false from the start.
 */
package app.ranges

class ULongRangeIterator(start: ULong, end: ULong, val step: Long) : Iterator<ULong> {
    private val last = end
    private var hasNextValue = if (step > 0) start <= end else start >= end
    private var next = if (hasNextValue) start else end

    override fun hasNext(): Boolean = hasNextValue

    override fun next(): ULong {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw kotlin.NoSuchElementException()
            hasNextValue = false
        } else {
            // A negative step becomes a large ULong, and the wrapping add then subtracts: step -2
            // takes 9uL to 7uL.
            next += step.toULong()
        }
        return value
    }
}
