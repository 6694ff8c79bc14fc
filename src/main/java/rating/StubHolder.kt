/*
 * Declares an empty singleton object with no members.
 */
package rating

object StubHolder
