/*
 * Declares the server endpoints as Retrofit functions that return Call objects, so no request
 * leaves until a caller runs execute or enqueue. Retrofit fills each @Path value into its path
 * segment, adds each @Query value to the URL and serializes each @Body object as the request body.
 * A null @Query value is left out of the URL, which is how the many optional keywords, dates and
 * tags become absent rather than empty. The type argument of DomoResult is the shape Gson decodes
 * the data field into, so changing it changes what callers receive. Overloads such as searchPosts
 * and searchNewModerator are told apart only by their Kotlin parameter lists.
 */
package api

import com.talribex.community.service.model.AICreationExploreEvent
import com.talribex.community.service.model.AICreationTorratixOut
import com.talribex.community.service.model.AIGenerateInfoIn
import com.talribex.community.service.model.AIGenerateInfoOut
import com.talribex.community.service.model.AIModelInfoOut
import com.talribex.community.service.model.AIOpenPosePresetsOut
import com.talribex.community.service.model.AllowedPostTypeUpdate
import com.talribex.community.service.model.AppEventsOut
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.BlackListIn
import com.talribex.community.service.model.BlackListItem
import com.talribex.community.service.model.BlackListTorratixTarget
import com.talribex.community.service.model.BlackListUserTarget
import com.talribex.community.service.model.BulkJoinTorratixBody
import com.talribex.community.service.model.CancelSubModeratorInvitation
import com.talribex.community.service.model.CheckNameAvailableBody
import com.talribex.community.service.model.CheckNameAvailableResult
import com.talribex.community.service.model.Comment
import com.talribex.community.service.model.CommentCollection
import com.talribex.community.service.model.CommentCreate
import com.talribex.community.service.model.CommentDetail
import com.talribex.community.service.model.CommentVote
import com.talribex.community.service.model.DeleteBase
import com.talribex.community.service.model.DeleteSubModeratorIn
import com.talribex.community.service.model.DiscoverCommunityCollectionOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.FavoriteTorratixBody
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import com.talribex.community.service.model.InviteSubModerator
import com.talribex.community.service.model.JoinTorratixBody
import com.talribex.community.service.model.LoginResult
import com.talribex.community.service.model.ModCommunityUpdate
import com.talribex.community.service.model.ModPostStatusIn
import com.talribex.community.service.model.ModPostTimeline
import com.talribex.community.service.model.ModSearchPostResult
import com.talribex.community.service.model.ModStickyPostUpdate
import com.talribex.community.service.model.ModTopicUpdate
import com.talribex.community.service.model.ModeratorDetail
import com.talribex.community.service.model.MoveSubModeratorToTopIn
import com.talribex.community.service.model.OrderDetailOut
import com.talribex.community.service.model.OrdersDataOut
import com.talribex.community.service.model.PostAIParams
import com.talribex.community.service.model.PostBulkUpdateTorratixTag
import com.talribex.community.service.model.PostCreate
import com.talribex.community.service.model.PostCreateVelmeZa
import com.talribex.community.service.model.PostVelmeZaAvaOut
import com.talribex.community.service.model.PostVelmeZaAcgOutV2
import com.talribex.community.service.model.PostCreateVelmeZaCosV3
import com.talribex.community.service.model.PostDelete
import com.talribex.community.service.model.PostDetail
import com.talribex.community.service.model.PostTimeline
import com.talribex.community.service.model.PostToBody
import com.talribex.community.service.model.PostToDalveDexOut
import com.talribex.community.service.model.PostToSubdomosV2
import com.talribex.community.service.model.PostUpdateTorratixTag
import com.talribex.community.service.model.PostUpdateVisibility
import com.talribex.community.service.model.PostVote
import com.talribex.community.service.model.PosterStickyCommentUpdate
import com.talribex.community.service.model.RemoveFollowerIn
import com.talribex.community.service.model.RemoveFriendIn
import com.talribex.community.service.model.ReportBase
import com.talribex.community.service.model.ResignSubModerator
import com.talribex.community.service.model.SaveAvatarIn
import com.talribex.community.service.model.SearchAutoCompleteResult
import com.talribex.community.service.model.SearchCollectionResult
import com.talribex.community.service.model.SearchNewModeratorIn
import com.talribex.community.service.model.SearchNewModeratorUserDetailOut
import com.talribex.community.service.model.SearchUserOut
import com.talribex.community.service.model.SelfInitInfo
import com.talribex.community.service.model.SendSMSBody
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.service.model.TimelinePostsIn
import com.talribex.community.service.model.TimelineTorratixTag
import com.talribex.community.service.model.Torratix
import com.talribex.community.service.model.TorratixCreate
import com.talribex.community.service.model.TorratixDetail
import com.talribex.community.service.model.TorratixFavoriteOut
import com.talribex.community.service.model.TorratixModerators
import com.talribex.community.service.model.TorratixPostTimeline
import com.talribex.community.service.model.TorratixRankOut
import com.talribex.community.service.model.TorratixRuleBulkUpdate
import com.talribex.community.service.model.TorratixRuleCreate
import com.talribex.community.service.model.TorratixRuleOut
import com.talribex.community.service.model.TorratixRuleUpdate
import com.talribex.community.service.model.TorratixRulesOut
import com.talribex.community.service.model.TorratixTagBulkUpdate
import com.talribex.community.service.model.TorratixTagCreate
import com.talribex.community.service.model.TorratixTagOut
import com.talribex.community.service.model.TorratixTagUpdate
import com.talribex.community.service.model.TorratixTagsOut
import com.talribex.community.service.model.TransferMasterModerator
import com.talribex.community.service.model.UpdateSubModeratorPermission
import com.talribex.community.service.model.UserDetail
import com.talribex.community.service.model.UserFollowIn
import com.talribex.community.service.model.UserFollowOut
import com.talribex.community.service.model.UserFollowersOut
import com.talribex.community.service.model.UserFollowingOut
import com.talribex.community.service.model.UserFriendsOut
import com.talribex.community.service.model.UserSubdomos
import com.talribex.community.service.model.UserTorratix
import com.talribex.community.service.model.VelmeZaAdditionCategory
import com.talribex.community.service.model.VelmeZaCollectionsOut
import com.talribex.community.service.model.VelmeZaModelsOut
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's server API. Paths are relative to `<server>/v2/` ([DomoServiceFactory.createDomoService])
 * or `<server>/v1/` ([DomoServiceFactory.createDomoServiceV1], used by comment detail for the
 * comment calls). Every answer is a [DomoResult] (`{"code":0,"data":...}`) or a [DomoCodeResult]
 * (`{"code":0}`); a failure answers a non-zero code, in a 2xx body or in the error body of a 4xx.
 * Several names may share one path where the callers call one thing by two names.
 * "Offset"/"limit" pages count items, "page"/"size" pages count pages from 0.
 */
