/*
 * Holds one model entry whose fields are mapped from JSON by Gson serialized names, and moves it
 * between Android components through hand-written Parcel code. writeToParcel and
 * Creator.createFromParcel must keep exactly the same field order and encoding: booleans as 1/0
 * ints, and lists and the sampler map each prefixed by their size. Two computed properties turn
 * the optional color strings into color ints. The model can also be wrapped as a one-member group
 * or reduced to a SimpleAIModel, and PREVIEW supplies a placeholder instance.
 */
package com.talribex.community.service.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import cool.domo.avatar.DomoColorUtils
import com.google.gson.annotations.SerializedName
import annotations.AppHolder

/**
 * The last four fields have defaults, so callers such as PREVIEW may omit them; any new field must
 * be written and read at the same position in both parcel methods.
 */
@AppHolder
data class VelmeZaModelData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_url")
    val imageURL: Uri,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("favorite")
    val favorite: Boolean,
    @SerializedName("defaults")
    val defaults: VelmeZaModelDefaults,
    @SerializedName("reference_image_domo_coins_cost")
    val referenceImageDomoCoinsCost: Int,
    @SerializedName("control_pose_domo_coins_cost")
    val controlPoseDomoCoinsCost: Int,
    @SerializedName("control_color_filling_domo_coins_cost")
    val controlColorFillingDomoCoinsCost: Int,
    @SerializedName("steps_prices")
    val stepsPrices: List<PostVelmeZaConfigParamPrice>,
    @SerializedName("tags")
    val tags: List<VelmeZaPostTag>,
    @SerializedName("sampler_prices_multi")
    val samplerPricesMulti: Map<VelmeZaSampler, Int>,
    @SerializedName("selected_color")
    val selectedColor: String? = null,
    @SerializedName("footer_color")
    val footerColor: String? = null,
    @SerializedName("control_pose_enabled")
    val controlPoseEnabled: Boolean = true,
    @SerializedName("control_color_filling_enabled")
    val controlColorFillingEnabled: Boolean = true,
) : Parcelable {

    /**
     * 解析footerColor, 错误返回null
     */
    val footerColorRes: Int? get() {
        // A null footerColor short-circuits at the safe call, so a null result means either absent
        // or unparseable and callers cannot tell which.
        return try {
            footerColor?.let { DomoColorUtils.parseColor(it) }
        } catch (t: Exception) {
            null
        }
    }

    /**
     * 解析selectedColor, 错误返回null
     */
    val selectedColorRes: Int? get() {
        // Only Exception is caught, so an Error thrown by the parser still propagates.
        return try {
            selectedColor?.let { DomoColorUtils.parseColor(it) }
        } catch (t: Exception) {
            null
        }
    }

    /**
     * Returning 0 declares that no file descriptors are flattened into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Every write here is paired with a read in createFromParcel, and a mismatch shifts all later
     * reads onto the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // writeParcelable records the class before the Uri, which is why the reader passes a class
        // loader to readParcelable.
        out.writeParcelable(imageURL, flags)
        out.writeString(name)
        out.writeString(description)
        // The reader treats any non-zero int as true.
        out.writeInt(if (favorite) 1 else 0)
        // The defaults are written inline with no class or null marker, so they must be non-null.
        // They are read back directly through parcelableCreator<VelmeZaModelDefaults>().
        defaults.writeToParcel(out, flags)
        out.writeInt(referenceImageDomoCoinsCost)
        out.writeInt(controlPoseDomoCoinsCost)
        out.writeInt(controlColorFillingDomoCoinsCost)
        // The count tells the reader how many inline entries follow; for example, two step prices
        // write 2 and then both entries back to back.
        out.writeInt(stepsPrices.size)
        for (item in stepsPrices) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(tags.size)
        for (item in tags) {
            item.writeToParcel(out, flags)
        }
        // Sampler keys are written by enum name and read back with valueOf, which throws
        // IllegalArgumentException if a name matches no constant.
        out.writeInt(samplerPricesMulti.size)
        for ((key, value) in samplerPricesMulti) {
            out.writeString(key.name)
            out.writeInt(value)
        }
        // writeString accepts null, so absent colors come back as null.
        out.writeString(selectedColor)
        out.writeString(footerColor)
        out.writeInt(if (controlPoseEnabled) 1 else 0)
        out.writeInt(if (controlColorFillingEnabled) 1 else 0)
    }

    /**
     * Wraps this model as the only member of a group. Its description becomes the group description.
     */
    fun toVelmeZaModelGroup(): VelmeZaModelGroup {
        return VelmeZaModelGroup(
            id = id,
            imageUrl = imageURL,
            name = name,
            description = description,
            favorite = favorite,
            subModels = listOf(this)
        )
    }

    /**
     * The arguments are positional, with an empty list third and two nulls last, so their order
     * must match SimpleAIModel's constructor.
     */
    fun toSimpleAIModel(): SimpleAIModel {
        return SimpleAIModel(
            id,
            imageURL,
            listOf(),
            name,
            favorite,
            null,
            null,
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VelmeZaModelData> = Creator()

        /**
         * Has zero costs, empty collections, PREVIEW defaults and the declared defaults for colors
         * and flags, which means null colors and both controls enabled.
         */
        val PREVIEW = VelmeZaModelData(
            id = 0,
            imageURL = Uri.parse(""),
            name = "name",
            description = "description",
            favorite = false,
            defaults = VelmeZaModelDefaults.PREVIEW,
            referenceImageDomoCoinsCost = 0,
            controlPoseDomoCoinsCost = 0,
            controlColorFillingDomoCoinsCost = 0,
            stepsPrices = listOf(),
            tags = listOf(),
            samplerPricesMulti = mapOf(),
        )
    }

    class Creator : Parcelable.Creator<VelmeZaModelData> {
        override fun createFromParcel(parcel: Parcel): VelmeZaModelData {
            val id = parcel.readInt()
            // The !! turns a missing Uri, name or description into a NullPointerException rather
            // than a null field.
            val imageURL = parcel.readParcelable<Uri>(VelmeZaModelData::class.java.classLoader)!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val favorite = parcel.readInt() != 0
            val defaults = parcelableCreator<VelmeZaModelDefaults>().createFromParcel(parcel)
            val referenceImageDomoCoinsCost = parcel.readInt()
            val controlPoseDomoCoinsCost = parcel.readInt()
            val controlColorFillingDomoCoinsCost = parcel.readInt()

            val stepsPricesSize = parcel.readInt()
            val stepsPrices = mutableListOf<PostVelmeZaConfigParamPrice>()
            for (i in 0 until stepsPricesSize) {
                // Entries were written inline by their own writeToParcel, so each is read inline
                // through the parcelize creator, one per counted item.
                stepsPrices.add(parcelableCreator<PostVelmeZaConfigParamPrice>().createFromParcel(parcel))
            }

            val tagsSize = parcel.readInt()
            val tags = mutableListOf<VelmeZaPostTag>()
            for (i in 0 until tagsSize) {
                // Tags are read through the type's CREATOR field directly rather than through
                // parcelableCreator.
                tags.add(VelmeZaPostTag.CREATOR.createFromParcel(parcel))
            }

            val samplerPricesMultiSize = parcel.readInt()
            val samplerPricesMulti = mutableMapOf<VelmeZaSampler, Int>()
            for (i in 0 until samplerPricesMultiSize) {
                // The key string is read before its int value, matching the write order, and the
                // rebuilt map keeps that read order.
                samplerPricesMulti[VelmeZaSampler.valueOf(parcel.readString()!!)] = parcel.readInt()
            }

            val selectedColor = parcel.readString()
            val footerColor = parcel.readString()
            val controlPoseEnabled = parcel.readInt() != 0
            val controlColorFillingEnabled = parcel.readInt() != 0

            return VelmeZaModelData(
                id = id,
                imageURL = imageURL,
                name = name,
                description = description,
                favorite = favorite,
                defaults = defaults,
                referenceImageDomoCoinsCost = referenceImageDomoCoinsCost,
                controlPoseDomoCoinsCost = controlPoseDomoCoinsCost,
                controlColorFillingDomoCoinsCost = controlColorFillingDomoCoinsCost,
                stepsPrices = stepsPrices,
                tags = tags,
                samplerPricesMulti = samplerPricesMulti,
                selectedColor = selectedColor,
                footerColor = footerColor,
                controlPoseEnabled = controlPoseEnabled,
                controlColorFillingEnabled = controlColorFillingEnabled,
            )
        }

        /**
         * The framework fills this null-initialized array when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<VelmeZaModelData?> = arrayOfNulls(size)
    }
}
