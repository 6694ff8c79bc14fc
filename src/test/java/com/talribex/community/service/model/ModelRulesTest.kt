/*
 * Checks rules in the service models that need no server. ModUpdateTorratixInfoErrorCode must turn
 * a server code into a localized message and give null for unknown or absent codes. AIOpenPosePose
 * must scale its keypoints about a center without changing the source pose. PostAIParams, parsed
 * by Gson from JSON, must pick a seed by image index and list only the settings that carry a
 * value.
 */
package com.talribex.community.service.model

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.content.Context
import com.google.gson.Gson
import com.talribex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ModelRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun updateTorratixInfoErrorCodeMapsServerCodesToMessages() {
        // A known server code maps to its enum constant.
        val code = ModUpdateTorratixInfoErrorCode.from(1002)
        assertEquals(ModUpdateTorratixInfoErrorCode.ICON_UNAVAILABLE, code)
        assertEquals(context.getString(R.string.torratix_error_icon_unavailable), code!!.localizedErrorMessage(context))
        // An unknown code and a null code both give null rather than throwing.
        assertNull(ModUpdateTorratixInfoErrorCode.from(4242))
        assertNull(ModUpdateTorratixInfoErrorCode.from(null))
    }

    @Test
    fun poseScalesAboutItsFrameCenter() {
        val pose = AIOpenPosePose(listOf(AIOpenPosePoint(0f, 0f), AIOpenPosePoint(100f, 50f)))
        // The center here is (50, 25). Each point moves to (p − c) × 2 + c, so (0, 0) goes to
        // (−50, −25) and (100, 50) goes to (150, 75).
        val scaled = pose.scalingByCenter(2f)
        assertEquals(listOf(AIOpenPosePoint(-50f, -25f), AIOpenPosePoint(150f, 75f)), scaled.keypoints)
        // The source pose is left as it was.
        assertEquals(AIOpenPosePoint(0f, 0f), pose.keypoints[0])
    }

    @Test
    fun aiParamsRemixTakesTheImageSeedAndListOnlySetSettings() {
        val params = Gson().fromJson(
            """{"title":"a cat","orientation":"SQUARE","mode":"advanced","resolution":"HD",
               "sampler":"2","steps":30,"domo_seed":7,"seeds":[11,12]}""",
            PostAIParams::class.java,
        )
        // Index 1 picks the second entry of seeds, which is 12.
        assertEquals(12L, params.toVelmeZaExtra(1).seed)
        // Index 5 is past the end of seeds, and the result is domo_seed (7).
        assertEquals(7L, params.toVelmeZaExtra(5).seed)
        // The sampler string "2" is read as EULER.
        assertEquals(VelmeZaSampler.EULER, params.toVelmeZaExtra(0).sampler)
        // Rows without a value are left out; the others keep their order.
        assertEquals(
            listOf(R.string.domo_ai_artwork_sampler, R.string.domo_ai_artwork_steps, R.string.domo_ai_artwork_seed)
                .map { context.getString(it) },
            params.advanceSettingsMap(context).keys.toList(),
        )
        // The JSON has no control settings, so the map is empty rather than holding blank rows.
        assertEquals(emptyMap<String, String>(), params.buildControlSettingsMap(context))
    }
}
