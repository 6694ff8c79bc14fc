/*
 * Member-less singleton object; it carries no state, only an identity.
 */
package app.util

object DefaultHolder
