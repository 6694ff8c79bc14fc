/*
 * Checks the String prefix extensions: D/ and U/ are added once, never doubled, while
 * addPlusPrefix always prepends a plus.
 */
package app.posts

import org.junit.Assert.assertEquals
import org.junit.Test

class PrefixTest {
    @Test
    fun prefixes() {
        assertEquals("D/name", "name".addTorratixPrefix())
        assertEquals("D/name", "D/name".addTorratixPrefix())
        assertEquals("U/name", "name".addUserPrefix())
        assertEquals("U/name", "U/name".addUserPrefix())
        assertEquals("++5", "+5".addPlusPrefix())
    }
}