interface DomoService {

    // ── account ──────────────────────────────────────────────────────────

    /** SMS code to a new phone number, to rebind the login phone. */
    @POST("sms/send")
    fun sendSms(@Body body: SendSMSBody): Call<DomoCodeResult>

    /** SMS login code (after the captcha). */
    @POST("sms/send-v2")
    fun sendSmsV2(@Body body: SendSMSBodyV2): Call<DomoCodeResult>

    /** First-login profile (name, gender, birthday); answers the completed login. */
    @POST("user/self-init")
    fun selfInit(@Body body: SelfInitInfo): Call<DomoResult<LoginResult>>

    /**
     * Takes the same CheckNameAvailableBody as checkTorratixNameAvailable; only the path
     * (user/check-name against subdomos/check-name) says which kind of name is checked.
     */
    @POST("user/check-name")
    fun checkNameAvailable(@Body body: CheckNameAvailableBody): Call<DomoResult<CheckNameAvailableResult>>

    /**
     * GET with no parameters; its AvatarMall is the same type saveAvatar answers, so both answers
     * can fill the same model.
     */
    @GET("avatar/mall")
    fun getAvatarMall(): Call<DomoResult<AvatarMall>>

    /**
     * Answers a whole AvatarMall after saving, not a code-only result.
     */
    @POST("avatar/save")
    fun saveAvatar(@Body body: SaveAvatarIn): Call<DomoResult<AvatarMall>>

    /** App events and banners. */
    @GET("app/events")
    fun events(): Call<DomoResult<AppEventsOut>>

    // ── posts ────────────────────────────────────────────────────────────

    @POST("posts")
    fun createPost(@Body body: PostCreate): Call<DomoResult<PostTimeline>>

    /** An AI artwork request: a post into an AI community, generated on the server. */
    @POST("posts")
    fun createVelmeZaCosPost(@Body body: PostCreateVelmeZaCosV3): Call<DomoResult<PostTimeline>>

