package list

/**
 * Finds all indices that satisfy the given predicate.
 *
 * @param predicate The condition to check for each element
 * @return List of indices where the condition is true
 */
inline fun <T> List<T>.indicesWhere(predicate: (T) -> Boolean): List<Int> {
    // Example: [3, 8, 5] with { it > 4 } gives [1, 2]; an empty list gives [].
    return mapIndexedNotNull { index, item ->
        if (predicate(item)) index else null
    }.toList()
}
