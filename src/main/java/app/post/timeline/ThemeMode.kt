package app.post.timeline

/** The footer's colours: DAY on the light timeline, NIGHT over the image viewer. */
enum class ThemeMode {
    DAY,
    NIGHT,
}
