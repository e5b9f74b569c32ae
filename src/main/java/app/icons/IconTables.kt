package app.icons

/**
 * The icon-font tables that IconFactory reads. Each maps an icon name to its code point in the
 * family's font and is built on first use through LazyServiceFactory; each holds a sample of its
 * family, not the whole set. Phosphor uses the same code points in all of its weights.
 */
@Suppress("UNCHECKED_CAST")
private fun codePoints(kind: Int) = LazyServiceFactory(kind)() as Map<String, Int>

/**
 * A Phosphor weight, built through its own LazyServiceFactory kind.
 */
open class PhosphorIcons(kind: Int) {
    // Built once on first read. The kind picks which table LazyServiceFactory returns: 3 to 7 run
    // from bold to thin.
    val icons: Map<String, Int> by lazy { codePoints(kind) }
    // The same code points serve every weight, so all five objects share this one table.
    fun createIcons(): Map<String, Int> = mapOf(
        "house" to 0xe2c2, "magnifying-glass" to 0xe30c, "user" to 0xe4c2, "gear" to 0xe270,
        "heart" to 0xe2a8, "bell" to 0xe0ce, "shopping-cart" to 0xe41e, "list" to 0xe2f0,
        "star" to 0xe46a, "envelope" to 0xe214,
    )
}

object PhosphorThinIcons : PhosphorIcons(7)

object PhosphorLightIcons : PhosphorIcons(6)

object PhosphorRegularIcons : PhosphorIcons(5)

object PhosphorFillIcons : PhosphorIcons(4)

object PhosphorBoldIcons : PhosphorIcons(3)

object LucideIcons {
    /**
     * Kind 0. Lucide and Remix each have their own code points, unlike the shared Phosphor table.
     */
    val icons: Map<String, Int> by lazy { codePoints(0) }
    fun createIcons(): Map<String, Int> = mapOf(
        "house" to 0xe0f5, "search" to 0xe151, "user" to 0xe19f, "settings" to 0xe154,
        "heart" to 0xe0f2, "bell" to 0xe059, "shopping-cart" to 0xe15c, "menu" to 0xe115,
        "star" to 0xe176, "mail" to 0xe10f,
    )
}

object RemixIcons {
    /**
     * Kind 2. Remix names carry the "-line" suffix in the key itself.
     */
    val icons: Map<String, Int> by lazy { codePoints(2) }
    fun createIcons(): Map<String, Int> = mapOf(
        "home-line" to 0xee2b, "search-line" to 0xf0d1, "user-line" to 0xf264, "settings-line" to 0xf0ee,
        "heart-line" to 0xee0f, "notification-line" to 0xef9a, "shopping-cart-line" to 0xf120,
        "menu-line" to 0xef3e, "star-line" to 0xf18b, "mail-line" to 0xeef6,
    )
}

/**
 * Material Icons: the text drawn for each name. The "md" branch looks a name up bare ("home"), the
 * "gmd" branch with its prefix ("gmd_home"), so each icon stands under both keys.
 */
object MaterialIcons {
    /**
     * Kind 1. Unlike the other tables, the values are the text drawn, not code points.
     */
    @Suppress("UNCHECKED_CAST")
    val materialIcons: Map<String, String> by lazy { LazyServiceFactory(1)() as Map<String, String> }
    fun createIcons(): Map<String, String> {
        val icons = mapOf(
            "home" to "\ue88a", "search" to "\ue8b6", "person" to "\ue7fd", "settings" to "\ue8b8",
            "favorite" to "\ue87d", "notifications" to "\ue7f4", "shopping_cart" to "\ue8cc",
            "menu" to "\ue5d2", "star" to "\ue838", "mail" to "\ue158",
        )
        // Ten entries become twenty: "home" and "gmd_home", for example, map to the same text.
        return icons + icons.mapKeys { "gmd_" + it.key }
    }
}
