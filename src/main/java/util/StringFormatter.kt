package util

object StringFormatter {
    /**
     * A builder that starts with the given text, for the validity strings that ValidityGenerator joins.
     */
    fun toBuilder(text: String): StringBuilder = StringBuilder(text)
}
