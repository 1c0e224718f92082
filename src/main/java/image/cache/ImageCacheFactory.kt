/*
 * Builds the Coil ImageLoader with a memory cache sized at a quarter of available memory and a
 * percentage-sized disk cache under cacheDir/image_cache. It turns off hardware bitmaps, enables
 * crossfade and uses an OkHttp client that rewrites response caching headers. Animated images are
 * decoded with ImageDecoder on API 28 and above, or with GifDecoder below that, and video frames
 * can be decoded as well. The builder function runs after all of these defaults, so callers can
 * override any setting; the default does nothing.
 */
package image.cache

import android.content.Context
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.decode.VideoFrameDecoder
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ImageCacheFactory(
    private val context: Context,
    private val builder: (ImageLoader.Builder) -> Unit = DefaultBuilder
) : ImageLoaderFactory {

    override fun newImageLoader(): ImageLoader {
        val imageLoader = ImageLoader.Builder(context)
            .memoryCache { MemoryCache.Builder(context).maxSizePercent(0.25).build() }
            .allowHardware(false)
            .crossfade(true)
            .okHttpClient(CacheControlInterceptor)
            .diskCache {
                DiskCache.Builder()
                    .directory(context.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }

        val componentsBuilder = ComponentRegistry.Builder()
        // ImageDecoder is only available from API 28
        if (Build.VERSION.SDK_INT >= 28) {
            componentsBuilder.add(ImageDecoderDecoder.Factory(true))
        } else {
            componentsBuilder.add(GifDecoder.Factory(true))
        }

        componentsBuilder.add(VideoFrameDecoder.Factory())
        imageLoader.components(componentsBuilder.build())

        // Runs last, so a custom builder's settings replace the defaults above.
        builder.invoke(imageLoader)
        return imageLoader.build()
    }

    private object DefaultBuilder : (ImageLoader.Builder) -> Unit {
        override fun invoke(builder: ImageLoader.Builder) {

        }
    }

    /**
     * Given to okHttpClient as a function that creates the client, not as an already built client.
     */
    private object CacheControlInterceptor : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val interceptor = Interceptor { chain: Interceptor.Chain ->
                val request = chain.request()
                val originalResponse = chain.proceed(request)
                // Replaces whatever Cache-Control header the server sent, so every network
                // response counts as cacheable for an hour.
                originalResponse.newBuilder().header("Cache-Control", "max-age=3600,public").build()
            }

            // A new Dispatcher starts with OkHttp's default limits. After the copy, a single host
            // can use every concurrent request slot.
            val okHttpBuilder = Dispatcher()
            // Copy one of the dispatcher's request limits onto the other
            okHttpBuilder.maxRequestsPerHost = okHttpBuilder.maxRequests

            return OkHttpClient.Builder()
                .dispatcher(okHttpBuilder)
                .addNetworkInterceptor(interceptor)
                .build()
        }

    }
}
