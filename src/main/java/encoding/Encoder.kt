/*
 * Declares the operations a serializer calls to write values: one call per primitive, enum, inline
 * or null value, plus beginStructure and beginCollection to open composite encoders. Control runs
 * from the serializer side, since encodeSerializableValue just calls serializer.serialize back
 * with this encoder.
 */
package encoding

import descriptors.SerialDescriptor
import modules.SerializersModule
import serialization.SerializationStrategy

interface Encoder {
    val serializersModule: SerializersModule

    /**
     * Does nothing by default; encodeNullableSerializableValue calls it before each non-null value
     * it writes itself, so an encoder can override it to mark present values.
     */
    fun encodeNotNullMark() {}

    fun encodeNull()

    fun encodeBoolean(value: Boolean)

    fun encodeByte(value: Byte)

    fun encodeShort(value: Short)

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)

    fun encodeChar(value: Char)

    fun encodeString(value: String)

    fun encodeEnum(
        enumDescriptor: SerialDescriptor,
        index: Int,
    )

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    /**
     * By default the size is ignored and the collection is opened like any other structure.
     */
    fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int,
    ): CompositeEncoder = beginStructure(descriptor)

    fun <T> encodeSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T,
    ) {
        serializer.serialize(this, value)
    }

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * When descriptor.b() returns true the value, null included, goes straight to the serializer.
     * Otherwise null becomes encodeNull, and a non-null value is written after encodeNotNullMark.
     */
    fun <T> encodeNullableSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T?,
    ) {
        if (serializer.descriptor.b()) {
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        } else {
            if (value == null) {
                encodeNull()
            } else {
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        }
    }
}
