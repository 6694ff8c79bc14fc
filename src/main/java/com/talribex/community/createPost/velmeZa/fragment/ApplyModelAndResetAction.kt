package com.talribex.community.createPost.velmeZa.fragment

import com.talribex.community.service.model.VelmeZaModelData

/** Applies the model, resets all model-specific defaults and clears the controller type. */
internal class ApplyModelAndResetAction(
    private val fragment: DomoVelmeZaCommandFragment,
    private val data: VelmeZaModelData
) : () -> Unit {
    /**
     * Unlike ResetModelDefaultsDialog, this always resets without asking and also clears the
     * controller type.
     */
    override fun invoke() {
        fragment.viewModel.setModel(data)
        fragment.viewModel.resetModelDefaults()
        fragment.viewModel.setControllerType(null)
    }
}
