@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.ObjectSerializer

typealias ObjectCodec = ObjectSerializer<*>

fun <T> ListCodec(element: KSerializer<T>): KSerializer<List<T>> = ListSerializer(element)
