/*
 * In-memory state of the server stand-in (see DomoServerStub): users, communities, posts,
 * comments, notifications, uploads, orders, coin offers, explore cards, OpenPose presets and the avatar mall, and how
 * each is written as the JSON the app reads.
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
    /** The profile's avatar as the app reads it: {raw: {color_styles, components}, image_url}. */
    var avatar: JsonElement? = null
    /** The avatars saved (raw), newest first: the mall's outfit history. */
    val avatarHistory = mutableListOf<JsonObject>()
    /** The priced avatar parts this user has bought with coins (unlocked for them from then on). */
    val avatarPartsBought = linkedSetOf<String>()
    /** The coin offer codes this user has applied (each is accepted once). */
    val usedCoupons = linkedSetOf<String>()
    /** The end of each limited coin offer this user has been shown, by its code (milliseconds). */
    val offerEnds = mutableMapOf<String, Long>()
    /** The communities this user opened (their detail), the latest last. */
    val visited = linkedSetOf<String>()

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

/**
 * A part of the avatar mall ([category] null: the body every avatar starts from). Its placeholder
 * art is one SVG shape whose fill follows the colour of [colorClass]; [layer] orders the shapes.
 */
class AvatarPart(val id: String, val category: String?, val colorClass: String, val layer: Int, val shape: String, val coins: Int? = null) {
    val svg get() = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\">$shape</svg>"

    /** SimpleComponentOut; its art is served at /oss/avatar/parts/<id>.svg. */
    fun json(base: String) = obj(
        "id" to id, "customizable_classes" to listOf(colorClass),
        "assets" to listOf(obj("image_url" to base + "oss/avatar/parts/$id.svg", "layer" to obj("start" to layer, "end" to layer)))
    )
}

/** A coin order of [owner]: a recharge (each preorder; none is paid here) or the coins an AI creation spent. */
class Order(val id: String, val owner: Int, val type: String, val title: String, val productId: String, val currency: String, val price: Int, val coins: Int?, val payWay: String?) {
    val createdAt = System.currentTimeMillis()

