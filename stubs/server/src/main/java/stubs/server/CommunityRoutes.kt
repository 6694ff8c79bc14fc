/*
 * Server stand-in (see DomoServerStub): communities ("subdomos"), discover and ranking, rules,
 * content tags, post-type limits and the moderator team.
 */
package stubs.server

object CommunityRoutes {
    const val NAME_UNAVAILABLE = 1000
    const val USER_NOT_FOUND = 8004
    const val MASTER_MOD_PERMISSION_REQUIRED = 8005
    const val TARGET_USER_ALREADY_MODERATOR = 3003
    const val SUB_MODERATOR_LIMIT_HAS_BEEN_REACHED = 8006
    const val MAX_SUB_MODERATORS = 10

    /** The caller's moderator record, or HTTP 403. */
    fun requireMod(c: Community, r: Req): Moderator =
        c.moderators.firstOrNull { it.uid == r.me.uid && it.status == "ACCEPTED" } ?: throw ApiError(403, 403)

    private fun requireMaster(c: Community, r: Req) {
        if (c.moderators.firstOrNull()?.uid != r.me.uid) throw ApiError(MASTER_MOD_PERMISSION_REQUIRED)
    }

    private fun State.nameTaken(name: String, except: String? = null) =
        name.isBlank() || communities.values.any { it.name.equals(name, true) && it.id != except }

    private fun Req.list(cs: Collection<Community>) = page(cs.toList()).map { it.json(uid) }

    private fun moderatorJson(m: Moderator) = DomoServerStub.state.users[m.uid]?.let {
        obj("uid" to it.uid, "username" to it.username, "avatar_icon" to it.icon, "status" to m.status, "permissions" to m.permissions)
    }

    /** The user a moderator search finds, with what the caller's community makes of them. */
    private fun searchResult(c: Community, user: User, r: Req) = user.detail(r.uid).apply {
        val m = c.moderators.firstOrNull { it.uid == user.uid }
        addProperty("is_master", c.moderators.firstOrNull()?.uid == user.uid)
        addProperty("is_moderator", m != null)
        m?.let { addProperty("moderator_status", it.status); add("permissions", it.permissions) }
    }

    /** A collection's title: its topic's name, by the topic's number (the app's Topic raw values). */
    private val topicNames = listOf("More communities", "Culture", "Animals", "Funny", "Gaming", "Film and TV", "Sports",
        "Activism", "Enjoy", "Photo", "Emotion", "Fashion", "Anime", "Music", "History", "Hobbies", "Art", "Internet",
        "Idols", "Campus", "Technology", "Life")

    private fun topicTitle(topic: Int?) = topicNames.getOrElse(topic ?: 0) { topicNames[0] }

    /** The discover collections: the communities by topic, each with its first [preview] as [uid] sees them. */
    fun collections(state: State, uid: Int?, preview: Int) = state.communities.values.groupBy { it.topic }.map { (topic, cs) ->
        obj("id" to topic.toString(), "title" to topicTitle(topic), "subdomos" to cs.take(preview).map { it.json(uid) })
    }

