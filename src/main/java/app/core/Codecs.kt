package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

typealias Dimension = coil3.size.Dimension

fun <T : Any> nullableCodec(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
