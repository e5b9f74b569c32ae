package app.files

import okio.FileSystem

object FileStores {
    val system = FileSystem.SYSTEM
    val temporaryDirectory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY
}
