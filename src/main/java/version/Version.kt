package version

/** A dotted version number such as "2.6.2"; parts compare as numbers, a missing part counts as 0. */
data class Version(val parts: List<Int>) : Comparable<Version> {

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    override fun toString() = parts.joinToString(".")

    companion object {
        /** Each dot-separated part's leading digits; a part without digits counts as 0. */
        fun parse(text: String): Version =
            Version(text.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 })
    }
}
