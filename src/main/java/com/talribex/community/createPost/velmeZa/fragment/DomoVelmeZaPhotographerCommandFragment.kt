/*
 * A photographer editor drawn in Compose on VelmeZaAvaCommandFragment, with the coin price shown
 * in the view and the glasses choice carried into the request.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import velmeza.VelmeZaAcgConfig
import velmeza.avatareditor.VelmeZaPhotographerEditorView

/** The photographer editor: portraits drawn from a photo of the user, with or without glasses. */
class DomoVelmeZaPhotographerCommandFragment : VelmeZaAvaCommandFragment(needsImage = true) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        velmeZaComposeView(viewModel, { listener?.onContentChange(this) }) { config, _, coins ->
            VelmeZaPhotographerEditorView(config, this, configListener, coinsPrice = coins, glasses = glasses.value)
        }

    /**
     * Only glasses are added to the base parameters.
     */
    override fun extra(title: String, config: VelmeZaAcgConfig?) = velmeZaExtra(title, config, glasses = glasses.value)
}