    fun register(s: DomoServerStub) = with(s) {
        api("POST", "subdomos") { r ->
            val me = r.me
            val name = r.s("name").orEmpty()
            if (state.nameTaken(name)) throw ApiError(NAME_UNAVAILABLE)
            val c = Community(state.newId(), name, r.s("description").orEmpty(), r.i("topic") ?: 0, r.s("icon").orEmpty(), me.uid)
            c.members += me.uid
            c.moderators += Moderator(me.uid, obj("info" to true, "topic" to true, "post_type" to true, "rule" to true, "mod_center" to true, "content_tag" to true), "ACCEPTED")
            state.communities[c.id] = c
            c.json(me.uid)
        }
        api("POST", "subdomos/check-name") { r ->
            val taken = state.nameTaken(r.s("name").orEmpty())
            obj("available" to !taken, "type" to if (taken) "EXISTS" else null)
        }
        api("POST", "subdomos/join") { r -> join(state, r, listOf(r.need("torratix_id"))) }
        api("POST", "subdomos/bulk-join") { r -> join(state, r, r.list("torratix_ids").map { it.asString }) }
        api("POST", "subdomos/favorite") { r ->
            val c = state.community(r.need("torratix_id"))
            if (r.b("favorite") == true) c.favorites += r.me.uid else c.favorites -= r.me.uid
            obj("favorite" to (r.me.uid in c.favorites), "torratix_id" to c.id)
        }
        api("GET", "self/subdomos") { r ->
            val mine = state.communities.values.filter { r.me.uid in it.members }.sortedByDescending { r.uid in it.favorites }
            val (moderating, joined) = r.page(mine).partition { it.isModerator(r.uid) }
            obj("moderating" to moderating.map { it.json(r.uid) }, "joined" to joined.map { it.json(r.uid) })
        }
        api("GET", "self/ai-subdomos") { r -> obj("ai_subdomos" to r.list(state.communities.values.filter { it.ai })) }
        api("GET", "subdomos/ai") { r ->
            obj("subdomos" to state.communities.values.filter { it.ai }.map { obj("id" to it.id, "name" to it.name, "subtitle" to it.description, "icon" to it.icon) })
        }
        api("GET", "subdomos/rank") { r ->
            state.communities.values.groupBy { it.topic }.map { (topic, cs) ->
                obj("topic" to topic, "subdomos" to cs.sortedByDescending { it.members.size }.take(10).map { it.json(r.uid) })
            }
        }
        api("GET", "subdomos/top") { r ->
            val topic = r.q("topic")?.toIntOrNull()
            r.list(state.communities.values.filter { topic == null || it.topic == topic }.sortedByDescending { it.members.size })
        }
        api("GET", "search/subdomos") { r -> r.list(state.communities.values.filter { it.name.contains(r.q("keyword").orEmpty(), true) }) }
        api("GET", "discover/collections") { r -> r.page(collections(state, r.uid, r.qi("preview_count", 5))) }
        api("GET", "discover/collections/{id}") { r ->
            val cs = state.communities.values.filter { it.topic.toString() == r.p("id") }
            obj("id" to r.p("id"), "title" to topicTitle(r.p("id").toIntOrNull()), "subdomos" to r.list(cs))
        }
        api("GET", "subdomos/{torratixId}") { r ->
            val c = state.community(r.p("torratixId"))
            // an opened community is the caller's latest visit
            state.users[r.uid]?.visited?.run { remove(c.id); add(c.id) }
            c.json(r.uid)
        }
        api("GET", "subdomos/{torratixId}/rules") { r ->
            val c = state.community(r.p("torratixId"))
            obj("rules" to c.rules, "torratix_name" to c.name)
        }
        api("GET", "subdomos/{torratixId}/tags") { r ->
            val k = r.q("keyword")
            obj("tags" to state.community(r.p("torratixId")).tags.filter { k.isNullOrEmpty() || it.get("name").asString.contains(k, true) })
        }
        api("GET", "subdomos/{torratixId}/moderators") { r ->
            val c = state.community(r.p("torratixId"))
            obj("master_moderators" to listOfNotNull(c.moderators.firstOrNull()?.let(::moderatorJson)),
                "sub_moderators" to c.moderators.drop(1).mapNotNull(::moderatorJson),
                "remaining_new_sub_moderator_count" to MAX_SUB_MODERATORS + 1 - c.moderators.size, "max_sub_moderator_count" to MAX_SUB_MODERATORS)
        }
        api("GET", "subdomos/{torratixId}/moderators/self") { r ->
            val c = state.community(r.p("torratixId"))
            val m = requireMod(c, r)
            obj("is_master" to (c.moderators.first() === m), "permissions" to m.permissions)
        }
        api("GET", "subdomos/{torratixId}/moderators/search") { r -> searchResult(state.community(r.p("torratixId")), r.me, r) }

        // moderation of the community
        api("POST", "mod/subdomos/info") { r ->
            val c = state.community(r.need("torratix_id"))
            requireMod(c, r)
            r.s("name")?.let { if (state.nameTaken(it, c.id)) throw ApiError(NAME_UNAVAILABLE); c.name = it }
            r.s("description")?.let { c.description = it }
            r.s("icon")?.let { c.icon = it }
            r.v("banner_image")?.let { c.banner = it }
            r.s("members_alias")?.let { c.membersAlias = it }
            r.s("moderators_alias")?.let { c.moderatorsAlias = it }
            c.json(r.uid)
        }
        api("POST", "mod/subdomos/topic") { r ->
            val c = state.community(r.need("torratix_id")); requireMod(c, r)
            c.topic = r.i("topic") ?: c.topic; Unit
        }
        api("POST", "mod/subdomos/allowed-post-types") { r ->
            val c = state.community(r.need("torratix_id")); requireMod(c, r)
            r.v("allowed_post_types")?.let { c.allowedPostTypes = it }
            r.i("posting_limit")?.let { c.postingLimit = it }; Unit
        }
        api("POST", "mod/rules") { r ->
            val c = state.community(r.need("torratix_id")); requireMod(c, r)
            val rule = obj("id" to state.newId(), "title" to r.s("title"), "description" to r.s("description").orEmpty(),
                "reporting_allowed" to (r.b("reporting_allowed") ?: false), "reason_for_reporting" to r.s("reason_for_reporting"), "order_num" to c.rules.size)
            c.rules += rule; rule
        }
        api("POST", "mod/rules/update") { r ->
            val (c, rule) = find(r, "rules")
            requireMod(c, r)
            for (k in listOf("title", "description", "reporting_allowed", "reason_for_reporting")) r.v(k)?.let { rule.add(k, it) }
            rule
        }
        api("POST", "mod/rules/bulk") { r -> bulk(state, r, "rules"); Unit }
        api("POST", "mod/tags") { r ->
            val c = state.community(r.need("torratix_id")); requireMod(c, r)
            val tag = obj("id" to state.newId(), "name" to r.s("name"), "color" to r.v("color"),
                "permission_type" to (r.v("permission_type") ?: json(0)))
            // a new tag comes first, where the app's list puts it
            c.tags.add(0, tag); c.tags.forEachIndexed { i, o -> o.addProperty("order_num", i) }; tag
        }
        api("POST", "mod/tags/update") { r ->
            val (c, tag) = find(r, "tags")
            requireMod(c, r)
            for (k in listOf("name", "color", "permission_type")) r.v(k)?.let { tag.add(k, it) }
            tag
        }
        api("POST", "mod/tags/bulk") { r -> bulk(state, r, "tags"); Unit }

        // the moderator team
        api("POST", "mod/moderators/search") { r ->
            val c = state.community(r.need("torratix_id")); requireMod(c, r)
            val k = r.s("user_id") ?: r.s("uid")
            val user = state.users.values.firstOrNull { it.uid.toString() == k || it.username == k } ?: throw ApiError(USER_NOT_FOUND)
            searchResult(c, user, r)
        }
        api("POST", "mod/moderators/invite") { r ->
            val c = state.community(r.need("torratix_id")); requireMaster(c, r)
            val user = state.users[r.i("uid")] ?: throw ApiError(USER_NOT_FOUND)
            if (c.moderators.any { it.uid == user.uid }) throw ApiError(TARGET_USER_ALREADY_MODERATOR)
            if (c.moderators.size > MAX_SUB_MODERATORS) throw ApiError(SUB_MODERATOR_LIMIT_HAS_BEEN_REACHED)
            c.moderators += Moderator(user.uid, r.v("permissions") ?: obj(), "PENDING")
            state.notify(user.uid, "system", obj("description" to "moderator invitation", "torratix_id" to c.id))
            searchResult(c, user, r)
        }
        for (path in listOf("mod/moderators/cancel-invitation", "mod/moderators/delete")) api("POST", path) { r ->
            val c = state.community(r.need("torratix_id")); requireMaster(c, r)
            c.moderators.removeAll { it.uid == r.i("uid") && it !== c.moderators.first() }; Unit
        }
        api("POST", "mod/moderators/resign") { r ->
            val c = state.community(r.need("torratix_id")); requireMod(c, r)
            c.moderators.removeAll { it.uid == r.me.uid }; Unit
        }
        api("POST", "mod/moderators/move-to-top") { r ->
            val c = state.community(r.need("torratix_id")); requireMaster(c, r)
            c.moderators.firstOrNull { it.uid == r.i("uid") }?.let { c.moderators.remove(it); c.moderators.add(1, it) }; Unit
        }
        api("POST", "mod/moderators/permissions") { r ->
            val c = state.community(r.need("torratix_id")); requireMaster(c, r)
            c.moderators.firstOrNull { it.uid == r.i("uid") }?.permissions = r.v("permissions") ?: obj(); Unit
        }
        api("POST", "mod/moderators/transfer") { r ->
            val c = state.community(r.need("torratix_id")); requireMaster(c, r)
            val uid = r.i("uid")
            val user = state.users[uid] ?: throw ApiError(USER_NOT_FOUND)
            c.moderators.removeAll { it.uid == user.uid }
            c.members += user.uid
            c.moderators.add(0, Moderator(user.uid, c.moderators.first().permissions, "ACCEPTED")); Unit
        }
    }

