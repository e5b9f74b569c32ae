package app.size

import coil3.size.Dimension

typealias UndefinedDimension = Dimension.Undefined

fun PixelDimension(px: Int): Dimension.Pixels = Dimension(px)
