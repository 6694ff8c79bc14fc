package contenttag

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.talribex.community.communityDetail.tag.TorratixTagsViewModel
import com.talribex.community.feeds.FeedsServer
import com.talribex.community.service.model.CommunityTagPermissionType
import com.talribex.community.service.model.TorratixTagBulkUpdate
import com.talribex.community.service.model.TorratixTagColor
import com.talribex.community.service.model.TorratixTagCreate
import com.talribex.community.service.model.TorratixTagOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.server.Community
import stubs.server.DomoServerStub
import stubs.server.Moderator

/** Job 41: a moderator creates two tags, then deletes one and reorders in the bulk editor; server and list agree. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ContentTagManageTest {
    @Before
    fun start() = FeedsServer.start()

    @After
    fun stop() = FeedsServer.stop()

    @Test
    fun theBulkEditKeepsOnlyTheRemainingTagsInTheirOrder() {
        val me = FeedsServer.signIn()
        val state = DomoServerStub.state
        val c = Community(state.newId(), "Cats", "", 1, "", me.uid).also { state.communities[it.id] = it }
        c.moderators += Moderator(me.uid, JsonObject(), "ACCEPTED")
        val repository = TorratixTagRepository()
        val created = mutableListOf<TorratixTagOut>()
        for (name in listOf("News", "Art")) {
            repository.createTag(
                TorratixTagCreate(c.id, name, TorratixTagColor.BLUE, CommunityTagPermissionType.ALL),
                { created += it }, { throw AssertionError("create failed") })
            FeedsServer.await { created.any { it.name == name } }
        }
        val viewModel = TorratixTagsViewModel().apply { resetTags(created.toList()) }

        val kept = listOf(created[1].id)
        var saved = false
        repository.bulkUpdateTags(TorratixTagBulkUpdate(c.id, kept), { saved = true }, { throw AssertionError("bulk failed") })
        FeedsServer.await { saved }
        viewModel.applyBulkUpdate(listOf(created[0].id), kept)

        assertEquals(kept, c.tags.map { it.get("id").asString })
        assertEquals(kept, viewModel.tags.value!!.map { it.id })
    }
}
