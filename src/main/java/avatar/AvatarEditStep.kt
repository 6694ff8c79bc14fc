package avatar

/**
 * The two actions an edit step can offer: save, or go on.
 */
internal enum class AvatarEditStep {

    SAVE,
    NEXT_STEP;
}
