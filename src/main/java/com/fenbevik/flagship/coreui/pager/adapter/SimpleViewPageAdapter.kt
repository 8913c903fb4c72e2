/*
 * ViewPager adapter over a fixed list of page views, one page per view, in the order given.
 */
package com.fenbevik.flagship.coreui.pager.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class SimpleViewPageAdapter(val context: Context, vararg pages: View) : PagerAdapter() {

    private val pages: List<View> = pages.toList()

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
