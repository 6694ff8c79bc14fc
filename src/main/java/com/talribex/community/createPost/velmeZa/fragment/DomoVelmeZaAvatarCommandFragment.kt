/*
 * Only builds the view: the view model, options and submit come from VelmeZaAvaCommandFragment,
 * and this class gives the shared Compose editor the avatar layout and reports each prompt or
 * price change to the listener.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import velmeza.avatareditor.VelmeZaAvatarEditorView

/** The avatar editor: a prompt and an optional reference photo in [VelmeZaAvatarEditorView]. */
class DomoVelmeZaAvatarCommandFragment : VelmeZaAvaCommandFragment(needsImage = false) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        velmeZaComposeView(viewModel, { listener?.onContentChange(this) }) { config, title, coins ->
            VelmeZaAvatarEditorView(title, config, this, viewModel, coinPrice = coins)
        }
}
