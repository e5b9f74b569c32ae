/*
 * Exposes the generated serializers for the bar's settings and its tab items.
 */
package app.settings

import app.bottombar.RichBottomBarData
import app.bottombar.RichBottomBarExpandableItems

val ConfigSerializer = RichBottomBarData.serializer()
val ConfigEntrySerializer = RichBottomBarExpandableItems.serializer()
