package image.map

import coil.request.Options as l_2
import okhttp3.HttpUrl as v_2

internal class ObjectStringMapper : Mapper<v_2, String> {
    /**
     * Output is whatever v_2's toString gives and is never null.
     */
    override fun map(data: v_2, options: l_2): String {
        return data.toString()
    }
}
