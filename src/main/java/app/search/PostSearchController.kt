/*
 * Sends autocomplete, collection and post-timeline searches to the Domo service with the current
 * user's token, and reports each outcome to the caller's success or failure lambda. Debouncing of
 * these calls comes from SearchTaskScheduler. fetchSearchCollection records lastSearch before its
 * request. On a transport failure, its callback clears lastSearch only if it still holds that
 * callback's own string, so a newer search's value is left alone.
 */
package app.search

import api.DomoServiceFactory
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.SearchAutoCompleteResult
import com.talribex.community.service.model.SearchCollectionResult
import com.talribex.community.usercenter.UserCenter

class PostSearchController : SearchTaskScheduler() {
    /**
     * Written by fetchSearchCollection and reset to null by SearchCollectionCallback.onFailure,
     * which nests inside this class and so can use the private setter.
     */
    var lastSearch: String? = null
        private set

    fun fetchAutoComplete(
        searchString: String,
        success: (List<SearchAutoCompleteResult>) -> Unit,
        failure: () -> Unit
    ) {
        // When there is no user or token, the call returns without invoking success or failure, so
        // the caller gets no callback at all.
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token).searchAutoComplete(searchString, 0, 5)
            .enqueue(AutoCompleteCallback(success, failure))
    }

    fun fetchSearchCollection(
        searchString: String,
        success: (SearchCollectionResult) -> Unit,
        failure: () -> Unit
    ) {
        // This is recorded before the token check, so it changes even when no request is sent.
        lastSearch = searchString
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token).searchCollection(searchString)
            .enqueue(SearchCollectionCallback(success, failure, this, searchString))
    }

    fun fetchPostTimelines(
        searchString: String,
        page: Int,
        success: (List<PostTimeline>) -> Unit,
        failure: () -> Unit
    ) {
        val token = UserCenter.instance.currentUser?.token ?: return
        DomoServiceFactory.instance.createDomoService(token).searchPosts(searchString, page, 20)
            .enqueue(PostTimelineCallback(success, failure))
    }

    private class AutoCompleteCallback(
        private val success: (List<SearchAutoCompleteResult>) -> Unit,
        private val failure: () -> Unit
    ) : retrofit2.Callback<DomoResult<List<SearchAutoCompleteResult>>> {
        override fun onFailure(
            call: retrofit2.Call<DomoResult<List<SearchAutoCompleteResult>>>,
            t: Throwable
        ) {
            failure()
        }

        override fun onResponse(
            call: retrofit2.Call<DomoResult<List<SearchAutoCompleteResult>>>,
            response: retrofit2.Response<DomoResult<List<SearchAutoCompleteResult>>>
        ) {
            // A missing body (Retrofit returns null for an unsuccessful HTTP response) and a body
            // with null data both go to failure. Only a non-null list reaches success.
            val body = response.body() ?: return failure()
            val results = body.data ?: return failure()
            success(results)
        }
    }

    /**
     * Keeps the controller and the string this request searched for, so that a failure can tell
     * whether lastSearch has since moved on.
     */
    private class SearchCollectionCallback(
        private val success: (SearchCollectionResult) -> Unit,
        private val failure: () -> Unit,
        private val controller: PostSearchController,
        private val searchString: String
    ) : retrofit2.Callback<DomoResult<SearchCollectionResult>> {
        override fun onFailure(call: retrofit2.Call<DomoResult<SearchCollectionResult>>, t: Throwable) {
            failure()
            // Only transport failures clear lastSearch. A null body or null data calls failure but
            // leaves it set.
            if (controller.lastSearch == searchString) {
                controller.lastSearch = null
            }
        }

        override fun onResponse(
            call: retrofit2.Call<DomoResult<SearchCollectionResult>>,
            response: retrofit2.Response<DomoResult<SearchCollectionResult>>
        ) {
            val body = response.body() ?: return failure()
            val results = body.data ?: return failure()
            success(results)
        }
    }

    private class PostTimelineCallback(
        private val success: (List<PostTimeline>) -> Unit,
        private val failure: () -> Unit
    ) : retrofit2.Callback<DomoResult<List<PostTimeline>>> {
        override fun onFailure(call: retrofit2.Call<DomoResult<List<PostTimeline>>>, t: Throwable) {
            failure()
        }

        override fun onResponse(
            call: retrofit2.Call<DomoResult<List<PostTimeline>>>,
            response: retrofit2.Response<DomoResult<List<PostTimeline>>>
        ) {
            val body = response.body() ?: return failure()
            val results = body.data ?: return failure()
            success(results)
        }
    }

}
