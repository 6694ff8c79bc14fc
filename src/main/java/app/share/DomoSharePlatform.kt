package app.share

/** The places a post, a community or an image can be shared to. */
enum class DomoSharePlatform {
    WECHAT_SESSION,
    WECHAT_TIMELINE,
    WEIBO,
    QQ,
    INSTAGRAM,
    FACEBOOK,
    TWITTER,
}
