package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

fun <T : Any> nullableCodec(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable
