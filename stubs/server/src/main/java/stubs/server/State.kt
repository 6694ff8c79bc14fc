/*
 * In-memory state of the server stand-in (see DomoServerStub): users, communities, posts,
 * comments, notifications, uploads and orders, and how each is written as the JSON the app reads.
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class User(val uid: Int, var areaCode: String, var phone: String?) {
    var username = "user$uid"
    var gender: String? = null
    var birthday: String? = null
    var interests: JsonElement? = null
    var description: String? = null
    var icon: String? = null
    var banner: JsonElement? = null
    var inited = false
    val createdAt = System.currentTimeMillis()
    val following = linkedSetOf<Int>()
    val blockedUsers = linkedSetOf<Int>()
    val blockedCommunities = linkedSetOf<String>()
    val favoriteModels = linkedSetOf<String>()
    var coins = 0
    var avatar: JsonElement? = null

    fun simple() = obj("uid" to uid, "username" to username, "icon" to icon, "avatar_icon" to icon)
    fun detailUser() = simple().apply { addProperty("is_vip", false) }

    fun profile() = obj(
        "uid" to uid, "username" to username, "banner_image" to banner, "icon" to icon,
        "created_at" to date(createdAt), "description" to description, "mo" to 0, "post_mo" to 0,
        "comment_mo" to 0, "gender" to gender, "birthday" to birthday, "phone" to phone,
        "area_code" to areaCode, "interests" to interests, "avatar_icon" to icon, "avatar" to avatar,
        "domo_coins" to coins
    )

    fun detail(viewer: Int?) = obj(
        "uid" to uid, "username" to username, "banner_image" to banner, "icon" to icon,
        "description" to description, "created_at" to date(createdAt), "mo" to 0, "post_mo" to 0,
        "comment_mo" to 0, "avatar_icon" to icon, "avatar" to avatar, "is_vip" to false,
        "followed" to (viewer != null && DomoServerStub.state.users[viewer]?.following?.contains(uid) == true),
        "followed_me" to (viewer != null && viewer in following)
    )
}

class Moderator(val uid: Int, var permissions: JsonElement, var status: String)

class Community(val id: String, var name: String, var description: String, var topic: Int, var icon: String, val creator: Int) {
    var banner: JsonElement? = null
    var allowedPostTypes: JsonElement = json(listOf(1, 2, 3))
    var postingLimit = 0
    var membersAlias: String? = null
    var moderatorsAlias: String? = null
    var ai = false
    val members = linkedSetOf<Int>()
    val favorites = linkedSetOf<Int>()
    val moderators = mutableListOf<Moderator>()
    val rules = mutableListOf<JsonObject>()
    val tags = mutableListOf<JsonObject>()
    /** The AI model picker's tabs after the built-in ones: category id -> title. */
    val modelCategories = linkedMapOf<String, String>()

    fun isModerator(uid: Int?) = moderators.any { it.uid == uid && it.status == "ACCEPTED" }

    /** Torratix / TorratixDetail / UserTorratix, as [viewer] sees it. */
    fun json(viewer: Int?) = obj(
        "id" to id, "topic" to topic, "name" to name, "description" to description, "icon" to icon,
        "creator_uid" to creator.toString(), "allowed_post_types" to allowedPostTypes,
        "members" to members.size, "joined" to (viewer in members), "banner_image" to banner,
        "members_alias" to membersAlias, "moderators_alias" to moderatorsAlias,
        "is_moderator" to isModerator(viewer), "posting_limit" to postingLimit, "torratix_tags" to tags,
        "favorite" to (viewer in favorites), "subtitle" to description
    )

    fun info(viewer: Int?) = obj(
        "id" to id, "name" to name, "icon" to icon, "is_moderator" to isModerator(viewer),
        "joined" to (viewer in members), "topic" to topic
    )
}

/** A model group of an AI community, listed by its [kind] ("acg", "avatar", "cos", "hairstylist", "collections") under [category]. */
class AIModel(val id: Int, val community: String, val kind: String, val category: String, val name: String, val description: String = "") {
    /** How a user's favourite of it is kept (User.favoriteModels). */
    val key get() = "$community/$id"
}

class Post(val id: String, val author: Int, val community: String, val type: Int, val body: JsonObject) {
    val createdAt = System.currentTimeMillis()
    val votes = mutableMapOf<Int, Int>()
    var visibility = 10
    var sticky = false
    var modStatus: String? = null
    var postStatus = 0
    var tagIds = listOf<String>()
    var deleted = false
    /** AI generation: null for other posts, else the steps answered so far (2 = complete). */
    var generateStep: Int? = null
    var images: JsonElement? = body.get("images")

    fun generateInfo() = generateStep?.let {
        obj("status" to listOf("PENDING", "RUNNING", "COMPLETION")[it], "start_time" to date(createdAt), "eta" to date(createdAt + 10_000))
    }

    /** PostTimeline / PostDetail / TorratixPostTimeline / ModPostTimeline, as [viewer] sees it. */
    fun json(viewer: Int?): JsonObject {
        val s = DomoServerStub.state
        val c = s.communities[community]
        val user = s.users.getValue(author)
        return obj(
            "id" to id, "title" to (body.get("title") ?: json("")), "post_type" to type, "images" to images,
            "link" to if (type == 3) body.get("content") else null, "vote" to votes.values.sum(),
            "vote_direction" to (votes[viewer] ?: 0), "comments" to s.comments.values.count { it.post == id && !it.deleted },
            "publish_at" to date(createdAt), "user" to user.detailUser(), "torratix" to c?.info(viewer),
            "description" to body.get("markdown_text"), "md_content" to body.get("markdown_text"),
            "is_sticky" to sticky, "mod_status" to modStatus, "post_status" to postStatus,
            "visibility" to visibility, "generate_info" to generateInfo(), "video" to body.get("video"),
            "torratix_tags" to c?.tags?.filter { it.get("id").asString in tagIds }?.map { obj("id" to it.get("id"), "name" to it.get("name")) }
        )
    }
}

