package com.talribex.community.createPost.velmeZa

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cool.domo.community.android.DomoApplication
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics3.CommunityPreferences
import com.talribex.community.DimoCommunity
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.common.DomoFaceRecognizeCameraActivity
import com.talribex.community.createPost.PostEditorActivity
import com.talribex.community.createPost.PostEditorViewModel
import com.talribex.community.createPost.VelmeZaReferenceImageCropActivity
import com.talribex.community.dialog.PostAIParamsBottomFragmentDialog
import com.google.gson.JsonObject
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaAvatarDescriptionBottomFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaAvatarCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaCommandFragment
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaCosCommandFragment
import com.talribex.community.navigationStackActivity.DomoPostDetailActivity
import com.talribex.community.service.model.AIModelTimelineSorterType
import com.talribex.community.service.model.DomoImage
import app.prirozo.EditorImageAsset
import velmeza.ReferenceImage
import com.talribex.community.createPost.velmeZa.openpose.AIOpenPoseEditorActivity
import com.talribex.community.createPost.velmeZa.picker.AIBuildControlPickerBottomFragment
import com.talribex.community.createPost.velmeZa.picker.AIOpenPosePresetPickerBottomDialogFragment
import com.talribex.community.createPost.velmeZa.model.VelmeZaModelDetailActivity
import com.talribex.community.createPost.velmeZa.tips.VelmeZaCameraGuideActivity
import com.talribex.community.createPost.velmeZa.fragment.VelmeZaConfigCommandFragment
import com.talribex.community.service.model.TorratixBase
import com.talribex.community.feeds.FeedsServer
import com.alibaba.sdk.android.oss.OSSClient
import config.AppEnvironment
import com.talribex.community.service.model.AIOpenPosePresetData
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.usercenter.UserCenter
import com.theartofdev.edmodo.domo_cropper.CropImage
import imaging.CameraImageFromType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.server.AIModel
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Post
import stubs.server.ServiceRoutes
import velmeza.picker.AiControlType
import java.io.File
import java.time.Duration
import kotlin.math.roundToInt

