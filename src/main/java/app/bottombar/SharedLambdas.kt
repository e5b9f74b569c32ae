/*
 * One function object whose fixed kind selects one of many small callbacks. These cover JSON
 * builder and descriptor setup, context unwrapping, ViewModel factories, navigation transitions
 * and destination lookups, string formatting, zip entry filters and character tests. Each branch
 * casts arg to the type it expects, so a mismatched argument throws ClassCastException. The
 * branches share no state, and several kinds behave identically: 0 and 1, 4 and 5, 14 and 15, 20
 * and 21, and 26 and 27.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bottombar

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import app.icons.LazyServiceFactory
import app.screen.AppViewModel
import app.serialization.DeferredDescriptor
import kotlin.random.Random
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import okio.internal.ZipEntry

class SharedLambdas(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Turning on ignoreUnknownKeys lets decoding skip JSON fields that the target class
            // does not declare, where it would otherwise throw.
            0 -> {
                (arg as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            1 -> {
                (arg as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            2 -> {
                // Elements are indexed in the order they are added, so JsonPrimitive gets index 0
                // and JsonArray gets index 4.
                val builder = arg as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", DeferredDescriptor(LazyServiceFactory(14)))
                builder.element("JsonNull", DeferredDescriptor(LazyServiceFactory(15)))
                builder.element("JsonLiteral", DeferredDescriptor(LazyServiceFactory(16)))
                builder.element("JsonObject", DeferredDescriptor(LazyServiceFactory(17)))
                builder.element("JsonArray", DeferredDescriptor(LazyServiceFactory(18)))
                Unit
            }
            3 -> {
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                // Renders one object member as a quoted, escaped key, a colon and the value's
                // text. For example, key a with JsonPrimitive 1 gives "a":1.
                val builder = StringBuilder()
                builder.printQuoted(key)
                builder.append(':').append(value).toString()
            }
            4 -> {
                val context = arg as Context
                // Steps one level down a wrapper chain and gives null for a Context that is not a
                // ContextWrapper, so no further base exists.
                if (context is ContextWrapper) context.baseContext else null
            }
            5 -> {
                val context = arg as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            6 -> {
                // The extras are ignored, and a new NavControllerViewModel is created on each
                // call.
                arg as CreationExtras
                NavControllerViewModel()
            }
            7 -> (arg as NavDestination).parent
            8 -> {
                val destination = arg as NavDestination
                // A graph yields its start node, which findNode can still return as null. A plain
                // destination yields null.
                if (destination is NavGraph) destination.findNode(destination.startDestinationId) else null
            }
            // createSavedStateHandle needs the extras to carry the saved-state registry owner and
            // the ViewModel store owner, otherwise it throws.
            9 -> BackStackEntryIdViewModel((arg as CreationExtras).createSavedStateHandle())
            10 -> {
                arg as AnimatedContentTransitionScope<*>
                // Enter and exit fades both last 700 ms, so the two transitions stay in step.
                fadeIn(tween(700))
            }
            11 -> {
                // The target entry's destination must be a ComposeNavigator.Destination or this
                // cast throws. The branch returns null whatever the loop finds.
                val destination =
                    ((arg as AnimatedContentTransitionScope<*>).targetState as NavBackStackEntry).destination
                        as ComposeNavigator.Destination
                // No destination in the hierarchy supplies a size transform
                for (node in destination.hierarchy) {
                    when (node) {
                        is ComposeNavigator.Destination -> continue
                        is ComposeNavGraphNavigator.ComposeNavGraph -> Unit
                    }
                }
                null
            }
            12 -> {
                arg as AnimatedContentTransitionScope<*>
                fadeOut(tween(700))
            }
            // The back stack entry's unique string id.
            13 -> (arg as NavBackStackEntry).id
            14 -> {
                val entry = arg as Map.Entry<*, *>
                "       " + (entry.key as String) + ": " + (entry.value as String)
            }
            15 -> {
                val entry = arg as Map.Entry<*, *>
                "       " + (entry.key as String) + ": " + (entry.value as String)
            }
            // Surrounding whitespace is trimmed before the four-space indent, so "  foo " becomes
            // "    foo".
            16 -> "    " + (arg as String).trim()
            // Keeps entries whose last path segment does not end in .class, case-insensitively, so
            // A.CLASS is rejected.
            17 -> !(arg as ZipEntry).canonicalPath.name.endsWith(".class", ignoreCase = true)
            18 -> {
                arg as ZipEntry
                // Accepts every entry.
                true
            }
            19 -> AppViewModel((arg as CreationExtras).createSavedStateHandle())
            20 -> {
                val destination = arg as NavDestination
                val parent = destination.parent
                // Returns the parent only when this destination is that parent's start
                // destination. For example, a parent with start id 5 and a destination with id 5
                // yields the parent; any other id yields null.
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            21 -> {
                val destination = arg as NavDestination
                val parent = destination.parent
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }
            22 -> (arg as NavDestination).id
            // A null Long maps to 0.
            23 -> (arg as Long?) ?: 0L
            // Random number between 65536 and Int.MAX_VALUE
            24 -> Random.nextInt(2147418112) + 65536
            25 -> arg == null
            // Any kind outside 0 to 28, including negative kinds, falls through to the ':' test
            // below.
            26 -> (arg as Char) == '-'
            27 -> (arg as Char) == '-'
            28 -> {
                val char = arg as Char
                // The T test is case-insensitive, so both 'T' and 't' match.
                char == 'T' || char == 't'
            }
            else -> (arg as Char) == ':'
        }
    }
}
