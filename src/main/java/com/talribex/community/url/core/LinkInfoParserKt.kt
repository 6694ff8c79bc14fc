/*
 * Reads preview fields out of a Jsoup document, one vocabulary per function: plain HTML tags, Open
 * Graph properties, Twitter card names and schema.org itemprop values. Each function fills a new
 * result object, and LinkParser.fetchContent calls all four on the same meta list before merging
 * them. Every loop overwrites its field on each match, so when a tag repeats, the last matching
 * element wins. A field with no matching tag is left at whatever the result type starts with.
 */
package com.talribex.community.url.core

import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import urlpreview.URLHtmlInfo
import urlpreview.URLOpenGraph
import urlpreview.URLSchemaInfo
import urlpreview.isDisplayableImage

/**
 * The description comes from a meta tag whose name is description in any case, the image from a
 * link with rel icon, and the title from the first title element's text.
 */
internal fun LinkParser.Companion.extractPageInfo(document: Document, metaElements: Elements): URLHtmlInfo {
    val pageInfo = URLHtmlInfo()

    // 提取主要内容
    for (meta in metaElements) {
        // 首先获取name属性值
        when (meta.attr("name").uppercase()) {
            "DESCRIPTION" -> pageInfo.description = meta.attr(CONTENT_ATTR)
        }
    }

    // 其次获取link标签的rel属性值
    for (link in document.select("link")) {
        // Only a rel equal to "icon" after uppercasing matches, so a value such as "shortcut icon"
        // is skipped. The href is stored as written, not resolved against the page.
        when (link.attr("rel").uppercase()) {
            "ICON" -> pageInfo.image = link.attr("href")
        }
    }
    val titles = document.select("title")
    val title = titles.firstOrNull()
    pageInfo.title = title?.text()

    // 如果没有适合的图片, 则取文章第一张图片
    val images = document.select("img")
    val img = images.firstOrNull()
    // Image fallback chain: the icon href, then the first img's absolute src, then the first
    // apple-touch-icon's absolute href. Each step runs only when `isDisplayableImage` rejects the
    // current value. If no such element exists, the image becomes null.
    if (!pageInfo.isDisplayableImage()) {
        pageInfo.image = img?.attr("abs:src")
    }

    // 如果还是没有适合的图片, 则取apple-touch-icon
    if (!pageInfo.isDisplayableImage()) {
        val iconLinks = document.head().select("link[rel=apple-touch-icon]")
        val iconLink = iconLinks.firstOrNull()
        pageInfo.image = iconLink?.attr("abs:href")
    }
    return pageInfo
}

/** The page's Open Graph tags: og:title, og:description, og:image, og:url, og:site_name and og:type. */
internal fun LinkParser.Companion.parseOpenGraph(metaElements: Elements): URLOpenGraph {
    val info = URLOpenGraph()
    for (meta in metaElements) {
        val content = meta.attr(CONTENT_ATTR)
        // Lowercasing lets "OG:Title" match "og:title".
        when (meta.attr("property").lowercase()) {
            "og:title" -> info.title = content
            "og:description" -> info.description = content
            "og:image" -> info.image = content
            "og:url" -> info.url = content
            "og:site_name" -> info.siteName = content
            "og:type" -> info.type = content
        }
    }
    return info
}

/** The page's Twitter card: twitter:title, twitter:description and twitter:image. */
internal fun LinkParser.Companion.parseTwitterCard(metaElements: Elements): URLHtmlInfo {
    val info = URLHtmlInfo()
    for (meta in metaElements) {
        val content = meta.attr(CONTENT_ATTR)
        // Twitter tags are matched on the name attribute, unlike Open Graph, which uses property.
        when (meta.attr("name").lowercase()) {
            "twitter:title" -> info.title = content
            "twitter:description" -> info.description = content
            "twitter:image" -> info.image = content
        }
    }
    return info
}

/** The page's schema.org microdata: the name, description and image item properties. */
internal fun LinkParser.Companion.parseSchemaOrg(metaElements: Elements): URLSchemaInfo {
    val info = URLSchemaInfo()
    for (meta in metaElements) {
        val content = meta.attr(CONTENT_ATTR)
        // Only meta elements carrying itemprop are seen here; itemprop on other elements is not.
        when (meta.attr("itemprop").lowercase()) {
            "name" -> info.title = content
            "description" -> info.description = content
            "image" -> info.image = content
        }
    }
    return info
}
