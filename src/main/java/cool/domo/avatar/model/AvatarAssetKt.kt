/*
 * Reports whether two integer layer ranges overlap, counting a shared endpoint as overlap;
 * AvatarAsset.isLayerConflict relies on it.
 */
@file:JvmName("AvatarAssetKt")

package cool.domo.avatar.model

fun ClosedRange<Int>.overlaps(other: ClosedRange<Int>): Boolean {
    // Example: 1..3 and 3..5 match through endInclusive == other.start; 1..5 and 2..3 match
    // through strict containment.
    return (other.start in start + 1 until endInclusive && endInclusive < other.endInclusive) ||
            (start > other.start && start < other.endInclusive && endInclusive > other.endInclusive) ||
            (start < other.start && endInclusive > other.endInclusive) ||
            (start > other.start && start < other.endInclusive && endInclusive < other.endInclusive) ||
            (start == other.start) ||
            (endInclusive == other.start) ||
            (start == other.endInclusive || endInclusive == other.endInclusive) // Share same boundary
}
