// Stand-in for the ad SDK's feed placements (ad services are not rebuilt): the feeds that show ads.
package ads

@Suppress("EnumEntryName")
enum class AdPlacement {
    following,
    popular,
}
