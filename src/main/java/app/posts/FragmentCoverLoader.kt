/*
 * Supplies the Mojito image viewer with its stock fragment cover for single image previews.
 */
package app.posts

import net.lanrorel.mojito.interfaces.InstanceLoader
import net.lanrorel.mojito.loader.DefaultFragmentCover

/**
 * An instance is passed to setFragmentCoverLoader(...) in showSingleImagePreview.
 */
class FragmentCoverLoader: InstanceLoader<net.lanrorel.mojito.interfaces.FragmentCoverLoader> {
    /**
     * Builds a new DefaultFragmentCover on each call instead of reusing one.
     */
    override fun providerInstance(): net.lanrorel.mojito.interfaces.FragmentCoverLoader {
        return DefaultFragmentCover()
    }
}
