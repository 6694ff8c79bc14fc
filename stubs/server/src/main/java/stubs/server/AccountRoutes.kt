/*
 * Server stand-in (see DomoServerStub): accounts. SMS codes are issued and kept here (and printed),
 * and the same code is accepted for phone login, phone rebinding and account cancellation; no
 * sign-in service is rebuilt, so the third-party logins are refused.
 */
package stubs.server

import com.google.gson.JsonArray

object AccountRoutes {
    /** The code answered for a wrong or expired SMS code (PhoneValidErrorCode). */
    const val WRONG_SMS_CODE = 9102
    const val NUMBER_ILLEGAL = 9100
    const val PHONE_NUMBER_HAS_BEEN_USED = 6003
    const val USERNAME_UNAVAILABLE = 1000
    const val INVALID_CANCEL_ACCOUNT_TOKEN = 6002
    /** The avatar save's refusals (SaveAvatarErrorCode): a priced part not bought; a purchase not in coins. */
    const val AVATAR_UNPURCHASED_ITEMS = 7000
    const val AVATAR_WRONG_WAY_TO_BUY = 7003

    private fun State.sendCode(areaCode: String?, phone: String?) {
        if (areaCode.isNullOrEmpty() || phone == null || !phone.matches(Regex("\\d{5,15}"))) throw ApiError(NUMBER_ILLEGAL)
        val code = (1000 + java.util.Random().nextInt(9000)).toString()
        smsCodes["$areaCode $phone"] = code
        println("SMS code for +$areaCode $phone: $code")
    }

    private fun State.checkCode(areaCode: String?, phone: String?, code: String?) {
        if (code == null || smsCodes["$areaCode $phone"] != code) throw ApiError(WRONG_SMS_CODE)
        smsCodes.remove("$areaCode $phone")
    }

    private fun State.nameTaken(name: String, uid: Int?) =
        users.values.any { it.username.equals(name, true) && it.uid != uid } || name.isBlank()

