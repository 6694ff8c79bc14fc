package velmeza.picker

/**
 * How an AI artwork is generated: from the prompt alone, or from a reference image. The control
 * picker shows each control's price by it.
 */
enum class AIModelType {
    TEXT_TO_IMAGE,
    IMAGE_TO_IMAGE,
}
