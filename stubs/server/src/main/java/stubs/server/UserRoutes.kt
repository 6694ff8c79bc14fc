/*
 * Server stand-in (see DomoServerStub): users, following, followers and friends, the blacklist and
 * the search of users and of everything (autocomplete, collection).
 */
package stubs.server

object UserRoutes {
    private fun State.user(uid: Int?) = users[uid]?.takeIf { it.uid != 0 } ?: throw ApiError(CommunityRoutes.USER_NOT_FOUND)

    private fun Req.users(list: List<User>) = page(list).map { it.detail(uid) }

    fun register(s: DomoServerStub) = with(s) {
        api("GET", "users/{userId}") { r -> state.user(r.p("userId").toIntOrNull()).detail(r.uid) }
        api("POST", "users/follow") { r ->
            val me = r.me
            val other = state.user(r.i("uid") ?: r.i("user_id"))
            if (r.b("follow") == false) me.following -= other.uid
            else if (me.following.add(other.uid)) state.notify(other.uid, "system", obj("description" to "${me.username} followed you", "user" to me.simple()))
            obj("followed" to (other.uid in me.following), "uid" to other.uid)
        }
        api("POST", "users/remove-follower") { r -> state.user(r.i("uid") ?: r.i("user_id")).following -= r.me.uid; Unit }
        api("POST", "users/remove-friend") { r ->
            val other = state.user(r.i("uid") ?: r.i("user_id"))
            other.following -= r.me.uid; r.me.following -= other.uid; Unit
        }
        api("GET", "self/followers") { r ->
            val me = r.me
            val all = state.users.values.filter { me.uid in it.following }
            obj("followers" to r.users(all), "total" to all.size)
        }
        api("GET", "self/following") { r ->
            val all = r.me.following.mapNotNull { state.users[it] }
            obj("following" to r.users(all), "total" to all.size)
        }
        api("GET", "self/friends") { r ->
            val me = r.me
            val all = me.following.mapNotNull { state.users[it] }.filter { me.uid in it.following }
            obj("friends" to r.users(all), "total" to all.size)
        }
        api("POST", "blacklist") { r ->
            val me = r.me
            r.list("targets").map { it.asJsonObject }.forEach { t ->
                t.get("user_id")?.let { me.blockedUsers += it.asInt; me.following -= it.asInt }
                t.get("torratix_id")?.let { me.blockedCommunities += it.asString }
            }
            Unit
        }
        // The app sends only the id: a listed target leaves the blacklist, another one joins it.
        api("POST", "blacklist/user") { r ->
            val uid = r.need("user_id").toInt()
            if (!r.me.blockedUsers.remove(uid)) r.me.blockedUsers += uid; Unit
        }
        api("POST", "blacklist/torratix") { r ->
            val id = r.need("torratix_id")
            if (!r.me.blockedCommunities.remove(id)) r.me.blockedCommunities += id; Unit
        }
        api("GET", "blacklist") { r ->
            val me = r.me
            r.page(me.blockedUsers.mapNotNull { state.users[it] }.map { obj("id" to it.uid.toString(), "name" to it.username, "icon" to it.icon, "type" to "USER") } +
                me.blockedCommunities.mapNotNull { state.communities[it] }.map { obj("id" to it.id, "name" to it.name, "icon" to it.icon, "type" to "TORRATIX") })
        }
        api("GET", "search/users") { r ->
            r.users(state.users.values.filter { it.uid != 0 && it.username.contains(r.q("keyword").orEmpty(), true) })
        }
        api("GET", "search/autocomplete") { r ->
            val k = r.q("keyword").orEmpty()
            r.page(state.communities.values.filter { it.name.contains(k, true) }.map {
                obj("type" to "torratix", "id" to it.id, "name" to it.name, "icon" to it.icon, "members" to it.members.size, "members_alias" to it.membersAlias)
            } + state.users.values.filter { it.uid != 0 && it.username.contains(k, true) }.map {
                obj("type" to "user", "id" to it.uid.toString(), "name" to it.username, "icon" to it.icon, "avatar_icon" to it.icon, "mo" to 0)
            })
        }
        api("GET", "search/collection") { r ->
            val k = r.q("keyword").orEmpty()
            obj("subdomos" to state.communities.values.filter { it.name.contains(k, true) }.take(5).map { it.json(r.uid) },
                "users" to state.users.values.filter { it.uid != 0 && it.username.contains(k, true) }.take(5).map { it.detail(r.uid) },
                "posts" to state.visiblePosts(r.uid).filter { it.visibility != 0 && it.body.toString().contains(k, true) }.take(5).map { it.json(r.uid) })
        }
    }
}
