/*
 * A vertical LinearLayout that shows a text child clipped to maxCollapsedLines and a toggle child
 * that expands or collapses it with a height animation. setContent restores the item's state from
 * a caller-supplied SparseBooleanArray, sets the text and marks measurePending. The next onMeasure
 * then records the full text height and the collapsed height once. A click on the toggle runs
 * setCollapsedAnimated, which animates layoutParams.height and the text's maxHeight between those
 * heights, writes the new state back to the array and notifies the listener at the end.
 * onFinishInflate must find both children before setContent is called.
 */
package com.talribex.uikit

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.TextView

import app.permission.Selectable
import app.permission.setHighlightedText

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr),
    View.OnClickListener {
    /**
     * Assigned in initViews from R.id.expandable_text; as a lateinit, reading it before inflation
     * finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView

    /**
     * Optional; if it implements Selectable, its selected flag mirrors the collapsed state.
     */
    private var toggleView: View? = null

    /**
     * Set by updateText; onMeasure does the extra full-text measuring only while this is true and
     * the view is not GONE, then clears it.
     */
    private var measurePending = false

    // 判断当前文本状态
    private var collapsed = true

    private var expandedHeight = 0

    /**
     * Text height with no line limit, e.g. 10 lines of 40px plus 8px top and bottom compound
     * padding gives 416.
     */
    private var fullTextHeight = 0

    /**
     * Part of this view's height not taken by the text (toggle and padding); the animation
     * subtracts it to get the text's maxHeight.
     */
    private var heightOffset = 0

    /**
     * True for the length of an animated toggle; onInterceptTouchEvent returns it, so children get
     * no touches meanwhile.
     */
    private var animating = false

    private var listener: OnExpandStateChangeListener? = null

    /**
     * Shared per-position state supplied through setContent and written on every toggle; a missing
     * key reads as collapsed.
     */
    private var collapsedStates: SparseBooleanArray? = null

    private var position = 0

    // 高亮颜色
    private var highlightColor = ForegroundColorSpan(Color.BLACK)

    /**
     * When false, isCollapsed always returns false and the toggle is hidden.
     */
    private var expandable: Boolean = true

    // 折叠时TextView最大行数
    private var maxCollapsedLines = 0

    // 展开折叠动画时间
    private var animationDuration: Long = 0

    // 动画渐变透明度
    private var animAlphaStart = 0f

    /**
     * Fired either at once for a non-animated change or when the animation ends.
     */
    interface OnExpandStateChangeListener {
        /**
         * 展开/收起状态改变监听
         *
         * @param textView   内容文本TextView
         * @param isExpanded 文本是否是展开状态
         */
        fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean)
    }

    companion object {
        // 默认折叠最大行数
        private const val DEFAULT_MAX_LINES = 8
        // 默认动画时间
        private const val DEFAULT_ANIM_DURATION = 300
        // 默认开始动画的透明度
        private const val DEFAULT_ALPHA_START = 0.7f

        /**
         * 设置view渐变动画
         */
        private fun setViewAlpha(view: View?, alpha: Float) {
            // Equal start and end alpha with zero duration and fillAfter keeps a fixed alpha on
            // the view until clearAnimation removes it.
            val alphaAnimation = AlphaAnimation(alpha, alpha)
            alphaAnimation.duration = 0
            alphaAnimation.fillAfter = true
            view?.startAnimation(alphaAnimation)
        }

        /**
         * 测量TextView行数等相关信息，获得总行高
         */
        private fun measureTextHeight(textView: TextView): Int {
            val layout = textView.layout
            // getLineTop(lineCount) is the bottom of the last line, so this is the full text block
            // plus compound padding.
            return layout.getLineTop(textView.lineCount) + textView.compoundPaddingTop + textView.compoundPaddingBottom
        }
    }

    init{
        // 获取自定义属性值
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES)
        animationDuration =
            typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION).toLong()
        animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ALPHA_START)
        typedArray.recycle()

        // 设置默认为垂直方向
        orientation = VERTICAL
        // 默认隐藏当前View
        visibility = View.GONE
    }

    /**
     * 设置当前TextView展开、收起状态
     */
    private fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
        toggleView?.let {
            if (it is Selectable) {
                it.isSelected = collapsed
            }
        }
    }

    /**
     * 设置文本内容，并指定当前文本框的状态，来显示具体的内容
     *
     * @param title     设置的文本内容
     * @param collapsedStatus  每个文本状态信息
     * @param position  当前TextView的索引值
     * @param indexOfTitle   传给高亮处理的文本
     */
    fun setContent(
        title: CharSequence?,
        collapsedStatus: SparseBooleanArray,
        position: Int,
        indexOfTitle: String? = null
    ) {
        this.collapsedStates = collapsedStatus
        this.position = position
        // The second argument is the default, so an unseen position starts collapsed.
        val isCollapsed = collapsedStatus[position, true]
        clearAnimation()
        setCollapsed(isCollapsed)
        updateText(title, indexOfTitle)
        // The animation leaves a fixed pixel height; resetting to WRAP_CONTENT lets new content
        // size itself. Requires the view to already have layout params.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }

    /**
     * 点击切换展开、收起状态
     */
    override fun onClick(view: View) {
        // Ignores clicks when there is no toggle or it is hidden, e.g. when the text fits.
        if (toggleView == null || toggleView?.visibility != VISIBLE) return
        setCollapsedAnimated(!isCollapsed(), true)
    }

    /**
     * 子view加载完成后，获取内容TextView和底部扩充View，便于后续管理状态
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
    }

    private fun initViews() {
        textView = findViewById<TextView>(R.id.expandable_text)
        // 获取扩充收起View
        toggleView = findViewById(R.id.expand_collapse)
        // Syncs the toggle's selected flag with the initial state before any content is set.
        if (toggleView is Selectable) {
            (toggleView as Selectable).isSelected = isCollapsed()
        }
        toggleView?.setOnClickListener(this)
        updateToggleVisibility()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 当前正在执行动画，事件拦截
        return animating
    }

    /**
     * 文本变化后重新测量全文高度与折叠后的高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!measurePending || visibility == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measurePending = false
        // 先隐藏展开收起按钮，测量全文
        if (isExpandable()) {
            // Hidden first so the unlimited-lines pass measures the text without the toggle.
            toggleView?.visibility = GONE
        }
        // android:maxLines="Integer.MAX_VALUE"
        textView.setMaxLines(Int.MAX_VALUE)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取全部展开文本内容需要花费的行数
        val lineCount = textView.getLineCount()

        // 文本行数小于指定行数时，不需要显示折叠按钮
        if (lineCount <= maxCollapsedLines) return

        // 当前文本高度
        fullTextHeight = measureTextHeight(textView)
        // android:maxLines="maxCollapsedLines"
        textView.setMaxLines(maxCollapsedLines)
        if (isExpandable()) {
            toggleView?.visibility = View.VISIBLE
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Posted so it reads sizes after the layout pass; the values measured now are not yet
        // applied.
        textView.post{heightOffset = height - textView.height}
        // expandedHeight is recorded with the collapsed line limit; setCollapsedAnimated uses it
        // as the target when collapsing.
        expandedHeight = measuredHeight
        // An item stored as expanded is measured again without a line limit, so it shows in full.
        if (!isCollapsed()) {
            textView.setMaxLines(Int.MAX_VALUE)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 设置文本内容
     */
    private fun updateText(text: CharSequence?, indexOfTitle: String?) {
        measurePending = true
        val contentText = text?.toString() ?: ""
        // 设置高亮文本
        textView.setHighlightedText(contentText, indexOfTitle, highlightColor)
        // Null or empty text hides the whole view, which also makes onMeasure skip its extra
        // passes.
        visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
    }

    /**
     * 切换展开、收起状态，snap为true时以动画过渡
     */
    private fun setCollapsedAnimated(collapsed: Boolean, snap: Boolean) {
        // 根据当前状态设置
        setCollapsed(collapsed)
        // 保存到SparseBooleanArray对应的索引下
        collapsedStates?.put(position, isCollapsed())
        if (!snap) {
            clearAnimation()
            animating = false
            // Immediate path: applies the line limit directly and fires the listener without
            // animating.
            textView.setMaxLines(if (collapsed) maxCollapsedLines else Int.MAX_VALUE)

            // 调用监听器，表示状态改变
            listener?.onExpandStateChanged(textView, !isCollapsed())
        } else {
            animating = true
            val animation = ValueAnimator.ofFloat(0f, 1f)
            animation.setDuration(animationDuration)
            val startHeight = height
            // Expanding grows by the text still hidden: height 400, text 340, fullTextHeight 600
            // gives 660. Collapsing returns to the height recorded in onMeasure.
            var endHeight: Int = if (collapsed) expandedHeight else height + fullTextHeight - textView.height
            animation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val value: Float = animation.animatedValue as Float
                    // Linear interpolation; at value 0.5 from 400 to 660 this gives 530.
                    val height = (startHeight + (endHeight - startHeight) * value).toInt()
                    // 扣除填充高度
                    textView.maxHeight = height - heightOffset
                    // 透明度变化
                    if (animAlphaStart != 1f) {
                        // Fades from animAlphaStart to 1, e.g. from 0.7 to 0.85 at value 0.5.
                        setViewAlpha(textView, animAlphaStart + (1 - animAlphaStart) * value)
                    }
                    layoutParams.height = height
                    requestLayout()
                }
            })
            animation.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    // 开始之前，设置透明度
                    setViewAlpha(textView, animAlphaStart)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Removes the fixed alpha so the text is drawn fully opaque again.
                    clearAnimation()
                    animating = false
                    // On collapse the line limit is put back in place of the pixel cap.
                    if(collapsed) textView.setMaxLines(maxCollapsedLines)

                    // 调用监听器，表示状态改变
                    listener?.onExpandStateChanged(textView, !isCollapsed())
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // Drops any leftover alpha animation before onAnimationStart applies the start alpha.
            clearAnimation()
            animation.start()
        }
    }

    fun setExpandable(expandable: Boolean) {
        this.expandable = expandable
        updateToggleVisibility()
        if (!expandable) {
            // 展开折叠按钮隐藏时，将文本状态置为展开状态
            post{ setCollapsedAnimated(false, false) }
        }
    }


    fun setHighlightColor(highlightColor: ForegroundColorSpan){
        this.highlightColor = highlightColor
    }

    /**
     * 获取当前的展开、收起状态
     */
    private fun isCollapsed(): Boolean {
        // Ignores the stored flag when not expandable.
        return if (isExpandable()) collapsed else false
    }

    override fun setOrientation(orientation: Int) {
        // Throws IllegalArgumentException for HORIZONTAL; the init block's VERTICAL assignment
        // passes through here.
        require(orientation != HORIZONTAL) { "ExpandableTextView only supports Vertical Orientation." }
        super.setOrientation(orientation)
    }

    private fun isExpandable(): Boolean {
        return expandable
    }

    fun getHighlightColor(): ForegroundColorSpan {
        return highlightColor
    }

    /**
     * TextView展开、收起状态监听
     */
    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    private fun updateToggleVisibility() {
        // Only changes visibility when the toggle was found during inflation.
        val visibility = if (isExpandable()) View.VISIBLE else GONE
        if (toggleView != null) {
            toggleView?.visibility = visibility
        }
    }
}
