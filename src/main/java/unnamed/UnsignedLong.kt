/*
 * Treats the 64 bits of a Long as an unsigned value and adds arithmetic, bitwise, comparison and
 * conversion operators. Byte, Short and Int operands are first widened with a mask so their bits
 * count as unsigned before being combined with data. Addition, subtraction, multiplication,
 * increment and decrement use plain Long arithmetic, whose two's-complement wraparound gives the
 * same bits as unsigned arithmetic modulo 2^64. Comparison, division, remainder, text and floating
 * conversions are passed to UnsignedLongs with the raw bits. As a value class it is usually
 * represented at runtime by the bare Long.
 */
package unnamed

/**
 * An unsigned 64-bit value stored in a [Long].
 *
 * [Byte], [Short] and [Int] operands are read as unsigned values.
 */
@JvmInline
@SinceKotlin("1.5")
value class UnsignedLong @PublishedApi internal constructor(@PublishedApi internal val data: Long) : Comparable<UnsignedLong> {

    /**
     * LOWEST has all bits clear; HIGHEST is -1L, all 64 bits set, which read as unsigned is 2^64 −
     * 1; the widths are 8 bytes and 64 bits.
     */
    companion object {
        const val LOWEST = 0L
        const val HIGHEST = -1L
        const val BYTE_WIDTH = Long.SIZE_BYTES
        const val BIT_WIDTH = Long.SIZE_BITS
    }

    operator fun compareTo(other: Byte): Int {
        // The mask turns a negative Byte into its unsigned value: -1 becomes 255 before the
        // comparison.
        return UnsignedLongs.compare(data, other.toLong() and 0xFFL)
    }

    operator fun compareTo(other: Short): Int {
        return UnsignedLongs.compare(data, other.toLong() and 0xFFFFL)
    }

    operator fun compareTo(other: Int): Int {
        // The 32-bit mask keeps Int -1 as 4294967295 instead of sign-extending it to all 64 bits.
        return UnsignedLongs.compare(data, other.toLong() and 0xFFFFFFFFL)
    }

    override operator fun compareTo(other: UnsignedLong): Int {
        return UnsignedLongs.compare(data, other.data)
    }

    operator fun plus(other: Byte): UnsignedLong {
        // Long addition wraps: HIGHEST plus Byte 1 gives data 0, the unsigned result modulo 2^64.
        return UnsignedLong(data + (other.toLong() and 0xFFL))
    }

    operator fun plus(other: Short): UnsignedLong {
        return UnsignedLong(data + (other.toLong() and 0xFFFFL))
    }

    operator fun plus(other: Int): UnsignedLong {
        return UnsignedLong(data + (other.toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(data + other.data)
    }

    operator fun minus(other: Byte): UnsignedLong {
        // Subtraction wraps the other way: 0 minus Byte 1 gives data -1, which is HIGHEST.
        return UnsignedLong(data - (other.toLong() and 0xFFL))
    }

    operator fun minus(other: Short): UnsignedLong {
        return UnsignedLong(data - (other.toLong() and 0xFFFFL))
    }

    operator fun minus(other: Int): UnsignedLong {
        return UnsignedLong(data - (other.toLong() and 0xFFFFFFFFL))
    }

    operator fun minus(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(data - other.data)
    }

    operator fun times(other: Byte): UnsignedLong {
        // Only the low 64 bits of the product are kept; two's-complement multiplication yields the
        // same low bits as unsigned multiplication.
        return UnsignedLong(data * (other.toLong() and 0xFFL))
    }

    operator fun times(other: Short): UnsignedLong {
        return UnsignedLong(data * (other.toLong() and 0xFFFFL))
    }

    operator fun times(other: Int): UnsignedLong {
        return UnsignedLong(data * (other.toLong() and 0xFFFFFFFFL))
    }

    operator fun times(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(data * other.data)
    }

    operator fun div(other: Byte): UnsignedLong {
        // Division avoids the Long / operator, which would read a set top bit as a negative sign,
        // and goes to UnsignedLongs.div with the masked operand.
        return UnsignedLong(UnsignedLongs.div(data, other.toLong() and 0xFFL))
    }

    operator fun div(other: Short): UnsignedLong {
        return UnsignedLong(UnsignedLongs.div(data, other.toLong() and 0xFFFFL))
    }

    operator fun div(other: Int): UnsignedLong {
        return UnsignedLong(UnsignedLongs.div(data, other.toLong() and 0xFFFFFFFFL))
    }

    operator fun div(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(UnsignedLongs.div(data, other.data))
    }

    operator fun rem(other: Byte): UnsignedLong {
        return UnsignedLong(UnsignedLongs.rem(data, other.toLong() and 0xFFL))
    }

    operator fun rem(other: Short): UnsignedLong {
        return UnsignedLong(UnsignedLongs.rem(data, other.toLong() and 0xFFFFL))
    }

    operator fun rem(other: Int): UnsignedLong {
        return UnsignedLong(UnsignedLongs.rem(data, other.toLong() and 0xFFFFFFFFL))
    }

    operator fun rem(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(UnsignedLongs.rem(data, other.data))
    }

    fun floorDiv(other: Byte): UnsignedLong {
        // For non-negative operands flooring and truncating agree, so floorDiv makes the same
        // UnsignedLongs.div call as div.
        return UnsignedLong(UnsignedLongs.div(data, other.toLong() and 0xFFL))
    }

    fun floorDiv(other: Short): UnsignedLong {
        return UnsignedLong(UnsignedLongs.div(data, other.toLong() and 0xFFFFL))
    }

    fun floorDiv(other: Int): UnsignedLong {
        return UnsignedLong(UnsignedLongs.div(data, other.toLong() and 0xFFFFFFFFL))
    }

    fun floorDiv(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(UnsignedLongs.div(data, other.data))
    }

    fun mod(other: Byte): Byte {
        // toByte keeps only the low 8 bits of the remainder before UnsignedBytes.of receives it;
        // only mod(UnsignedLong) returns an UnsignedLong.
        return UnsignedBytes.of(UnsignedLongs.rem(data, other.toLong() and 0xFFL).toByte())
    }

    fun mod(other: Short): Short {
        return UnsignedShorts.of(UnsignedLongs.rem(data, other.toLong() and 0xFFFFL).toShort())
    }

    fun mod(other: Int): Int {
        return UnsignedInts.of(UnsignedLongs.rem(data, other.toLong() and 0xFFFFFFFFL).toInt())
    }

    fun mod(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(UnsignedLongs.rem(data, other.data))
    }

    operator fun inc(): UnsignedLong {
        // Wraps at the ends: HIGHEST.inc() gives LOWEST, and LOWEST.dec() gives HIGHEST.
        return UnsignedLong(data + 1L)
    }

    operator fun dec(): UnsignedLong {
        return UnsignedLong(data - 1L)
    }

    operator fun rangeTo(other: UnsignedLong): UnsignedLongRange {
        return UnsignedLongRange(this, other)
    }

    infix fun shl(bitCount: Int): UnsignedLong {
        // Kotlin uses only the low 6 bits of bitCount, so shl 64 shifts by 0 and returns the value
        // unchanged.
        return UnsignedLong(data shl bitCount)
    }

    infix fun shr(bitCount: Int): UnsignedLong {
        // ushr fills with zeros, so the top bit is not copied as a sign: HIGHEST shr 60 gives 15,
        // where a signed shift would give -1.
        return UnsignedLong(data ushr bitCount)
    }

    infix fun and(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(data and other.data)
    }

    infix fun or(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(data or other.data)
    }

    infix fun xor(other: UnsignedLong): UnsignedLong {
        return UnsignedLong(data xor other.data)
    }

    fun inv(): UnsignedLong {
        return UnsignedLong(data.inv())
    }

    fun toByte(): Byte {
        // These narrowings keep only the low bits: data 256 gives toByte 0, and data 255 gives -1.
        return data.toByte()
    }

    fun toShort(): Short {
        return data.toShort()
    }

    fun toInt(): Int {
        return data.toInt()
    }

    fun toLong(): Long {
        return data
    }

    fun toUnsignedByte(): Byte {
        // The .of helpers receive the same truncated low bits that toByte, toShort and toInt
        // return.
        return UnsignedBytes.of(data.toByte())
    }

    fun toUnsignedShort(): Short {
        return UnsignedShorts.of(data.toShort())
    }

    fun toUnsignedInt(): Int {
        return UnsignedInts.of(data.toInt())
    }

    fun toUnsignedLong(): UnsignedLong {
        // Returns the same value, since it is already an UnsignedLong.
        return this
    }

    fun toFloat(): Float {
        // Goes through UnsignedLongs.adjustedAbs rather than data.toFloat(), which would read a
        // set top bit as negative; the result is then narrowed to Float.
        return UnsignedLongs.adjustedAbs(data).toFloat()
    }

    fun toDouble(): Double {
        return UnsignedLongs.adjustedAbs(data)
    }

    override fun toString(): String {
        // Uses UnsignedLongs.toString on the raw bits rather than Long.toString, which would print
        // HIGHEST as -1.
        return UnsignedLongs.toString(data)
    }
}
