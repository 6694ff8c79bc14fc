// Stand-in for the Mojito image viewer's screen: a black full-screen pager of zoomable images with
// the configured cover on top; a tap on an image or Back closes it.
package net.lanrorel.mojito

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import net.lanrorel.mojito.interfaces.IMojitoActivity
import net.lanrorel.mojito.interfaces.IMojitoFragment
import net.lanrorel.mojito.tools.NoScrollViewPager

class ImageMojitoActivity : AppCompatActivity(), IMojitoActivity {
    private lateinit var config: MojitoBuilder
    private lateinit var pager: NoScrollViewPager
    private val pages = HashMap<Int, MojitoView>()

    override val context: Context get() = this
    override val currentFragment: IMojitoFragment? get() = pages[pager.currentItem]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = Mojito.current ?: run { finish(); return }
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        pager = NoScrollViewPager(this).apply {
            id = View.generateViewId()
            adapter = ImagesAdapter()
            currentItem = config.position.coerceIn(0, config.urls.size - 1)
        }
        root.addView(pager)
        config.activityCoverLoader?.let { cover ->
            cover.onCreateView(this)
            root.addView(cover.providerView())
            cover.onVisibilityChanged(true, false)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var last = pager.currentItem
            override fun onPageSelected(position: Int) {
                config.activityCoverLoader?.onPositionChanged(last, position)
                config.listener?.onViewPageSelected(position)
                last = position
            }
        })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })
        setContentView(root)
        // onStartAnim fires at once in this stub, with no enter animation from the source view.
        // Pages cannot be dragged either, so onDrag, onMove and onLongImageMove are never called,
        // unlike in the library.
        config.listener?.onStartAnim(pager.currentItem)
    }

    private fun close() {
        if (isFinishing) return
        config.listener?.onMojitoViewFinish(pager.currentItem)
        finish()
    }

    override fun onDestroy() {
        if (isFinishing && Mojito.current === config) Mojito.current = null
        super.onDestroy()
    }

    private inner class ImagesAdapter : PagerAdapter() {
        override fun getCount(): Int = config.urls.size

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = MojitoView(container.context)
            val url = config.urls[position]
            page.load(url, config.progressLoader?.providerInstance())
            config.fragmentCoverLoader?.providerInstance()?.providerView(container.context, url)?.let(page::addView)
            page.onClose = ::close
            page.imageView.setOnClickListener { view ->
                config.listener?.onClick(view, 0f, 0f, position)
                close()
            }
            page.imageView.setOnLongClickListener { view ->
                config.listener?.onLongClick(this@ImageMojitoActivity, view, 0f, 0f, position)
                true
            }
            container.addView(page)
            pages[position] = page
            config.listener?.onShowFinish(page, true)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
            pages.remove(position)
        }
    }
}