    fun register(s: DomoServerStub) = with(s) {
        root("POST", "/auth/phone") { r ->
            val st = state
            val area = r.s("area_code"); val phone = r.s("phone")
            st.checkCode(area, phone, r.s("code"))
            val user = st.users.values.firstOrNull { it.phone == phone && it.areaCode == area }
                ?: User(1000 + st.newId().toInt(), area!!, phone).also { st.users[it.uid] = it }
            st.login(user)
        }
        for (path in listOf("/auth/apple-id", "/auth/google", "/auth/mobile-auth", "/auth/dimo-phone")) {
            root("POST", path) { throw ApiError(403, 403) }
        }
        api("POST", "sms/send") { r ->
            val area = r.s("area_code"); val phone = r.s("phone")
            if (state.users.values.any { it.phone == phone && it.areaCode == area }) throw ApiError(PHONE_NUMBER_HAS_BEEN_USED)
            state.sendCode(area, phone)
        }
        api("POST", "sms/send-v2") { r -> state.sendCode(r.s("area_code"), r.s("phone")) }
        root("POST", "/sms/send-cancel-account-verification-code") { r -> r.me.let { state.sendCode(it.areaCode, it.phone) } }
        root("POST", "/user/cancellable") { r -> r.me; obj("cancellable" to true) }
        root("POST", "/user/cancel-account-token") { r ->
            val me = r.me
            state.checkCode(me.areaCode, me.phone, r.s("code"))
            val token = "cancel-" + state.newId()
            state.cancelTokens[token] = me.uid
            obj("cancel_account_token" to token)
        }
        root("POST", "/user/cancel-account") { r ->
            val uid = state.cancelTokens.remove(r.s("cancel_account_token") ?: r.s("token"))
            if (uid == null || uid != r.uid) throw ApiError(INVALID_CANCEL_ACCOUNT_TOKEN)
            state.users.remove(uid)
            state.tokens.values.removeAll { it == uid }
            state.posts.values.filter { it.author == uid }.forEach { it.deleted = true }
            Unit
        }
        root("POST", "/user/login-im") { r -> obj("uid" to r.me.uid, "im_user_sig" to "sig-${r.me.uid}") }
        root("POST", "/user/bind-phone") { r ->
            val me = r.me
            state.checkCode(r.s("area_code"), r.s("phone"), r.s("code"))
            me.areaCode = r.need("area_code"); me.phone = r.s("phone")
            me.profile()
        }
        root("GET", "/user/profile") { r -> r.me.profile() }
        root("POST", "/user/profile") { r ->
            val me = r.me
            r.s("username")?.let { if (state.nameTaken(it, me.uid)) throw ApiError(USERNAME_UNAVAILABLE); me.username = it }
            r.s("description")?.let { me.description = it }
            r.s("icon")?.let { me.icon = it }
            r.v("banner_image")?.let { me.banner = it }
            r.s("gender")?.let { me.gender = it }
            r.s("birthday")?.let { me.birthday = it }
            me.profile()
        }
        api("POST", "user/self-init") { r ->
            val me = r.me
            val name = r.s("username") ?: me.username
            if (state.nameTaken(name, me.uid)) throw ApiError(USERNAME_UNAVAILABLE)
            me.username = name
            me.gender = r.s("gender"); me.birthday = r.s("birthday"); me.interests = r.v("interests")
            me.inited = true
            state.login(me)
        }
        api("POST", "user/check-name") { r ->
            val taken = state.nameTaken(r.s("name").orEmpty(), r.uid)
            obj("available" to !taken, "type" to if (taken) "EXISTS" else null)
        }
        api("GET", "avatar/mall") { r -> state.avatarMall(r.me, r.base) }
        // The saved part ids are resolved against the mall's parts; the picture is their shapes in the saved colours.
        // The purchases are paid in coins first (all or none, refused when the balance is short); a priced part
        // neither bought before nor bought here is refused.
        api("POST", "avatar/save") { r ->
            val me = r.me
            val avatar = r.v("avatar")?.takeIf { it.isJsonObject }?.asJsonObject ?: throw ApiError(400)
            val parts = avatar.getAsJsonArray("component_ids")?.map { id -> state.avatarParts.firstOrNull { it.id == id.asString } ?: throw ApiError(400) }.orEmpty()
            val colors = avatar.getAsJsonObject("color_styles") ?: obj()
            val buying = (r.v("purchases")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()).map { p ->
                val o = p.asJsonObject
                val part = state.avatarParts.firstOrNull { it.id == o.get("component_id")?.asString } ?: throw ApiError(400)
                if (o.get("currency")?.asString != "DOMO_COINS" || part.coins == null) throw ApiError(AVATAR_WRONG_WAY_TO_BUY)
                part
            }.filter { it.id !in me.avatarPartsBought }.distinct()
            if (parts.any { it.coins != null && it.id !in me.avatarPartsBought && it !in buying }) throw ApiError(AVATAR_UNPURCHASED_ITEMS)
            val cost = buying.sumOf { it.coins ?: 0 }
            if (me.coins < cost) throw ApiError(PostRoutes.DOMO_COINS_INSUFFICIENT_BALANCE)
            me.coins -= cost
            buying.forEach {
                me.avatarPartsBought += it.id
                state.orders += Order(state.newId(), me.uid, "CONSUMPTION", "Avatar: ${it.id}", it.id, "DOMO_COINS", it.coins!!, -it.coins, null)
            }
            val raw = obj("color_styles" to colors, "components" to parts.map { it.json(r.base) })
            val key = "avatar/${me.uid}-${state.newId()}.svg"
            state.uploads[key] = "image/svg+xml" to state.avatarSvg(parts, colors.entrySet().associate { (cls, color) -> cls to color.asString }).toByteArray()
            me.avatarHistory.add(0, raw)
            me.avatar = obj("raw" to raw, "image_url" to r.base + "oss/" + key)
            state.avatarMall(me, r.base)
        }
        api("GET", "app/events") { obj("home_view_events" to state.appEvents) }
    }
}
