// Stand-in for Fotoapparat's preview scale types and flash modes.
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop, CenterInside }

enum class Flash { Off, On, Auto, Torch }

data class Resolution(val width: Int, val height: Int)
