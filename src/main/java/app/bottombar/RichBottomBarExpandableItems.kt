/*
 * Serializable tab entry with an optional URL, label and icon string, each defaulting to null.
 */
package app.bottombar

import kotlinx.serialization.Serializable

@Serializable
data class RichBottomBarExpandableItems(
    val url: String? = null,
    val label: String? = null,
    val icon: String? = null,
)
