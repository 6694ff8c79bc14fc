package image.map

import coil.request.Options

/**
 * A generic interface for transforming data into a different type.
 *
 * This interface provides a functional way to map one data type `T`
 * to another type `V` based on provided options.
 *
 * @param T The input data type to be mapped.
 * @param V The output type after transforming the input.
 */
fun interface Mapper<in T : Any, out V : Any?> {

    /**
     * Map [data] into type [V], or return null if it cannot be mapped.
     * @param data the input to map.
     * @param options options.
     */
    fun map(data: T, options: Options): V?
}
