package app.posts

import net.lanrorel.mojito.interfaces.IProgress
import net.lanrorel.mojito.interfaces.InstanceLoader
import net.lanrorel.mojito.loader.DefaultProgress

/**
 * An instance is passed to setProgressLoader(...) in showSingleImagePreview.
 */
class ProgressLoader: InstanceLoader<IProgress> {
    override fun providerInstance(): IProgress {
        return DefaultProgress()
    }

}
