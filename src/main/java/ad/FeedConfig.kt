package ad

/**
 * Configuration for feed-based ads.
 * Contains constants for feed ad integration.
 */
object FeedConfig {
    /**
     * The default page size of 2 is below MAX_PAGE_SIZE of 10.
     */
    const val DEFAULT_PAGE_SIZE = 2

    const val MAX_PAGE_SIZE = 10

    /** Feed ad channels */
    const val CHANNEL_RECOMMEND = "feed-recommend"
    const val CHANNEL_FOLLOWING = "feed-following"
    const val CHANNEL_TORRATIX = "feed-torratix"
}
