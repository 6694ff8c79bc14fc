/*
 * A rich-text post editor built on a RecyclerView. The first two adapter rows are a title editor
 * and a Compose tag button, and after them come the paragraphs held in ItemList: text paragraphs
 * backed by Editables, and images that carry an upload status. Selection records which paragraph
 * is being edited and its cursor range. Text holders write it on focus and selection changes and
 * read it back on attach to restore focus. addImages and the popup-menu callbacks use it to decide
 * where content goes. Structural list changes here go through ItemList, and each caller must still
 * notify the adapter, translating paragraph indices with toAdapterPosition.
 */
package com.talribex.community.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import rx.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.createPost.PostTitleEditTextView
import com.talribex.community.databinding.RichTextItemEditTextBinding
import com.talribex.community.databinding.RichTextItemImageViewBinding
import com.talribex.community.databinding.RichTextViewBinding
import com.talribex.community.service.model.DomoImage
import com.talribex.community.service.model.SimpleTorratixTag
import app.common.compose.clickable
import app.prirozo.PostCreateContentTagButton
import app.util2.KeyboardUtils
import photo.upload.LocalImage as ImageSource
import list.ListAction
import kotlin.math.max

class RichTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr), RichTextImagePopMenu.MenuActionListener {
    /**
     * One entry in the paragraph list; isEmpty is what isContentEmpty checks for every paragraph.
     */
    interface ParagraphItem {
        val paragraphType: ItemType
        fun isEmpty(): Boolean
    }

    /**
     * The numeric values double as RecyclerView view types. TEXT and IMAGE are paragraph types,
     * while EDIT_TEXT and CONTENT_TAG are returned here only for adapter positions 0 and 1.
     */
    enum class ItemType(val value: Int) {
        TEXT(0),
        IMAGE(1),
        EDIT_TEXT(2),
        CONTENT_TAG(3),;

        companion object {
            /**
             * Returns null for a null or unmatched value; onCreateViewHolder then falls back to
             * TEXT.
             */
            fun fromValue(value: Int?): ItemType? {
                return values().firstOrNull { it.value == value }
            }
        }
    }

    interface ContentTagListener {
        fun onClickContentTag()
    }

    /**
     * Marker for the three upload states below. ImageViewHolder.bind switches on the concrete
     * type.
     */
    interface ImageStatus

    /**
     * progress is a fraction. updateImageProgress raises it to at least 0.1, and bind shows it as
     * a percent with a floor of 10.
     */
    data class ImageUploadingStatus(val progress: Float): ImageStatus
    data class ImageSuccessStatus(val result: DomoImage): ImageStatus
    data class ImageErrorStatus(val error: Throwable): ImageStatus

    /**
     * id matches the ImageSource id and is how the upload callbacks find items. status is mutable
     * and is replaced in place rather than replacing the item.
     */
    data class Image(
        val id: String,
        val uri: Uri,
        var status: ImageStatus
    )

    /**
     * Always reports non-empty, so a single image makes isContentEmpty false.
     */
    data class ImageItem(override val paragraphType: ItemType, var data: Image): ParagraphItem {
        override fun isEmpty(): Boolean {
            return false
        }
    }

    /**
     * The property setter is renamed on the JVM because its default name would clash with the
     * explicit setData below.
     */
    data class EditTextItem(override val paragraphType: ItemType, @set:JvmName("assignData") var data: Editable): ParagraphItem {
        override fun isEmpty(): Boolean {
            return data.isEmpty()
        }

        /**
         * Called by the text watcher with the EditText's own Editable, so after typing the item
         * holds that view's live Editable.
         */
        fun setData(data: Editable) {
            this.data = data
        }

        fun getText(): Editable {
            return data
        }
    }

    /**
     * itemIndex is a paragraph index, not an adapter position; start and stop are character
     * offsets. The secondary constructor makes a collapsed cursor.
     */
    data class Selection(var itemIndex: Int, var start: Int, var stop: Int) {
        constructor(itemIndex: Int, offset: Int) : this(itemIndex, offset, offset)
    }

