/*
 * Two paint modes, PAINT and ERASER; DomoPaintData stores one per stroke.
 */
package velmeza

enum class PaintMode { PAINT, ERASER }
