/*
 * Builds the navigation action for the notice detail screen. The companion factory wraps an
 * optional notice in a private NavDirections whose arguments bundle stores it under "notice", as a
 * Parcelable or Serializable depending on which interface NoticeItem implements.
 */
package com.fenbevik.flagship.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenbevik.flagship.R
import com.fenbevik.flagship.ui.costeam.ui.models.NoticeItem
import java.io.Serializable

class NewHomeFragmentDirections private constructor() {
    private data class NoticeDetail(val notice: NoticeItem? = null) : NavDirections {
        override fun getActionId(): Int = R.id.notice_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is checked first. If NoticeItem implements neither interface, the bundle
            // is returned empty, and a null notice is cast and stored as null.
            if (Parcelable::class.java.isAssignableFrom(NoticeItem::class.java)) {
                result.putParcelable("notice", this.notice as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(NoticeItem::class.java)) {
                result.putSerializable("notice", this.notice as Serializable?)
            }
            return result
        }
    }

    companion object {
        fun noticeDetail(notice: NoticeItem?): NavDirections = NoticeDetail(notice)
    }
}
