@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.descriptors

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind

typealias Descriptor = SerialDescriptor

typealias DescriptorBuilder = ClassSerialDescriptorBuilder

typealias DescriptorImpl = SerialDescriptorImpl

object DescriptorKind {
    val OBJECT: StructureKind = StructureKind.OBJECT
    val CLASS: StructureKind = StructureKind.CLASS
}
