/*
 * Serializable bottom bar styling and tab list. Every field is optional, and a missing
 * cornerRadius or showShadow decodes as 0 or false, not null.
 */
package app.bottombar

import kotlinx.serialization.Serializable

@Serializable
data class RichBottomBarData(
    val regex: String? = null,
    val iconColor: String? = null,
    val bgColor: String? = null,
    val floatingBtnBgColor: String? = null,
    val floatingBtnIconColor: String? = null,
    val cornerRadius: Float? = 0f,
    val activeColor: String? = null,
    val showShadow: Boolean? = false,
    val tabs: List<RichBottomBarExpandableItems>? = null,
)
