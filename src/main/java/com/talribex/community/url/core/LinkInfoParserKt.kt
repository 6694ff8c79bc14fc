package com.talribex.community.url.core

import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import urlpreview.UrlHtmlInfo
import urlpreview.isDisplayableImage

/**
 * Later matches overwrite earlier ones: the last DESCRIPTION meta and the last ICON link win.
 */
internal fun LinkParser.Companion.extractPageInfo(document: Document, metaElements: Elements): UrlHtmlInfo {
    val pageInfo = UrlHtmlInfo()

    // 提取主要内容
    for (meta in metaElements) {
        // 首先获取name属性值
        when (meta.attr("name").uppercase()) {
            "DESCRIPTION" -> pageInfo.description = meta.attr(CONTENT_ATTR)
        }
    }

    // 其次获取link标签的rel属性值
    for (link in document.select("link")) {
        // The whole rel is compared, so "shortcut icon" is not "ICON" and is skipped.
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
    if (!pageInfo.isDisplayableImage) {
        // "abs:src" resolves a relative src against the page's base URI; with no img the image
        // becomes null.
        pageInfo.image = img?.attr("abs:src")
    }

    // 如果还是没有适合的图片, 则取apple-touch-icon
    if (!pageInfo.isDisplayableImage) {
        val iconLinks = document.head().select("link[rel=apple-touch-icon]")
        val iconLink = iconLinks.firstOrNull()
        pageInfo.image = iconLink?.attr("abs:href")
    }
    return pageInfo
}
