/*
 * Checks the text length rules for image text, bio, nickname and username, then the URL helpers.
 */
package analytics3

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class TextRulesTest {
    @Test
    fun lengthBounds() {
        // With true, whitespace alone counts as empty and fails the lower bound of 1.
        assertEquals(LengthBoundError(LengthBound.LOWER_BOUND, 1), TextLengthValidator.checkImageTextLength("  ", true))
        // With false, empty text passes.
        assertNull(TextLengthValidator.checkImageTextLength("", false))
        // a description is weighed as its editor's counter weighs it (280)
        assertEquals(LengthBound.UPPER_BOUND, TextLengthValidator.checkBioLength("中".repeat(281))?.typeValue)
        assertTrue(TextLengthValidator.isBioLengthValid("中".repeat(280)))
        // The nickname limit is 15, so 16 characters fail and report that limit.
        assertEquals(DomoValidError(ValidationErrorType.UPPER_BOUND, 15), TextLengthValidator.checkNicknameLength("a".repeat(16)))
        assertEquals(ValidationErrorType.CHARACTER_SET, TextLengthValidator.checkUsernameLength("a b")?.type)
        // Non-Latin letters, an underscore and digits are accepted, unlike the space above.
        assertTrue(TextLengthValidator.isUsernameLengthValid("名字_a1"))
    }

    @Test
    fun urlChecks() {
        assertNull("  ".toUriOrNull())
        // Without a scheme, the text is not parsed as a URL.
        assertNull("example.com/a".toUriOrNull())
        assertEquals("example.com", "https://example.com/a".toUriOrNull()?.host)
        assertTrue("HTTP://example.com".isWebUrl())
        assertFalse("ftp://example.com".isWebUrl())
        // A scheme with no host is not a web URL.
        assertFalse("https://".isWebUrl())
        assertFalse("domo://post/1".isWebUrl())
    }
}
