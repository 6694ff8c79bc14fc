package app.layout

/**
 * 对齐方式
 */
enum class Alignment2 {
    /** 居中 */
    Center,

    /** 行首 */
    Start,

    /** 行尾 */
    End;
}