    /** The other AI editors' request: a post into the AI community, generated from [PostCreateVelmeZa.aiParams]. */
    @POST("posts")
    fun createVelmeZaPost(@Body body: PostCreateVelmeZa): Call<DomoResult<PostTimeline>>

    /**
     * Retrofit percent-encodes postId into a single path segment.
     */
    @GET("posts/{postId}")
    fun fetchPostDetail(@Path("postId") postId: String): Call<DomoResult<PostDetail>>

    /**
     * Answers only a code; no post data comes back.
     */
    @POST("posts/delete")
    fun deletePost(@Body body: PostDelete): Call<DomoCodeResult>

    /** Deletes the post whose id the body holds (same as [deletePost]). */
    @POST("posts/delete-base")
    fun deleteBase(@Body body: DeleteBase): Call<DomoCodeResult>

    /**
     * The new vote state travels in PostVote; the answer has no updated counts.
     */
    @POST("posts/vote")
    fun votePost(@Body body: PostVote): Call<DomoCodeResult>

    /**
     * Answers the updated PostTimeline, so the caller can replace its copy with the server's.
     */
    @POST("posts/visibility")
    fun updatePostVisibility(@Body body: PostUpdateVisibility): Call<DomoResult<PostTimeline>>

    /**
     * Generation parameters come from a subpath of the post, separately from fetchPostDetail.
     */
    @GET("posts/{postId}/ai-params")
    fun getPostAIParams(@Path("postId") postId: String): Call<DomoResult<PostAIParams>>

    /** Generation state of the given (AI) posts. */
    @POST("posts/ai-generate-info")
    fun getAIGenerateInfo(@Body body: AIGenerateInfoIn): Call<DomoResult<AIGenerateInfoOut>>

    /** The posts of the given ids. */
    @POST("posts/by-ids")
    fun getTimelinePosts(@Body body: TimelinePostsIn): Call<DomoResult<List<PostTimeline>>>

    /**
     * Answers the post's resulting tag list, not a code.
     */
    @POST("posts/tags")
    fun updatePostTorratixTag(@Body body: PostUpdateTorratixTag): Call<DomoResult<List<TimelineTorratixTag>>>

    /**
     * The data type is Any, so Gson decodes whatever comes back into generic maps, lists, numbers
     * or strings.
     */
    @POST("posts/tags/bulk")
    fun updatePostsTorratixTag(@Body body: PostBulkUpdateTorratixTag): Call<DomoResult<Any>>

    /**
     * Sends a PostToBody; the answer is decoded as PostToSubdomosV2.
     */
    @POST("posts/to-subdomos")
    fun postToSubdomos(@Body body: PostToBody): Call<DomoResult<PostToSubdomosV2>>

    /**
     * The parameter is declared as ReportBase, so any subclass can be passed. Which of its fields
     * reach the server depends on the converter of the Retrofit that builds this service.
     */
    @POST("reports/post")
    fun reportPost(@Body body: ReportBase): Call<DomoCodeResult>

    /**
     * Same body type as reportPost; only the path selects that a comment is reported.
     */
    @POST("reports/comment")
    fun reportComment(@Body body: ReportBase): Call<DomoCodeResult>

    /**
     * Same body type; the path selects a community report.
     */
    @POST("reports/torratix")
    fun reportTorratix(@Body body: ReportBase): Call<DomoCodeResult>

    /**
     * Same body type; the path selects a user report.
     */
    @POST("reports/user")
    fun reportUser(@Body body: ReportBase): Call<DomoCodeResult>

    // ── timelines (dates: yyyy-MM-dd'T'HH:mm:ssZ) ─────────────────────────

