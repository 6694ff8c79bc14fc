/*
 * Names the two scopes a search can run in.
 */
package timeline

enum class SearchScope {

    SEARCH,

    TORRATIX
}
