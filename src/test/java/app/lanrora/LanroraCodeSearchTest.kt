package app.lanrora

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talribex.community.R
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.search.DomoAutocompleteSearchFragment
import com.talribex.community.web.DomoWebActivity
import com.talribex.uikit.SearchView
import config.AppEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.DomoServerStub

/**
 * Job 8: a command code pasted into search is resolved by the smart-link service, and the link made
 * for it opens the share sheet, whose button opens the link; a code with no link shows no sheet.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class LanroraCodeSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val lanroraServer = AppEnvironment.lanroraServer

    @Before
    fun start() {
        FeedsServer.start()
        AppEnvironment.lanroraServer = AppEnvironment.domoServer
    }

    @After
    fun stop() {
        AppEnvironment.lanroraServer = lanroraServer
        FeedsServer.stop()
    }

    /** The code searches the smart-link service was sent (a sign-in may also log a launch). */
    private fun codeSearches() = DomoServerStub.state.linkEvents.filter { it.get("event_name").asString == "code_search" }

    /** Types [text] into the search page and waits until the smart-link service has answered. */
    private fun search(text: String): DomoAutocompleteSearchFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DomoAutocompleteSearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<SearchView>(R.id.search_view).text = text
        // Answered: a sheet is shown, or the loading dialog is gone.
        FeedsServer.await {
            codeSearches().isNotEmpty() && (page.childFragmentManager.fragments.isNotEmpty() || !ShadowDialog.getLatestDialog().isShowing)
        }
        return page
    }

    @Test
    fun aPastedCodeOpensTheShareSheetOfItsLink() {
        val me = FeedsServer.signIn()
        val url = "https://www.community.example/campaign/7"
        DomoServerStub.state.commandLinks["¥Zk81Qa¥"] = mapOf(LanroraTracker.campaignCodeUrlKey to url)

        val page = search("open ¥Zk81Qa¥ in the app")

        val event = codeSearches().single()
        assertEquals(listOf("¥Zk81Qa¥", me.uid.toString()), listOf("command_text", "user_id").map { event.get(it).asString })
        // The share sheet's button opens the link.
        compose.onNodeWithText(page.getString(R.string.domo_go_to_collect)).performClick()
        val opened = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(DomoWebActivity::class.java.name to url, opened.component?.className to opened.getStringExtra("url"))
    }

    @Test
    fun aCodeWithNoLinkOpensNoSheet() {
        FeedsServer.signIn()

        val page = search("¥unknown¥")

        assertEquals(emptyList<Any>(), page.childFragmentManager.fragments)
    }
}