    /** OrderDetailOut (OrderSimpleOut reads its first fields); coins spent are complete at once. */
    fun json() = obj(
        "id" to id, "title" to title, "order_type" to type, "product_id" to productId, "currency" to currency,
        "price" to price, "domo_coins_amount" to coins, "pay_way" to payWay, "created_at" to date(createdAt),
        "purchase_at" to if (type == "CONSUMPTION") date(createdAt) else null,
        "complete_at" to if (type == "CONSUMPTION") date(createdAt) else null
    )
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
    val orders = mutableListOf<Order>()
    val aiModels = mutableListOf<AIModel>()
    /** The explore cards of the AI home tab (AICreationExploreEvent), oldest first. */
    val exploreEvents = mutableListOf<JsonObject>()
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
        obj("product_id" to "coins-300", "price" to 1800, "currency" to "CNY", "origin_coins_amount" to 300, "gifted_coins_amount" to 20),
        obj("product_id" to "coins-1000", "price" to 6000, "currency" to "CNY", "origin_coins_amount" to 1000, "gifted_coins_amount" to 100)
    )
    /**
     * Coin offers (DomoCoinsProductActivity): a doubled package in place of its backup, sold once its code is applied;
     * the limited one lasts limit_duration seconds from the first time a user is shown it, its alert's cover an upload key.
     */
    val coinOffers = listOf(
        obj("type" to "LIMIT_FIRST_CHARGE_DOUBLE", "code" to "LIMITED-DOUBLE-300", "backup_product" to coinProducts[1], "limit_duration" to 600,
            "alert_info" to obj("cover_image_url" to "coins/limited-offer.png", "button_text" to "Get 600 coins for ¥18"),
            "product" to obj("product_id" to "coins-300-double", "price" to 1800, "currency" to "CNY", "origin_coins_amount" to 300, "gifted_coins_amount" to 300)),
        obj("type" to "FIX_FIRST_CHARGE_DOUBLE", "code" to "FIRST-DOUBLE-1000", "backup_product" to coinProducts[2],
            "product" to obj("product_id" to "coins-1000-double", "price" to 6000, "currency" to "CNY", "origin_coins_amount" to 1000, "gifted_coins_amount" to 1000))
    )
    /**
     * The OpenPose editor's presets (AIOpenPosePreset): each a 512x512 canvas holding one pose of 18 keypoints in
     * OpenPose's body order (nose, neck, right arm, left arm, right leg, left leg, eyes, ears); its picture, the pose
     * drawn, is served at /oss/open-pose/<id>.png.
     */
    val posePresets = listOf(
        posePreset(1, 180, 96, 164, 36, 332, 96, 348, 36, 224, 366, 222, 444, 288, 366, 290, 444), // arms up
        posePreset(2, 150, 150, 88, 150, 362, 150, 424, 150, 208, 364, 188, 440, 304, 364, 324, 440), // arms out, legs apart
        posePreset(3, 172, 220, 222, 280, 340, 220, 290, 280, 224, 366, 222, 444, 288, 366, 290, 444), // hands on hips
        posePreset(4, 196, 214, 188, 274, 352, 140, 360, 70, 224, 366, 222, 444, 330, 330, 310, 404) // waving, knee raised
    )
    /** The avatar mall's parts: the base body, then parts by AvatarCategory. */
    val avatarParts = listOf(
        AvatarPart("default_body", null, "color-body", 0, "<circle class=\"color-body\" cx=\"50\" cy=\"36\" r=\"22\" fill=\"#F2C9A0\"/><rect class=\"color-body\" x=\"22\" y=\"62\" width=\"56\" height=\"38\" rx=\"18\" fill=\"#F2C9A0\"/>"),
        AvatarPart("top_tee", "TOP_BODY_TOPS", "color-top", 2, "<rect class=\"color-top\" x=\"22\" y=\"62\" width=\"56\" height=\"24\" fill=\"#1E88E5\"/>"),
        AvatarPart("top_coat", "TOP_BODY_TOPS", "color-top", 2, "<rect class=\"color-top\" x=\"20\" y=\"60\" width=\"60\" height=\"32\" fill=\"#6D4C41\"/>"),
        AvatarPart("bottom_shorts", "BOTTOM_BODY_BOTTOMS", "color-bottom", 1, "<rect class=\"color-bottom\" x=\"26\" y=\"86\" width=\"48\" height=\"14\" fill=\"#37474F\"/>"),
        AvatarPart("hat_cap", "HEAD_COVERINGS", "color-hat", 3, "<rect class=\"color-hat\" x=\"28\" y=\"10\" width=\"44\" height=\"12\" fill=\"#E53935\"/>"),
        AvatarPart("eyes_glasses", "FACE_EYES_COVERINGS", "color-glasses", 3, "<rect class=\"color-glasses\" x=\"30\" y=\"30\" width=\"40\" height=\"8\" fill=\"#212121\"/>"),
        AvatarPart("left_flag", "LEFT_HAND", "color-left", 4, "<rect class=\"color-left\" x=\"4\" y=\"50\" width=\"14\" height=\"10\" fill=\"#FDD835\"/>"),
        AvatarPart("right_balloon", "RIGHT_HAND", "color-right", 4, "<circle class=\"color-right\" cx=\"90\" cy=\"50\" r=\"8\" fill=\"#8E24AA\"/>"),
        // locked until bought with coins
        AvatarPart("hat_crown", "HEAD_COVERINGS", "color-hat", 3, "<polygon class=\"color-hat\" points=\"28,22 32,6 42,16 50,4 58,16 68,6 72,22\" fill=\"#FFC107\"/>", 30),
        AvatarPart("top_armour", "TOP_BODY_TOPS", "color-top", 2, "<rect class=\"color-top\" x=\"18\" y=\"58\" width=\"64\" height=\"34\" fill=\"#90A4AE\"/>", 500)
    )
    /** The mall's recommended outfits: id, title and parts; each one's picture is served at /oss/avatar/outfits/<id>.svg. */
    val avatarOutfits = listOf(
        Triple("outfit_summer", "Summer", listOf("default_body", "top_tee", "bottom_shorts", "hat_cap")),
        Triple("outfit_parade", "Parade", listOf("default_body", "top_coat", "left_flag", "right_balloon"))
    )

    /** An avatar's picture: the shapes of [parts] by layer, in [colors] (class to colour) where given. */
    fun avatarSvg(parts: List<AvatarPart>, colors: Map<String, String> = emptyMap()) =
        "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\"><style>" + colors.entries.joinToString("") { (cls, color) -> ".$cls{fill:$color}" } +
            "</style>" + parts.sortedBy { it.layer }.joinToString("") { it.shape } + "</svg>"

    /** A standing pose with the elbows, wrists, knees and ankles at [limbs] (x, y; right elbow, right wrist, left elbow, ...). */
    private fun posePreset(id: Int, vararg limbs: Int): JsonObject {
        val l = limbs.toList().chunked(2)
        val points = listOf(listOf(256, 96), listOf(256, 150), listOf(212, 150), l[0], l[1], listOf(300, 150), l[2], l[3],
            listOf(228, 284), l[4], l[5], listOf(284, 284), l[6], l[7], listOf(246, 86), listOf(266, 86), listOf(236, 92), listOf(276, 92))
        return obj("id" to id, "image_url" to "open-pose/$id.png", "data" to obj("width" to 512, "height" to 512,
            "poses" to listOf(obj("keypoints" to points.map { (x, y) -> obj("x" to x, "y" to y) }, "rotation" to 0))))
    }

    private fun vip(id: String, title: String, price: Int, months: Int, level: String, type: String) = obj(
        "product_id" to id, "title" to title, "price" to price, "currency" to "CNY", "months" to months,
        "level" to level, "purchase_product_type" to type
    )

    init {
        // The AI-creation communities (their renderer is the placeholder of ServiceRoutes), under the ids
        // that CommunityHost hands DimoCommunity.Env against a server other than production: ACG and avatar.
        val system = User(0, "86", null).also { it.username = "system"; it.inited = true; users[0] = it }
        listOf(AI_ILLUSTRATION to "AI illustration", AI_AVATAR to "AI avatar").forEach { (id, name) ->
            val c = Community(id, name, "$name creations", 16, "", system.uid) // topic 16: Art
            c.ai = true
            c.moderators += Moderator(system.uid, obj(), "ACCEPTED")
            communities[c.id] = c
            // an explore card that opens the community's AI editor
            exploreEvents += obj("id" to "event-$id", "title" to "Create with $name", "subtitle" to c.description,
                "action_text" to "Create", "action_url" to "domoinapp://create/$id")
        }
        avatarParts.forEach { uploads["avatar/parts/${it.id}.svg"] = "image/svg+xml" to it.svg.toByteArray() }
        avatarOutfits.forEach { (id, _, parts) -> uploads["avatar/outfits/$id.svg"] = "image/svg+xml" to avatarSvg(avatarParts.filter { it.id in parts }).toByteArray() }
    }

    companion object {
        const val AI_ILLUSTRATION = "TEST_MAIN_APP_ID"
        const val AI_AVATAR = "TEST_PUSH_APP_ID"
    }

    /**
     * The avatar mall as [user] sees it: the free parts and those they bought unlocked, the others priced in
     * coins; their saved avatars as history; the recommended outfits.
     */
    fun avatarMall(user: User, base: String) = obj(
        "categories" to avatarParts.filter { it.category != null }.groupBy { it.category }.map { (category, parts) ->
            obj("id" to category, "components" to parts.map {
                it.json(base).apply {
                    val bought = it.id in user.avatarPartsBought
                    addProperty("category_id", category)
                    add("prices", json(listOfNotNull(it.coins?.let { coins -> obj("type" to "DOMO_COINS", "amount" to coins) })))
                    addProperty("unlock", it.coins == null || bought); addProperty("purchased", bought); addProperty("is_vip_unlocked", false)
                }
            })
        },
        "history" to user.avatarHistory,
        "recommend_outfits" to avatarOutfits.map { (id, title, parts) ->
            obj("id" to id, "title" to title, "component_ids" to parts, "image_url" to base + "oss/avatar/outfits/$id.svg")
        }
    )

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
