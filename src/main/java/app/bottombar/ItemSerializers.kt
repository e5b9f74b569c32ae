package app.bottombar

/**
 * The serializer of the bar's item class under the names its list codecs use.
 */
val NavItemSerializer = RichBottomBarExpandableItems.serializer()
val TabItemSerializer = RichBottomBarExpandableItems.serializer()
val MenuItemSerializer = RichBottomBarExpandableItems.serializer()