    /**
     * The root of this binding is the RecyclerView that hosts every row.
     */
    private val binding = RichTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val itemList = ItemList()

    private val adapter = Adapter()

    private val imagePopMenu = RichTextImagePopMenu(context)

    /**
     * A single instance, wrapped by a new holder whenever adapter position 0 needs one.
     */
    val postTitleEditTextView = PostTitleEditTextView(context)

    /**
     * A single instance placed at adapter position 1; its content is driven by the two Compose
     * states below.
     */
    val contentTagButton = ComposeView(context)

    private val torratixTagState: MutableState<SimpleTorratixTag?> = mutableStateOf(null)

    private val showTagState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Null means no paragraph is being edited. addImages then inserts after the last paragraph,
     * and a tap on empty space may focus a text paragraph.
     */
    private var selection: Selection? = null

    /**
     * Writes through to Compose state, so assigning it recomposes the tag button.
     */
    var torratixTag: SimpleTorratixTag?
        set(value) {
            torratixTagState.value = value
        }
        get() {
            return torratixTagState.value
        }

    var showTagView: Boolean
        set(value) {
            showTagState.value = value
        }
        get() {
            return showTagState.value
        }

    /**
     * Read-only view of the paragraph list, excluding the title and tag rows.
     */
    val items: List<ParagraphItem>
        get() = itemList.items

    private var listener: ContentTagListener? = null

    /**
     * Invoked by the menu's REFRESH action to restart an upload for an image paragraph.
     */
    var onClickImageRetryUpload: ((ImageSource) -> Unit)? = null

    /**
     * Text paragraph EditTexts added on bind and attach and removed on detach.
     */
    private var editTexts = mutableListOf<EditText>()

    init {
        // Calling setCallback routes this popup menu's item selections and dismissals back to
        // onItemSelected and onDismissed.
        binding.root.adapter = adapter
        imagePopMenu.setCallback(this)

        contentTagButton.setContent {
            // Backed by Compose state, so setting showTagView or torratixTag recomposes the button.
            if (showTagView) {
                PostCreateContentTagButton(tag = torratixTag, modifier = Modifier.clickable {
                    listener?.onClickContentTag()
                })
            }
        }

        // With a pool size of zero, detached text paragraph views are not reused at other
        // positions, so each new text row inflates a fresh EditText.
        binding.root.recycledViewPool.setMaxRecycledViews(ItemType.TEXT.value, 0)

        // The first paragraph's hint depends on the item count, so refresh it when the list crosses the three-item threshold.
        itemList.setListener { old, new ->
            if ((old < 3) != (new < 3)) {
                adapter.notifyItemChanged(toAdapterPosition(0), Unit)
            }
        }

        // A tap that hits no child, while nothing is selected, focuses the last visible text
        // paragraph and opens the keyboard. It does nothing if no text paragraph is on screen.
        binding.root.setOnNoChildClickListener {
            if (selection != null) return@setOnNoChildClickListener
            val holder = binding.root.visibleViewHolders().findLast { it is EditTextViewHolder } as? EditTextViewHolder
                ?: return@setOnNoChildClickListener
            val view = holder.itemView
            if (view !is EditText) return@setOnNoChildClickListener
            KeyboardUtils.showKeyboard(view)
        }
    }

    fun setListener(listener: ContentTagListener?) {
        this.listener = listener
    }

