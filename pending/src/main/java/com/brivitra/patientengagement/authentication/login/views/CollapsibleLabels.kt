/*
 * A compound view that shows a hint label and an optional link, and lays them out side by side or
 * stacked vertically. Each time the hint label's bounds change, it measures both labels against
 * the group's width and stores the result in shouldCollapse. It then re-applies the layout to
 * itself and to its sister view. The sister's flag overrides this view's own flag, so a linked
 * pair stacks together whenever the last one to measure needed stacking.
 */
package com.brivitra.patientengagement.authentication.login.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brivitra.patientengagement.authentication.R

class CollapsibleLabels :
    LinearLayout,
    View.OnLayoutChangeListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    lateinit var hintLabel: TextView
    private lateinit var linkLabel: TextView

    private lateinit var groupLayout: LinearLayout
    private lateinit var linkLayout: FrameLayout

    private var stacked = false
    /**
     * Another instance tied to this one; its shouldCollapse forces this view to stack, and every
     * collapse update here also re-lays out the sister.
     */
    var sisterView: CollapsibleLabels? = null

    var shouldCollapse: Boolean = false

    init {
        initViews()
    }

    private fun initViews() {
        val rootView = inflate(context, R.layout.wp_collapsible_labels, this)
        hintLabel = rootView.findViewById(R.id.wp_hint)
        linkLabel = rootView.findViewById(R.id.wp_link)
        groupLayout = rootView.findViewById(R.id.wp_group)
        linkLayout = rootView.findViewById(R.id.wp_link_group)

        // Layout changes on the hint label are what drive the stacking check in onLayoutChange.
        hintLabel.addOnLayoutChangeListener(this)
    }

    fun setHintAndLink(hint: String, linkText: String?, color: Int, onLinkClicked: () -> Unit) {
        hintLabel.text = hint

        if (linkText != null) {
            linkLabel.text = linkText
            linkLabel.setTextColor(color)
            linkLayout.visibility = View.VISIBLE
            // Replaces any earlier listener, so only the latest callback passed here fires.
            linkLabel.setOnClickListener { dispatchLinkClick(onLinkClicked, it) }
        } else {
            // Without a link, the whole link group is hidden rather than only the label.
            linkLabel.text = ""
            linkLabel.setTextColor(color)
            linkLayout.visibility = View.GONE
        }
    }

    private fun dispatchLinkClick(onLinkClicked: () -> Unit, view: View) {
        onLinkClicked()
    }

    private fun updateCollapse(shouldCollapse: Boolean) {
        // Store the flag before either view re-lays out, because the sister's updateLayout reads
        // this view's shouldCollapse.
        this.shouldCollapse = shouldCollapse
        updateLayout()
        sisterView?.updateLayout()
    }

    // Stacks when either label would take more than half of the group's width
    private fun needsStacking(): Boolean {
        val parentWidth: Int = groupLayout.width

        // A zero spec is UNSPECIFIED, so measuredWidth is the label's natural single-line width,
        // not its width as laid out.
        linkLabel.measure(0, 0)
        val linkWidth = linkLabel.measuredWidth

        // Example: with the group 400 px wide and the link 220 px, 220 > 200 means stack. A group
        // width of 0, before the first layout, never stacks.
        if (parentWidth != 0 && linkWidth > parentWidth / 2) return true

        hintLabel.measure(0, 0)
        val hintWidth = hintLabel.measuredWidth

        return parentWidth != 0 && hintWidth > parentWidth / 2
    }

    private fun stackVertically() {
        groupLayout.orientation = VERTICAL

        val linkParams = linkLabel.layoutParams as FrameLayout.LayoutParams
        linkParams.gravity = Gravity.START
        linkLabel.layoutParams = linkParams

        stacked = true
    }

    private fun arrangeHorizontally() {
        groupLayout.orientation = HORIZONTAL

        val linkParams = linkLabel.layoutParams as FrameLayout.LayoutParams
        linkParams.gravity = Gravity.END
        linkLabel.layoutParams = linkParams

        stacked = false
    }

    private fun updateLayout() {
        // If the sister wants to collapse, this view stacks whatever its own flag says.
        if (sisterView?.shouldCollapse == true) {
            stackVertically()
            return
        }

        if (shouldCollapse) {
            stackVertically()
        } else {
            arrangeHorizontally()
        }
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Skips callbacks where the hint's bounds did not move, so relayouts that leave them
        // unchanged don't re-run the check.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return
        updateCollapse(needsStacking())
    }
}
