/*
 * Server stand-in (see DomoServerStub): notifications, upload tokens and the uploaded files, AI
 * creation (no renderer: a generation steps PENDING -> RUNNING -> COMPLETION over the status polls
 * and ends in a plain placeholder image), VIP and coins (billing is not rebuilt: every preorder and
 * subscription stays unpaid), the OpenPose presets, orders, the smart-link log and file downloads.
 */
package stubs.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object ServiceRoutes {
    const val INVALID_PRODUCT_ID = 8000
    /** The coins a reference image adds to an image (each model's reference_image_domo_coins_cost). */
    const val REFERENCE_IMAGE_COST = 1

    private fun postRef(p: Post) = obj("id" to p.id, "title" to p.body.get("title"), "post_type" to p.type, "images" to p.images)

    private fun communityRef(id: String) = DomoServerStub.state.communities[id]?.let { obj("id" to it.id, "name" to it.name, "icon" to it.icon) }

    /** The in-app link of a post, or of a comment on it (DeepLinkRouter's "d"). */
    private fun link(p: Post, c: Comment?) = "domoinapp://d/${p.id}" + (c?.let { "?comment_id=${it.id}" } ?: "")

    fun commentNotice(c: Comment): com.google.gson.JsonObject {
        val s = DomoServerStub.state
        val p = s.posts.getValue(c.post)
        val replied = c.replyTo?.let { s.comments[it] }
        return obj(
            "description" to c.content, "md_description" to c.content, "user" to s.users[c.author]?.simple(),
            "type" to if (replied != null) "REPLY_COMMENT" else "COMMENT", "publish_date" to date(c.createdAt),
            "comment_id" to c.id, "image" to c.image, "url" to link(p, c), "post" to postRef(p), "torratix" to communityRef(p.community),
            "reply_comment" to replied?.let { obj("user" to s.users[it.author]?.simple(), "content" to it.content, "md_content" to it.content, "image" to it.image) }
        )
    }

    fun voteNotice(p: Post, c: Comment?, voter: User) = obj(
        "type" to if (c == null) "VOTE_POST" else "VOTE_COMMENT", "amount" to 1, "user" to voter.simple(), "url" to link(p, c),
        "post" to postRef(p), "torratix" to communityRef(p.community), "publish_date" to date(System.currentTimeMillis()),
        "comment" to c?.let { obj("user" to DomoServerStub.state.users[it.author]?.simple(), "content" to it.content, "md_content" to it.content, "image" to it.image) }
    )

    /** One status step of an AI post; the last one gives it the placeholder image. */
    fun generateStep(p: Post, base: String) {
        val step = p.generateStep ?: return
        if (step < 2) p.generateStep = step + 1
        if (p.generateStep == 2 && (p.images?.takeIf { it.isJsonArray }?.asJsonArray?.size() ?: 0) == 0) {
            val key = "uploads/generated/${p.id}.png"
            DomoServerStub.state.uploads[key] = "image/png" to placeholder()
            // One 512x512 image is set whatever resolution, orientation or batch_count the post's
            // ai_params asked for. Yet aiCost charges for every image in the batch, and the editor
            // config lists other sizes.
            p.images = json(listOf(obj("url" to base + "oss/" + key, "width" to 512, "height" to 512)))
        }
    }

    /** An AI model as the pickers and the editor read it (VelmeZaModelData), with one set of default settings. */
    private fun modelJson(id: Int, name: String, description: String, favorite: Boolean) = obj(
        "id" to id, "image_url" to "", "name" to name, "description" to description, "favorite" to favorite,
        "defaults" to obj("sampler" to 1, "cfg_scale" to 700, "steps" to 28, "eta_ancestral" to 54),
        "reference_image_domo_coins_cost" to REFERENCE_IMAGE_COST, "control_pose_domo_coins_cost" to 1,
        "control_color_filling_domo_coins_cost" to 1, "steps_prices" to emptyList<Any>(),
        "tags" to emptyList<Any>(), "sampler_prices_multi" to obj()
    )

    /** The pairs of OpenPose body keypoints joined by a limb (neck-shoulder-elbow-wrist, neck-hip-knee-ankle, neck-nose-eye-ear). */
    private val LIMBS = listOf(1 to 2, 2 to 3, 3 to 4, 1 to 5, 5 to 6, 6 to 7, 1 to 8, 8 to 9, 9 to 10, 1 to 11, 11 to 12, 12 to 13,
        1 to 0, 0 to 14, 14 to 16, 0 to 15, 15 to 17)

    /** A plain grey square; with [pose] (a 512x512 AIOpenPosePresetData) its poses' limbs drawn in white. */
    private fun placeholder(pose: com.google.gson.JsonObject? = null): ByteArray {
        val image = BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = java.awt.Color(0x9E9E9E); fillRect(0, 0, 512, 512)
            color = java.awt.Color.WHITE; stroke = java.awt.BasicStroke(8f)
            pose?.getAsJsonArray("poses")?.forEach { p ->
                val k = p.asJsonObject.getAsJsonArray("keypoints").map { it.asJsonObject.run { get("x").asInt to get("y").asInt } }
                LIMBS.forEach { (a, b) -> drawLine(k[a].first, k[a].second, k[b].first, k[b].second) }
            }
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun Req.notices(kind: String): List<Notice> {
        val uid = me.uid
        return DomoServerStub.state.notices.filter { it.owner == uid && it.kind == kind }.reversed()
    }

    private fun Notice.json() = body.deepCopy().apply {
        addProperty("id", id); addProperty("read", read)
        if (!has("publish_date")) addProperty("publish_date", date(System.currentTimeMillis()))
        if (!has("sender")) add("sender", obj("name" to "system", "type" to "USER"))
    }

    /** The caller's coin offers: each until its code is applied, a limited one until its end, with the seconds left. */
    private fun Req.coinOffers(): List<com.google.gson.JsonObject> {
        val me = me
        val now = System.currentTimeMillis()
        return DomoServerStub.state.coinOffers.filter { it.get("code").asString !in me.usedCoupons }.mapNotNull { offer ->
            val end = offer.get("limit_duration")?.let { me.offerEnds.getOrPut(offer.get("code").asString) { now + it.asLong * 1000 } }
            if (end != null && end <= now) null
            else offer.deepCopy().apply { if (end != null) addProperty("limit_duration", (end - now + 999) / 1000) }
        }
    }

    fun register(s: DomoServerStub) = with(s) {
        // notifications
        api("GET", "notifications/summary") { r ->
            val comments = r.notices("comment").filter { !it.read }
            val votes = r.notices("vote").filter { !it.read }
            obj("unread_comment_count" to comments.size, "latest_comment_user" to comments.firstOrNull()?.body?.get("user"),
                "unread_vote_count" to votes.size, "unread_vote_amount" to votes.size)
        }
        api("GET", "notifications") { r -> r.page(r.notices("system")).map { it.json() } }
        api("GET", "notifications/comments") { r -> obj("notifications" to r.page(r.notices("comment")).map { it.json() }) }
        api("GET", "notifications/votes") { r -> obj("notifications" to r.page(r.notices("vote")).map { it.json() }) }
        api("POST", "notifications/{id}/read") { r -> state.notices.filter { it.id == r.p("id") && it.owner == r.me.uid }.forEach { it.read = true } }
        api("POST", "notifications/collections/{collection}/read") { r -> r.notices(r.p("collection").lowercase()).forEach { it.read = true } }
        api("POST", "notifications/{id}/delete") { r -> state.notices.removeAll { it.id == r.p("id") && it.owner == r.me.uid }; Unit }

        // uploads: a token whose objects go to this server (PUT /oss/<bucket>/<key>), served back at the same path
        for (kind in listOf("post-images", "torratix-banner", "torratix-icon", "user-banner", "comment-images", "report-images")) {
            root("GET", "/oss/upload-$kind-token") { r ->
                val uid = r.me.uid
                Raw(gson.toJson(obj(
                    "access_key_id" to "local-$uid", "access_key_secret" to "local", "security_token" to "upload-${state.newId()}",
                    "expiration" to date(System.currentTimeMillis() + 3_600_000), "bucket_name" to "uploads",
                    "object_key_prefix" to "$kind/$uid-${state.newId()}", "endpoint" to r.base + "oss/"
                )).toByteArray())
            }
        }
        // Stores the body under the key without checking the token, the access key or any request
        // signature, unlike OSS, which refuses an unsigned or wrongly signed PUT. The content type
        // is taken from the key's extension, not from the request.
        root("PUT", "/oss/{key...}") { r -> state.uploads[r.p("key")] = contentType(r.p("key")) to r.bytes; Unit }
        root("GET", "/oss/{key...}") { r ->
            val (type, bytes) = state.uploads[r.p("key")] ?: throw ApiError(404, 404)
            Raw(bytes, type)
        }

        // AI creation: the pickers list State.aiModels by kind and category ("favorites": the caller's favourites)
        fun Req.models(kind: String): List<Pair<AIModel, Boolean>> {
            val favorites = uid?.let { state.users[it]?.favoriteModels }.orEmpty()
            val category = q("category")
            return page(state.aiModels.filter { it.kind == kind && if (category == "favorites") it.key in favorites else it.category == category })
                .map { it to (it.key in favorites) }
        }
        for (kind in listOf("acg", "avatar", "cos", "hairstylist")) api("GET", "velmeza/$kind/models") { r ->
            obj("models" to r.models(kind).map { (m, favorite) -> modelJson(m.id, m.name, m.description, favorite) })
        }
        api("GET", "velmeza/collections") { r ->
            obj("models" to r.models("collections").map { (m, favorite) ->
                obj("id" to m.id, "image_url" to "", "name" to m.name, "description" to m.description, "favorite" to favorite,
                    "sub_models" to listOf(modelJson(m.id, m.name, m.description, favorite)))
            })
        }
        api("GET", "velmeza/{torratixId}/addition-categories") { r ->
            state.community(r.p("torratixId")).modelCategories.map { (id, name) -> obj("id" to id, "name" to name) }
        }
        api("POST", "velmeza/models/favorite") { r ->
            val key = "${r.s("torratix_id")}/${r.i("group_id")}"
            if (r.b("favorite") == true) r.me.favoriteModels += key else r.me.favoriteModels -= key; Unit
        }
        api("GET", "velmeza/{torratixId}/models/{modelId}") { r ->
            val c = state.community(r.p("torratixId"))
            val favorites = r.uid?.let { state.users[it]?.favoriteModels }.orEmpty()
            obj("subtitle" to c.description, "models" to state.aiModels.filter { it.community == c.id && it.id.toString() == r.p("modelId") }.map {
                obj("id" to it.id, "image_url" to "", "images" to emptyList<Any>(), "name" to it.name, "favorite" to (it.key in favorites))
            })
        }
        // An AI editor's options: three resolutions at 1, 2 and 4 coins an image, one default model (the community's model_id asked for), no ads
        api("GET", "velmeza/{torratixId}/config") { r ->
            val model = state.aiModels.firstOrNull { it.community == state.community(r.p("torratixId")).id && it.id.toString() == r.q("model_id") }
            val sizes = listOf("PORTRAIT" to (2 to 3), "LANDSCAPE" to (3 to 2), "SQUARE" to (1 to 1))
            obj(
                "resolutions" to listOf("NORMAL" to 1, "HD" to 2, "ULTRA_HD" to 4).map { (resolution, cost) ->
                    obj("resolution" to resolution, "domo_coins_cost" to cost, "orientations" to sizes.map { (o, ratio) ->
                        obj("orientation" to o, "width" to 256 * cost * ratio.first, "height" to 256 * cost * ratio.second)
                    })
                },
                "default_model" to (model?.let { modelJson(it.id, it.name, it.description, false) } ?: modelJson(1, "Default", "", false)),
                "addition_categories" to emptyList<Any>(), "domo_coins_count_per_reward_ad" to 0, "ad_enabled" to false,
                "free_domo_coins" to 0, "free_domo_coins_time_unit" to "DAY", "remaining_ad_times" to 0
            )
        }
        api("GET", "velmeza/open-pose-presets") { r ->
            obj("presets" to r.page(state.posePresets).map { preset ->
                val image = preset.get("image_url").asString
                state.uploads.getOrPut(image) { "image/png" to placeholder(preset.getAsJsonObject("data")) }
                preset.deepCopy().apply { addProperty("image_url", r.base + "oss/" + image) }
            })
        }
        api("GET", "explore/events") { r ->
            val cover = "explore/cover.png"
            state.uploads.getOrPut(cover) { "image/png" to placeholder() }
            r.page(state.exploreEvents).map { it.deepCopy().apply { addProperty("cover_image", r.base + "oss/" + cover) } }
        }

        // VIP and coins: the catalogue answers, every payment stays unpaid
        root("GET", "/pay/vip-products") { obj("products" to state.vipProducts, "default_product_id" to "vip-standard-year") }
        root("GET", "/pay/vip-products/v3") { r ->
            val icon = "vip/feature.png"
            state.uploads.getOrPut(icon) { "image/png" to placeholder() }
            val levels = listOf("10", "20", "30").map { level ->
                obj("level" to level, "level_expire_at" to date(System.currentTimeMillis()),
                    "upgrade_tips" to if (level == "30") "Time left on a lower level is kept and runs after this level ends." else null,
                    "features" to listOf(obj("title" to "More AI creations", "subtitle" to "Level $level daily quota",
                        "icon" to obj("url" to r.base + "oss/" + icon, "width" to 16, "height" to 16), "url" to "https://help.app.example/premium-help")))
            }
            obj("products" to state.vipProducts, "default_product_id" to "vip-standard-year", "levels" to levels,
                "disabled_payment_method" to emptyList<Any>())
        }
        root("GET", "/pay/coins-products") { r ->
            val offers = r.coinOffers().onEach { offer ->
                val alert = offer.getAsJsonObject("alert_info") ?: return@onEach
                val cover = alert.get("cover_image_url").asString
                state.uploads.getOrPut(cover) { "image/png" to placeholder() }
                alert.addProperty("cover_image_url", r.base + "oss/" + cover)
            }
            obj("products" to state.coinProducts, "default_product_id" to "coins-100",
                "activities" to offers, "disabled_payment_method" to emptyList<Any>())
        }
        // an offer's code is accepted once a user (a limited one before its end); its doubled package may then be preordered
        root("POST", "/pay/coupons/apply") { r ->
            val code = r.need("code")
            if (r.coinOffers().none { it.get("code").asString == code } || !r.me.usedCoupons.add(code)) throw ApiError(INVALID_PRODUCT_ID)
            Unit
        }
        for (way in listOf("alipay", "wechat")) root("POST", "/pay/$way/preorder") { r ->
            val me = r.me
            val offers = state.coinOffers.filter { it.get("code").asString in me.usedCoupons }.map { it.getAsJsonObject("product") }
            val product = (state.vipProducts + state.coinProducts + offers).firstOrNull { it.get("product_id").asString == r.s("product_id") }
                ?: throw ApiError(INVALID_PRODUCT_ID)
            val id = "preorder-" + state.newId()
            val price = product.get("price").asInt
            state.preorders[id] = obj("preorder_id" to id, "product_id" to product.get("product_id"), "price_fen" to price,
                "uid" to me.uid, "pay_way" to if (way == "alipay") "ALI_PAY" else "WECHAT", "paid" to false,
                "created_at" to date(System.currentTimeMillis()))
            val coins = product.get("origin_coins_amount")?.let { it.asInt + product.get("gifted_coins_amount").asInt }
            state.orders += Order(id, me.uid, "RECHARGE", product.get("title")?.asString ?: "$coins coins", product.get("product_id").asString,
                "CNY", price, coins, if (way == "alipay") "ALI_PAY" else "WECHAT")
            // The Alipay order_str holds only the trade number and the price in fen, with no app
            // id or signature. The WeChat fields are fixed values with sign "unsigned". The Alipay
            // and WeChat Pay SDKs need an order signed by the merchant, so no payment can go
            // through with these answers.
            if (way == "alipay") obj("preorder_id" to id, "order_str" to "out_trade_no=$id&total_fen=$price")
            else obj("preorder_id" to id, "appid" to "wx-local", "partner_id" to "local", "prepay_id" to id,
                "nonce_string" to state.newId(), "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                "package" to "Sign=WXPay", "sign" to "unsigned")
        }
        root("POST", "/pay/alipay/subscription-agreement") { r ->
            r.me
            val id = "agreement-" + state.newId()
            // page_url points at the public Alipay gateway but carries no app id or signature,
            // which that gateway requires, so the gateway would refuse the request.
            obj("agreement_id" to id, "page_url" to "https://openapi.alipay.com/gateway.do?agreement_id=$id&product_id=${r.s("product_id")}")
        }
        root("POST", "/pay/alipay/subscription-agreement/pay-state") { r -> r.me; obj("agreement_id" to r.s("agreement_id"), "paid" to false) }
        root("GET", "/pay/preorders/{preorderId}") { r ->
            val order = state.preorders[r.p("preorderId")]?.takeIf { it.get("uid").asInt == r.me.uid } ?: throw ApiError(INVALID_PRODUCT_ID)
            obj("success" to order.get("paid").asBoolean)
        }
        // Orders: the caller's preorders (unpaid) and AI coin spends, newest first, by list type
        api("GET", "orders") { r ->
            val me = r.me
            obj("orders" to r.page(state.orders.filter { it.owner == me.uid && it.type == r.q("type") }.reversed()).map { it.json() })
        }
        api("GET", "orders/{orderId}") { r ->
            val me = r.me
            (state.orders.firstOrNull { it.id == r.p("orderId") && it.owner == me.uid } ?: throw ApiError(404, 404)).json()
        }

        // smart-link log: every event is kept; a command code answers the parameters of the link made for it
        root("POST", "/v1/rec-events") { r ->
            state.linkEvents += r.body
            val link = state.commandLinks[r.s("command_text")].orEmpty().map { (key, value) -> obj("key" to key, "value" to value) }
            Raw(gson.toJson(obj("data" to obj("link_data" to link))).toByteArray())
        }
    }

    private fun contentType(key: String) = when (key.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "gif" -> "image/gif"; "webp" -> "image/webp"; "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }
}
