package com.talribex.community.dialog

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.community.VelmeZaPresetHolder
import com.google.gson.JsonObject
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job 30: the AI params sheet loads a post's parameters and "remix" opens the editor preset with them. */
@RunWith(AndroidJUnit4::class)
class PostAIParamsRemixTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() = FeedsServer.start()

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun stop() {
        FeedsServer.stop()
        host?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun remixOpensTheEditorWithThePostsPrompt() {
        val me = FeedsServer.signIn()
        val post = FeedsServer.post(me, "fox")
        post.body.add("ai_params", JsonObject().apply {
            addProperty("title", "a red fox"); addProperty("orientation", "PORTRAIT"); addProperty("mode", "simple")
            addProperty("resolution", "NORMAL"); addProperty("disable_watermark", false)
        })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { this.host = it }.get()
        PostAIParamsBottomFragmentDialog.newInstance(post.id, me.uid, post.community).show(activity.supportFragmentManager, null)
        val build = activity.getString(R.string.domo_post_ai_params_build_button_text)
        FeedsServer.await { compose.onAllNodesWithText(build).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(build).performClick()
        FeedsServer.await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("a red fox", VelmeZaPresetHolder.latestPreset?.title)
    }
}
