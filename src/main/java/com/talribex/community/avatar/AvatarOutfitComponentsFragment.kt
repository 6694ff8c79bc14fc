package com.talribex.community.avatar

import androidx.navigation.fragment.navArgs
import com.talribex.community.service.model.AvatarMall

/** The parts of one of the mall's recommended outfits ([AvatarOutfitComponentsFragmentArgs.outfitId]), as the history outfit's page shows them. */
class AvatarOutfitComponentsFragment : AvatarHistoryComponentsFragment() {

    private val args: AvatarOutfitComponentsFragmentArgs by navArgs()

    override fun outfitComponentIds(mall: AvatarMall?): List<String> =
        mall?.recommendOutfits?.firstOrNull { it.id == args.outfitId }?.componentIds.orEmpty()
}
