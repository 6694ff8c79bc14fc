/*
 * Shows an avatar closet as swipeable pages with tabs: page 0 holds a saved outfit, and each later
 * page lists unlocked avatar components, either from every category or from one main-menu
 * category. Data comes from an AvatarViewModel scoped to the activity: the mall's categories and
 * history, the current avatar's color styles and selected component ids, and a path position that
 * can switch pages. Each observer pushes values into the Adapter, whose setters rebind all pages
 * only when a value actually changes. Clicks from pages reach the fragment through the listener
 * interfaces it implements and are forwarded to an AvatarClosetListener, set by setListener or
 * taken from the host activity.
 */
package com.talribex.community.avatar

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarClosetFilter
import avatar.ViewHolderContainer
import avatar.toComponentOut
import com.google.android.material.tabs.TabLayoutMediator
import com.talribex.community.R
import com.talribex.community.avatar.AvatarComponentsView.ComponentsListener
import com.talribex.community.avatar.AvatarHistoryOutfitsView.OnHistoryItemClickListener
import com.talribex.community.databinding.AvatarClosetComponentsViewHolderBinding
import com.talribex.community.databinding.AvatarClosetFragmentBinding
import com.talribex.community.databinding.AvatarClosetOutfitsViewHolderBinding
import com.talribex.community.service.model.AvatarCategory
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.ComponentCategoryOut
import com.talribex.community.service.model.DomoAvatarOut
import com.talribex.community.service.model.MallAvatarComponentOut
import cool.domo.avatar.DomoAvatar
import cool.domo.avatar.model.AvatarComponent

class AvatarClosetFragment : Fragment(), ComponentsListener, OnHistoryItemClickListener {

    /**
     * Holds the view binding from onCreateView until onDestroyView sets it back to null.
     */
    private var _binding: AvatarClosetFragmentBinding? = null
    private var listener: AvatarClosetListener? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding
        get() = _binding!!

    /**
     * Lazy, so one Adapter exists per fragment instance and is reused, with its data, if the view
     * is recreated; the fragment serves as both click listeners.
     */
    private val adapter by lazy { Adapter(this, this) }
    /**
     * Assigned in initView and detached in onDestroyView.
     */
    private lateinit var mediator: TabLayoutMediator