    @GET("timeline")
    fun getTimeline(
        @Query("page") page: Int,
        @Query("size") page_size: Int,
        @Query("sort") sort: String,
        @Query("start_date") start_time: String?,
        @Query("end_date") end_time: String?,
        @Query("keyword") query: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * Sends only page, size and keyword; unlike getTimeline there is no sort or date range.
     */
    @GET("timeline/recommend-posts")
    fun getRecommendPosts(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("keyword") query: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * Same three parameters as getRecommendPosts, on timeline/recommend.
     */
    @GET("timeline/recommend")
    fun getRecommendTimeline(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("keyword") keyword: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * Each null startDate, endDate or keyword is dropped from the URL; sort is always sent.
     */
    @GET("timeline/popular")
    fun getPopularTimeline(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
        @Query("keyword") keyword: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /** Posts of the followed users and communities. */
    @GET("timeline/subscription")
    fun getSubscriptionTimeline(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
        @Query("keyword") keyword: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /** All public posts of a category (PostCategory.raw), shown in a TimelineViewMode.raw. */
    @GET("posts")
    fun getPosts(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("category") category: Int,
        @Query("view_mode") viewMode: Int,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /** The signed-in user's public posts. */
    @GET("self/posts")
    fun getSelfPostings(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("category") category: Int,
        @Query("view_mode") viewMode: Int,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /** The signed-in user's private posts. */
    @GET("self/private-posts")
    fun getPrivatePostings(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("category") category: Int,
        @Query("view_mode") viewMode: Int,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * The Int userId is written in decimal into the path, e.g. 42 gives users/42/posts.
     */
    @GET("users/{userId}/posts")
    fun getUserPostings(
        @Path("userId") userId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("category") category: Int,
        @Query("view_mode") viewMode: Int,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * Answers TorratixPostTimeline items, not PostTimeline. tag and realtime are optional strings,
     * left out when null.
     */
    @GET("subdomos/{torratixId}/posts")
    fun getTorratixPosts(
        @Path("torratixId") torratixId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
        @Query("tag") tag: String?,
        @Query("realtime") realtime: String?
    ): Call<DomoResult<List<TorratixPostTimeline>>>

    /**
     * The parameter order differs from getTorratixPosts (keyword and realtime come before paging),
     * so positional calls must follow this order.
     */
    @GET("subdomos/{torratixId}/search/posts")
    fun searchTorratixPosts(
        @Path("torratixId") torratixId: String,
        @Query("keyword") keyword: String?,
        @Query("realtime") realtime: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<List<TorratixPostTimeline>>>

    /**
     * keyword may be null here, unlike searchPosts; then only category, view_mode and paging are
     * sent.
     */
    @GET("search/postings")
    fun searchPostings(
        @Query("keyword") keyword: String?,
        @Query("category") category: Int,
        @Query("view_mode") viewMode: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * Overloaded with the moderator search below. Calls with these three arguments reach
     * search/posts, and the seven-argument form reaches mod/search/posts.
     */
    @GET("search/posts")
    fun searchPosts(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<DomoResult<List<PostTimeline>>>

    /** Moderator search in one community's posts (torratixId null: every moderated community). */
    @GET("mod/search/posts")
    fun searchPosts(
        @Query("keyword") keyword: String,
        @Query("torratix_id") torratixId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<ModSearchPostResult>>

    /**
     * Paged by offset and limit, unlike the page/size searches around it.
     */
    @GET("search/autocomplete")
    fun searchAutoComplete(
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<DomoResult<List<SearchAutoCompleteResult>>>

    /**
     * One request with only the keyword and no paging.
     */
    @GET("search/collection")
    fun searchCollection(@Query("keyword") keyword: String): Call<DomoResult<SearchCollectionResult>>

    /**
     * keyword is non-null, so it is always in the URL.
     */
    @GET("search/users")
    fun searchUsers(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<DomoResult<List<SearchUserOut>>>

    /**
     * Community search, answering UserTorratix items with offset/limit paging.
     */
    @GET("search/subdomos")
    fun searchSubdomos(
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<DomoResult<List<UserTorratix>>>

    // ── comments ─────────────────────────────────────────────────────────

    @POST("comments")
    fun createComment(@Body body: CommentCreate): Call<DomoResult<Comment>>

    /** sort: SortOrder query value. */
    @GET("posts/{postId}/comments")
    fun fetchComments(
        @Path("postId") postId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String
    ): Call<DomoResult<List<CommentCollection>>>

    /**
     * commentId fills the path; the answer is a CommentDetail rather than a Comment.
     */
    @GET("comments/{commentId}")
    fun getCommentDetail(@Path("commentId") commentId: String): Call<DomoResult<CommentDetail>>

    /**
     * Replies under one comment, paged by offset and limit and ordered by the same kind of sort
     * string as fetchComments.
     */
    @GET("comments/{commentId}/children")
    fun getChildComments(
        @Path("commentId") commentId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String
    ): Call<DomoResult<List<Comment>>>

    /**
     * Code-only answer; the new score is not returned.
     */
    @POST("comments/vote")
    fun voteComment(@Body body: CommentVote): Call<DomoCodeResult>

    /**
     * The author's delete. The moderator delete posts the same DeleteBase body to
     * mod/comments/delete.
     */
    @POST("comments/delete")
    fun deleteComment(@Body body: DeleteBase): Call<DomoCodeResult>

    /** The post's author pins or unpins a comment. */
    @POST("comments/sticky")
    fun stickyComment(@Body body: PosterStickyCommentUpdate): Call<DomoCodeResult>

    /**
     * Same path and body as moderatorDeleteComment, so either name sends an identical request.
     */
    @POST("mod/comments/delete")
    fun modDeleteComment(@Body body: DeleteBase): Call<DomoCodeResult>

    /**
     * Identical request to modDeleteComment.
     */
    @POST("mod/comments/delete")
    fun moderatorDeleteComment(@Body body: DeleteBase): Call<DomoCodeResult>

    // ── communities ──────────────────────────────────────────────────────

    @POST("subdomos")
    fun createTorratix(@Body body: TorratixCreate): Call<DomoResult<Torratix>>

    /**
     * Community-name check; takes the same body type as the user-name check.
     */
    @POST("subdomos/check-name")
    fun checkTorratixNameAvailable(@Body body: CheckNameAvailableBody): Call<DomoResult<CheckNameAvailableResult>>

    /**
     * torratixId fills the path; answers the full TorratixDetail.
     */
    @GET("subdomos/{torratixId}")
    fun getTorratixDetail(@Path("torratixId") torratixId: String): Call<DomoResult<TorratixDetail>>

    /**
     * Joins one community; bulkJoinSubdomos sends several in one body.
     */
    @POST("subdomos/join")
    fun joinTorratix(@Body body: JoinTorratixBody): Call<DomoCodeResult>

    /**
     * Code-only answer, so there is no per-community result to read.
     */
    @POST("subdomos/bulk-join")
    fun bulkJoinSubdomos(@Body body: BulkJoinTorratixBody): Call<DomoCodeResult>

    /**
     * Answers TorratixFavoriteOut rather than a bare code.
     */
    @POST("subdomos/favorite")
    fun favoriteTorratix(@Body body: FavoriteTorratixBody): Call<DomoResult<TorratixFavoriteOut>>

    /** The signed-in user's communities. */
    @GET("self/subdomos")
    fun getUserSubdomos(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<UserSubdomos>>

    /** The signed-in user's AI communities, for the create-post picker. */
    @GET("self/ai-subdomos")
    fun fetchAiSubdomos(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<PostToDalveDexOut>>

    /** The AI-creation communities of the AI home tab. */
    @GET("subdomos/ai")
    fun getAISubdomos(): Call<DomoResult<AICreationTorratixOut>>

    /**
     * No parameters and no paging: the whole rank list comes in one answer.
     */
    @GET("subdomos/rank")
    fun torratixRank(): Call<DomoResult<List<TorratixRankOut>>>

    /** rankType: TorratixRankType.raw; topic: Topic.raw. */
    @GET("subdomos/top")
    fun getTopSubdomos(
        @Query("rank_type") rankType: Int,
        @Query("topic") topic: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<DomoResult<List<Torratix>>>

    /**
     * previewCount is sent as preview_count, apart from the offset and limit that page the
     * collections themselves.
     */
    @GET("discover/collections")
    fun getDiscoverCollections(
        @Query("preview_count") previewCount: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<DomoResult<List<DiscoverCommunityCollectionOut>>>

    /** One discover collection (section or topic) with a page of its communities. */
    @GET("discover/collections/{id}")
    fun getDiscoverCollection(
        @Path("id") sectionId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<DomoResult<DiscoverCommunityCollectionOut>>

    /**
     * Sends the same request as getDiscoverCollection; only the Kotlin name of the offset
     * parameter (skip) differs.
     */
    @GET("discover/collections/{id}")
    fun getCollectionPage(
        @Path("id") sectionId: String,
        @Query("offset") skip: Int,
        @Query("limit") limit: Int
    ): Call<DomoResult<DiscoverCommunityCollectionOut>>

    /**
     * Same request again; the limit parameter is named size in Kotlin but is still sent as limit.
     */
    @GET("discover/collections/{id}")
    fun loadDiscoverSubdomos(
        @Path("id") itemId: String,
        @Query("offset") offset: Int,
        @Query("limit") size: Int
    ): Call<DomoResult<DiscoverCommunityCollectionOut>>

    /**
     * Offset/limit paging; the answer is a bare list.
     */
    @GET("explore/events")
    fun getExploreEvents(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<List<AICreationExploreEvent>>>

    /**
     * Sends no with_domo_rules parameter. getTorratixRules below uses the same path and sends the
     * flag explicitly.
     */
    @GET("subdomos/{torratixId}/rules")
    fun fetchTorratixRules(@Path("torratixId") torratixId: String): Call<DomoResult<TorratixRulesOut>>

    /** withDomoRules: also the app-wide rules (report and removal reasons). */
    @GET("subdomos/{torratixId}/rules")
    fun getTorratixRules(
        @Path("torratixId") torratixId: String,
        @Query("with_domo_rules") withDomoRules: Boolean
    ): Call<DomoResult<TorratixRulesOut>>

    /**
     * A null keyword is left out of the URL.
     */
    @GET("subdomos/{torratixId}/tags")
    fun getTorratixTags(
        @Path("torratixId") torratixId: String,
        @Query("keyword") keyword: String?
    ): Call<DomoResult<TorratixTagsOut>>

    // ── moderation ───────────────────────────────────────────────────────

    @POST("mod/subdomos/info")
    fun updateTorratixInfo(@Body body: ModCommunityUpdate): Call<DomoResult<TorratixDetail>>

    /**
     * Code-only answer; the new topic is not echoed back.
     */
    @POST("mod/subdomos/topic")
    fun updateTopic(@Body body: ModTopicUpdate): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("mod/subdomos/allowed-post-types")
    fun updateAllowedPostTypes(@Body body: AllowedPostTypeUpdate): Call<DomoCodeResult>

    /**
     * Answers the created rule; updateRule answers the edited one.
     */
    @POST("mod/rules")
    fun createRule(@Body body: TorratixRuleCreate): Call<DomoResult<TorratixRuleOut>>

    /**
     * Answers the rule as stored after the edit.
     */
    @POST("mod/rules/update")
    fun updateRule(@Body body: TorratixRuleUpdate): Call<DomoResult<TorratixRuleOut>>

    /** Reorders or deletes rules. */
    @POST("mod/rules/bulk")
    fun bulkUpdateRules(@Body body: TorratixRuleBulkUpdate): Call<DomoCodeResult>

    /**
     * Mirrors createRule: answers the created tag.
     */
    @POST("mod/tags")
    fun createTag(@Body body: TorratixTagCreate): Call<DomoResult<TorratixTagOut>>

    /**
     * Answers the tag as stored after the edit.
     */
    @POST("mod/tags/update")
    fun updateTag(@Body body: TorratixTagUpdate): Call<DomoResult<TorratixTagOut>>

    /**
     * Code-only, like bulkUpdateRules.
     */
    @POST("mod/tags/bulk")
    fun bulkUpdateTags(@Body body: TorratixTagBulkUpdate): Call<DomoCodeResult>

    /** processStatuses: ModProcessStatus raws; torratixId null: every moderated community. */
    @GET("mod/posts")
    fun fetchModPosts(
        @Query("torratix_id") torratixId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("process_status") processStatuses: List<String>,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): Call<DomoResult<List<ModPostTimeline>>>

    /**
     * moderatePost, modifyPostStatus and updateModPostStatus all send the same POST to
     * mod/posts/status with a ModPostStatusIn body.
     */
    @POST("mod/posts/status")
    fun moderatePost(@Body body: ModPostStatusIn): Call<DomoCodeResult>

    /**
     * Identical request to moderatePost.
     */
    @POST("mod/posts/status")
    fun modifyPostStatus(@Body body: ModPostStatusIn): Call<DomoCodeResult>

    /**
     * Identical request to moderatePost.
     */
    @POST("mod/posts/status")
    fun updateModPostStatus(@Body body: ModPostStatusIn): Call<DomoCodeResult>

    /**
     * Moderator delete, with the same DeleteBase body that deleteBase and deleteComment take.
     */
    @POST("mod/posts/delete")
    fun deletePostByMod(@Body body: DeleteBase): Call<DomoCodeResult>

    /**
     * Same path and body as setStickyPost.
     */
    @POST("mod/posts/sticky")
    fun stickyPost(@Body body: ModStickyPostUpdate): Call<DomoCodeResult>

    /**
     * Identical request to stickyPost.
     */
    @POST("mod/posts/sticky")
    fun setStickyPost(@Body body: ModStickyPostUpdate): Call<DomoCodeResult>

    /**
     * The community's moderator list; no paging.
     */
    @GET("subdomos/{torratixId}/moderators")
    fun fetchTorratixModerators(@Path("torratixId") torratixId: String): Call<DomoResult<TorratixModerators>>

    /** The signed-in user's moderator record in the community. */
    @GET("subdomos/{torratixId}/moderators/self")
    fun fetchModeratorDetail(@Path("torratixId") torratixId: String): Call<DomoResult<ModeratorDetail>>

    /** Whether the signed-in user may be added as moderator of the community. */
    @GET("subdomos/{torratixId}/moderators/search")
    fun searchNewModerator(@Path("torratixId") torratixId: String): Call<DomoResult<SearchNewModeratorUserDetailOut>>

    /**
     * Overloads the GET searchNewModerator above. Passing a SearchNewModeratorIn selects this POST
     * to mod/moderators/search.
     */
    @POST("mod/moderators/search")
    fun searchNewModerator(@Body body: SearchNewModeratorIn): Call<DomoResult<SearchNewModeratorUserDetailOut>>

    /**
     * Answers the invited user's detail, in the same type as the search.
     */
    @POST("mod/moderators/invite")
    fun inviteSubModerator(@Body body: InviteSubModerator): Call<DomoResult<SearchNewModeratorUserDetailOut>>

    /**
     * Code-only answer.
     */
    @POST("mod/moderators/cancel-invitation")
    fun cancelSubModeratorInvitation(@Body body: CancelSubModeratorInvitation): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("mod/moderators/delete")
    fun deleteSubModerator(@Body body: DeleteSubModeratorIn): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("mod/moderators/resign")
    fun resignSubModerator(@Body body: ResignSubModerator): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("mod/moderators/move-to-top")
    fun moveSubModeratorToTop(@Body body: MoveSubModeratorToTopIn): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("mod/moderators/permissions")
    fun updateSubModeratorPermission(@Body body: UpdateSubModeratorPermission): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("mod/moderators/transfer")
    fun transferMasterModerator(@Body body: TransferMasterModerator): Call<DomoCodeResult>

    // ── users ────────────────────────────────────────────────────────────

    @GET("users/{userId}")
    fun getUserDetail(@Path("userId") userId: Int): Call<DomoResult<UserDetail>>

    /**
     * Same path and body as followUser; both answer UserFollowOut.
     */
    @POST("users/follow")
    fun follow(@Body body: UserFollowIn): Call<DomoResult<UserFollowOut>>

    /**
     * Identical request to follow.
     */
    @POST("users/follow")
    fun followUser(@Body body: UserFollowIn): Call<DomoResult<UserFollowOut>>

    /**
     * Code-only answer.
     */
    @POST("users/remove-follower")
    fun removeFollower(@Body body: RemoveFollowerIn): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("users/remove-friend")
    fun removeFriend(@Body body: RemoveFriendIn): Call<DomoCodeResult>

    /**
     * page/size paging; answers a wrapper object, not a bare list.
     */
    @GET("self/followers")
    fun getFollowers(@Query("page") page: Int, @Query("size") size: Int): Call<DomoResult<UserFollowersOut>>

    /**
     * Same paging and shape as getFollowers.
     */
    @GET("self/following")
    fun getFollowing(@Query("page") page: Int, @Query("size") size: Int): Call<DomoResult<UserFollowingOut>>

    /**
     * Same paging and shape as getFollowers.
     */
    @GET("self/friends")
    fun getFriends(@Query("page") page: Int, @Query("size") size: Int): Call<DomoResult<UserFriendsOut>>

    /**
     * Takes the general BlackListIn; the two calls below take typed user and community targets.
     */
    @POST("blacklist")
    fun addBlackList(@Body body: BlackListIn): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("blacklist/user")
    fun postUserBlock(@Body body: BlackListUserTarget): Call<DomoCodeResult>

    /**
     * Code-only answer.
     */
    @POST("blacklist/torratix")
    fun postTorratixBlock(@Body body: BlackListTorratixTarget): Call<DomoCodeResult>

    /**
     * Answers a bare list, unlike the follower calls.
     */
    @GET("blacklist")
    fun getBlackList(@Query("page") page: Int, @Query("size") size: Int): Call<DomoResult<List<BlackListItem>>>

    // ── AI creation ──────────────────────────────────────────────────────

    @GET("velmeza/acg/models")
    fun getAcgModels(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("category") category: String
    ): Call<DomoResult<VelmeZaModelsOut>>

    /**
     * Same parameters and answer type as getAcgModels; only the path differs.
     */
    @GET("velmeza/avatar/models")
    fun getAvaModels(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("category") category: String
    ): Call<DomoResult<VelmeZaModelsOut>>

    /**
     * Same parameters and answer type as getAcgModels.
     */
    @GET("velmeza/cos/models")
    fun getCosModels(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("category") category: String
    ): Call<DomoResult<VelmeZaModelsOut>>

    /**
     * Same parameters and answer type as getAcgModels.
     */
    @GET("velmeza/hairstylist/models")
    fun getHairstylistModels(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("category") category: String
    ): Call<DomoResult<VelmeZaModelsOut>>

    /**
     * Same paging as the model lists; the answer is decoded as VelmeZaCollectionsOut.
     */
    @GET("velmeza/collections")
    fun getVelmeZaCollections(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("category") category: String
    ): Call<DomoResult<VelmeZaCollectionsOut>>

    /** An AI editor's options in its community: resolutions and their coin cost, default model (the one asked for, if any), free coins, ads. */
    @GET("velmeza/{torratixId}/config")
    fun getVelmeZaAcgConfig(@Path("torratixId") torratixId: String, @Query("model_id") modelId: Int? = null): Call<DomoResult<PostVelmeZaAcgOutV2>>

    /**
     * Same path and parameters as getVelmeZaAcgConfig, but decoded as PostVelmeZaAvaOut; the name
     * the caller uses picks the shape. The default null modelId leaves model_id out.
     */
    @GET("velmeza/{torratixId}/config")
    fun getVelmeZaConfig(@Path("torratixId") torratixId: String, @Query("model_id") modelId: Int? = null): Call<DomoResult<PostVelmeZaAvaOut>>

    /**
     * The answer is a bare list of categories.
     */
    @GET("velmeza/{torratixId}/addition-categories")
    fun getAdditionCategories(@Path("torratixId") torratixId: String): Call<DomoResult<List<VelmeZaAdditionCategory>>>

    /**
     * Same path and body as favoriteVelmeZaModel.
     */
    @POST("velmeza/models/favorite")
    fun favoriteArtwork(@Body body: FavoriteVelmeZaModelBodyV2): Call<DomoCodeResult>

    /**
     * Identical request to favoriteArtwork.
     */
    @POST("velmeza/models/favorite")
    fun favoriteVelmeZaModel(@Body body: FavoriteVelmeZaModelBodyV2): Call<DomoCodeResult>

    /**
     * Both ids are path segments; modelId is written in decimal.
     */
    @GET("velmeza/{torratixId}/models/{modelId}")
    fun getAIModelInfo(
        @Path("torratixId") torratixId: String,
        @Path("modelId") modelId: Int
    ): Call<DomoResult<AIModelInfoOut>>

    /** Posts made with the community's AI model; the next page follows lastId / cursor. */
    @GET("velmeza/{torratixId}/timeline")
    fun getAIModelTimeline(
        @Path("torratixId") torratixId: String,
        @Query("offset") offset: Int,
        @Query("last_id") lastId: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String,
        @Query("cursor") cursor: String?
    ): Call<DomoResult<List<PostTimeline>>>

    /**
     * Offset/limit paging; the answer is a wrapper object.
     */
    @GET("velmeza/open-pose-presets")
    fun getOpenPosePresets(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<DomoResult<AIOpenPosePresetsOut>>

    // ── orders ───────────────────────────────────────────────────────────

    /** orderListType: OrderListType.raw. */
    @GET("orders")
    fun fetchOrders(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("type") orderListType: String
    ): Call<DomoResult<OrdersDataOut>>

    /**
     * orderId fills the path; answers OrderDetailOut.
     */
    @GET("orders/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: String): Call<DomoResult<OrderDetailOut>>

    // ── files ────────────────────────────────────────────────────────────

    /** Downloads any URL (a video to save). */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}

/** The post-creating side of [DomoService], under the name some callers use. */
typealias PostApi = DomoService
