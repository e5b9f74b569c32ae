package app.size

/**
 * Resolves the size that an image is loaded at.
 */
interface SizeProvider {
    /**
     * A suspending call, so it can only be made from a coroutine.
     */
    suspend fun resolve(): Size
}