    private fun initView() {
        // Without an attached context, no pages or tabs are set up.
        val context = context ?: return
        // Keeps two pages on each side alive and turns off the overscroll glow of the pager's
        // inner RecyclerView.
        binding.viewPager.apply {
            adapter = this@AvatarClosetFragment.adapter
            offscreenPageLimit = 2
            (getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        // Each tab is labelled from the AvatarClosetFilter at the same index, so the filter order
        // must match the page order: outfits, all components, then the main-menu categories.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val tabTextView = TextView(context)
            tabTextView.text = AvatarClosetFilter.values()[position].label(context)
            tabTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            tabTextView.textSize = 15f
            // A color state list lets the text color follow the tab view's state.
            tabTextView.setTextColor(
                AppCompatResources.getColorStateList(
                    context,
                    R.color.home_page_tab_color_state_list
                )
            )
            tab.customView = tabTextView
        }
        // Builds the tabs from the adapter's pages, so it must run after the adapter is set above.
        mediator.attach()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A listener given through setListener before this point wins; otherwise the activity is
        // used if it implements AvatarClosetListener.
        listener = listener ?: activity as? AvatarClosetListener
        initView()
        // Keeps only mall categories whose id matches a main menu, in main-menu order; menus
        // missing from the mall are dropped, and a null mall gives empty categories and history.
        viewModel.avatarMall.observe(viewLifecycleOwner) { mall: AvatarMall? ->
            val all = AvatarCategory.avatarComponentMainMenus()
                .mapNotNull { category ->
                    mall?.categories?.firstOrNull {
                        it.id == category
                    }
                }
            adapter.categories = all
            adapter.history = mall?.history ?: listOf()
        }

        viewModel.avatar.observe(viewLifecycleOwner) { avatar ->
            adapter.colorStyles = avatar!!.colorStyles

            // Only the ids are passed down; pages compare against them to mark selected
            // components.
            adapter.selectedComponentIds = avatar.components.map {
                it.id
            }
        }

        // Ignored unless the current pathTab value is "closet".
        viewModel.pathPosition.observe(viewLifecycleOwner) {
            if ("closet" != viewModel.pathTab.value) {
                return@observe
            }
            // A value whose uppercase form equals the name of the filter at index 3 selects page
            // 3; matching is by enum name, not label.
            val position = AvatarClosetFilter
                .values()
                .map { it.name }
                .indexOf(it?.uppercase())
            // An unknown name, or a null value, leaves the current page unchanged.
            if (position < 0) {
                return@observe
            }
            // False jumps straight to the page without a smooth-scroll animation.
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * Produces one page per AvatarClosetFilter; page 0 shows outfits and every other page shows
     * components.
     */
    class Adapter(
        private val listener: ComponentsListener,
        private val historyItemListener: OnHistoryItemClickListener,
    ) :
        NestedRecyclerViewStateRecoverAdapter<ViewHolder>() {

        /**
         * All four setters share one pattern: an equal value is ignored, otherwise the base
         * class's saveState() runs before notifyDataSetChanged() rebinds every page.
         */
        var categories: List<ComponentCategoryOut> = listOf()
            set(value) {
                if (value == field) return
                field = value
                saveState()
                notifyDataSetChanged()
            }

        var history: List<DomoAvatarOut> = listOf()
            set(value) {
                if (value == field) return
                field = value
                saveState()
                notifyDataSetChanged()
            }

        var colorStyles: Map<String, String> = mapOf()
            set(value) {
                if (value == field) return
                field = value
                saveState()
                notifyDataSetChanged()
            }

        var selectedComponentIds: List<String> = listOf()
            set(value) {
                if (value == field) return
                field = value
                saveState()
                notifyDataSetChanged()
            }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
        ) {
            when (getItemViewType(position)) {
                ITEM_TYPE_OUTFITS -> {
                    (holder as? AvatarClosetOutfitsViewHolder)?.bind(history)
                }

                ITEM_TYPE_COMPONENTS -> {
                    // Null for page 1 and for any page beyond the main-menu list.
                    val category: AvatarCategory? = avatarCategory(position)
                    val filtered: List<MallAvatarComponentOut>
                    val engageBackgroundGradient: Boolean
                    // The all-components page merges unlocked components from every category, has
                    // no background gradient, and binds with id "All".
                    if (category == null) {
                        engageBackgroundGradient = false
                        filtered = categories.map {
                            it.components
                        }.flatten().filter {
                            it.unlock
                        }
                    } else {
                        // A category page shows only that category's unlocked components, or none
                        // if the mall lacks the category; its raw value becomes the holder id.
                        engageBackgroundGradient = true
                        filtered = categories
                            .firstOrNull { it.id == category }
                            ?.components
                            ?.filter { it.unlock } ?: emptyList()
                    }
                    (holder as? AvatarClosetComponentsViewHolder)?.bind(
                        category?.raw ?: "All",
                        filtered,
                        selectedComponentIds,
                        colorStyles,
                        listener,
                        engageBackgroundGradient
                    )
                }
            }
            // Runs after bind, so the components holder's lateinit id is already assigned when the
            // base adapter handles the holder.
            super.onBindViewHolder(holder, position)
        }

        // Pages 0 and 1 are the outfits page and the all-components page
        private fun avatarCategory(atPosition: Int): AvatarCategory? {
            // Example: page 2 maps to index 0, the first main menu; page 1 maps to index -1 and
            // page 0 to -2, both giving null.
            return AvatarCategory
                .avatarComponentMainMenus()
                .getOrNull((atPosition - 2))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            // Any unknown view type falls back to a components page.
            return when (viewType) {
                ITEM_TYPE_OUTFITS -> {
                    AvatarClosetOutfitsViewHolder(
                        AvatarClosetOutfitsViewHolderBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        historyItemListener
                    )
                }

                ITEM_TYPE_COMPONENTS -> {
                    AvatarClosetComponentsViewHolder(
                        AvatarClosetComponentsViewHolderBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }

                else -> {
                    AvatarClosetComponentsViewHolder(
                        AvatarClosetComponentsViewHolderBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
            }
        }

        /**
         * Only position 0 is the outfits page.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> {
                    ITEM_TYPE_OUTFITS
                }

                else -> {
                    ITEM_TYPE_COMPONENTS
                }
            }
        }

        /**
         * Page count follows the number of filters, not the number of categories in the mall.
         */
        override fun getItemCount() = AvatarClosetFilter.values().size

    }

    /**
     * Scoped to the activity, so the fragment shares this ViewModel and its data with others in
     * the same activity.
     */
    private val viewModel: AvatarViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    companion object {
        // View type values returned by getItemViewType and matched in onCreateViewHolder and
        // onBindViewHolder.
        private const val ITEM_TYPE_OUTFITS = 0
        private const val ITEM_TYPE_COMPONENTS = 1
    }

    /**
     * Every page holder also reports an id and an optional nested layout manager through
     * ViewHolderContainer.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ViewHolderContainer

    class AvatarClosetComponentsViewHolder(
        val binding: AvatarClosetComponentsViewHolderBinding
    ) : ViewHolder(binding.root) {

        /**
         * Set on each bind; calling getId before the first bind throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var id: String
        override fun getId(): String {
            return id
        }

        /**
         * Exposes the nested components list's layout manager.
         */
        override fun getLayoutManager(): RecyclerView.LayoutManager? {
            return binding.avatarComponentsView.layoutManager
        }

        fun bind(
            id: String,
            components: List<MallAvatarComponentOut>,
            selectedComponentIds: List<String>,
            colorStyles: Map<String, String>,
            listener: ComponentsListener,
            engageBackgroundGradient: Boolean
        ) {
            this.id = id
            // Holders are recycled, so the empty view is reset on each bind. When the list is
            // empty, the components view is hidden.
            binding.emptyClosetView.root.isVisible = false
            binding.avatarComponentsView.isVisible = components.isNotEmpty()
            if (components.isEmpty()) {
                binding.emptyClosetView.root.isVisible = true
            } else {
                // Data, colors and selection are only pushed when the list is non-empty, so a
                // hidden components view keeps whatever it last held.
                binding.avatarComponentsView.setData(
                    components,
                    listener,
                )
                binding.avatarComponentsView.colorStyles = colorStyles
                binding.avatarComponentsView.selectedComponentIds = selectedComponentIds
            }
        }
    }

    class AvatarClosetOutfitsViewHolder(
        val binding: AvatarClosetOutfitsViewHolderBinding,
        val listener: OnHistoryItemClickListener
    ) : ViewHolder(binding.root) {
        /**
         * Constant because there is only one outfits page.
         */
        override fun getId(): String {
            return "outfits"
        }

        /**
         * The outfits page reports no nested layout manager.
         */
        override fun getLayoutManager(): RecyclerView.LayoutManager? {
            return null
        }

        fun bind(histories: List<DomoAvatarOut>) {
            // With no history, a single placeholder outfit of the default components with no color
            // styles is shown.
            if (histories.isEmpty()) {
                binding.historyOutfitsView.setData(
                    @Suppress("DEPRECATION")
                    listOf(
                        DomoAvatarOut(
                            colorStyles = mapOf(),
                            components = DomoAvatar
                                .defaultComponents(itemView.context)
                                .map { it.toComponentOut() }
                        )
                    ),
                    listener,
                )
            } else {
                // Only the most recent entry, the last in the list, is shown.
                binding.historyOutfitsView.setData(listOf(histories.last()), listener)
            }

        }
    }

    /**
     * Adds the history click to the component callbacks the host must handle.
     */
    interface AvatarClosetListener : ComponentsListener {
        fun onClickHistoryOutfitsItem(position: Int)
    }


    /**
     * The component callbacks are forwarded to the closet listener; with none set, clicks are
     * dropped.
     */
    override fun onClickComponentsItem(components: List<AvatarComponent>) {
        listener?.onClickComponentsItem(components)
    }

    override fun onClickColorPickerButtonView(customizableClass: List<String>) {
        listener?.onClickColorPickerButtonView(customizableClass)
    }

    /**
     * Reports false when no listener is set.
     */
    override fun isNewItem(componentOut: MallAvatarComponentOut): Boolean {
        return listener?.isNewItem(componentOut) ?: false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container.
        _binding = AvatarClosetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the tabs from the pager before the view is torn down and the binding is
        // cleared.
        mediator.detach()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Replaces any listener, including one taken from the activity; passing null stops forwarding.
     */
    fun setListener(listener: AvatarClosetListener?) {
        this.listener = listener
    }

    /**
     * Forwards the outfit position as a history-outfits click.
     */
    override fun onClickHistoryItem(position: Int) {
        listener?.onClickHistoryOutfitsItem(position)
    }

}
