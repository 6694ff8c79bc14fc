/*
 * Hosts DomoVelmeZaCommandFragment in a themed activity and loads its ACG config from the stub
 * server through the real service. It then shows AIBuildControlPickerBottomFragment as a child
 * dialog for a landscape pose control. Save is found through Compose semantics and pressed with
 * real down and up touch events at its centre, so the press only lands if Save is laid out inside
 * the dialog window. Afterwards the test checks the editor's view model config and the Size label
 * it shows. Teardown stops the server, destroys the host and then drains the main looper.
 */
package com.talribex.community.createPost.velmeZa.picker

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.createPost.velmeZa.fragment.DomoVelmeZaCommandFragment
import api.DomoServiceFactory
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import com.talribex.community.service.model.VelmeZaOrientation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import retrofit2.Call
import stubs.server.DomoServerStub
import velmeza.picker.AiControlType

/** Job 27: a control confirmed with the picker sheet's Save, which lies inside the window, becomes the ACG editor's control, reference image and strength, and a landscape pose its Size. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AIBuildControlPickerTest {
    @Before
    fun start() = FeedsServer.start()

    /**
     * Held in a field so that stop can destroy the activity even when the test fails part way
     * through. It stays null if the test fails before the host is built.
     */
    private var host: ActivityController<Host>? = null

    @After
    fun stop() {
        FeedsServer.stop()
        // The host is destroyed after the server stops, and the looper is then idled so the
        // teardown work it posts runs before the next test.
        host?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Turns a Retrofit call into a plain value: it enqueues the call and waits until the callback
     * has set the result. A response with null data leaves result null, so the wait can never
     * succeed on it. A null body fails at the !!.
     */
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

    @Test
    fun aConfirmedControlReachesTheEditor() {
        FeedsServer.signIn()
        val host = Robolectric.buildActivity(Host::class.java).setup().also { this.host = it }.get()
        val editor = DomoVelmeZaCommandFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        // Takes the first AI community in the stub state. first throws if there is none.
        val aiCommunity = DomoServerStub.state.communities.values.first { it.ai }.id
        val token = UserCenter.instance.currentUser!!.token!!
        // The config is fetched with the signed-in user's token and handed to the view model
        // before the picker opens, so Save has an editor config to update.
        editor.viewModel.setPostVelmeZaOut(DomoServiceFactory.createDomoService(token).getVelmeZaAcgConfig(aiCommunity).await())

        val data = AIBuildControlDetailData("content://media/external/images/media/7", AiControlType.POSE, VelmeZaOrientation.LANDSCAPE)
        val picker = AIBuildControlPickerBottomFragment.newInstance(data)
        picker.showNow(editor.childFragmentManager, "")
        // Waits for the picker to load its detail data; only then is the control type it is
        // processing checked.
        FeedsServer.await { picker.controllerDetailViewData != null }
        assertEquals(AiControlType.POSE, picker.processingControlType)

        // Set directly on the picker. It is expected back below as 0.7 with zero tolerance.
        picker.similarity = 0.7f
        val window = picker.dialog!!.window!!.decorView
        val saveWord = window.context.getString(R.string.save)
        val save = FeedsServer.nodes(window).single { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == saveWord } && SemanticsActions.OnClick in node.config
        }.boundsInWindow
        // Checks that Save is on screen vertically. For example, with a window 800 tall, top 760
        // and bottom 820 fail the check.
        assertTrue("$save in ${window.width}x${window.height}", save.height > 0 && save.top >= 0 && save.bottom <= window.height)
        // Touch events go through view dispatch, unlike invoking OnClick, so a Save drawn outside
        // the window would not receive them.
        FeedsServer.touch(window, MotionEvent.ACTION_DOWN, save.center.x, save.center.y)
        FeedsServer.touch(window, MotionEvent.ACTION_UP, save.center.x, save.center.y)
        FeedsServer.await { true }

        val config = editor.viewModel.config!!
        assertEquals(AiControlType.POSE, config.controlType)
        // The URI is compared as a string, because the data holds a string and the config holds a
        // Uri.
        assertEquals(data.imageUriValue, config.referenceImage!!.image.localImage!!.uri.toString())
        assertEquals(0.7f, config.similarity!!, 0f)
        assertFalse(picker.dialog?.isShowing == true)
        // The expected label is the resolution's name, a space, and the landscape word, and it
        // must appear as text somewhere in the host's window.
        val size = config.resolution.name(host) + " " + host.getString(R.string.domo_landscape)
        assertTrue(FeedsServer.nodes(host.window.decorView, false).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == size } })
    }
}
