package app.compose

/**
 * The value that Locals.current holds.
 */
class CompositionValue