class Comment(val id: String, val post: String, val author: Int, val content: String, val image: JsonElement?, val replyTo: String?) {
    val createdAt = System.currentTimeMillis()
    val votes = mutableMapOf<Int, Int>()
    var sticky = false
    var deleted = false

    /** The top comment of the thread this comment is in. */
    val root: String get() = replyTo?.let { DomoServerStub.state.comments[it]?.root } ?: id

    fun json(viewer: Int?): JsonObject {
        val s = DomoServerStub.state
        val p = s.posts.getValue(post)
        val children = s.comments.values.filter { it.root == id && it.id != id && !it.deleted }
        return obj(
            "id" to id, "post_id" to post, "torratix_id" to p.community, "content" to content,
            "reply_comment_id" to replyTo, "vote" to votes.values.sum(), "vote_direction" to (votes[viewer] ?: 0),
            "created_at" to date(createdAt), "user" to s.users.getValue(author).detailUser(),
            "reply_to_user" to replyTo?.let { s.comments[it]?.author }?.let { s.users[it]?.simple() },
            "image" to image, "md_content" to content, "is_sticky" to sticky,
            "children_count" to children.size, "children" to children.take(3).map { it.json(viewer) },
            "is_moderator" to (s.communities[p.community]?.isModerator(viewer) == true), "poster_uid" to p.author
        )
    }
}

/** A notification for [owner]: kind "system", "comment" or "vote". */
class Notice(val id: String, val owner: Int, val kind: String, val body: JsonObject) {
    var read = false
}

class State {
    private var nextId = 1
    fun newId() = (nextId++).toString()

    val users = mutableMapOf<Int, User>()
    val tokens = mutableMapOf<String?, Int>()
    /** "areaCode phone" -> the SMS code last sent to it. */
    val smsCodes = mutableMapOf<String, String>()
    val cancelTokens = mutableMapOf<String, Int>()
    val communities = linkedMapOf<String, Community>()
    val posts = linkedMapOf<String, Post>()
    val comments = linkedMapOf<String, Comment>()
    val notices = mutableListOf<Notice>()
    val uploads = mutableMapOf<String, Pair<String, ByteArray>>()
    val preorders = mutableMapOf<String, JsonObject>()
    val aiModels = mutableListOf<AIModel>()
    /** App event banners by home feed key ("ai-artwork"), as app/events answers them. */
    val appEvents = mutableMapOf<String, List<JsonObject>>()
    /** Smart-link service: each campaign link's parameters by its command code ("¥…¥"), and the events logged to it. */
    val commandLinks = mutableMapOf<String, Map<String, String>>()
    val linkEvents = mutableListOf<JsonObject>()

    /** The products of the VIP and coin stores, the server's own catalogue (prices in fen). */
    val vipProducts = listOf(
        vip("vip-standard-month", "1 month", 1800, 1, "20", "NON_RENEWING_SUBSCRIPTION"),
        vip("vip-standard-year", "12 months", 16800, 12, "20", "NON_RENEWING_SUBSCRIPTION"),
        vip("vip-pro-month", "1 month, renews monthly", 2800, 1, "30", "AUTO_RENEWABLE_SUBSCRIPTION")
    )
    val coinProducts = listOf(
        obj("product_id" to "coins-100", "price" to 600, "currency" to "CNY", "origin_coins_amount" to 100, "gifted_coins_amount" to 0),
        obj("product_id" to "coins-1000", "price" to 6000, "currency" to "CNY", "origin_coins_amount" to 1000, "gifted_coins_amount" to 100)
    )

    private fun vip(id: String, title: String, price: Int, months: Int, level: String, type: String) = obj(
        "product_id" to id, "title" to title, "price" to price, "currency" to "CNY", "months" to months,
        "level" to level, "purchase_product_type" to type
    )

    init {
        // The AI-creation communities (their renderer is the placeholder of ServiceRoutes).
        val system = User(0, "86", null).also { it.username = "system"; it.inited = true; users[0] = it }
        listOf("AI illustration", "AI avatar").forEach { name ->
            val c = Community(newId(), name, "$name creations", 0, "", system.uid)
            c.ai = true
            c.moderators += Moderator(system.uid, obj(), "ACCEPTED")
            communities[c.id] = c
        }
    }

    fun login(user: User): JsonObject {
        val token = "token-${user.uid}-${newId()}"
        tokens[token] = user.uid
        return user.profile().apply {
            addProperty("token", token)
            addProperty("inited_info", user.inited)
            addProperty("im_user_sig", "sig-${user.uid}")
        }
    }

    fun post(id: String) = posts[id]?.takeIf { !it.deleted } ?: throw ApiError(404)
    fun comment(id: String) = comments[id]?.takeIf { !it.deleted } ?: throw ApiError(404)
    fun community(id: String) = communities[id] ?: throw ApiError(3000)

    /** Posts [viewer] may see: not deleted, public or their own, not blocked. */
    fun visiblePosts(viewer: Int?): List<Post> {
        val me = users[viewer]
        return posts.values.filter {
            !it.deleted && (it.visibility != 0 || it.author == viewer) &&
                (me == null || (it.author !in me.blockedUsers && it.community !in me.blockedCommunities))
        }.reversed()
    }

    fun notify(owner: Int, kind: String, body: JsonObject) {
        notices += Notice(newId(), owner, kind, body)
    }
}
