/*
 * Shows a full-height bottom sheet that lists area codes from a bundled JSON asset and filters
 * them as the user types. Tapping a row publishes that row's code through the fragment result API
 * and then dismisses the sheet. onCreateDialog inflates the binding, rounds the container and
 * calls setupView to build the adapter and listeners, then forces the sheet to stay expanded and
 * not draggable. Adapter keeps the full list and a filtered result list. ItemOutlineProvider reads
 * the size of that result list, so only the first and last rows get rounded corners. The binding
 * exists only from onCreateDialog until onDestroy.
 */
package com.talribex.usercenter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.talribex.usercenter.databinding.AreaCodeItemBinding
import com.talribex.usercenter.databinding.AreaCodePickerActivityBinding
import com.talribex.usercenter.model.AreaCode

class AreaCodePickerFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Both keys share the string "areaCode": a listener registers under it as the request key
         * and reads the same key from the result bundle.
         */
        const val EXTRA_REQUEST_KEY = "areaCode"
        const val EXTRA_RESULT_AREA_CODE = "areaCode"
        const val TAG = "AreaCode"
    }

    private var _binding: AreaCodePickerActivityBinding? = null
    /**
     * Throws if used before onCreateDialog inflates the binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: Adapter

    /**
     * Assigned only when the design_bottom_sheet container is found.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Runs when a drag starts on the list, so the soft keyboard does not keep covering rows while
     * the user scrolls.
     */
    private fun clearFocusAndHideKeyboard() {
        binding.searchView.clearFocus()
        val inputManager = binding.searchView.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
    }

    /**
     * Reads the whole asset into one buffer sized by available() and parses it as a JSON array of
     * AreaCode. A missing file or malformed JSON is logged and yields an empty list, so the picker
     * shows no rows instead of crashing.
     */
    private fun readAreaCodes(): List<AreaCode> {
        return try {
            val stream = requireContext().assets.open("area-code-info.json")
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            val json = String(bytes, Charsets.UTF_8)
            Gson().fromJson(json, Array<AreaCode>::class.java).toList()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "open area-code-info.json file error: $e")
            emptyList()
        }
    }

    /**
     * Must run after the binding is inflated, because it wires the RecyclerView and the SearchView
     * inside it.
     */
    private fun setupView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = Adapter(readAreaCodes()) {
            setFragmentResult(EXTRA_REQUEST_KEY, bundleOf(EXTRA_RESULT_AREA_CODE to it.areaCode))
            dismiss()
        }
        binding.recyclerView.adapter = adapter
        // The predicate is isDataEmpty, so the empty view depends on an active query that matches
        // nothing, not merely on a list with no rows.
        binding.recyclerView.setEmptyView(binding.emptyView) {
            adapter.isDataEmpty()
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each change re-filters the full list, not the previous result, so deleting
            // characters widens the matches again. Returning false leaves the SearchView's own
            // handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                val context = binding.root.context
                adapter.query(context, newText)
                return false
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> clearFocusAndHideKeyboard()
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // On this path the binding is never inflated.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return dialog

        _binding = AreaCodePickerActivityBinding.inflate(LayoutInflater.from(context))

        // Top Corner
        run {
            val containerView = binding.root.findViewById<View>(R.id.container_view)
            containerView.outlineProvider = CornerOutlineProvider()
            containerView.clipToOutline = true

            val closeButton = binding.closeButton
            closeButton.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }

        // Fill Parent
        run {
            setupView()

            // The design_bottom_sheet container is looked up only after setContentView, so the
            // content is already placed in it.
            bottomSheetDialog.setContentView(binding.root)

            val bottomSheetView: View? =
                bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetView != null) {
                // Removing the sheet's own background lets the container's rounded outline show at
                // the top corners.
                bottomSheetView.setBackground(null)
                bottomSheetView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                behavior = bottomSheetDialog.behavior

                val displayMetrics = DisplayMetrics()
                val windowManager = bottomSheetDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(displayMetrics)

                // A peek height equal to the display height, together with the expanded state and
                // dragging turned off, keeps the sheet at full height. Swiping cannot collapse it,
                // so the close button or a row tap closes it.
                behavior?.peekHeight = displayMetrics.heightPixels
                behavior?.isDraggable = false
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                Log.e(TAG, "not found design_bottom_sheet")
            }
        }

        // Keeps the keyboard down when the dialog opens, even though the SearchView is in the
        // layout.
        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        return bottomSheetDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the inflated views so the binding does not outlive them.
        _binding = null
    }

    class Adapter(
        private val areaCodes: List<AreaCode>,
        private val onItemClick: (AreaCode) -> Unit
    ) :
        RecyclerView.Adapter<ViewHolder>() {

        /**
         * This is the list the rows show. It is internal so that ItemOutlineProvider can read its
         * size.
         */
        internal var result: List<AreaCode> = areaCodes

        private var queryText: String? = null

        fun isDataEmpty(): Boolean {
            // True only for a non-empty query with no matches. For example, "zz" with no hits
            // gives true, while a null or "" query gives false even if the list itself is empty.
            return queryText.isNullOrEmpty().not() && result.isEmpty()
        }

        /**
         * A null text restores the full list. Any other text keeps the entries whose code or
         * localized country name contains it, ignoring case. "86" keeps every code containing 86,
         * and "" keeps everything. notifyDataSetChanged rebinds every row, so separators and
         * outlines follow the new first and last positions.
         */
        fun query(context: Context, text: String?) {
            queryText = text

            if (text == null) {
                result = areaCodes
            } else {
                result = areaCodes.filter {
                    it.areaCode.contains(text, ignoreCase = true) ||
                        it.countryName(context).contains(text, ignoreCase = true)
                }
            }

            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = result.getOrNull(position)
            if (item != null) {
                val context = holder.itemView.context
                holder.name = item.countryName(context)
                holder.code = "+" + item.areaCode
                // Only the last row hides its separator.
                holder.isHiddenSeparator = position == result.size - 1

                // A new provider is made on each bind. It reads the holder's position when the
                // outline is computed, not when the row is bound.
                holder.itemView.outlineProvider = ItemOutlineProvider(holder, this)
                holder.itemView.clipToOutline = true

                holder.itemView.setOnClickListener {
                    // The position and the list are read at click time. This way a tap after
                    // re-filtering maps into the current result list, and getOrNull ignores a
                    // position that is no longer valid.
                    val layoutPosition = holder.layoutPosition
                    val clickItem = result.getOrNull(layoutPosition) ?: return@setOnClickListener
                    onItemClick(clickItem)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = AreaCodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return result.size
        }
    }

    class ViewHolder(
        private val binding: AreaCodeItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        var name: CharSequence?
            get() {
                return binding.nameTextView.text
            }
            set(value) {
                binding.nameTextView.text = value
            }

        var code: CharSequence?
            get() {
                return binding.codeTextView.text
            }
            set(value) {
                binding.codeTextView.text = value
            }

        /**
         * The separator is set INVISIBLE rather than GONE, so it still takes up its space. The
         * getter treats any state other than VISIBLE as hidden.
         */
        var isHiddenSeparator: Boolean
            get() {
                return binding.separatorView.visibility != View.VISIBLE
            }
            set(value) {
                binding.separatorView.visibility = if (value) View.INVISIBLE else View.VISIBLE
            }
    }


}
