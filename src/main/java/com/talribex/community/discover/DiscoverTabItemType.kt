/*
 * Builds the list of tabs shown on the discover screen, each tab tied to an integer raw value.
 * RECOMMEND and ALL carry the fixed values -2 and -1, and every other entry reuses the raw value
 * of the Topic with the same name. The tab label comes from its topic's localized name or from a
 * fixed string resource. buildTabItems puts the optional RECOMMEND tab first, then ALL, then one
 * tab per topic, with the user's interests moved to the front.
 */
package com.talribex.community.discover

import android.content.Context

import androidx.annotation.Keep

import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.model.Topic

@Keep
enum class DiscoverTabItemType(val raw: Int) {
    RECOMMEND(-2),
    ALL(-1),
    CULTURE(Topic.CULTURE.raw),
    FUNNY(Topic.FUNNY.raw),
    ANIMALS(Topic.ANIMALS.raw),
    GAMING(Topic.GAMING.raw),
    SPORTS(Topic.SPORTS.raw),
    FILM_AND_TV(Topic.FILM_AND_TV.raw),
    ENJOY(Topic.ENJOY.raw),
    ACTIVISM(Topic.ACTIVISM.raw),
    EMOTION(Topic.EMOTION.raw),
    PHOTO(Topic.PHOTO.raw),
    ANIME(Topic.ANIME.raw),
    FASHION(Topic.FASHION.raw),
    MUSIC(Topic.MUSIC.raw),
    ART(Topic.ART.raw),
    LIFE(Topic.LIFE.raw),
    HISTORY(Topic.HISTORY.raw),
    HOBBIES(Topic.HOBBIES.raw),
    IDOLS(Topic.IDOLS.raw),
    CAMPUS(Topic.CAMPUS.raw),
    TECHNOLOGY(Topic.TECHNOLOGY.raw),
    INTERNET(Topic.INTERNET.raw);

    val topic: Topic?
        get() {
            // The topic is resolved again through Topic.from on every access, not cached.
            return Topic.from(raw)
        }

    fun localizedName(context: Context): String {
        return when (this) {
            RECOMMEND -> context.getString(R.string.domo_torratix_tab_recommend_text)
            ALL -> context.getString(R.string.torratix_topic_all)
            else -> topic?.localizedName(context) ?: ""
        }
    }


    companion object {
        fun buildTabItems(interests: List<Topic>? = null): List<DiscoverTabItemType> {
            val list = mutableListOf<DiscoverTabItemType>()
            // RECOMMEND is added only while recommendations are not disabled, so ALL can end up as
            // the first tab.
            if (!DimoCommunity.isRecommendDisabled()) {
                list += RECOMMEND
            }
            list += ALL
            val allTopics = Topic.entries.toMutableList()
            // Move the user's interests to the front, keeping their order
            interests?.reversed()?.forEach {
                // Walking the interests in reverse and inserting each one at index 0 keeps their
                // order. For interests [A, B], B goes to the front first and then A goes in before
                // it, giving [A, B, ...]. An interest listed twice is still removed before it is
                // re-added, so it appears only once.
                allTopics.remove(it)
                allTopics.add(0, it)
            }
            list += allTopics
                .mapNotNull {
                    // Topics that have no tab with a matching raw value are dropped rather than
                    // failing.
                    fromRaw(it.raw)
                }

            return list
        }

        fun fromRaw(raw: Int?): DiscoverTabItemType? {
            // A null raw matches no entry and returns null. If two entries shared a raw value, the
            // first declared one would win.
            return DiscoverTabItemType.entries.firstOrNull { it.raw == raw }
        }
    }
}
