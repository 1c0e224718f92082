/*
 * Downloads a web page with Jsoup and reads its title, description and image URL from meta tags
 * into a UrlMetadata. Failures never escape: a missing tag leaves that field empty, and a failed
 * connection or parse returns an all-empty result.
 */
package app.util

import org.jsoup.Jsoup

class MetadataFetcher {
    suspend fun fetchMetadata(linkUrl: String?): UrlMetadata {
        return try {
            val jsoupDoc = Jsoup.connect(linkUrl).get()

            // The selector matches any meta whose name contains "title" and takes the first one.
            // If there are none, get(0) throws and the field becomes "".
            val ogTitle = try {
                jsoupDoc.select("meta[name*='title']")
                    .get(0)
                    .attr("content")
            } catch (e: Exception) {
                e.message
                ""
            }

            val ogDescription = try {
                jsoupDoc.select("meta[name*='description']")
                    .get(0)
                    .attr("content")
            } catch (e: Exception) {
                e.message
                ""
            }

            val ogImageUrl = try {
                jsoupDoc.select("meta[name*='image']")
                    .get(0)
                    .attr("content")
            } catch (e: Exception) {
                e.message
                ""
            }
            UrlMetadata(ogTitle, ogDescription, ogImageUrl)

        } catch (e: Exception) {
            e.message
            UrlMetadata()
        }
    }
}
