package com.talribex.community.createPost.velmeZa.fragment

import com.talribex.community.service.model.VelmeZaModelData

/** Sets a non-null model on the view model, then applies the preset. */
internal class ApplyModelDataAction(
    private val fragment: DomoVelmeZaCommandFragment
) : (VelmeZaModelData?) -> Unit {
    override fun invoke(newData: VelmeZaModelData?) {
        // A null model leaves the current one in place, and applyPreset runs either way.
        if (newData != null) fragment.viewModel.setModel(newData)
        fragment.applyPreset()
    }
}
