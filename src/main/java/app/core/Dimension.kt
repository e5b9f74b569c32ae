package app.core

typealias Dimension = coil3.size.Dimension
