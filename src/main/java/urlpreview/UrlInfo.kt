/*
 * Common shape for preview sources: mutable, nullable title, description and image.
 */
package urlpreview

interface UrlInfo {
  var title: String?
  var description: String?
  var image: String?
}
