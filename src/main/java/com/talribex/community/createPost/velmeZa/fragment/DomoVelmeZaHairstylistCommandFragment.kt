/*
 * A hairstylist editor drawn in Compose: shared behaviour comes from VelmeZaAvaCommandFragment,
 * and the gender and glasses states feed both the view and the request's parameters.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import velmeza.VelmeZaAcgConfig
import velmeza.avatareditor.HairstylistEditorView

/** The hairstylist editor: a photo of the user restyled for the chosen gender, with or without glasses. */
class DomoVelmeZaHairstylistCommandFragment : VelmeZaAvaCommandFragment(needsImage = true) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        velmeZaComposeView(viewModel, { listener?.onContentChange(this) }) { config, _, _ ->
            HairstylistEditorView(config, this, configListener, imageCount = config?.batchCount ?: 1, gender = gender.value, glasses = glasses.value)
        }

    /**
     * The parameters carry the same gender and glasses the view shows.
     */
    override fun extra(title: String, config: VelmeZaAcgConfig?) = velmeZaExtra(title, config, gender = gender.value, glasses = glasses.value)
}
