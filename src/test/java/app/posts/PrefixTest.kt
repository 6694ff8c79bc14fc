package app.posts

import org.junit.Assert.assertEquals
import org.junit.Test

class PrefixTest {
    @Test
    fun prefixes() {
        assertEquals("D/name", "name".addDebugPrefix())
        assertEquals("D/name", "D/name".addDebugPrefix())
        assertEquals("U/name", "name".addUploadPrefix())
        assertEquals("U/name", "U/name".addUploadPrefix())
        assertEquals("++5", "+5".addPlusPrefix())
    }
}
