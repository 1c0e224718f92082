/*
 * Keeps one ImageLoader for the whole process and builds it on the first get from the configured
 * factory, or from a default ImageCacheFactory. setFactory swaps the factory and drops the cached
 * loader, so the next get rebuilds it.
 */
package image.cache

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory

object ImageCacheHolder {

    private var cache: ImageLoader? = null
    private var factory: ImageLoaderFactory? = null

    @Synchronized
    private fun lazyCache(context: Context): ImageLoader {
        // Checked again under the lock, because another thread may have built the loader after get
        // found none.
        cache?.let { cache -> return cache }
        val f = factory ?: createFactory(context)
        val loader = f.newImageLoader()
        cache = loader
        return loader
    }

    private fun createFactory(context: Context): ImageLoaderFactory {
        val result = ImageCacheFactory(context)
        factory = result
        return result
    }

    fun get(context: Context): ImageLoader {
        // Reads without the lock and enters the synchronized path only when no loader exists yet.
        return cache ?: lazyCache(context)
    }

    @Synchronized
    fun setFactory(factory: ImageLoaderFactory) {
        this.factory = factory
        cache = null
    }
}
