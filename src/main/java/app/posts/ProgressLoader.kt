package app.posts

import st.f

/**
 * An instance is passed to w(...) in showSingleImagePreview.
 */
class ProgressLoader: f<rt.f> {
    override fun a(): rt.f {
        return qt.b_2()
    }

}
