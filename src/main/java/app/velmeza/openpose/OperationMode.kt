package app.velmeza.openpose

/**
 * What a drag on the pose scene does: move the whole pose, or move one of its points.
 */
enum class OperationMode { MOVE, EDIT_POINT }
