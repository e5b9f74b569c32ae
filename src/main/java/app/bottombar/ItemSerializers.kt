package app.bottombar

/**
 * The serializer of the bar's item class under the names its list serializers use.
 */
val NavItemSerializer = RichBottomBarExpandableItems.serializer()
/**
 * All three serialize the same class, RichBottomBarExpandableItems, under different names.
 */
val TabItemSerializer = RichBottomBarExpandableItems.serializer()
val MenuItemSerializer = RichBottomBarExpandableItems.serializer()
