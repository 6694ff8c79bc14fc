package util

import java.nio.ByteBuffer

object ByteBufferUtils {

    /** The bytes between [buffer]'s position and limit; the buffer's position is left unchanged. */
    @JvmStatic
    fun toBytes(buffer: ByteBuffer): ByteArray {
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        return bytes
    }
}
