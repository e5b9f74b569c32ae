/*
 * Pairs width and height Dimensions; ORIGINAL leaves both undefined.
 */
package app.size

import coil3.size.Dimension

data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
