package app.fontawesome

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

/**
 * FontAwesome through Android-Iconics. Its one enum, FontAwesome.Icon, names solid and brand icons
 * "faw_<name>" and regular ones "faw_<name>1"; the regular and brand lookups map their own prefixes
 * onto those names, and an unknown name throws IllegalArgumentException as the enum's valueOf does.
 */
typealias SolidFaIcon = FontAwesome.Icon

object RegularFaIcon {
    fun valueOf(name: String): FontAwesome.Icon = FontAwesome.Icon.valueOf("faw_" + name.removePrefix("far_") + "1")
}

object BrandFaIcon {
    fun valueOf(name: String): FontAwesome.Icon = FontAwesome.Icon.valueOf("faw_" + name.removePrefix("fab_"))
}
