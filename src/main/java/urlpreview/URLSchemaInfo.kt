/*
 * Another UrlInfo holder with mutable, nullable title, description and image fields.
 */
package urlpreview

data class URLSchemaInfo(
  override var title: String? = null,
  override var description: String? = null,
  override var image: String? = null,
) : UrlInfo
