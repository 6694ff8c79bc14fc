/*
 * Lists the drawing tools as two enum constants, PEN and DRAW_AREA.
 */
package velmeza

enum class DrawTool { PEN, DRAW_AREA }
