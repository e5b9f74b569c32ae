package app.fontawesome

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

/**
 * FontAwesome through Android-Iconics. Its one enum, FontAwesome.Icon, names every icon
 * "faw_<name>"; where an icon comes in both the regular and the solid style, the plain name is the
 * regular one and "faw_<name>1" the solid one. Each lookup maps its prefix onto those names, and an
 * unknown name throws IllegalArgumentException, as the enum's valueOf does.
 */
private fun iconOrNull(name: String) = runCatching { FontAwesome.Icon.valueOf(name) }.getOrNull()

object SolidFaIcon {
    // The name must already be the enum's "faw_" form. The solid twin is tried first, and an icon
    // with one style falls back to its plain name.
    fun valueOf(name: String): FontAwesome.Icon = iconOrNull(name + "1") ?: FontAwesome.Icon.valueOf(name)
}

object RegularFaIcon {
    fun valueOf(name: String): FontAwesome.Icon {
        // For example, "far_heart" becomes "faw_heart".
        val plainName = "faw_" + name.removePrefix("far_")
        // Only an icon with a solid twin has a regular style.
        if (iconOrNull(plainName + "1") == null) throw IllegalArgumentException("No regular icon $name")
        return FontAwesome.Icon.valueOf(plainName)
    }
}

object BrandFaIcon {
    /**
     * Brands have no twin. For example, "fab_github" becomes "faw_github".
     */
    fun valueOf(name: String): FontAwesome.Icon = FontAwesome.Icon.valueOf("faw_" + name.removePrefix("fab_"))
}
