/*
 * Defines a fixed set of community topics, each tied to an integer code that Gson writes and reads
 * as that code's decimal string. The emoji and the localized name come from Android string
 * resources through two exhaustive `when` lookups, so a new constant won't compile until both get
 * a branch. The companion maps an integer code back to a topic and builds the full topic list with
 * chosen interests moved to the front.
 */
package com.talribex.community.model

import android.content.Context
import com.talribex.community.R
import com.google.gson.annotations.SerializedName

/**
 * Declaration order is not numeric (CULTURE 1, FUNNY 3, ANIMALS 2), so `values()` order and
 * default list order follow declaration, not `raw`.
 */
public enum class Topic(public val raw: Int) {
    /**
     * Gson matches this constant by the string in the annotation, not by `raw`; `from` matches by
     * `raw`, so each annotation must equal its constructor argument or the two paths disagree.
     */
    @SerializedName("1")
    CULTURE(1),
    @SerializedName("3")
    FUNNY(3),
    @SerializedName("2")
    ANIMALS(2),
    @SerializedName("4")
    GAMING(4),
    @SerializedName("6")
    SPORTS(6),
    @SerializedName("5")
    FILM_AND_TV(5),
    @SerializedName("8")
    ENJOY(8),
    @SerializedName("7")
    ACTIVISM(7),
    @SerializedName("10")
    EMOTION(10),
    @SerializedName("9")
    PHOTO(9),
    @SerializedName("12")
    ANIME(12),
    @SerializedName("11")
    FASHION(11),
    @SerializedName("13")
    MUSIC(13),
    @SerializedName("16")
    ART(16),
    @SerializedName("21")
    LIFE(21),
    @SerializedName("14")
    HISTORY(14),
    @SerializedName("15")
    HOBBIES(15),
    @SerializedName("18")
    IDOLS(18),
    @SerializedName("19")
    CAMPUS(19),
    @SerializedName("20")
    TECHNOLOGY(20),
    @SerializedName("17")
    INTERNET(17);

    /**
     * Returns this topic's emoji string resource, looked up through the given context.
     */
    public fun emoji(context: Context): String {
        return when (this) {
            CULTURE -> context.getString(R.string.topic_emoji_culture)
            ANIMALS -> context.getString(R.string.topic_emoji_animals)
            FUNNY -> context.getString(R.string.topic_emoji_funny)
            GAMING -> context.getString(R.string.topic_emoji_gaming)
            FILM_AND_TV -> context.getString(R.string.topic_emoji_film_and_tv)
            SPORTS -> context.getString(R.string.topic_emoji_sports)
            ACTIVISM -> context.getString(R.string.topic_emoji_activism)
            ENJOY -> context.getString(R.string.topic_emoji_enjoy)
            PHOTO -> context.getString(R.string.topic_emoji_photo)
            EMOTION -> context.getString(R.string.topic_emoji_emotion)
            FASHION -> context.getString(R.string.topic_emoji_fashion)
            ANIME -> context.getString(R.string.topic_emoji_anime)
            MUSIC -> context.getString(R.string.topic_emoji_music)
            HISTORY -> context.getString(R.string.topic_emoji_history)
            HOBBIES -> context.getString(R.string.topic_emoji_hobbies)
            ART -> context.getString(R.string.topic_emoji_art)
            INTERNET -> context.getString(R.string.topic_emoji_internet)
            IDOLS -> context.getString(R.string.topic_emoji_idols)
            CAMPUS -> context.getString(R.string.topic_emoji_campus)
            TECHNOLOGY -> context.getString(R.string.topic_emoji_technology)
            LIFE -> context.getString(R.string.topic_emoji_life)
        }
    }

    /**
     * Returns this topic's display name string resource, looked up through the given context.
     */
    public fun localizedName(context: Context): String {
        return when (this) {
            CULTURE -> context.getString(R.string.torratix_topic_culture)
            ANIMALS -> context.getString(R.string.torratix_topic_animals)
            FUNNY -> context.getString(R.string.torratix_topic_funny)
            GAMING -> context.getString(R.string.torratix_topic_gaming)
            FILM_AND_TV -> context.getString(R.string.torratix_topic_film_and_tv)
            SPORTS -> context.getString(R.string.torratix_topic_sports)
            ACTIVISM -> context.getString(R.string.torratix_topic_activism)
            ENJOY -> context.getString(R.string.torratix_topic_enjoy)
            PHOTO -> context.getString(R.string.torratix_topic_photo)
            EMOTION -> context.getString(R.string.torratix_topic_emotion)
            FASHION -> context.getString(R.string.torratix_topic_fashion)
            ANIME -> context.getString(R.string.torratix_topic_anime)
            MUSIC -> context.getString(R.string.torratix_topic_music)
            HISTORY -> context.getString(R.string.torratix_topic_history)
            HOBBIES -> context.getString(R.string.torratix_topic_hobbies)
            ART -> context.getString(R.string.torratix_topic_art)
            INTERNET -> context.getString(R.string.torratix_topic_internet)
            IDOLS -> context.getString(R.string.torratix_topic_idols)
            CAMPUS -> context.getString(R.string.torratix_topic_campus)
            TECHNOLOGY -> context.getString(R.string.torratix_topic_technology)
            LIFE -> context.getString(R.string.torratix_topic_life)
        }
    }

    public companion object {
        /**
         * Linear search over all constants. For example, `from(3)` gives FUNNY, while `from(null)`
         * or a code that no constant has, such as 22, gives null.
         */
        public fun from(raw: Int?): Topic? = Topic.values().find { it.raw == raw }

        // All topics, with the given interests moved to the front.
        public fun interestsValues(interests: List<Topic>? = null): List<Topic> {
            // `values()` returns a new array on each call, so changing this list leaves the enum
            // untouched.
            val list = Topic.values().toMutableList()

            // Each interest is removed and then inserted at index 0, so later interests end up
            // ahead of earlier ones. For example, [GAMING, MUSIC] gives MUSIC, GAMING, CULTURE,
            // FUNNY, ... A repeated interest is removed before it is re-added, so it never appears
            // twice. A null or empty list keeps declaration order.
            interests?.toList()?.forEach {
                list.remove(it)
                list.add(0, it)
            }

            // Always holds all 21 constants, each exactly once.
            return list
        }
    }
}
