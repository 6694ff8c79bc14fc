package com.talribex.community.createPost.velmeZa

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics3.CommunityPreferences
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.common.DomoFaceRecognizeCameraActivity
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaAvatarDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.model.VelmeZaModelDetailActivity
import com.talribex.community.createPost.velmeZa.tips.VelmeZaCameraGuideActivity
import com.talribex.community.feeds.FeedsServer
import imaging.CameraImageFromType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AIModel
import stubs.server.DomoServerStub
import java.io.File
import java.time.Duration

/**
 * Job 24: an AI community without a preset routes to the model preselect, which lists the server's models
 * by category; a favourite is kept by the server, and the chosen model opens the AI editor (through its detail
 * page). Job 28: the camera guide's Start hands on to the face camera, whose shot comes back as a file.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AIPreselectAndCameraJobsTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** Runs the main looper a frame at a time (Compose draws on frames) until [done]. */
    private fun frames(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("not reached")
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        // Robolectric draws no frames, and Compose measures (and composes lazy items) as it draws.
        is ViewRootForTest -> view.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(true) }
        is ViewGroup -> view.children.flatMap { nodes(it) }.toList()
        else -> emptyList()
    }

    /** Taps the Compose element under [root] that shows [label] as text or description. */
    private fun click(root: View, label: String) {
        fun clickable() = nodes(root).firstOrNull { node ->
            SemanticsActions.OnClick in node.config && (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                label in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }
        frames { clickable() != null }
        clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAICommunityPicksAServerModelFavouritesItAndOpensTheEditorWithIt() {
        val me = FeedsServer.signIn()
        val avatar = DimoCommunity.instance.velmeZaAvatarTorratixId
        DomoServerStub.state.community(avatar).modelCategories["portrait"] = "Portraits"
        DomoServerStub.state.aiModels += AIModel(41, avatar, "avatar", "portrait", "Watercolour")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        DomoNavigator.openPostEditorForTorratixId(host, avatar)
        frames { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(DomoVelmeZaModelPreselectActivity::class.java.name, intent.component?.className)
        val preselect = Robolectric.buildActivity(DomoVelmeZaModelPreselectActivity::class.java, intent).setup().get()

        // The community's description sheet shows once: confirming it records it as read.
        frames { preselect.supportFragmentManager.fragments.any { it is VelmeZaAvatarDescriptionBottomFragment } }
        val sheet = preselect.supportFragmentManager.fragments.first { it is VelmeZaAvatarDescriptionBottomFragment } as DialogFragment
        click(sheet.dialog!!.window!!.decorView, preselect.getString(R.string.i_know))
        assertTrue(CommunityPreferences.isDidReadVelmeZaAvatarDescription)

        val page = preselect.window.decorView
        click(page, "Portraits")
        click(page, "favorite")
        frames { "$avatar/41" in me.favoriteModels }

        click(page, "Watercolour")
        val detailIntent = shadowOf(preselect).nextStartedActivityForResult.intent
        assertEquals(VelmeZaModelDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(VelmeZaModelDetailActivity::class.java, detailIntent).setup().get()
        click(detail.window.decorView, detail.getString(R.string.domo_start_create_post))
        frames { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val editor = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(PostEditorActivity::class.java.name, editor.component?.className)
        assertEquals(41, editor.getIntExtra("init_ai_model_id", 0))
    }

    @Test
    fun theCameraGuideHandsOnToTheFaceCameraWhoseShotComesBackAsAFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var photo: DomoFaceRecognizeCameraActivity.Data? = null
        val camera = host.activityResultRegistry.register("camera", DomoFaceRecognizeCameraActivity.ResultContract()) { photo = it }
        val guide = host.activityResultRegistry.register("guide", VelmeZaCameraGuideActivity.ResultContract()) { if (it) camera.launch(Unit) }

        guide.launch(Unit)
        val guideIntent = shadowOf(host).nextStartedActivityForResult.intent
        val guidePage = Robolectric.buildActivity(VelmeZaCameraGuideActivity::class.java, guideIntent).setup().get()
        click(guidePage.window.decorView, guidePage.getString(R.string.domo_start))
        assertTrue(guidePage.isFinishing)
        shadowOf(host).receiveResult(guideIntent, shadowOf(guidePage).resultCode, shadowOf(guidePage).resultIntent)

        val cameraIntent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(DomoFaceRecognizeCameraActivity::class.java.name, cameraIntent.component?.className)
        val shooter = Robolectric.buildActivity(DomoFaceRecognizeCameraActivity::class.java, cameraIntent).setup().get()
        shooter.takePhotoButton.performClick()
        frames { shooter.previewImageView.bitmap != null }
        shooter.takePhotoButton.performClick()
        frames { shooter.isFinishing }
        shadowOf(host).receiveResult(cameraIntent, shadowOf(shooter).resultCode, shadowOf(shooter).resultIntent)

        val file = File(photo!!.uri!!.path!!)
        assertEquals(app.cacheDir, file.parentFile)
        assertTrue(file.length() > 0)
        assertEquals(CameraImageFromType.CAPTURE, photo!!.cameraImageFromType)
        guide.unregister()
        camera.unregister()
    }
}
