package app.share

/** The share sheet's extra options by the name the community page uses: the share menu's actions. */
typealias OtherOptionType = ShareMenuAction
