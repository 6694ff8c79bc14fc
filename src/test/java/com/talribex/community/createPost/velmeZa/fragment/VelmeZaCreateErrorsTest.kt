/*
 * Tests how DomoVelmeZaCommandFragment reacts when the server refuses a create request, without
 * any network round trip. Each test signs in, hosts a fresh editor in a themed plain activity, and
 * passes an error straight to VelmeZaCreateCallback.onError through the fail helper. The helper
 * returns the code the callback reported and flushes the editor's child fragment transactions. The
 * tests can then read the editor's binding or its child fragments at once.
 */
package com.talribex.community.createPost.velmeZa.fragment

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.createPost.velmeZa.dialog.VelmeZaQueuedExceededBottomFragment
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.PostCreateVelmeZaErrorCodeV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 25's refusals: how the ACG editor answers the server's create errors (VelmeZaCreateCallback). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class VelmeZaCreateErrorsTest {
    @Before
    fun start() {
        FeedsServer.start()
        FeedsServer.initApp()
    }

    /**
     * The editor's last state changes are dispatched to Compose's main-thread dispatcher: they run
     * here, as the next test class's looper reset would drop them and leave that dispatcher waiting.
     */
    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        FeedsServer.stop()
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Material widgets inflated by the editor need a MaterialComponents theme, and it must
            // be applied before super.onCreate inflates anything.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Signs in before building the editor so that it starts with a current user. commitNow
     * attaches the fragment synchronously, so its views and view model exist when this returns.
     */
    private fun editor(): DomoVelmeZaCommandFragment {
        FeedsServer.signIn()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        return DomoVelmeZaCommandFragment().also {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
    }

    private fun DomoVelmeZaCommandFragment.fail(code: PostCreateVelmeZaErrorCodeV2, body: Map<String, Any>): DomoErrorCode? {
        var reported: DomoErrorCode? = null
        // The first callback fails the test if a post is delivered, because a refusal must not
        // produce one. The third callback captures the code handed to the error reporter. Only the
        // code and body differ between tests; the exception and status 400 are always the same.
        VelmeZaCreateCallback({ throw AssertionError("no post expected") }, null, { _, c -> reported = c }, this)
            .onError(RuntimeException("refused"), code, body, 400)
        // A sheet shown by the callback is committed asynchronously. Executing pending
        // transactions here lets childFragmentManager.fragments list it as soon as fail returns.
        childFragmentManager.executePendingTransactions()
        return reported
    }

    @Test
    fun bannedWordsAreMarkedInThePrompt() {
        val editor = editor()
        assertEquals(PostCreateVelmeZaErrorCodeV2.CONTENT_NON_COMPLIANCE,
            editor.fail(PostCreateVelmeZaErrorCodeV2.CONTENT_NON_COMPLIANCE, mapOf("words" to arrayListOf("hat"))))
        // The "words" list from the error body ends up in the config view's prohibitedWords, so
        // the prompt can mark those words.
        assertEquals(listOf("hat"), editor._binding!!.configView.prohibitedWords)
    }

    @Test
    fun aFullQueueShowsItsSheetOnlyWithBothCounts() {
        val editor = editor()
        // The counts are Doubles because that is how Gson decodes JSON numbers into a Map<String,
        // Any>. With only current_queued_tasks in the body, no queue sheet is shown.
        editor.fail(PostCreateVelmeZaErrorCodeV2.QUEUED_TASKS_EXCEEDED, mapOf("current_queued_tasks" to 3.0))
        assertFalse(editor.childFragmentManager.fragments.any { it is VelmeZaQueuedExceededBottomFragment })
        // Adding max_new_tasks_can_be_added is what makes the sheet appear, even when its value is
        // 0.
        editor.fail(PostCreateVelmeZaErrorCodeV2.QUEUED_TASKS_EXCEEDED,
            mapOf("current_queued_tasks" to 3.0, "max_new_tasks_can_be_added" to 0.0))
        assertTrue(editor.childFragmentManager.fragments.any { it is VelmeZaQueuedExceededBottomFragment })
    }
}
