package cool.domo.avatar.model

/** An avatar as the renderer draws it: its components and a colour (hex string) per CSS class name. */
data class Avatar(
    val components: List<AvatarComponent>,
    val colorStyles: Map<String, String>,
)

/** One avatar component: its id, the CSS classes whose colour can be customised, and its layered assets. */
data class AvatarComponent(
    val id: String,
    val customizableClasses: List<String>,
    val assets: List<AvatarAsset>,
)
