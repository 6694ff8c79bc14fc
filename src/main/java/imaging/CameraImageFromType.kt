package imaging

/** Where the image on the camera screen came from: a capture or the photo library. */
enum class CameraImageFromType {
    CAPTURE,
    Gallery,
}
