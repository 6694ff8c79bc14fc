/*
 * Lists the two edit steps, SAVE and NEXT_STEP, with no further behavior.
 */
package avatar

enum class AvatarEditStep {

    SAVE,
    NEXT_STEP;
}
