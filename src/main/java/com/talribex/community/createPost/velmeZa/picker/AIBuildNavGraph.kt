/*
 * Registers three Compose destinations for the picker sheet: a control list, a help page taking a
 * URL-encoded `url` query argument, and a detail page taking URL-encoded JSON. Each screen reads
 * and writes state on the owning fragment and its view model, such as the control type, similarity
 * and detail data. User actions go back to fragment methods or to the `NavHostController`. The
 * route strings are the same literals that `DestinationChangedListener` compares against, so a
 * renamed route must be renamed in both places.
 */
package com.talribex.community.createPost.velmeZa.picker

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.talribex.community.R
import com.talribex.community.service.model.VelmeZaOrientation
import app.common.compose.TipsClickListener
import velmeza.picker.VelmeZaPickerListener
import velmeza.picker.AIBuildControlDetailView
import velmeza.picker.AIBuildControlHelpView
import velmeza.picker.AIBuildControlPickerContentView
import velmeza.picker.AiControlType
import velmeza.picker.ArtworkPickerListener
import rx.DialogUtils
import java.net.URLDecoder

class AIBuildNavGraph(
    private val fragment: AIBuildControlPickerBottomFragment,
    private val controller: NavHostController,
    private val initialData: AIBuildControlDetailData?
) {
    fun buildRoutes(navGraphBuilder: NavGraphBuilder){
        navGraphBuilder.composable("control") {
            val aiBuildControlTypes = fragment.aiBuildControlTypes

            // `indexOf` gives -1 when the config or its control type is missing or not in the
            // list. A missing config or model prices both options at 0 coins.
            AIBuildControlPickerContentView(
                aiBuildControlTypes = aiBuildControlTypes,
                selectedIdx = aiBuildControlTypes.indexOf(fragment.viewModel.config?.controlType),
                // Pose and colour filling are text-to-image controls, priced as the model's pose control.
                domoCoinsForTextToImage = fragment.viewModel.config?.selectedModel?.controlPoseDomoCoinsCost ?: 0,
                domoCoinsForImageToImage = fragment.viewModel.config?.selectedModel?.referenceImageDomoCoinsCost
                    ?: 0,
                listener = object : ArtworkPickerListener {
                    override fun onItemSelected(type: AiControlType) {
                        fragment.onClickUseButton(type)
                    }

                    override fun onUriSelected(helpUri: Uri) {
                        fragment.navigateToHelpPage(controller, helpUri)
                    }

                    override fun onClickCollapsedArrow() {
                        // Collapsing the sheet dismisses the fragment's dialog if one exists, and
                        // does nothing otherwise.
                        if(fragment.dialog != null) fragment.dialog?.let { DialogUtils.dismiss(it) }
                    }
                },
            )
        }
        navGraphBuilder.composable(
            "helpPage?url={helpUrl}",
            arguments = listOf(
                navArgument("helpUrl") {
                    type = NavType.StringType
                }
            )
        ) { backStackEntry ->
            val encoded = backStackEntry.arguments?.getString("helpUrl") ?: ""
            // A missing argument becomes an empty URL rather than null. Decoding also turns any
            // `+` into a space, so the caller must percent-encode the URL before building the
            // route.
            val helpUrl = java.net.URLDecoder.decode(encoded, "UTF-8")

            AIBuildControlHelpView(helpUrl, object : TipsClickListener{
                // The right icon has no action on this page.
                override fun onClickRightIcon() {
                    
                }

                override fun onClickBackButton() {
                    controller.navigateUp()
                }

            })
        }
        navGraphBuilder.composable(
            "controlDetail/{controlDetailData}",
            arguments = listOf(
                navArgument("controlDetailData") {
                    type = NavType.StringType
                }
            )
        ) { backStackEntry ->
            val controlDetailData = Gson().fromJson(URLDecoder.decode(backStackEntry.arguments?.getString("controlDetailData"), "UTF-8"), AIBuildControlDetailData::class.java)
            // The background is set here each time this destination's content composes, as well as
            // by the destination listener.
            fragment.setBackgroundRes(R.color.domo_background)
            // Data parsed from the route replaces the fragment's cached detail. If parsing yields
            // null, the previously cached detail is still shown.
            controlDetailData?.let { data ->
                fragment.controllerDetailViewData = data
            }
            // With neither route data nor cached data, this page renders nothing.
            fragment.controllerDetailViewData?.let { data ->

                AIBuildControlDetailView(
                    data = data,
                    onSimilarityChange = { value ->
                        fragment.similarity = value
                    },
                    // Without a chosen similarity, fall back to the control type's default strength
                    similarity = fragment.similarity ?: data.controlTypeValue.getDefaultStrength(),
                    listener = object: VelmeZaPickerListener{
                        // Both arguments are ignored; confirming only saves the current detail.
                        override fun onConfirmPrompt(imageUri: String, orientation: VelmeZaOrientation) {
                            fragment.saveControlDetail()
                        }

                        override fun onShowControlDetail(data: AIBuildControlDetailData) {
                            // The similarity is read before saving and written to the view model
                            // afterwards. For example, if no similarity was chosen, the control
                            // type's default strength is stored.
                            val similarity = fragment.similarity ?: data.controlTypeValue.getDefaultStrength()
                            fragment.saveControlDetail() // Save sets the control and its image too
                            fragment.viewModel.setSimilarity(similarity)
                            if(fragment.dialog != null) fragment.dialog?.let { DialogUtils.dismiss(it) }
                        }

                        // Picking an image opens the help route with the given URI, the same path
                        // as the list's help link.
                        override fun onPickImage(helpUri: Uri) {
                            fragment.navigateToHelpPage(controller, helpUri)
                        }

                        override fun onClickBackButton() {
                            // Close the dialog when the config already holds both values, else go back
                            if(fragment.viewModel.config?.controlType == null || fragment.viewModel.config?.referenceImage == null){
                                controller.navigateUp()
                            }else {
                                if(fragment.dialog != null) fragment.dialog?.let { DialogUtils.dismiss(it) }
                            }
                        }

                    },
                )
            }

        }
    }
}
