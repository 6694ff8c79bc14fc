package com.talribex.community

/**
 * Where the app's Compose views ask whether to compose at all. Nothing in the app turns
 * composition off, so every view composes.
 */
object ComposeEnvironment {
    fun shouldSkipComposition(): Boolean = false
}
