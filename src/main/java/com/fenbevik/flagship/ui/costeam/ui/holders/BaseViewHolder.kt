/*
 * A list row that shows one item of type T at its position.
 */
package com.fenbevik.flagship.ui.costeam.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: T, position: Int)
}
