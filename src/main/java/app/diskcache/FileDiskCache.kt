package app.diskcache

import coil3.disk.DiskCache
import okio.FileSystem
import okio.Path

fun FileDiskCache(maxSize: Long, fileSystem: FileSystem, directory: Path): DiskCache =
    DiskCache.Builder().maxSizeBytes(maxSize).fileSystem(fileSystem).directory(directory).build()