/**
 * Job 24: an AI community without a preset routes to the model preselect, which lists the server's models
 * by category; a favourite is kept by the server, and the chosen model (through its detail page) is the model
 * the AI editor's request asks for. Jobs 25, 26: the model picked in the editor or created with from the model
 * detail page reaches the request, as do the cos editor's model and size, at the price shown; the model detail page lists
 * the posts made with its model. Job 28: the camera guide's Start hands on to the face camera, whose shot
 * comes back as a file. Job 30: a remix opens the editor on the post's model. Job 27: a pose preset joins the OpenPose editor.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AIPreselectAndCameraJobsTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
        // Frames wait for the clock (see frames): the loading spinners ask for frames without end.
        ShadowChoreographer.setPaused(true)
    }

    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /** Closes the pages (their spinners ask for frames) and lets the last frame run, so the next test finds Compose as it was. */
    @After
    fun stop() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)
        FeedsServer.stop()
    }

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

    /** The next activity of class [cls] started; others started meanwhile (the sandbox's log is one for all) are passed over. */
    private fun started(from: Activity, cls: Class<*>): Intent {
        var found: Intent? = null
        frames {
            found = generateSequence { shadowOf(from).nextStartedActivityForResult }.map { it.intent }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /** Taps the Compose element under [root] that shows [label] as text or description. */
    private fun click(root: View, label: String) {
        fun clickable() = FeedsServer.nodes(root).firstOrNull { node ->
            SemanticsActions.OnClick in node.config && (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                label in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }
        frames { clickable() != null }
        clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(application = DomoApplication::class)
    fun anAICommunityPicksAServerModelFavouritesItAndOpensTheEditorWithIt() {
        val me = FeedsServer.signIn().apply { coins = 4 }
        val avatar = DimoCommunity.instance.velmeZaAvatarTorratixId
        // The community keeps the AI ids of its first set-up in the run: the server gets that community.
        val community = DomoServerStub.state.communities.getOrPut(avatar) { Community(avatar, "AI avatar", "", 0, "", 0).also { it.ai = true } }
        community.modelCategories["portrait"] = "Portraits"
        DomoServerStub.state.aiModels += AIModel(41, avatar, "avatar", "portrait", "Watercolour")
        val host = open(Host::class.java)

        DomoNavigator.openPostEditorForTorratixId(host, avatar)
        val intent = started(host, DomoVelmeZaModelPreselectActivity::class.java)
        val preselect = open(DomoVelmeZaModelPreselectActivity::class.java, intent)

        // The community's description sheet shows until it is confirmed, which records it as read.
        frames { preselect.supportFragmentManager.fragments.any { it is VelmeZaAvatarDescriptionBottomFragment } }
        val sheet = preselect.supportFragmentManager.fragments.first { it is VelmeZaAvatarDescriptionBottomFragment } as DialogFragment
        click(sheet.dialog!!.window!!.decorView, preselect.getString(R.string.i_know))
        assertTrue(CommunityPreferences.isDidReadVelmeZaAvatarDescription)

        val page = preselect.window.decorView
        click(page, "Portraits")
        click(page, "favorite")
        frames { "$avatar/41" in me.favoriteModels }

        click(page, "Watercolour")
        val detailIntent = started(preselect, VelmeZaModelDetailActivity::class.java)
        val detail = open(VelmeZaModelDetailActivity::class.java, detailIntent)
        createWith(detail, "Watercolour")
        val editor = started(detail, PostEditorActivity::class.java)
        assertEquals(41, requestedModel(open(PostEditorActivity::class.java, editor)))
    }

    /** Taps the model [detail] page's create button once it shows the model [name] (before, the tap has no model). */
    private fun createWith(detail: Activity, name: String) {
        frames { FeedsServer.nodes(detail.window.decorView).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } } }
        click(detail.window.decorView, detail.getString(R.string.domo_start_create_post))
    }

    /** Sends a prompt from the AI [editor] (agreed to the AI terms before) and answers the model the request reached the server with. */
    private fun requestedModel(editor: PostEditorActivity): Int {
        CommunityPreferences.isAgreedVelmeZaAgreement = true
        fun command() = editor.supportFragmentManager.fragments.filterIsInstance<VelmeZaConfigCommandFragment<*>>().singleOrNull()
        frames { command()?.getDomoCoinsPrice() != null }
        command()!!.viewModel.setTitle("a cat in a hat")
        val posts = DomoServerStub.state.posts.size
        editor.findViewById<View>(R.id.publish_button).performClick()
        frames { DomoServerStub.state.posts.size > posts }
        return DomoServerStub.state.posts.values.last().body.getAsJsonObject("ai_params").get("model_version").asInt
    }

    /** The server's AI community [id] with its [kind] of model 42, "Ink", in its category "Anime". */
    private fun ink(id: String, kind: String): String {
        DomoServerStub.state.communities.getOrPut(id) { Community(id, "AI", "", 0, "", 0).also { it.ai = true } }.modelCategories["anime"] = "Anime"
        DomoServerStub.state.aiModels += AIModel(42, id, kind, "anime", "Ink")
        return id
    }

    /** Job 26: the model detail page's create button opens the AI editor with that model. */
    @Test
    @Config(application = DomoApplication::class)
    fun theModelDetailPageCreatesWithItsModel() {
        FeedsServer.signIn().coins = 4
        val detail = open(VelmeZaModelDetailActivity::class.java, VelmeZaModelDetailActivity.createIntent(DimoCommunity.instance.appContext, ink(DimoCommunity.instance.velmeZaAvatarTorratixId, "avatar"), 42))
        createWith(detail, "Ink")
        assertEquals(42, requestedModel(open(PostEditorActivity::class.java, started(detail, PostEditorActivity::class.java))))
    }

    /** Job 26: the model detail page lists the community's posts made with its model (not another's), the most voted first. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the posts under the model's header in sight
    fun theModelDetailPageListsThePostsMadeWithItsModel() {
        val me = FeedsServer.signIn()
        val avatar = ink(DimoCommunity.instance.velmeZaAvatarTorratixId, "avatar")
        val (voted, newer, other) = listOf(42, 42, 7).map { model ->
            val params = JsonObject().apply { addProperty("title", "a fox"); addProperty("model_version", model) }
            Post(DomoServerStub.state.newId(), me.uid, avatar, 2, JsonObject().apply { add("ai_params", params) }).also {
                DomoServerStub.state.posts[it.id] = it
                it.generateStep = 1
                ServiceRoutes.generateStep(it, DomoServerStub.baseUrl()) // generated: its picture
            }
        }
        voted.votes[me.uid] = 1
        other.votes.putAll(mapOf(me.uid to 1, 0 to 1))
        val page = open(VelmeZaModelDetailActivity::class.java, VelmeZaModelDetailActivity.createIntent(DimoCommunity.instance.appContext, avatar, 42))
        // The grid's posts: a picture each, under the model's header.
        fun shown() = FeedsServer.nodes(page.window.decorView).first { SemanticsActions.ScrollBy in it.config }.children
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
        frames { shown().isNotEmpty() }
        shown().first().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(voted.id to 2, started(page, DomoPostDetailActivity::class.java).getStringExtra("post_id") to shown().size)
    }

    /** Job 26: a sort chosen while the model's posts are still loading is the order the page lists them in. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the posts under the model's header in sight
    fun aSortChosenWhileThePostsLoadIsTheOneListed() {
        val me = FeedsServer.signIn()
        val avatar = ink(DimoCommunity.instance.velmeZaAvatarTorratixId, "avatar")
        val (voted, newer) = List(2) {
            val params = JsonObject().apply { addProperty("title", "a fox"); addProperty("model_version", 42) }
            Post(DomoServerStub.state.newId(), me.uid, avatar, 2, JsonObject().apply { add("ai_params", params) }).also {
                DomoServerStub.state.posts[it.id] = it
                it.generateStep = 1
                ServiceRoutes.generateStep(it, DomoServerStub.baseUrl())
            }
        }
        voted.votes[me.uid] = 1
        val page = open(VelmeZaModelDetailActivity::class.java, VelmeZaModelDetailActivity.createIntent(DimoCommunity.instance.appContext, avatar, 42))
        fun shown() = FeedsServer.nodes(page.window.decorView).first { SemanticsActions.ScrollBy in it.config }.children
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
        frames { shown().isNotEmpty() }
        page.onClickModelItem(42) // the model's posts are asked for again,
        page.onClickSortButton(AIModelTimelineSorterType.NEWEST) // and the newest first before they come
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(5) }
        shown().first().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(newer.id, started(page, DomoPostDetailActivity::class.java).getStringExtra("post_id"))
    }

    /** Job 26: a full first page of the model's posts that leaves the list's end in sight is followed by the next page. */
    @Test
    @Config(qualifiers = "w360dp-h8000dp") // all of the first page in sight
    fun aFirstPageInSightIsFollowedByTheNext() {
        val me = FeedsServer.signIn()
        val avatar = ink(DimoCommunity.instance.velmeZaAvatarTorratixId, "avatar")
        repeat(25) {
            val params = JsonObject().apply { addProperty("title", "a fox"); addProperty("model_version", 42) }
            Post(DomoServerStub.state.newId(), me.uid, avatar, 2, JsonObject().apply { add("ai_params", params) }).also {
                DomoServerStub.state.posts[it.id] = it
                it.generateStep = 1
                ServiceRoutes.generateStep(it, DomoServerStub.baseUrl())
            }
        }
        val page = open(VelmeZaModelDetailActivity::class.java, VelmeZaModelDetailActivity.createIntent(DimoCommunity.instance.appContext, avatar, 42))
        frames {
            FeedsServer.nodes(page.window.decorView).first { SemanticsActions.ScrollBy in it.config }.children
                .count { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config } == 25
        }
    }

    /** Job 25: the AI editor's model row opens the community's models by category; the one picked is the request's model. */
    @Test
    @Config(application = DomoApplication::class)
    fun theEditorsModelRowPicksTheModelOfTheRequest() {
        FeedsServer.signIn().coins = 4
        var community: TorratixBase? = null
        DomoNavigator.fetchTorratixDetail(DimoCommunity.instance.appContext, ink(DimoCommunity.instance.velmeZaAcgTorratixId, "acg")) { community = it }
        frames { community != null }
        val editor = open(PostEditorActivity::class.java, PostEditorActivity.newIntent(DimoCommunity.instance.appContext, community))
        click(editor.window.decorView, "Default")
        val command = editor.supportFragmentManager.fragments.filterIsInstance<VelmeZaConfigCommandFragment<*>>().single()
        frames { command.childFragmentManager.fragments.isNotEmpty() }
        val sheet = (command.childFragmentManager.fragments.single() as DialogFragment).dialog!!.window!!.decorView
        click(sheet, "Anime")
        click(sheet, "Ink")
        assertEquals(42, requestedModel(editor))
    }

    /** Job 30: the AI params sheet's remix of a post opens the ACG editor on the post's model, with its prompt. */
    @Test
    @Config(application = DomoApplication::class)
    fun aRemixOpensTheEditorOnThePostsModel() {
        val me = FeedsServer.signIn()
        val acg = ink(DimoCommunity.instance.velmeZaAcgTorratixId, "acg")
        val params = JsonObject().apply {
            addProperty("title", "a red fox"); addProperty("orientation", "PORTRAIT"); addProperty("mode", "simple")
            addProperty("resolution", "NORMAL"); addProperty("disable_watermark", false); addProperty("model_version", 42)
        }
        val post = Post(DomoServerStub.state.newId(), me.uid, acg, 2, JsonObject().apply { add("ai_params", params) })
        DomoServerStub.state.posts[post.id] = post
        val host = open(Host::class.java)
        PostAIParamsBottomFragmentDialog.newInstance(post.id, me.uid, acg).show(host.supportFragmentManager, null)
        frames { host.supportFragmentManager.fragments.isNotEmpty() }
        click((host.supportFragmentManager.fragments.single() as DialogFragment).dialog!!.window!!.decorView, host.getString(R.string.domo_post_ai_params_build_button_text))

        val editor = open(PostEditorActivity::class.java, started(host, PostEditorActivity::class.java))
        fun command() = editor.supportFragmentManager.fragments.filterIsInstance<DomoVelmeZaCommandFragment>().singleOrNull()
        frames { command()?.viewModel?.title?.value?.text == "a red fox" }
        assertEquals(42, command()!!.viewModel.config!!.selectedModel.id)
    }

    /** Job 25: the cos editor's request carries the model it was opened with and its size, and the server takes the coins it showed. */
    @Test
    fun theCosEditorsModelAndSizeReachTheRequestAtItsPrice() {
        val me = FeedsServer.signIn().apply { coins = 10 }
        val cos = ink("AI_COS", "cos")
        val editor = aiEditor(cos, DomoVelmeZaCosCommandFragment(), model = 42)
        frames { editor.viewModel.config != null }
        editor.viewModel.setReferenceImage(ReferenceImage(EditorImageAsset(DomoImage(Uri.parse(DomoServerStub.baseUrl() + "oss/face.png"), 512, 512), null), null))
        editor.viewModel.setTitle("a knight")
        val price = editor.getDomoCoinsPrice()!!

        var posted: PostTimeline? = null
        editor.submitPost(UserCenter.instance.currentUser!!.token!!, cos, { posted = it }, { error, _ -> throw AssertionError(error) })
        frames { posted != null }
        assertEquals(10 - price, me.coins)
        val params = DomoServerStub.state.posts[posted!!.postId]!!.body.getAsJsonObject("ai_params")
        assertEquals(42 to editor.viewModel.config!!.resolution.name, params.get("model_version").asInt to params.get("resolution").asString)
    }

    @Test
    fun theCameraGuideHandsOnToTheFaceCameraWhoseShotComesBackAsAFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = open(Host::class.java)
        var photo: DomoFaceRecognizeCameraActivity.Data? = null
        val camera = host.activityResultRegistry.register("camera", DomoFaceRecognizeCameraActivity.ResultContract()) { photo = it }
        val guide = host.activityResultRegistry.register("guide", VelmeZaCameraGuideActivity.ResultContract()) { if (it) camera.launch(Unit) }

        guide.launch(Unit)
        val guideIntent = started(host, VelmeZaCameraGuideActivity::class.java)
        val guidePage = open(VelmeZaCameraGuideActivity::class.java, guideIntent)
        click(guidePage.window.decorView, guidePage.getString(R.string.domo_start))
        assertTrue(guidePage.isFinishing)
        shadowOf(host).receiveResult(guideIntent, shadowOf(guidePage).resultCode, shadowOf(guidePage).resultIntent)

        val cameraIntent = started(host, DomoFaceRecognizeCameraActivity::class.java)
        val shooter = open(DomoFaceRecognizeCameraActivity::class.java, cameraIntent)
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

    /** The AI [editor] of the server's community [id] on a page holding that community (and the [model] it opens with) as PostEditorActivity does; it loads its options. */
    private fun <T : Fragment> aiEditor(id: String, editor: T, model: Int = 0): T {
        DomoServerStub.state.communities.getOrPut(id) { Community(id, "AI", "", 0, "", 0).also { it.ai = true } }
        var community: TorratixDetail? = null
        DomoNavigator.fetchTorratixDetail(DimoCommunity.instance.appContext, id) { community = it }
        frames { community != null }
        val host = open(Host::class.java)
        ViewModelProvider(host)[PostEditorViewModel::class.java].apply { setTorratix(community); initAIModelId.value = model }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        return editor
    }

    private fun png(name: String, width: Int = 8, height: Int = 8): Uri = Uri.fromFile(File(DimoCommunity.instance.appContext.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** Job 25: the cos editor's reference image from the gallery, cropped as the portrait picture fits, makes a PORTRAIT request. */
    @Test
    fun aPortraitReferenceImageMakesAPortraitCosRequest() {
        FeedsServer.signIn().coins = 10
        val editor = aiEditor("AI_COS", DomoVelmeZaCosCommandFragment())
        val page = editor.requireActivity()
        frames { editor.viewModel.config != null }

        click(page.window.decorView, page.getString(R.string.ai_artwork_cos_click_to_upload_image))
        val gallery = generateSequence { shadowOf(page).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(png("portrait.png", 285, 427)))
        val cropIntent = started(page, VelmeZaReferenceImageCropActivity::class.java)
        val crop = open(VelmeZaReferenceImageCropActivity::class.java, cropIntent)
        frames { crop.cropImageView.cropRect?.let { it.height() > it.width() } == true } // turned to the picture's portrait
        crop.confirmButton.performClick()
        frames { crop.isFinishing }
        shadowOf(page).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        OSSClient.setServerBaseUrl(AppEnvironment.domoServer) // the image uploads to the server stand-in
        editor.viewModel.setTitle("a knight")
        var posted: PostTimeline? = null
        editor.submitPost(UserCenter.instance.currentUser!!.token!!, "AI_COS", { posted = it }, { error, _ -> throw AssertionError(error) })
        frames { posted != null }
        assertEquals("PORTRAIT", DomoServerStub.state.posts[posted!!.postId]!!.body.getAsJsonObject("ai_params").get("orientation").asString)
    }

    /** Job 28 (and 27's avatar crop): the avatar editor's upload area takes the user's photo through the camera guide, the face camera and the square crop. */
    @Test
    fun theAvatarEditorsUploadTakesThePhotoThroughGuideCameraAndCrop() {
        FeedsServer.signIn()
        val editor = aiEditor(DimoCommunity.instance.velmeZaAvatarTorratixId, DomoVelmeZaAvatarCommandFragment())
        val page = editor.requireActivity()
        frames { editor.viewModel.config != null }

        click(page.window.decorView, page.getString(R.string.ai_artwork_cos_click_to_upload_image))
        shadowOf(page).receiveResult(started(page, VelmeZaCameraGuideActivity::class.java), Activity.RESULT_OK, null)
        val shot = png("face.png")
        shadowOf(page).receiveResult(started(page, DomoFaceRecognizeCameraActivity::class.java), Activity.RESULT_OK, Intent().putExtra("image", shot.toString()))
        val square = png("square.png")
        val result = CropImage.ActivityResult(shot, square, null, FloatArray(0), null, 0, null, 1)
        shadowOf(page).receiveResult(started(page, DomoVelmeZaAvatarCropActivity::class.java), Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        frames { editor.viewModel.config?.referenceImage != null }
        assertEquals(square, editor.viewModel.config!!.referenceImage!!.image.localImage!!.uri)
    }

    /** Job 27: "Add pose" in the OpenPose editor lists the server's presets; the one picked joins the editor's pose and Done hands both back. */
    @Test
    fun aPosePresetPickedUnderAddPoseJoinsThePoseInTheEditor() {
        val intent = AIOpenPoseEditorActivity.ResultContract().createIntent(DimoCommunity.instance.appContext, AIOpenPoseEditorActivity.Params(3 to 2, null, null))
        val page = open(AIOpenPoseEditorActivity::class.java, intent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame composes the menu with the page's actions
        click(page.window.decorView, page.getString(R.string.ai_open_pose_add))
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<AIOpenPosePresetPickerBottomDialogFragment>().single().dialog!!.window!!.decorView
        fun tiles() = FeedsServer.nodes(sheet).filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        frames { tiles().size > 1 }
        tiles()[1].config[SemanticsActions.OnClick].action!!.invoke()
        click(page.window.decorView, page.getString(R.string.ai_open_pose_complete))
        frames { page.isFinishing }

        // The preset's keypoints as the editor placed them: from the neck, in shoulder widths.
        fun shape(points: List<Pair<Float, Float>>): List<Pair<Int, Int>> {
            val (neck, width) = points[1] to points[5].first - points[2].first
            return points.map { (x, y) -> ((x - neck.first) * 100 / width).roundToInt() to ((y - neck.second) * 100 / width).roundToInt() }
        }
        val preset = DomoServerStub.state.posePresets[1].getAsJsonObject("data").getAsJsonArray("poses")[0].asJsonObject.getAsJsonArray("keypoints").map { it.asJsonObject.run { get("x").asFloat to get("y").asFloat } }
        val poses = shadowOf(page).resultIntent.getParcelableExtra(AIOpenPoseEditorActivity.RESULT_DATA, AIOpenPosePresetData::class.java)!!.poses
        assertEquals(2, poses.size)
        assertEquals(shape(preset), shape(poses.last().keypoints.map { it.x to it.y }))
    }

    /** Job 27: the painter's custom colour sheet shows the six newest colours typed into it, the newest first. */
    @Test
    fun thePaintersColourSheetShowsItsSixNewestColoursFirst() {
        CommunityPreferences.velmeZaPaintColorPickerHistory = emptyList()
        val painter = open(VelmeZaReferenceImagePainterActivity::class.java)
        painter.onClickColorItem(null) // the menu's custom colour cell
        frames { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.color_text_container_view)?.isShown == true }
        val sheet = ShadowDialog.getLatestDialog()!!
        val typed = (1..7).map { "#10203$it" }
        for (hex in typed) {
            sheet.findViewById<View>(R.id.color_text_container_view).performClick()
            val input = ShadowDialog.getLatestDialog()!!
            input.findViewById<EditText>(R.id.edit_text).setText(hex)
            input.findViewById<View>(R.id.confirm_button).performClick()
        }
        val cells = listOf(R.id.history_item_0, R.id.history_item_1, R.id.history_item_2, R.id.history_item_3, R.id.history_item_4, R.id.history_item_5)
        assertEquals(typed.reversed().take(6).map { Color.parseColor(it) }, cells.map { (sheet.findViewById<View>(it).background as ColorDrawable).color })
    }

    /**
     * Job 27: the ACG editor's reference image item opens the control picker, whose pose opens the OpenPose editor; the
     * saved pose, then the painter's picture and mask from the thumbnail, go with the request as its control and images.
     */
    @Test
    fun theControlPickersPoseAndThePaintersMaskReachTheACGRequest() {
        FeedsServer.signIn().coins = 100
        val acg = DimoCommunity.instance.velmeZaAcgTorratixId
        val editor = aiEditor(acg, DomoVelmeZaCommandFragment())
        val page = editor.requireActivity()
        frames { editor.viewModel.config != null }

        click(page.window.decorView, page.getString(R.string.domo_ai_artwork_reference_image))
        fun picker() = editor.childFragmentManager.fragments.filterIsInstance<AIBuildControlPickerBottomFragment>().singleOrNull()
        frames { picker()?.dialog != null }
        val sheet = picker()!!.dialog!!.window!!.decorView
        fun uses() = FeedsServer.nodes(sheet).filter { node -> SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == page.getString(R.string.domo_use) } }
        frames { uses().size > AiControlType.POSE.ordinal }
        uses()[AiControlType.POSE.ordinal].config[SemanticsActions.OnClick].action!!.invoke()
        val pose = png("pose.png")
        shadowOf(page).receiveResult(started(page, AIOpenPoseEditorActivity::class.java), Activity.RESULT_OK, Intent().putExtra(AIOpenPoseEditorActivity.RESULT_IMAGE_URL, pose)
            .putExtra(AIOpenPoseEditorActivity.RESULT_ORIENTATION, VelmeZaOrientation.PORTRAIT).putExtra(AIOpenPoseEditorActivity.RESULT_DATA, AIOpenPosePresetData(8, 8, emptyList())))
        click(sheet, page.getString(R.string.save))
        assertEquals(AiControlType.POSE to pose, editor.viewModel.config!!.run { controlType to referenceImage!!.image.localImage!!.uri })

        // The thumbnail (the model row's picture has that description too).
        fun thumbnail() = FeedsServer.nodes(page.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Reference Image") }
        frames { thumbnail() != null }
        thumbnail()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val (painted, mask) = png("painted.png") to png("mask.png")
        shadowOf(page).receiveResult(started(page, VelmeZaReferenceImagePainterActivity::class.java), Activity.RESULT_OK,
            Intent().putExtra("extra_image_uri", painted).putExtra("extra_draw_area_image_uri", mask))
        frames { editor.viewModel.config?.referenceImage?.drawAreaImage != null }

        OSSClient.setServerBaseUrl(AppEnvironment.domoServer) // the images upload to the server stand-in
        editor.viewModel.setTitle("a dancer")
        var posted: PostTimeline? = null
        editor.submitPost(UserCenter.instance.currentUser!!.token!!, acg, { posted = it }, { error, _ -> throw AssertionError(error) })
        frames { posted != null }
        val params = DomoServerStub.state.posts[posted!!.postId]!!.body.getAsJsonObject("ai_params")
        assertEquals("POSE", params.getAsJsonObject("controlnet").get("type").asString)
        assertTrue(params.getAsJsonObject("draw_area_image").has("url") && params.getAsJsonObject("image").has("url"))
    }
}
