/*
 * Turns a Uri into preview data and reports it to a listener. `parse` creates a fresh Parser scope
 * and launches on the main dispatcher. `fetchContent` switches to IO, checks the cache, downloads
 * and parses the page with Jsoup, and stores successful results. The success callback then runs on
 * main. A failure posts `onError` on main and returns null, so no success callback follows it.
 */
package com.talribex.community.url.core

import android.net.Uri
import android.util.Log
import app.util2.md5Hex
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import urlpreview.UrlInfo
import urlpreview.UrlPreviewListener
import urlpreview.mergeFrom

internal class LinkParser(private val listener: UrlPreviewListener) {

    companion object {
        const val TAG = "URLInfoParser"
        const val USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Safari/537.36"
        const val REFERRER = "http://www.google.com"
        /**
         * Passed to Jsoup's timeout, in milliseconds, so this is ten seconds.
         */
        const val TIMEOUT_MS = 10000
        const val CONTENT_ATTR = "content"
    }

    fun parse(uri: Uri) {
        Parser().launchParse(uri)
    }

    /**
     * A cache hit returns without any network access. Only successful parses are cached, so a
     * failing URL is retried on every call.
     */
    suspend fun fetchContent(uri: Uri): Pair<Uri, UrlInfo>? {
        return withContext(Dispatchers.IO) {
            // 将URL转换为缓存Key
            val cacheKey: String = md5Hex(uri.toString())
            URLInfoCache.getInstance().getInfo(cacheKey)?.let {
                Log.d(TAG, "$uri hit cache: $it")
                return@withContext uri to it
            }
            val urlInfo: UrlInfo = try {
                // userAgent用于模拟浏览器
                val doc = Jsoup.connect(uri.toString())
                    .ignoreHttpErrors(true)
                    .userAgent(USER_AGENT)
                    .referrer(REFERRER)
                    .timeout(TIMEOUT_MS)
                    .followRedirects(true)
                    .execute()
                    .parse()

                // 获取Meta信息
                val meta: Elements = doc.select("meta")
                val openGraphInfo = parseOpenGraph(meta)
                val twitterInfo = parseTwitterCard(meta)
                val pageInfo = extractPageInfo(doc, meta)
                val schemaInfo = parseSchemaOrg(meta)
                // 依次合并到第一份结果中
                openGraphInfo.mergeFrom(twitterInfo).mergeFrom(pageInfo).mergeFrom(schemaInfo)
                openGraphInfo
            } catch (e: Exception) {
                e.printStackTrace()
                // The listener is called on main from a child coroutine; the null result tells
                // `launchParse` to skip `onPostResponse`.
                launch(Dispatchers.Main) {
                    listener.onError(uri, e.localizedMessage ?: e.toString())
                }
                return@withContext null
            }
            URLInfoCache.getInstance().putInfo(key = cacheKey, value = urlInfo)
            uri to urlInfo
        }
    }

    inner class Parser : CoroutineScope {
        /**
         * A SupervisorJob means a failing child does not cancel its siblings in this scope. Each
         * `parse` call gets its own Parser and job.
         */
        private val job: Job = SupervisorJob()

        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job

        fun launchParse(uri: Uri): Job {
            // Starts on main, suspends while `fetchContent` works on IO, and resumes on main
            // before calling the listener.
            return launch {
                val result: Pair<Uri, UrlInfo>? = fetchContent(uri)
                result?.let {
                    listener.onPostResponse(it.first, it.second)
                }
            }
        }
    }
}
