package com.talribex.community.createPost

import analytics3.CommunityPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoServiceFactory
import app.posts.AiGenerateLoader
import app.prirozo.EditorImage
import com.alibaba.sdk.android.oss.OSSClient
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.community.TorratixPickerActivity
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreateVelmeZaCosV3
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.createPost.contentEditor.ImagePostContentEditorFragment
import com.talribex.community.createPost.contentEditor.TextPostContentEditorFragment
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
import config.AppEnvironment
import cool.domo.community.android.DomoApplication
import photo.upload.LocalImage
import retrofit2.Call
import stubs.server.Community
import stubs.server.DomoServerStub
import java.io.File

/** Jobs 22, 23 and 25: a text post typed in the original editor, whose title row shows, lands in its community, or in the one picked when it had none; an AI artwork request reaches done. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CreatePostJobsTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    private val pages = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        pages.forEach { it.close() }
        FeedsServer.stop()
    }

    private fun <T> Call<DomoResult<T>>.await(): T {
        var result: T? = null
        enqueue(object : retrofit2.Callback<DomoResult<T>> {
            override fun onResponse(call: Call<DomoResult<T>>, response: retrofit2.Response<DomoResult<T>>) {
                result = response.body()!!.data
            }

            override fun onFailure(call: Call<DomoResult<T>>, t: Throwable) = throw AssertionError(t)
        })
        FeedsServer.await { result != null }
        return result!!
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** Opens the original editor as the editor router does, on [community] or (the create button's) on none, types a text post and taps publish. */
    private fun writeTextPost(community: String?, title: String): OriginalPostEditorActivity {
        val host = Robolectric.buildActivity(Host::class.java).setup().also { pages += it }.get()
        var detail: TorratixDetail? = null
        if (community != null) DomoNavigator.fetchTorratixDetail(host, community) { detail = it }
        FeedsServer.await { (detail != null) == (community != null) }
        DomoNavigator.openPostEditor(host, detail)
        val editor = Robolectric.buildActivity(OriginalPostEditorActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { pages += it }.get()

        editor.findViewById<View>(R.id.cell_item_1).performClick()
        val text = editor.supportFragmentManager.fragments.filterIsInstance<TextPostContentEditorFragment>().single()
        assertTrue(text.requireView().findViewById<View>(R.id.edit_text).isShown)
        text.requireView().findViewById<EditText>(R.id.edit_text).setText(title)
        CommunityPreferences.isAgreedCommunityConvention = true // agreed to the community conventions before
        editor.findViewById<View>(R.id.publish_button).performClick()
        return editor
    }

    private fun titles(community: String) = DomoServerStub.state.posts.values.filter { it.community == community }.map { it.body.get("title").asString }

    /** Job 22: the editor, opened on a community, publishes the text post typed into it there. */
    @Test
    @Config(application = DomoApplication::class) // the editor reports its events through the app's analytics
    fun aTextPostIsInItsCommunitysTimeline() {
        val user = FeedsServer.signIn()
        val state = DomoServerStub.state
        val community = Community(state.newId(), "plain", "", 0, "", user.uid).also { state.communities[it.id] = it }.id
        val editor = writeTextPost(community, "hello")
        FeedsServer.await { editor.isFinishing }
        assertEquals(listOf("hello"), titles(community))
    }

    /** Job 22: an image post whose editor closes (as on a turn of the screen) while its picture uploads is created with the picture. */
    @Test
    @Config(application = DomoApplication::class) // the editor reports its events through the app's analytics
    fun anImagePostClosedWhileItsPictureUploadsKeepsThePicture() {
        val user = FeedsServer.signIn()
        val state = DomoServerStub.state
        val community = Community(state.newId(), "plain", "", 0, "", user.uid).also { state.communities[it.id] = it }.id
        val host = Robolectric.buildActivity(Host::class.java).setup().also { pages += it }.get()
        var detail: TorratixDetail? = null
        DomoNavigator.fetchTorratixDetail(host, community) { detail = it }
        FeedsServer.await { detail != null }
        DomoNavigator.openPostEditor(host, detail)
        val page = Robolectric.buildActivity(OriginalPostEditorActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val images = page.get().supportFragmentManager.fragments.filterIsInstance<ImagePostContentEditorFragment>().single()
        val png = File(page.get().cacheDir, "a.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        OSSClient.setServerBaseUrl(AppEnvironment.domoServer) // the picture uploads to the server stand-in
        images.addImage(EditorImage(null, LocalImage("a", Uri.fromFile(png))))
        images.requireView().findViewById<EditText>(R.id.edit_text).setText("hello")
        CommunityPreferences.isAgreedCommunityConvention = true // agreed to the community conventions before
        page.get().findViewById<View>(R.id.publish_button).performClick()
        page.pause().stop().destroy()
        FeedsServer.await { state.posts.values.any { it.community == community } }
        assertEquals(1, state.posts.values.single { it.community == community }.body.getAsJsonArray("images").size())
    }

    /** Job 22: a text post's editor closed while a picture in it uploads stays closed without a crash when the upload ends. */
    @Test
    @Config(application = DomoApplication::class) // the editor reports its events through the app's analytics
    fun aTextEditorClosedWhileItsPictureUploadsDoesNotCrash() {
        FeedsServer.signIn()
        val host = Robolectric.buildActivity(Host::class.java).setup().also { pages += it }.get()
        DomoNavigator.openPostEditor(host, null)
        val page = Robolectric.buildActivity(OriginalPostEditorActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        page.get().findViewById<View>(R.id.cell_item_1).performClick()
        val text = page.get().supportFragmentManager.fragments.filterIsInstance<TextPostContentEditorFragment>().single()
        val png = File(page.get().cacheDir, "a.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        OSSClient.setServerBaseUrl(AppEnvironment.domoServer) // the picture uploads to the server stand-in
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e } // on a phone, a throw no one catches ends the app
        try {
            text.addImages(listOf(LocalImage("a", Uri.fromFile(png))))
            page.pause().stop().destroy()
            FeedsServer.await { crashes.isNotEmpty() || DomoServerStub.state.uploads.isNotEmpty() }
            repeat(20) { Thread.sleep(20); shadowOf(page.get().mainLooper).idle() } // the upload's end reaches the main thread
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Job 23: opened on no community, the editor's publish asks the picker for one, and the post goes to the one tapped there. */
    @Test
    @Config(application = DomoApplication::class) // the editor reports its events through the app's analytics
    fun withoutACommunityThePostGoesToTheOnePicked() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val cats = Community(state.newId(), "Cats", "", 0, "", 0).also { it.members += me.uid; it.favorites += me.uid; state.communities[it.id] = it }
        val editor = writeTextPost(null, "hello")
        val pick = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(TorratixPickerActivity::class.java, pick.intent).setup().also { pages += it }.get()
        FeedsServer.await { picker.subdomos != null }
        fun name(v: View): TextView? = (v as? TextView)?.takeIf { it.text.endsWith("Cats") } ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::name)
        var cell: View = name(picker.findViewById(R.id.recycler_view))!!
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        Thread.sleep(300) // publish ignores a second tap within 300 ms of the first
        editor.findViewById<View>(R.id.publish_button).performClick()
        FeedsServer.await { editor.isFinishing }
        assertEquals(listOf("hello"), titles(cats.id))
    }

    /** Job 23: a new user's picker (nothing favourite, opened or posted to) recommends the communities by topic, and loads more of one. */
    @Test
    @Config(application = DomoApplication::class) // the editor reports its events through the app's analytics
    fun aNewUsersPickerRecommendsCommunitiesAndLoadsMore() {
        FeedsServer.signIn()
        val state = DomoServerStub.state
        listOf("Cats", "Dogs").forEach { Community(state.newId(), it, "", 16, "", 0).also { c -> state.communities[c.id] = c } }
        val editor = writeTextPost(null, "hello")
        val picker = Robolectric.buildActivity(TorratixPickerActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent).setup().also { pages += it }.get()
        fun shown(v: View, p: (View) -> Boolean): View? =
            v.takeIf { it.isShown && it.height > 0 && p(it) } ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { shown(it, p) }
        fun named(name: String) = shown(picker.window.decorView) { (it as? TextView)?.text?.endsWith(name) == true }
        FeedsServer.await { named("Cats") != null }
        assertTrue(named("Art") != null && named("Dogs") == null)
        val list = shown(picker.window.decorView) { it.parent is SubdomosRecommendView } as RecyclerView
        list.scrollToPosition(list.adapter!!.itemCount - 1) // the collection's footer, below its three
        FeedsServer.await { shown(list) { it.id == R.id.load_more_button } != null }
        shown(list) { it.id == R.id.load_more_button }!!.performClick()
        FeedsServer.await { named("Dogs") != null }
    }

    @Test
    fun anAIArtworkRequestReachesDone() {
        val token = DomoServerStub.state.login(FeedsServer.signIn().also { it.coins = 1 }).get("token").asString
        val aiCommunity = DomoServerStub.state.communities.values.first { it.ai }.id
        val post: PostTimeline = DomoServiceFactory.createDomoService(token)
            .createVelmeZaCosPost(PostCreateVelmeZaCosV3(aiCommunity, null, null)).await()

        val statuses = mutableListOf<VelmeZaGenerateStatusOut>()
        val loader = AiGenerateLoader(object : AiGenerateLoader.AiGenerateListener {
            override fun onFetchSuccess(info: AIGenerateInfoOut) {
                statuses += info.posts.getValue(post.postId).status
            }

            override fun onRunnableEvent() {}
        })
        loader.postIds = listOf(post.postId)
        repeat(3) { n ->
            loader.refresh()
            FeedsServer.await { statuses.size > n }
        }
        assertEquals(VelmeZaGenerateStatusOut.COMPLETION, statuses.last())
        assertTrue(statuses.first() != VelmeZaGenerateStatusOut.COMPLETION)
    }
}
