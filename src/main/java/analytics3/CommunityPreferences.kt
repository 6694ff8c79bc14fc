/*
 * Exposes boolean flags and a few collections as properties backed by the default MMKV instance.
 * Flags go through the flag delegate, which reads and writes its key on every access. Collections
 * go through readJson and writeJson, which convert them with Gson. Every accessor touches mmkv, so
 * any read or write before init throws.
 */
package analytics3

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.Date

/**
 * The community's own settings, kept in MMKV. init runs once MMKV is initialized; collections are
 * stored as JSON, dates as epoch milliseconds.
 */
object CommunityPreferences {
    /**
     * Set only by init; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV
    /**
     * Has no custom adapters, so domoProductLocalStatus turns Dates into Longs by hand before
     * writing.
     */
    private val gson = Gson()

    /**
     * A second call just reassigns the same default instance.
     */
    fun init() {
        mmkv = MMKV.defaultMMKV()
    }

    /**
     * The string, not the property name, is the stored key: renaming a key drops values already
     * saved. An absent key reads as false.
     */
    var isAgreedCommunityConvention by flag("agreedCommunityConvention")
    var isAgreedVelmeZaAgreement by flag("agreedVelmeZaAgreement")
    var isReadVipPage by flag("readVipPage")
    var isLogedLanroraInstallEvent by flag("logedLanroraInstallEvent")
    var velmeZaDisableWatermark by flag("velmeZaDisableWatermark")
    var isDidReadVelmeZaAcgDescription by flag("didReadVelmeZaAcgDescription")
    var isDidReadVelmeZaAvatarDescription by flag("didReadVelmeZaAvatarDescription")
    var isDidReadVelmeZaHairstylistDescription by flag("didReadVelmeZaHairstylistDescription")
    var isDidReadVelmeZaPhotographerDescription by flag("didReadVelmeZaPhotographerDescription")
    var isDidReadVelmeZaCosDescription by flag("didReadVelmeZaCosDescription")

    /** Product id to the end of its purchase countdown. */
    var domoProductLocalStatus: Map<String, Date>
        get() = readJson<Map<String, Long>>("domoProductLocalStatus")?.mapValues { Date(it.value) } ?: emptyMap()
        set(value) = writeJson("domoProductLocalStatus", value.mapValues { it.value.time })

    /** Banner id to the time it was first shown, in milliseconds. */
    var activityFixBannersStartTime: Map<String, Long>
        get() = readJson("activityFixBannersStartTime") ?: emptyMap()
        set(value) = writeJson("activityFixBannersStartTime", value)

    /**
     * An absent key reads as an empty set; each assignment rewrites the whole JSON array.
     */
    var ignoreActivityIds: Set<String>
        get() = readJson("ignoreActivityIds") ?: emptySet()
        set(value) = writeJson("ignoreActivityIds", value)

    /**
     * Callers add a colour by assigning a new list; the stored JSON is replaced as a whole.
     */
    var velmeZaPaintColorPickerHistory: List<Int>
        get() = readJson("velmeZaPaintColorPickerHistory") ?: emptyList()
        set(value) = writeJson("velmeZaPaintColorPickerHistory", value)

    /**
     * Each property gets its own delegate holding its key; thisRef and property are ignored, and
     * nothing is cached.
     */
    private fun flag(key: String) = object : kotlin.properties.ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>) = mmkv.decodeBool(key, false)
        override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Boolean) {
            mmkv.encode(key, value)
        }
    }

    /**
     * Reified T lets the TypeToken keep the full generic type, e.g. Map<String, Long>. Returns
     * null for an absent key; malformed JSON makes Gson throw.
     */
    private inline fun <reified T> readJson(key: String): T? =
        mmkv.decodeString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Overwrites any earlier value under the key.
     */
    private fun writeJson(key: String, value: Any) {
        mmkv.encode(key, gson.toJson(value))
    }
}
