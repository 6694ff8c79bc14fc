package image.map

import coil.request.Options
import okhttp3.HttpUrl

internal class ObjectStringMapper : Mapper<HttpUrl, String> {
    /**
     * Output is whatever HttpUrl's toString gives and is never null.
     */
    override fun map(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}
