package app.defaults

/**
 * The value that LazyServiceFactory kind 20 gives.
 */
object DefaultValue
