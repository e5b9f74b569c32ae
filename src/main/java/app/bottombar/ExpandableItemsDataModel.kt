/*
 * One expandable bar item: a drawable or icon URL, a label and a URL, all optional.
 */
package app.bottombar

import android.graphics.drawable.Drawable

data class ExpandableItemsDataModel(
    val icon: Drawable?, val iconUrl: String?, val label: String?, val url: String?
)
