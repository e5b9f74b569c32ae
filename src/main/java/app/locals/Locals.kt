/*
 * Keeps a single CompositionValue as current, built on first access.
 */
package app.locals

import app.compose.CompositionValue

object Locals {
    val current = CompositionValue()
}
