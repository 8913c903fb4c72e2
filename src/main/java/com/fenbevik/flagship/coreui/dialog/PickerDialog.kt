/*
 * Shows a picker dialog at the bottom of the screen, with labelled options in a vertical list that
 * snaps to a row, and reports the result to a callback when it closes. show() pads the options
 * with blank rows and an optional clear row, and a scroll listener keeps selectedItem set to the
 * value of the snapped row. Both buttons dismiss the dialog, and the dismiss listener passes
 * whether select was pressed along with the last snapped value. Only picked is reset by show(); the
 * other fields keep their values across any later show() call.
 */
package com.fenbevik.flagship.coreui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.extensions.getSnapPosition
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class PickerDialog<T>(
  private val context: Context,
  private val options: List<Pair<String, T>>,
  private val initialSelection: T?,
  private val clearable: Boolean = true,
  private val callback: (Boolean, T?) -> Unit,
) {
  private lateinit var recyclerView: RecyclerView
  /**
   * Only the select button sets this to true, so every other way of closing the dialog reports
   * false.
   */
  private var picked = false
  private var openDialog: DialogInterface? = null
  /**
   * Stays null until a scroll snaps to a row; padding rows and the clear row also leave it null.
   */
  private var selectedItem: T? = null

  inner class PickerAdapter(private val items: List<Pair<String, T?>>) : RecyclerView.Adapter<PickerAdapter.ViewHolder>() {

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
      LayoutInflater.from(context).inflate(R.layout.listitem_dialog_picker, parent, false),
    ) {
      val text: TextView = itemView.findViewById(R.id.text)
      /**
       * Value of the row this holder currently shows; the scroll listener reads it to update the
       * selection.
       */
      var cargo: T? = null

      fun bind(label: String, item: T?, position: Int) {
        text.text = label
        this.cargo = item
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
      return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      holder.bind(items[position].first, items[position].second, position)
    }

    override fun getItemCount() = items.size
  }

  fun show() {
    picked = false
    val inflater = LayoutInflater.from(context)

    val view = inflater.inflate(R.layout.dialog_picker, null)
    recyclerView = view.findViewById(R.id.options)

    val snapHelper = LinearSnapHelper()
    snapHelper.attachToRecyclerView(recyclerView)
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    recyclerView.layoutManager = layoutManager

    // Blank rows at both ends let the first and last real entries scroll into the snapped
    // position; the clear row carries null, so choosing it reports no value.
    val items = if (clearable) {
      listOf("" to null, "" to null, context.getString(R.string.picker_clear) to null)
        .plus(options)
        .plus(listOf("" to null, "" to null))
    } else {
      listOf("" to null, "" to null)
        .plus(options)
        .plus(listOf("" to null, "" to null))
    }

    // Null when there is no initial selection, in which case no initial scroll happens. Options
    // are matched by equals on their values.
    val initialIndex = initialSelection?.let { initial ->
      options.indexOfFirst { it.second == initial }
    }


    val adapter = PickerAdapter(items)
    recyclerView.adapter = adapter
    // On every scroll, selectedItem becomes the value of the row the snap helper reports, so it
    // always follows the visible choice.
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val snapPosition = snapHelper.getSnapPosition(recyclerView)
        if (snapPosition != RecyclerView.NO_POSITION) {
          val snapHolder = recyclerView.findViewHolderForAdapterPosition(snapPosition) as PickerDialog<T>.PickerAdapter.ViewHolder
          selectedItem = snapHolder.cargo
        }
      }
    })
    if (initialIndex != null) {
      recyclerView.scrollToPosition(initialIndex + if (clearable) 1 else 0)
    }

    view.findViewById<View>(R.id.cancel).setOnDebouncedClickListener {
      // Cancel clears the value and leaves picked false, so the callback receives (false, null).
      selectedItem = null
      openDialog?.dismiss()
    }

    view.findViewById<View>(R.id.select).setOnDebouncedClickListener {
      picked = true
      openDialog?.dismiss()
    }


    val builder = AlertDialog.Builder(context, R.style.BottomSheetDialog)
    builder.setView(view)
    val dialog = builder.create()
    // A touch outside also dismisses the dialog, so the callback runs with picked still false.
    dialog.setCanceledOnTouchOutside(true)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Both button handlers dismiss through this field, so it must be set before the dialog is
    // shown.
    openDialog = dialog

    val size = Point()
    dialog.window!!.windowManager.defaultDisplay.getSize(size)
    dialog.window!!.setGravity(android.view.Gravity.BOTTOM)

    // Every way of closing the dialog ends here, so the callback is the single place the result is
    // delivered.
    dialog.setOnDismissListener {
      callback(picked, selectedItem)
    }

    dialog.show()


    // Runs after show(), stretching the content to the display width measured above.
    view.layoutParams = FrameLayout.LayoutParams(size.x, FrameLayout.LayoutParams.WRAP_CONTENT)
  }
}
