/*
 * Mutable holder of nullable title, description and image implementing UrlInfo.
 */
package urlpreview

data class URLHtmlInfo(
  override var title: String? = null,
  override var description: String? = null,
  override var image: String? = null,
) : UrlInfo
