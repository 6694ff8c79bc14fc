/*
 * Bottom sheets, one per AI community, each showing a fixed image, a title, a description and an
 * acknowledge button through a shared Compose content function. The abstract base builds the whole
 * view from the two string resources each subclass hands to its constructor. Each subclass only
 * names the CommunityPreferences flag that its confirmation sets. Pressing the button calls
 * markRead and then dismiss.
 */
package com.talribex.community.createPost.velmeZa.dialog

import analytics3.CommunityPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import app.velmeza.artworkDescriptionContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talribex.community.R

/**
 * The sheet that introduces an AI community the first time its model picker opens. Confirming
 * records it as read, so the picker does not show it again.
 */
abstract class VelmeZaDescriptionBottomFragment(
    @StringRes private val titleRes: Int,
    @StringRes private val descriptionRes: Int,
) : BottomSheetDialogFragment() {
    /**
     * Sets this sheet's community flag in CommunityPreferences. In the shown code it is called
     * only from the acknowledge button below.
     */
    abstract fun markRead()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // Every subclass shares this image and the i_know button label. Only the title and
                // description differ.
                artworkDescriptionContent(
                    R.drawable.domo_ai_artwork_hairstylist_desc_message_image, titleRes, descriptionRes, R.string.i_know
                ) {
                    // The flag is written before the sheet closes. Closing it by back or swipe
                    // never reaches this lambda, so the flag stays unchanged.
                    markRead()
                    dismiss()
                }
            }
        }
}

/**
 * The subclasses differ only in their two strings and their flag. Another community needs its own
 * strings, its own flag and a subclass like these.
 */
class VelmeZaAcgDescriptionBottomFragment : VelmeZaDescriptionBottomFragment(
    R.string.ai_artwork_acg_description_bottom_fragment_title, R.string.ai_artwork_acg_description_bottom_fragment_description
) {
    override fun markRead() { CommunityPreferences.isDidReadVelmeZaAcgDescription = true }
}

class VelmeZaAvatarDescriptionBottomFragment : VelmeZaDescriptionBottomFragment(
    R.string.ai_artwork_avatar_description_bottom_fragment_title, R.string.ai_artwork_avatar_description_bottom_fragment_description
) {
    override fun markRead() { CommunityPreferences.isDidReadVelmeZaAvatarDescription = true }
}

class VelmeZaCosDescriptionBottomFragment : VelmeZaDescriptionBottomFragment(
    R.string.ai_artwork_cos_description_bottom_fragment_title, R.string.ai_artwork_cos_description_bottom_fragment_description
) {
    override fun markRead() { CommunityPreferences.isDidReadVelmeZaCosDescription = true }
}

class VelmeZaHairstylistDescriptionBottomFragment : VelmeZaDescriptionBottomFragment(
    R.string.ai_artwork_hairstylist_description_bottom_fragment_title, R.string.ai_artwork_hairstylist_description_bottom_fragment_description
) {
    override fun markRead() { CommunityPreferences.isDidReadVelmeZaHairstylistDescription = true }
}

class VelmeZaPhotographerDescriptionBottomFragment : VelmeZaDescriptionBottomFragment(
    R.string.ai_artwork_photographer_description_bottom_fragment_title, R.string.ai_artwork_photographer_description_bottom_fragment_description
) {
    override fun markRead() { CommunityPreferences.isDidReadVelmeZaPhotographerDescription = true }
}
