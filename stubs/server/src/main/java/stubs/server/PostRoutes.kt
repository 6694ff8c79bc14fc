/*
 * Server stand-in (see DomoServerStub): posts, timelines, search, comments and their moderation.
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object PostRoutes {
    const val TORRATIX_NOT_FOUND = 3000
    const val POST_TYPE_NOT_ALLOWED = 3001
    const val ONLY_MOD_CAN_POST = 6005
    const val ONLY_MEMBER_CAN_POST = 6006
    const val DOMO_COINS_INSUFFICIENT_BALANCE = 7001

    /**
     * An AI creation's coins, as the editors price them: an image costs its resolution's coins (the
     * config's), plus the reference image's in the ACG editor (the one community whose editor charges it), times the images.
     */
    private fun aiCost(params: JsonObject?, community: String) =
        ((mapOf("HD" to 2, "ULTRA_HD" to 4)[(params?.get("resolution") as? JsonPrimitive)?.asString] ?: 1) +
            if (community == State.AI_ILLUSTRATION && params?.get("image")?.isJsonObject == true) ServiceRoutes.REFERENCE_IMAGE_COST else 0) *
            ((params?.get("batch_count") as? JsonPrimitive)?.asInt ?: 1)

    private fun ids(list: List<JsonElement>) = list.map { it.asString }

    /** Newest first, or by votes for the "popular"/"HOT" sorts. */
    private fun sorted(posts: List<Post>, sort: String?) =
        if (sort != null && (sort.contains("HOT", true) || sort.contains("POPULAR", true) || sort.contains("TOP", true)))
            posts.sortedByDescending { it.votes.values.sum() } else posts

    private fun Req.timeline(posts: List<Post>) = page(sorted(posts, q("sort")).filter { p ->
        val k = q("keyword")
        k.isNullOrEmpty() || p.body.toString().contains(k, true)
    }).map { it.json(uid) }

    /** Posts of the "category" query (PostCategory): 1 = AI creations, anything else = all. */
    private fun Req.ofCategory(posts: List<Post>) = if (q("category") == "1") posts.filter { it.generateStep != null } else posts

    fun register(s: DomoServerStub) = with(s) {
        api("POST", "posts") { r ->
            val me = r.me
            val c = state.communities[r.s("torratix_id")] ?: throw ApiError(TORRATIX_NOT_FOUND)
            // an AI request becomes an image post (the placeholder picture once generated)
            val type = if (c.ai) 2 else r.i("type") ?: r.i("post_type") ?: 1
            if (!c.allowedPostTypes.toString().contains(type.toString())) throw ApiError(POST_TYPE_NOT_ALLOWED)
            if (c.postingLimit == 2 && !c.isModerator(me.uid)) throw ApiError(ONLY_MOD_CAN_POST)
            if (c.postingLimit == 1 && me.uid !in c.members) throw ApiError(ONLY_MEMBER_CAN_POST)
            val body = r.body.deepCopy()
            val cost = if (c.ai) aiCost(body.getAsJsonObject("ai_params"), c.id) else 0
            if (c.ai) {
                if (me.coins < cost) throw ApiError(DOMO_COINS_INSUFFICIENT_BALANCE)
                me.coins -= cost
            }
            val post = Post(state.newId(), me.uid, c.id, type, body)
            // the coins spent are a consumption order
            if (c.ai) state.orders += Order(state.newId(), me.uid, "CONSUMPTION", "${c.name}: ${r.s("title").orEmpty()}", post.id, "DOMO_COINS", cost, -cost, null)
            post.tagIds = ids(r.list("tags"))
            r.i("visibility")?.let { post.visibility = it }
            if (c.ai) post.generateStep = 0
            state.posts[post.id] = post
            post.json(me.uid)
        }
        api("GET", "posts/{postId}") { r -> state.post(r.p("postId")).json(r.uid) }
        for (path in listOf("posts/delete", "posts/delete-base")) api("POST", path) { r ->
            val p = state.post(r.s("id") ?: r.need("post_id"))
            if (p.author != r.me.uid) throw ApiError(403, 403)
            p.deleted = true; Unit
        }
        api("POST", "posts/vote") { r ->
            val p = state.post(r.s("id") ?: r.need("post_id"))
            val dir = r.i("direction") ?: 0
            val old = p.votes.put(r.me.uid, dir)
            if (dir == 1 && old != 1 && p.author != r.me.uid)
                state.notify(p.author, "vote", ServiceRoutes.voteNotice(p, null, r.me))
            Unit
        }
        api("POST", "posts/visibility") { r ->
            val p = state.post(r.s("id") ?: r.need("post_id"))
            if (p.author != r.me.uid) throw ApiError(403, 403)
            p.visibility = r.i("visibility") ?: p.visibility
            p.json(r.uid)
        }
        api("GET", "posts/{postId}/ai-params") { r ->
            val body = state.post(r.p("postId")).body
            body.get("ai_params") ?: body.getAsJsonObject("extra")?.get("ai_artwork") ?: throw ApiError(404, 404)
        }
        api("POST", "posts/ai-generate-info") { r ->
            obj("posts" to ids(r.list("post_ids")).mapNotNull { state.posts[it] }.associate {
                ServiceRoutes.generateStep(it, r.base); it.id to it.generateInfo()
            })
        }
        api("POST", "posts/by-ids") { r -> (ids(r.list("post_ids")) + listOfNotNull(r.s("post_id"))).mapNotNull { state.posts[it]?.takeIf { p -> !p.deleted } }.map { it.json(r.uid) } }
        api("POST", "posts/tags") { r ->
            val p = state.post(r.need("post_id"))
            p.tagIds = ids(r.list("tag_ids").ifEmpty { r.list("tags") })
            p.json(r.uid).get("torratix_tags")
        }
        api("POST", "posts/tags/bulk") { r ->
            val tags = ids(r.list("tag_ids").ifEmpty { r.list("tags") })
            ids(r.list("post_ids")).forEach { state.post(it).tagIds = tags }
            obj()
        }
        // Where a new post may go: the AI communities, those posted to and opened lately (oldest first), the favourites,
        // and the discover collections with a page of the picker's (3) each.
        api("POST", "posts/to-subdomos") { r ->
            val me = r.me
            val cs = state.communities.values
            val posted = state.posts.values.filter { it.author == me.uid && !it.deleted }.map { it.community }.distinct().reversed()
            obj("ai_subdomos" to cs.filter { it.ai }.map { it.json(me.uid) },
                "recently_posted" to posted.mapNotNull { state.communities[it]?.json(me.uid) },
                "recently_visited" to me.visited.mapNotNull { state.communities[it]?.json(me.uid) },
                "favorites" to cs.filter { me.uid in it.favorites }.map { it.json(me.uid) },
                "discover_collections" to CommunityRoutes.collections(state, me.uid, 3))
        }
        for (kind in listOf("post", "comment", "torratix", "user")) api("POST", "reports/$kind") { r -> r.me; Unit }

        // timelines
        for (path in listOf("timeline", "timeline/recommend-posts", "timeline/recommend", "timeline/popular", "posts", "search/posts"))
            api("GET", path) { r -> r.timeline(r.ofCategory(state.visiblePosts(r.uid).filter { it.visibility != 0 })) }
        api("GET", "timeline/subscription") { r ->
            val me = r.me
            r.timeline(state.visiblePosts(me.uid).filter {
                it.author in me.following || me.uid in (state.communities[it.community]?.members ?: emptySet())
            })
        }
        api("GET", "self/posts") { r -> r.timeline(r.ofCategory(state.visiblePosts(r.me.uid).filter { it.author == r.uid && it.visibility != 0 })) }
        // own-post search: the caller's posts, private ones included
        api("GET", "search/postings") { r -> r.timeline(r.ofCategory(state.visiblePosts(r.me.uid).filter { it.author == r.uid })) }
        api("GET", "self/private-posts") { r -> r.timeline(r.ofCategory(state.visiblePosts(r.me.uid).filter { it.author == r.uid && it.visibility == 0 })) }
        api("GET", "users/{userId}/posts") { r ->
            r.timeline(r.ofCategory(state.visiblePosts(r.uid).filter { it.author.toString() == r.p("userId") && it.visibility != 0 }))
        }
        for (path in listOf("subdomos/{torratixId}/posts", "subdomos/{torratixId}/search/posts")) api("GET", path) { r ->
            val tag = r.q("tag")
            r.timeline(state.visiblePosts(r.uid).filter {
                it.community == r.p("torratixId") && it.visibility != 0 && (tag == null || tag in it.tagIds || state.community(it.community).tags.any { t -> t.get("name").asString == tag && t.get("id").asString in it.tagIds })
            }.sortedByDescending { it.sticky })
        }
        // an AI model's page: the community's posts made with the model (its id comes as last_id), newest or most voted
        api("GET", "velmeza/{torratixId}/timeline") { r ->
            r.timeline(state.visiblePosts(r.uid).filter {
                it.community == r.p("torratixId") && it.visibility != 0 && (it.body.get("ai_params") as? JsonObject)?.get("model_version")?.toString() == r.q("last_id")
            })
        }

        // comments
        api("POST", "comments") { r ->
            val me = r.me
            val p = state.post(r.need("post_id"))
            val reply = r.s("reply_comment_id")?.let { state.comment(it) }
            val c = Comment(state.newId(), p.id, me.uid, r.s("content").orEmpty(), r.v("image"), reply?.id)
            state.comments[c.id] = c
            val owner = reply?.author ?: p.author
            if (owner != me.uid) state.notify(owner, "comment", ServiceRoutes.commentNotice(c))
            c.json(me.uid)
        }
        api("GET", "posts/{postId}/comments") { r ->
            val all = state.comments.values.filter { it.post == r.p("postId") && it.replyTo == null && !it.deleted }
            val sorted = if (r.q("sort").orEmpty().contains("HOT", true)) all.sortedByDescending { it.votes.values.sum() }
            else if (r.q("sort").orEmpty().contains("NEW", true)) all.reversed() else all
            r.page(sorted.sortedByDescending { it.sticky }).map { it.json(r.uid) }
        }
        api("GET", "comments/{commentId}") { r -> state.comment(r.p("commentId")).json(r.uid) }
        api("GET", "comments/{commentId}/children") { r ->
            r.page(state.comments.values.filter { it.root == r.p("commentId") && it.id != it.root && !it.deleted }).map { it.json(r.uid) }
        }
        api("POST", "comments/vote") { r ->
            val c = state.comment(r.need("comment_id"))
            val dir = r.i("direction") ?: 0
            val old = c.votes.put(r.me.uid, dir)
            if (dir == 1 && old != 1 && c.author != r.me.uid)
                state.notify(c.author, "vote", ServiceRoutes.voteNotice(state.post(c.post), c, r.me))
            Unit
        }
        api("POST", "comments/delete") { r ->
            val c = state.comment(r.need("id"))
            if (c.author != r.me.uid) throw ApiError(403, 403)
            c.deleted = true; Unit
        }
        api("POST", "comments/sticky") { r ->
            val c = state.comment(r.s("comment_id") ?: r.need("id"))
            if (state.post(c.post).author != r.me.uid) throw ApiError(403, 403)
            c.sticky = r.b("is_sticky") ?: r.b("sticky") ?: true; Unit
        }
        api("POST", "mod/comments/delete") { r ->
            val c = state.comment(r.need("id"))
            CommunityRoutes.requireMod(state.community(state.post(c.post).community), r)
            c.deleted = true; Unit
        }

        // moderation of posts
        api("GET", "mod/posts") { r ->
            val statuses = r.qs("process_status").flatMap { it.split(',') }.filter { it.isNotEmpty() }
            r.timeline(r.modPosts().filter { statuses.isEmpty() || (it.modStatus ?: "UNPROCESSED") in statuses }).onEach {
                if (!it.has("mod_status")) it.addProperty("mod_status", "UNPROCESSED")
            }
        }
        api("GET", "mod/search/posts") { r -> obj("posts" to r.timeline(r.modPosts())) }
        api("POST", "mod/posts/status") { r ->
            ids(r.list("post_ids")).map { state.post(it) }.forEach { p ->
                CommunityRoutes.requireMod(state.community(p.community), r)
                p.modStatus = r.s("status")
                p.postStatus = if (p.modStatus == "REMOVED") 1 else 0
            }
            Unit
        }
        api("POST", "mod/posts/delete") { r ->
            val p = state.post(r.need("id"))
            CommunityRoutes.requireMod(state.community(p.community), r)
            p.deleted = true; Unit
        }
        api("POST", "mod/posts/sticky") { r ->
            val p = state.post(r.need("post_id"))
            CommunityRoutes.requireMod(state.community(p.community), r)
            p.sticky = r.b("is_sticky") ?: false; Unit
        }
    }

    /** The posts of the communities the caller moderates ("torratix_id": one of them). */
    private fun Req.modPosts(): List<Post> {
        val me = me.uid
        val only = q("torratix_id")
        return DomoServerStub.state.posts.values.filter { p ->
            !p.deleted && (only == null || p.community == only) && DomoServerStub.state.communities[p.community]?.isModerator(me) == true
        }.reversed()
    }
}
