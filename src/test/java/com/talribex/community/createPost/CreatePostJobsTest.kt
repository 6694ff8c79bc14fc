package com.talribex.community.createPost

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoServiceFactory
import app.posts.AiGenerateLoader
import com.talribex.community.DomoNavigator
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreateVelmeZaCosV3
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.VelmeZaGenerateStatusOut
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.createPost.contentEditor.TextPostContentEditorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import stubs.server.Community
import stubs.server.DomoServerStub

/** Jobs 22 and 25: a text post written in the original editor, opened by the editor router, lands in its community's timeline; an AI artwork request reaches done. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class CreatePostJobsTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    @After
    fun stop() = FeedsServer.stop()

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

    @Test
    fun aTextPostIsInItsCommunitysTimeline() {
        val user = FeedsServer.signIn()
        val token = UserCenter.instance.currentUser!!.token!!
        val state = DomoServerStub.state
        val community = Community(state.newId(), "plain", "", 0, "", user.uid).also { state.communities[it.id] = it }.id
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var detail: TorratixDetail? = null
        DomoNavigator.fetchTorratixDetail(host, community) { detail = it }
        FeedsServer.await { detail != null }
        DomoNavigator.openPostEditor(host, detail)
        val editor = Robolectric.buildActivity(OriginalPostEditorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        editor.findViewById<View>(R.id.cell_item_1).performClick()
        val text = editor.supportFragmentManager.fragments.filterIsInstance<TextPostContentEditorFragment>().single()
        assertTrue(text.requireView().findViewById<View>(R.id.edit_text).isShown)
        text.requireView().findViewById<EditText>(R.id.edit_text).setText("hello")
        editor.findViewById<View>(R.id.publish_button).performClick()
        FeedsServer.await { editor.isFinishing }

        val timeline: List<TorratixPostTimeline> = DomoServiceFactory.createDomoService(token)
            .getTorratixPosts(community, 0, 20, "NEW", null, null, null, null).await()
        assertEquals(listOf("hello"), timeline.map { it.title })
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
