// Stand-in for the Umeng share SDK's platform enum.
package com.umeng.socialize.bean

@Suppress("ClassName")
enum class SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, SINA, QQ, INSTAGRAM, FACEBOOK, TWITTER }
