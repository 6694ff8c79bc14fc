/*
 * Helpers over any UrlInfo: an image check, a fill-in merge, and the blank test that both use.
 */
package urlpreview

fun UrlInfo.isDisplayableImage(): Boolean {
  return !isBlankOrNullText(this.image) &&
    this.image?.endsWith(".svg") == false &&
    this.image?.endsWith(".ico") == false
}

/**
 * Copies each field from rhs only where this one is blank, then returns this for chaining.
 */
fun <Self : UrlInfo, T : UrlInfo> Self.mergeFrom(rhs: T): Self {
  if (isBlankOrNullText(this.title)) this.title = rhs.title
  if (isBlankOrNullText(this.description)) this.description = rhs.description
  if (isBlankOrNullText(this.image)) this.image = rhs.image
  return this
}

// The literal text "null" (any case) counts as empty too.
fun isBlankOrNullText(text: String?): Boolean {
  return text.isNullOrEmpty() || text.uppercase() == "NULL"
}