    private fun join(state: State, r: Req, ids: List<String>) {
        val me = r.me
        val cs = ids.map { state.community(it) }
        if (cs.any { it.id in me.blockedCommunities }) throw ApiError(4000)
        cs.forEach { if (r.s("action") == "LEAVE") { it.members -= me.uid; it.favorites -= me.uid } else it.members += me.uid }
    }

    /** The rule or tag the body names by "id" (or "rule_id"/"tag_id"), with its community. */
    private fun find(r: Req, kind: String): Pair<Community, com.google.gson.JsonObject> {
        val id = r.s("id") ?: r.s(kind.dropLast(1) + "_id")
        for (c in DomoServerStub.state.communities.values) {
            val list = if (kind == "rules") c.rules else c.tags
            list.firstOrNull { it.get("id").asString == id }?.let { return c to it }
        }
        throw ApiError(404)
    }

    /** Keeps, in the given order, only the rules or tags whose ids the body lists. */
    private fun bulk(state: State, r: Req, kind: String) {
        val c = state.community(r.need("torratix_id"))
        requireMod(c, r)
        val ids = (r.v("${kind.dropLast(1)}_ids") ?: r.v("ids"))?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
        val deleted = r.list("deleted_${kind.dropLast(1)}_ids").map { it.asString }
        val list = if (kind == "rules") c.rules else c.tags
        // the listed ids (an empty list keeps none) give the new order; without them, or with deleted ids, only those go
        val kept = if (ids == null || deleted.isNotEmpty()) list.filter { it.get("id").asString !in deleted }
            else ids.mapNotNull { id -> list.firstOrNull { it.get("id").asString == id } }
        list.clear(); list += kept
        kept.forEachIndexed { i, o -> o.addProperty("order_num", i) }
    }
}
