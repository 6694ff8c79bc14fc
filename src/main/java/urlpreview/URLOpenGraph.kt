/*
 * Holds the UrlInfo fields plus nullable url, siteName and type, all mutable and defaulting to
 * null.
 */
package urlpreview

data class URLOpenGraph(
  override var title: String? = null,
  override var description: String? = null,
  override var image: String? = null,
  var url: String? = null,
  var siteName: String? = null,
  var type: String? = null,
) : UrlInfo
