/*
 * Stand-in for the InkPageIndicator library (com.pixelcan:inkpageindicator, not served): one dot
 * per page of a ViewPager, the current page's dot filled. Only the members the app calls.
 */
package com.pixelcan.inkpageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class InkPageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val dotRadius = 4f * resources.displayMetrics.density

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    fun setViewPager(viewPager: ViewPager) {
        pageCount = viewPager.adapter?.count ?: 0
        currentPage = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (pageCount * 4 * dotRadius).toInt() + paddingLeft + paddingRight
        val height = (2 * dotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    /**
     * Fixed gray dots, no animation between pages: the library animates an ink transition and
     * takes dot size, gap and colours from layout attributes, which this stub ignores.
     */
    override fun onDraw(canvas: Canvas) {
        for (page in 0 until pageCount) {
            val x = paddingLeft + dotRadius * (1 + 4 * page)
            canvas.drawCircle(x, paddingTop + dotRadius, dotRadius, if (page == currentPage) selectedPaint else unselectedPaint)
        }
    }
}