    /**
     * Without an uploaded result, each image keeps the status of an existing item with the same
     * id, or starts at 0 progress. Images go into the selected paragraph's position, or the last
     * paragraph's. Example: one empty paragraph and no selection gives index 0; A and B inserted
     * in reverse at 0 give [A, B, T], lastIndex 1, and B becomes selected.
     */
    fun addImages(images: List<Pair<ImageSource, DomoImage?>>) {
        val target = images.map {
            val status = if (it.second == null) {
                (items.firstOrNull { i -> i.paragraphType == ItemType.IMAGE && (i as ImageItem).data.id == it.first.id } as? ImageItem)?.data?.status ?: ImageUploadingStatus(0f)
            } else ImageSuccessStatus(it.second!!)

            ImageItem(
                ItemType.IMAGE,
                Image(it.first.id, it.first.uri, status)
            )
        }

        // Falls back to the last paragraph when nothing is selected; the list always holds at
        // least one item here.
        var index = selection?.itemIndex ?: (itemList.items.size - 1)

        val oldItem = itemList.items[index]
        val oldText = oldItem as? EditTextItem

        val insertedCount: Int

        // An empty text paragraph is not split. The images go in front of it, leaving it right
        // after them.
        if (oldText?.getText()?.isEmpty() == true) {
            for (item in target.reversed()) {
                itemList.insert(item, index)
            }
            insertedCount = target.size
        } else {
            val oldTextData: String?
            val newTextData: String?

            val selection = selection
            // Splits at selection.start, so any selected range moves into the new paragraph.
            // Example: "hello" with the cursor at 2 keeps "he" and moves "llo". The text is
            // converted to String, so spans are dropped. If the target is an image or nothing is
            // selected, nothing is split and the new paragraph is empty.
            if (oldText != null && selection != null) {
                oldTextData = oldText.getText().toString().slice(0 until selection.start)
                newTextData = oldText.getText().toString().slice(selection.start until oldText.getText().toString().length)
            } else {
                oldTextData = null
                newTextData = null
            }
            if (oldTextData != null) {
                // Clearing and appending keeps the same Editable instance, which the bound
                // EditText may share.
                oldText?.apply {
                    getText().clear()
                    getText().append(oldTextData)
                }
                adapter.notifyItemChanged(toAdapterPosition(index))
            }
            index += 1
            for (item in target.reversed()) {
                itemList.insert(item, index)
            }
            // target.size + index is the slot right after the last inserted image. Continuing the
            // "hello" example gives [T("he"), A, B, T("llo")].
            itemList.insert(EditTextItem(ItemType.TEXT, SpannableStringBuilder(newTextData ?: "")), target.size + index)
            insertedCount = target.size + 1
        }

        // In the split case this is the new text paragraph (index 3 in the example), and the
        // cursor is placed at its start.
        val lastIndex = insertedCount + index - 1
        this.selection = Selection(lastIndex, 0)
        // The count equals insertedCount. Notification happens after all inserts so the adapter
        // sees the final list.
        adapter.notifyItemRangeInserted(toAdapterPosition(index), lastIndex - index + 1)
        // Posted so the RecyclerView lays out the inserted rows before scrolling to them.
        binding.root.post {
            binding.root.smoothScrollToPosition(toAdapterPosition(lastIndex))
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise it drops focus, hides the keyboard, clears
     * the selection and rebinds the previously selected row, which hides an image's selection
     * shade.
     */
    fun dismissEditing() {
        if (selection == null) return

        focusedChild?.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        val temp = selection
        this.selection = null
        if (temp != null) {
            adapter.notifyItemChanged(toAdapterPosition(temp.itemIndex), Unit)
        }
    }

    /**
     * True only when every paragraph is an empty text paragraph; the title and tag are not
     * checked.
     */
    fun isContentEmpty(): Boolean {
        return items.all { it.isEmpty() }
    }

    /**
     * Callback from RichTextImagePopMenu. itemIndex is the paragraph index that showMenu stored on
     * the menu.
     */
    override fun onItemSelected(menuItemType: ListAction, itemIndex: Int) {
        when (menuItemType) {
            ListAction.DELETE -> {
                itemList.removeAt(itemIndex)

                // Deleting the only paragraph would leave the list empty, so an empty text
                // paragraph replaces it. Because the row count is unchanged, the row is rebound
                // instead of removed.
                if (itemList.items.isNullOrEmpty()) {
                    itemList.add(EditTextItem(ItemType.TEXT, SpannableStringBuilder("")))
                    adapter.notifyItemChanged(toAdapterPosition(itemIndex), Unit)
                } else {
                    // Clears the selection when it pointed at the removed paragraph.
                    if (selection?.itemIndex == itemIndex) {
                        selection = null
                    }
                    adapter.notifyItemRemoved(toAdapterPosition(itemIndex))
                }
            }

            ListAction.ADD_ABOVE -> {
                // The new empty paragraph takes the selection so it gains focus when its view
                // attaches; the previously selected row is rebound to drop its highlight.
                itemList.insert(EditTextItem(ItemType.TEXT, SpannableStringBuilder("")), itemIndex)
                val temp = selection
                selection = Selection(itemIndex, 0)
                if (temp != null) {
                    adapter.notifyItemChanged(toAdapterPosition(temp.itemIndex), Unit)
                }
                adapter.notifyItemInserted(toAdapterPosition(itemIndex))
            }

            ListAction.ADD_BELOW -> {
                // Same as ADD_ABOVE, but the new paragraph goes one slot after itemIndex.
                itemList.insert(EditTextItem(ItemType.TEXT, SpannableStringBuilder("")), itemIndex + 1)
                val temp = selection
                selection = Selection(itemIndex + 1, 0)
                if (temp != null) {
                    adapter.notifyItemChanged(toAdapterPosition(temp.itemIndex), Unit)
                }
                adapter.notifyItemInserted(toAdapterPosition(itemIndex + 1))
            }

            ListAction.REFRESH -> {
                // The retry request is rebuilt from the stored id and uri; a non-image paragraph
                // only gets rebound.
                val item = itemList.items.getOrNull(itemIndex)
                (item as? ImageItem)?.let {
                    onClickImageRetryUpload?.invoke(ImageSource(it.data.id, it.data.uri))
                }

                adapter.notifyItemChanged(toAdapterPosition(itemIndex))
            }

            else -> Unit
        }
    }

    /**
     * Ends editing only when the menu closes for the paragraph that is currently selected.
     */
    override fun onDismissed(itemIndex: Int?) {
        val editIndex = selection?.itemIndex
        if (editIndex != null && itemIndex != null && editIndex == itemIndex) {
            dismissEditing()
        }
    }

    /**
     * Every image paragraph with this id is marked, since the same image can appear more than
     * once. Unknown ids are ignored.
     */
    fun markImageError(imageId: String, throwable: Throwable) {
        val targetIndices = run {
            itemList.items.mapIndexedNotNull { i, paragraphItem ->
                if (paragraphItem.paragraphType == ItemType.IMAGE && (paragraphItem as ImageItem).data.id == imageId
                ) {
                    i
                } else null
            }
        }
        if (targetIndices.isEmpty()) return

        targetIndices.forEach { index ->
            (itemList.items[index] as ImageItem).data.status = ImageErrorStatus(throwable)
        }
        // Notifications are posted to run later rather than issued during the current call.
        post { targetIndices.forEach { adapter.notifyItemChanged(toAdapterPosition(it), Unit) } }
    }

    /**
     * Same lookup as markImageError. The result's width and height then size the Glide load in
     * bind.
     */
    fun updateImageResult(imageId: String, result: DomoImage) {
        val targetIndices = run {
            itemList.items.mapIndexedNotNull { i, paragraphItem ->
                if (paragraphItem.paragraphType == ItemType.IMAGE && (paragraphItem as ImageItem).data.id == imageId
                ) {
                    i
                } else null
            }
        }
        if (targetIndices.isEmpty()) return

        targetIndices.forEach { index ->
            (itemList.items[index] as ImageItem).data.status = ImageSuccessStatus(result)
        }
        post { targetIndices.forEach { adapter.notifyItemChanged(toAdapterPosition(it), Unit) } }
    }

    /**
     * Progress is raised to at least 0.1, so an upload that has just started still shows some
     * progress.
     */
    fun updateImageProgress(imageId: String, progress: Float) {
        val targetIndices = run {
            itemList.items.mapIndexedNotNull { i, paragraphItem ->
                if (paragraphItem.paragraphType == ItemType.IMAGE && (paragraphItem as ImageItem).data.id == imageId) {
                    i
                } else null
            }
        }
        if (targetIndices.isEmpty()) return

        targetIndices.forEach { index ->
            (itemList.items[index] as ImageItem).data.status = ImageUploadingStatus(max(0.1f, progress))
        }
        post { targetIndices.forEach { adapter.notifyItemChanged(toAdapterPosition(it), Unit) } }
    }

    /**
     * A tap on an image ends text editing first, then toggles the menu: if it is already open, the
     * tap only dismisses it. The refresh entry appears only for failed uploads. The touch point is
     * relative to the row and is shifted into window coordinates, e.g. a touch at (120, 50) on a
     * row at (0, 400) shows the menu at (120, 450).
     */
    private fun RichTextView.showMenu(view: View, data: ImageItem, holder: ImageViewHolder) {
        dismissEditing()
        imagePopMenu.showRefreshButton = data.data.status is ImageErrorStatus

        val locationInWindow = IntArray(2)
        view.getLocationInWindow(locationInWindow)
        imagePopMenu.itemIndex = toItemIndex(holder.absoluteAdapterPosition)
        if (imagePopMenu.isPopupShowing) {
            imagePopMenu.dismiss()
            return
        }
        val position = holder.touchDownPosition
        if (position != null) {
            imagePopMenu.show(view, position.x + locationInWindow[0], position.y + locationInWindow[1])
        }

        // Selects the image paragraph and rebinds it so the selection shade appears.
        this.selection = Selection(toItemIndex(holder.absoluteAdapterPosition), 0)
        adapter.notifyItemChanged(holder.absoluteAdapterPosition, Unit)
    }

    // The title editor and the content tag button occupy the first two adapter positions.
    private fun toAdapterPosition(itemIndex: Int): Int {
        return itemIndex + 2
    }

    /**
     * Inverse of toAdapterPosition; gives -2 and -1 for the two fixed rows.
     */
    private fun toItemIndex(position: Int): Int {
        return position - 2
    }

    /**
     * Positions 0 and 1 are the fixed title and tag rows; every later position is a paragraph.
     */
    inner class Adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return itemList.items.size + 2
        }

        /**
         * Positions past the list fall back to TEXT.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> ItemType.EDIT_TEXT.value
                1 -> ItemType.CONTENT_TAG.value
                else -> itemList.items.getOrNull(toItemIndex(position))?.paragraphType?.value ?: ItemType.TEXT.value
            }
        }

        /**
         * The fixed rows get anonymous holders around the shared views, so onBindViewHolder leaves
         * them alone.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (ItemType.fromValue(viewType) ?: ItemType.TEXT) {
                ItemType.EDIT_TEXT -> {
                    object: RecyclerView.ViewHolder(postTitleEditTextView) {}
                }

                ItemType.CONTENT_TAG -> {
                    object: RecyclerView.ViewHolder(contentTagButton) {}
                }

                ItemType.TEXT -> {
                    EditTextViewHolder(RichTextItemEditTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }

                ItemType.IMAGE -> {
                    ImageViewHolder(RichTextItemImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
            }
        }

        /**
         * Positions 0 and 1 map to negative indices, so getOrNull returns null and the fixed rows
         * are never bound. Unit-payload notifications reach this full bind through RecyclerView's
         * default payload overload.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = itemList.items.getOrNull(toItemIndex(position)) ?: return
            if (holder is EditTextViewHolder) {
                holder.bind(data as EditTextItem)
            }

            if (holder is ImageViewHolder) {
                holder.bind(data as ImageItem)
            }
        }

        /**
         * Text holders add their watcher and restore focus only while attached.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            if (holder is EditTextViewHolder) {
                holder.onAttachedToWindow()
            }
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder is EditTextViewHolder) {
                holder.onDetachedFromWindow()
            }
        }
    }

    /**
     * The touch-down point is remembered so showMenu can place the popup where the finger landed.
     * Returning false lets the click still be delivered.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class ImageViewHolder(private val binding: RichTextItemImageViewBinding): RecyclerView.ViewHolder(binding.root) {
        var touchDownPosition: Point? = null

        init {
            itemView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    touchDownPosition = Point(event.x.toInt(), event.y.toInt())
                }
                false
            }
        }

        /**
         * The click listener is reattached on every bind so it captures the current item.
         */
        fun bind(data: ImageItem) {
            itemView.setOnSingleClickListener {
                showMenu(it, data, this)
            }

            val statusState = data.data.status
            // A finished upload shows the image, with the shade visible only when this row is the
            // selected paragraph.
            if (statusState is ImageSuccessStatus) {
                binding.statusView.visibility = GONE
                binding.richTextItemImageView.visibility = VISIBLE

                if (selection?.itemIndex == toItemIndex(absoluteAdapterPosition)) {
                    binding.selectedShadeView.visibility = VISIBLE
                } else {
                    binding.selectedShadeView.visibility = INVISIBLE
                }
            } else {
                binding.statusView.visibility = VISIBLE
                binding.richTextItemImageView.visibility = GONE

                // Percent with a floor of 10: for example 0.05 gives 5, shown as 10, and 0.42
                // gives 42.
                if (statusState is ImageUploadingStatus) {
                    binding.progressView.setProgress(
                        max(10, (statusState.progress * 100).toInt())
                    )

                    binding.statusTextView.text = itemView.context.getText(R.string.domo_text_post_uploading_image)
                }

                if (data.data.status is ImageErrorStatus) {
                    binding.statusTextView.text = itemView.context.getText(R.string.domo_text_post_retry_upload_image)
                }

                binding.selectedShadeView.visibility = INVISIBLE
            }

            // The local uri is always loaded. After success the load is sized to the width and
            // height reported in the upload result.
            var builder = Glide.with(itemView.context)
                .load(data.data.uri)

            if (statusState is ImageSuccessStatus) {
                builder = builder.override(statusState.result.width, statusState.result.height)
            }

            builder.into(binding.richTextItemImageView)
        }
    }

