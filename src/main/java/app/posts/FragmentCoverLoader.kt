package app.posts

import st.c_2
import st.f

/**
 * An instance is passed to s(...) in showSingleImagePreview.
 */
class FragmentCoverLoader: f<c_2> {
    override fun a(): c_2 {
        return qt.e_2()
    }
}
