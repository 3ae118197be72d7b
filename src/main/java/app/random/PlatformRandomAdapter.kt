package app.random

import java.io.Serializable
import java.util.Random
import kotlin.random.AbstractPlatformRandom

/**
 * Exposes a java.util.Random as a Kotlin Random, with every value drawn from impl.
 */
class PlatformRandomAdapter constructor(override val impl: Random): AbstractPlatformRandom(), Serializable