    inner class EditTextViewHolder(private val binding: RichTextItemEditTextBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * Copies the edited text into whichever item sits at the holder's current position. It
         * skips positions that are not text items, such as an unbound holder whose position maps
         * to a negative index.
         */
        private val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val item = (itemList.items.getOrNull(toItemIndex(absoluteAdapterPosition)) as? EditTextItem)
                    ?: return

                item.setData(s ?: SpannableStringBuilder(""))
            }
        }

        /**
         * The text is copied into a new SpannableString, so the view does not start out sharing
         * the item's Editable. setTextKeepState keeps the view's own saved state.
         */
        fun bind(data: EditTextItem) {
            binding.root.setTextKeepState(SpannableString(data.getText()))
            // The hint appears only on the first paragraph (adapter position 2) while there are
            // fewer than three paragraphs, matching the threshold the ItemList listener watches.
            binding.root.hint = if (absoluteAdapterPosition == 2 && itemList.items.size < 3) {
                itemView.context.getString(R.string.create_post_article_text_hint)
            } else null

            // Only the focused view updates the selection, so cursor changes in unfocused views
            // cannot move it.
            binding.root.setOnSelectionChangeListener(object : RichTextEditText.SelectionChangeListener {
                override fun onSelectionChange(start: Int, end: Int) {
                    if (binding.root.hasFocus()) {
                        selection = Selection(toItemIndex(absoluteAdapterPosition), start, end)
                    }
                }
            })

            // Gaining focus records the cursor range; losing focus leaves the selection as it was.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    selection = Selection(
                        toItemIndex(absoluteAdapterPosition),
                        binding.root.selectionStart,
                        binding.root.selectionEnd
                    )
                }
            }

            // Backspace at the start of a paragraph merges it into the previous text paragraph,
            // or removes it when empty and preceded by an image.
            binding.root.setOnKeyListener { v, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && absoluteAdapterPosition >= 2) {
                    val view = v as? EditText
                    val item = (itemList.items.getOrNull(toItemIndex(absoluteAdapterPosition)) as? EditTextItem)

                    if (item == null || view == null) return@setOnKeyListener false

                    // Only a collapsed cursor at offset 0 triggers a merge; any other case falls
                    // through to normal deletion.
                    if (view.selectionStart == 0 && view.selectionStart == view.selectionEnd) {
                        // The paragraph above; for the first paragraph this is index -1, so
                        // getOrNull yields null and the key is not consumed.
                        val targetIndex = toItemIndex(absoluteAdapterPosition - 1)
                        val targetItem = itemList.items.getOrNull(targetIndex)
                        if (targetItem == null) {
                            false
                        } else if (targetItem is EditTextItem) {
                            // Example: "ab" above and "cd" here give "abcd". This row is removed,
                            // and the cursor is set to offset 4, the end of the merged text.
                            targetItem.getText().append(item.getText())
                            itemList.removeAt(toItemIndex(absoluteAdapterPosition))
                            this@RichTextView.selection = Selection(targetIndex, targetItem.getText().length)
                            adapter.notifyItemRemoved(absoluteAdapterPosition)
                            adapter.notifyItemChanged(toAdapterPosition(targetIndex), Unit)
                            true
                        } else if (targetItem is ImageItem) {
                            // A non-empty paragraph below an image is left alone, and the key is
                            // passed on.
                            if (view.text.isNullOrEmpty()) {
                                itemList.removeAt(toItemIndex(absoluteAdapterPosition))
                                this@RichTextView.selection = Selection(targetIndex, 0)
                                adapter.notifyItemRemoved(absoluteAdapterPosition)
                                adapter.notifyItemChanged(toAdapterPosition(targetIndex), Unit)
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            if (binding.root !in editTexts) editTexts.add(binding.root)
        }

        /**
         * If this row is the selected paragraph, it takes focus and restores the range. An
         * out-of-range offset makes setSelection throw, which is swallowed, leaving the focus with
         * the default cursor.
         */
        fun onAttachedToWindow() {
            binding.root.addTextChangedListener(textWatcher)
            if (binding.root !in editTexts) editTexts.add(binding.root)
            selection?.apply {
                if (selection?.itemIndex == toItemIndex(absoluteAdapterPosition)) {
                    binding.root.requestFocus()
                    try {
                        binding.root.setSelection(start, stop)
                    } catch (_: Throwable) {
                    }
                }
            }
        }

        /**
         * Removing the watcher stops an off-screen view from writing into the item list; clearing
         * focus releases the keyboard target.
         */
        fun onDetachedFromWindow() {
            binding.root.removeTextChangedListener(textWatcher)
            binding.root.clearFocus()
            editTexts.remove(binding.root)
        }
    }

    /**
     * Starts with one empty text paragraph and reports only count changes to its single listener.
     */
    class ItemList {
        fun interface SizeChangedListener {
            fun onSizeChanged(oldSize: Int, newSize: Int)
        }

        private var listener: SizeChangedListener? = null

        val items: MutableList<ParagraphItem> = mutableListOf(
            EditTextItem(ItemType.TEXT, SpannableStringBuilder("")),
        )

        fun add(item: ParagraphItem) {
            runAndNotify { items.add(item) }
        }

        fun insert(item: ParagraphItem, index: Int) {
            runAndNotify { items.add(index, item) }
        }

        fun removeAt(index: Int) {
            runAndNotify { items.removeAt(index) }
        }

        fun setListener(listener: SizeChangedListener) {
            this.listener = listener
        }

        /**
         * Compares sizes before and after the change and calls the listener only when they differ.
         * For example, inserting into two items reports (2, 3), which crosses the hint threshold.
         */
        fun runAndNotify(runnable: () -> Unit) {
            val old = items.size
            runnable.invoke()
            val new = items.size
            if (old != new) {
                listener?.onSizeChanged(old, new)
            }
        }
    }
}
