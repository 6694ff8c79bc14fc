package text

/**
 * Collapses sequences of 3 or more line-break characters into double newlines (paragraph break).
 *
 * @return Modified string with collapsed blank lines
 */
fun String.collapseBlankLines(): String {
    // \r and \n count separately: "a\r\n\r\nb" has four, giving "a\n\nb"; two breaks stay
    // unchanged.
    return replace(Regex("[\\r\\n]{3,}"), "\n\n")
}
