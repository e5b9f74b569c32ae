package app.json

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The descriptors of kotlinx.serialization.json's element serializers; a JSON literal is described
 * as a string primitive.
 */
val JsonPrimitiveDescriptor = JsonPrimitive.serializer().descriptor
val JsonNullDescriptor = JsonNull.serializer().descriptor
val JsonLiteralDescriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
val JsonObjectDescriptor = JsonObject.serializer().descriptor
val JsonArrayDescriptor = JsonArray.serializer().descriptor
