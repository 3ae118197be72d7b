package app.ranges

import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.ClosedRange
import kotlin.ranges.OpenEndRange

/**
 * Throws IllegalArgumentException naming the step when isPositive is false, for example for a step
 * of 0 or -1.
 */
internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    require(isPositive) { "Step must be positive, was: $step." }
}

public infix fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> {
    return kotlin.ranges.b(this, that)
}

public infix fun <T : Comparable<T>> T.rangeUntil(that: T): OpenEndRange<T> {
    return kotlin.ranges.a_2(this, that)
}

public operator fun Double.rangeTo(that: Double): ClosedFloatingPointRange<Double> {
    return ClosedDoubleRange(this, that)
}


/**
 * The end is excluded, so 0.0 until 1.0 does not contain 1.0.
 */
public operator fun Double.rangeUntil(that: Double): OpenEndRange<Double> {
    return OpenEndDoubleRange(this, that)
}

public operator fun Float.rangeTo(that: Float): ClosedFloatingPointRange<Float> {
    return ClosedFloatRange(this, that)
}

public operator fun Float.rangeUntil(that: Float): OpenEndRange<Float> {
    return OpenEndFloatRange(this, that)
}
