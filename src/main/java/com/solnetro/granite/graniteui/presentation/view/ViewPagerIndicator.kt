/*
 * Compound view that inflates a layout and keeps one image per ViewPager page, marking the
 * selected page. Once setViewPager registers this view as a page-change listener, each
 * onPageSelected call redraws the indicator images. It adds views to the inflated container until
 * the list matches the adapter count. The list and the container grow together and keep the same
 * order.
 */
package com.solnetro.granite.graniteui.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.honeywell.android.lyric.R

class ViewPagerIndicator : LinearLayout, ViewPager.OnPageChangeListener {
    /**
     * Null until initView runs; while it is null, setCurrentItem does nothing.
     */
    private var indicatorViews: ArrayList<ImageView>? = null
    private var viewPager: ViewPager? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Adds indicator views until there is one per adapter item. The view at currentItem gets the
     * selected drawable and all others the unselected one.
     */
    private fun setCurrentItem(currentItem: Int) {
        viewPager?.apply {
            if (adapter != null) {
                val count: Int = adapter!!.count
                indicatorViews?.let {
                    // Views are only added, never removed, so the images below are set for the
                    // first count entries only.
                    while (it.size < count) {
                        val indicator = ImageView(this@ViewPagerIndicator.context)
                        this@ViewPagerIndicator.findViewById<LinearLayout>(R.id.pager_indicator_container).addView(indicator)
                        it.add(indicator)
                    }
                    (0 until count).forEach { i ->
                        val imageView = it[i]
                        // For example, with count 3 and currentItem 1, index 1 gets the selected
                        // drawable and indexes 0 and 2 get the unselected one.
                        if (i == currentItem) {
                            imageView.setImageResource(com.honeywell.android.lyric.R.drawable.eightselect)
                        } else {
                            imageView.setImageResource(com.honeywell.android.lyric.R.drawable.eightunselect)
                        }
                    }
                }
            }
        }
    }

    fun getViewPager(): ViewPager? = viewPager

    fun setViewPager(viewPager: ViewPager?) {
        // Only stores the pager and subscribes to it; indicators are first drawn on the next
        // onPageSelected call, not here.
        this.viewPager = viewPager
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this)
        }
    }

    fun initView() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            com.honeywell.android.lyric.R.layout.view_pager_layout,
            this
        )
        val indicatorViewContainer = findViewById<LinearLayout>(R.id.pager_indicator_container)
        indicatorViews = ArrayList()
    }

    /**
     * Scroll offsets and state changes are ignored; only onPageSelected changes the indicators.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        setCurrentItem(position)
    }

}
