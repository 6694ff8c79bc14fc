package analytics3

import app.domo.image.weightedLength
import com.talribex.community.InputLimits
import kotlin.math.ceil

/** Which end of a length range a text missed. */
enum class LengthBound {
    LOWER_BOUND,
    UPPER_BOUND,
}

/** A text outside its range: the bound it missed and that bound's length, for the message. */
data class LengthBoundError(val typeValue: LengthBound, val lengthValue: Int)

/**
 * Length rules of the texts users type. Lengths count characters of the trimmed text; each check
 * returns null when the text passes.
 */
object TextLengthValidator {
    const val NAME_MAX = 15
    const val TAG_MAX = 50
    const val COMMENT_MAX = 2000
    private val usernameCharacters = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$".toRegex()

    /** A comment may be empty only when an image goes with it. */
    fun checkImageTextLength(text: String, textRequired: Boolean): LengthBoundError? =
        checkBounds(text, if (textRequired) 1 else 0, COMMENT_MAX)

    /** A description counts as its editors' counters do: weighted length, up to the end of InputLimits.TORRATIX_DESCRIPTION_LENGTH_RANGE. */
    fun checkBioLength(text: String): LengthBoundError? = checkBounds(
        text, 1, InputLimits.TORRATIX_DESCRIPTION_LENGTH_RANGE.endInclusive.toInt(), ceil(text.trim().weightedLength()).toInt()
    )

    fun isBioLengthValid(text: String): Boolean = checkBioLength(text) == null

    fun checkSignatureLength(text: String): LengthBoundError? = checkBounds(text, 1, NAME_MAX)

    fun checkTagLength(tag: String): LengthBoundError? = checkBounds(tag, 1, TAG_MAX)

    fun checkNicknameLength(name: String): DomoValidError? =
        checkBounds(name, 1, NAME_MAX)?.toValidError()

    fun isNicknameLengthValid(name: String): Boolean = checkNicknameLength(name) == null

    /** Besides the length, a username holds only letters, digits, underscores and CJK characters. */
    fun checkUsernameLength(username: String): DomoValidError? =
        checkBounds(username, 1, NAME_MAX)?.toValidError()
            ?: if (usernameCharacters.matches(username.trim())) null
            else DomoValidError(ValidationErrorType.CHARACTER_SET, NAME_MAX)

    fun isUsernameLengthValid(username: String): Boolean = checkUsernameLength(username) == null

    private fun checkBounds(text: String, min: Int, max: Int, length: Int = text.trim().length): LengthBoundError? {
        return when {
            length < min -> LengthBoundError(LengthBound.LOWER_BOUND, min)
            length > max -> LengthBoundError(LengthBound.UPPER_BOUND, max)
            else -> null
        }
    }

    private fun LengthBoundError.toValidError() = DomoValidError(
        if (typeValue == LengthBound.LOWER_BOUND) ValidationErrorType.LOWER_BOUND else ValidationErrorType.UPPER_BOUND,
        lengthValue,
    )
}
