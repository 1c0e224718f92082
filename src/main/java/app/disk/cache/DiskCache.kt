/*
 * Adapts DiskLruCache to the Cache interface. Each caller key is hashed with SHA-256 before it
 * reaches the underlying cache. Every entry holds two files: index 0 for metadata and index 1 for
 * the body. Snapshots give read access to an entry and editors give write access. A snapshot can
 * also open an editor, and an editor can return the entry's snapshot.
 */
package app.disk.cache

import filesystem.Bytes.Companion.encodeUtf8
import filesystem.FilePath
import filesystem.FileStore
import kotlinx.coroutines.CoroutineDispatcher

internal class DiskCache(
    val maxSize: Long,
    /**
     * Returns the directory where this cache stores its data.
     */
    val directory: FilePath,
    /**
     * Returns the file system in which the cache stores its data.
     */
    override val fileSystem: FileStore,
    dispatcher: CoroutineDispatcher
) : Cache {

    private val cache: DiskLruCache = DiskLruCache(
        fileSystem,
        directory,
        dispatcher,
        maxSize,
        1,
        2,
    )

    /**
     * Hashing yields a fixed-length hex name of 64 characters whatever the key's length or
     * characters, so any string can name an entry.
     */
    private fun hashKey(key: String): String = key.encodeUtf8().sha256().hex()

    /**
     * Null when the underlying cache has no readable entry for the hashed key.
     */
    override fun openSnapshot(key: String): Cache.CacheSnapshot? {
        return cache.get(hashKey(key))?.let { DiskSnapshot(it) }
    }

    /**
     * Passes through a null editor from the underlying cache unchanged.
     */
    override fun openEditor(key: String): Cache.CacheEditor? {
        return cache.edit(hashKey(key))?.let { DiskEditor(it) }
    }

    /**
     * Indexes 0 and 1 here must match the ones DiskEditor uses, or metadata and body would be
     * swapped.
     */
    private class DiskSnapshot(private val snapshot: DiskLruCache.Snapshot) : Cache.CacheSnapshot {

        override val metadata: FilePath
            get() = snapshot.file(0)

        override val body: FilePath
            get() = snapshot.file(1)

        override fun edit(): DiskEditor? = snapshot.edit()?.let(::DiskEditor)

        /**
         * Closing releases the underlying snapshot, so callers should close it once they are done
         * reading.
         */
        override fun close() = snapshot.close()
    }

    private class DiskEditor(private val editor: DiskLruCache.Editor) : Cache.CacheEditor {

        override val metadata: FilePath
            get() = editor.file(0)

        override val body: FilePath
            get() = editor.file(1)

        override val snapshot: DiskSnapshot?
            get() = editor.snapshot()?.let(::DiskSnapshot)

        /**
         * Abandons this edit by delegating to the underlying editor.
         */
        override fun abort() = editor.abort()
    }

    companion object
}
