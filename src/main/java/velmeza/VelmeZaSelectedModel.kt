package velmeza

/**
 * AI作画的模型
 */
data class VelmeZaSelectedModel(
    val version: Int,
    val name: String,
    val description: String,
    var isNew: Boolean,
    val showRedDot: Boolean
)
