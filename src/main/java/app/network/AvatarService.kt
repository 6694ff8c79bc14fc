package app.network

/** The avatar calls of [api.DomoApiClient] (saveAvatar), under the name the avatar editor uses. */
typealias AvatarService = api.DomoApiClient
