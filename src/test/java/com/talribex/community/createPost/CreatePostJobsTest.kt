package com.talribex.community.createPost

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import api.DomoServiceFactory
import app.posts.AiGenerateLoader
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostCreateVelmeZaCosV3
import com.talribex.community.service.model.PostTimeline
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
import org.robolectric.annotation.Config
import retrofit2.Call
import stubs.server.Community
import stubs.server.DomoServerStub

/** Jobs 22 and 25: a text post written in the text editor, whose title row shows, lands in its community's timeline; an AI artwork request reaches done. */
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
        val editor = TextPostContentEditorFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(editor.requireView().findViewById<android.view.View>(com.talribex.community.R.id.edit_text).isShown)

        editor.title = "hello"
        var posted: PostTimeline? = null
        editor.submitPost(token, community, { posted = it }, { error, _ -> throw AssertionError(error) })
        FeedsServer.await { posted != null }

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
