/*
 * Keeps the discover screen's recommended collections ("sections") that come from the Domo
 * service, along with local joined-state overrides per torratix and a loading flag per section.
 * The loaders and the join flow enqueue Retrofit calls and update this state from the callbacks.
 * Each change to the state calls onSectionChanged so the UI can re-read it through the index-based
 * getters. loadSections has to fill the sections first, because loadMoreSubdomos only appends to a
 * section that is already loaded.
 */
package com.talribex.community.discover

import android.util.Log

import com.talribex.community.model.Topic
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.JoinAction
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.Torratix
import com.talribex.community.usercenter.UserCenter

import api.DomoServiceFactory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscoverTorratixRecommendPresenter(
    private val onSectionChanged: () -> Unit,
) {
    /**
     * hasMore is mutable because loadMoreSubdomos updates it in place after each page.
     */
    data class Section(
        val section: DiscoverCommunityCollectionOut,
        var hasMore: Boolean
    )

    /**
     * Holds the presenter so that a rejected or failed join can roll back the optimistic override
     * that joinTorratix set.
     */
    private class JoinTorratixCallback(
        private val success: () -> Unit,
        private val failure: () -> Unit,
        private val torratixId: String,
        private val presenter: DiscoverTorratixRecommendPresenter,
        private val action: JoinAction
    ) : Callback<DomoCodeResult> {
        override fun onResponse(call: Call<DomoCodeResult>, response: Response<DomoCodeResult>) {
            val result = response.body()
            // Only code 0 counts as success. Any other code or an empty result reverts the local
            // joined state and reports failure.
            if (result != null && result.code == 0) {
                success()
            } else {
                // For JOIN this writes false, and for any other action it writes true, undoing the
                // earlier local update.
                presenter.setJoinedLocally(setOf(torratixId), action != JoinAction.JOIN)
                failure()
            }
        }

        override fun onFailure(call: Call<DomoCodeResult>, t: Throwable) {
            Log.e(TAG, "joinTorratix fail torratixId: $torratixId, error: $t")
            // Reverts the optimistic update from joinTorratix by setting the opposite of the
            // requested action.
            presenter.setJoinedLocally(setOf(torratixId), action != JoinAction.JOIN)
            failure()
        }
    }

    /**
     * Keyed by torratix id. An entry here overrides the joined flag sent by the server.
     */
    private val joinedOverrides = mutableMapOf<String, Boolean>()
    private val loadingSections = mutableMapOf<String, Boolean>()
    /**
     * Replacing the list fires onSectionChanged, but changing a Section in place does not, so
     * loadMoreSubdomos notifies explicitly.
     */
    private var sections: List<Section> = emptyList()
        set(value) {
            field = value
            onSectionChanged()
        }

    fun getSectionCount(): Int {
        return sections.size
    }

    fun sectionHasMore(section: Int): Boolean {
        // An out-of-range index counts as having no more items.
        return sectionAt(section)?.hasMore ?: false
    }

    fun sectionAt(index: Int): Section? {
        return sections.getOrNull(index)
    }

    fun getTorratixCount(section: Int): Int {
        val section = sectionAt(section)
        return section?.section?.subdomos?.size ?: 0
    }

    fun topicForSection(section: Int): Topic? {
        val section = sectionAt(section) ?: return null
        val torratix = section.section.subdomos.firstOrNull() ?: return null
        // The topic is taken from the section's first torratix. An empty section has no topic.
        return Topic.entries.firstOrNull { it.raw == torratix.topic }
    }

    fun isTorratixJoinedAt(sectionIndex: Int, row: Int): Boolean {
        val section = sectionAt(sectionIndex) ?: return false
        val torratix = section.section.subdomos.getOrNull(row) ?: return false
        return isJoined(torratix)
    }

    fun isJoined(torratix: Torratix): Boolean {
        // The local override wins; without one, the server's joined value is used.
        return joinedOverrides[torratix.id] ?: torratix.joined
    }

    fun isSectionLoading(section: Int): Boolean {
        val section = sectionAt(section) ?: return false
        // Keyed by section id, so the flag follows the section even if its index changes.
        return loadingSections[section.section.id] ?: false
    }

    fun setJoinedLocally(torratixIds: Set<String>, joined: Boolean) {
        // Every id gets the same value, and the batch sends only one notification.
        torratixIds.forEach { joinedOverrides[it] = joined }
        onSectionChanged()
    }

    fun loadSections(success: () -> Unit, failure: () -> Unit) {
        // Without a user token the method returns without calling success or failure.
        val token = UserCenter.getInstance().getCurrentUser()?.token ?: return

        DomoServiceFactory.instance.createDomoService(token)
            .getDiscoverCollections(PREVIEW_TORRATIX_COUNT, 0, 20)
            .enqueue(
                object :
                    Callback<DomoResult<List<DiscoverCommunityCollectionOut>>> {
                    override fun onResponse(
                        call: Call<DomoResult<List<DiscoverCommunityCollectionOut>>>,
                        response: Response<DomoResult<List<DiscoverCommunityCollectionOut>>>
                    ) {
                        val data = response.body()?.data
                        if (data != null) {
                            // Replaces every section at once, and the setter notifies before
                            // success runs.
                            sections = data.map {
                                // A full preview suggests more items may exist. With a count of 3,
                                // a section that got 3 items gets hasMore = true, and one that got
                                // 2 gets false.
                                Section(it, it.subdomos.size >= PREVIEW_TORRATIX_COUNT)
                            }
                            success()
                        } else {
                            failure()
                        }
                    }

                    override fun onFailure(
                        call: Call<DomoResult<List<DiscoverCommunityCollectionOut>>>,
                        t: Throwable
                    ) {
                        failure()
                    }
                }
            )
    }

    fun loadMoreSubdomos(sectionId: String, success: () -> Unit, failure: () -> Unit) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // The loading flag is set and announced before the request, so the UI can show progress
        // while the call is pending.
        loadingSections[sectionId] = true
        onSectionChanged()
        // Skips the items already loaded. For example, a section holding 3 items requests from
        // offset 3, and an unknown section starts at 0.
        val skip = sections.firstOrNull { it.section.id == sectionId }?.section?.subdomos?.size ?: 0
        DomoServiceFactory.instance.createDomoService(token)
            .getCollectionPage(sectionId, skip, PREVIEW_TORRATIX_COUNT)
            .enqueue(object : Callback<DomoResult<DiscoverCommunityCollectionOut>> {
                override fun onResponse(
                    call: Call<DomoResult<DiscoverCommunityCollectionOut>>,
                    response: Response<DomoResult<DiscoverCommunityCollectionOut>>
                ) {
                    val data = response.body()?.data
                    if (data != null) {
                        // The section is looked up again when the response arrives because
                        // loadSections may have replaced the list in the meantime. If the section
                        // is gone, nothing is appended.
                        val target = sections.firstOrNull { it.section.id == sectionId }
                        val subdomos = target?.section?.subdomos?.toMutableList()
                        if (target != null && subdomos != null) {
                            subdomos.addAll(data.subdomos)
                            target.section.subdomos = subdomos.toList()
                        }
                        // A short page ends paging. With a count of 3, a page of 2 items sets
                        // hasMore to false.
                        target?.hasMore = data.subdomos.size >= PREVIEW_TORRATIX_COUNT
                        // The loading flag is cleared on every outcome (success, empty body,
                        // failure), so a section never stays stuck in loading.
                        loadingSections[sectionId] = false
                        onSectionChanged()
                        success()
                    } else {
                        loadingSections[sectionId] = false
                        onSectionChanged()
                        failure()
                    }
                }

                override fun onFailure(
                    call: Call<DomoResult<DiscoverCommunityCollectionOut>>,
                    t: Throwable
                ) {
                    loadingSections[sectionId] = false
                    onSectionChanged()
                    failure()
                }
            })
    }

    fun joinTorratix(
        torratixId: String,
        action: JoinAction,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        val currentUser = UserCenter.getInstance().getCurrentUser() ?: return
        val token = currentUser.token ?: return
        // Update the joined state right away; reverted if the request fails
        setJoinedLocally(setOf(torratixId), action == JoinAction.JOIN)
        DomoServiceFactory.instance.createDomoService(token)
            .joinTorratix(JoinTorratixBody(action, torratixId))
            .enqueue(JoinTorratixCallback(success, failure, torratixId, this, action))
    }

    companion object {
        const val TAG = "DiscoverTorratix"
        /**
         * Used both as the per-section preview size and as the page size for loadMoreSubdomos.
         */
        const val PREVIEW_TORRATIX_COUNT = 3
    }
}
