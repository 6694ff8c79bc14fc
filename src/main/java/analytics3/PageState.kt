/*
 * Names the four display states a page can be in.
 */
package analytics3

enum class PageState {
    NORMAL,
    EMPTY,
    ERROR,
    LOADING,
    ;
}
