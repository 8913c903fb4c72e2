/*
 * Shows contact-time options in a RecyclerView, where each row gets an image, a category name and
 * a timeslot text looked up by the option's index, plus a background that reflects whether it is
 * selected. Tapping a row flips isSelected on the matching entries of the adapter's list in place.
 * The adapter then passes that same list to OnItemInteraction and redraws every row.
 * updatePreferredTimeList swaps in a new list and also redraws every row.
 */
package com.fenbevik.flagship.ui.caonboarding.preferredtimeselection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.databinding.ListitemPreferredTimesBinding
import com.fenbevik.flagship.model.domain.caonboarding.SetContactPreferenceTimeRequest

/**
 * The Adapter class for updating RecyclerView with possible preferred contact times.
 */
class PreferredTimeSelectionAdapter(
  var preferredTimesSelectionList: List<PreferredTimeSelector>,
  val onItemInteraction: OnItemInteraction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * isSelected is mutable because a tap flips it in place, so anyone holding the list passed to
   * the listener sees the change.
   */
  data class PreferredTimeSelector(
    val contactPreferenceTime: SetContactPreferenceTimeRequest.ContactPreferenceTime,
    var isSelected: Boolean
  )

  interface OnItemInteraction {
    /**
     * Receives the adapter's own current list object, with the tapped entry's flag already
     * flipped.
     */
    fun onItemSelected(updatedPreferredTimesSelectionList: List<PreferredTimeSelector>)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val binding = ListitemPreferredTimesBinding.inflate(layoutInflater, parent, false)
    return PreferredTimeSelectionViewHolder(binding)
  }

  override fun getItemCount(): Int {
    return preferredTimesSelectionList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val preferredTimeViewHolder: PreferredTimeSelectionViewHolder =
      holder as PreferredTimeSelectionViewHolder
    // The cast holds because onCreateViewHolder only ever creates
    // PreferredTimeSelectionViewHolder.
    preferredTimeViewHolder.bind(preferredTimesSelectionList[position])
  }

  /**
   * Used to update preferred time selection list.
   */
  fun updatePreferredTimeList(updatedPreferredTimesList: List<PreferredTimeSelector>) {
    preferredTimesSelectionList = updatedPreferredTimesList
    // Rebinds every visible row with no diffing, so background and click state come from the new
    // list.
    notifyDataSetChanged()
  }

  /**
   * ViewHolder for Preferred time selection list item. Each instance of this viewHolder shows
   * preferred time slot with name and boolean value isSelected indicating whether this item
   * is selected or not.
   */
  inner class PreferredTimeSelectionViewHolder(
    private val itemBinding: ListitemPreferredTimesBinding
  ) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Binds data model object to view holder.
     */
    fun bind(preferredTimeSelector: PreferredTimeSelector) {
      itemBinding.imgPreferredTime.setImageDrawable(
        ContextCompat.getDrawable(
          itemBinding.root.context,
          preferredTimeSelector.contactPreferenceTime.displayImageResourceId
        )
      )
      // The category name and timeslot both use displayStringArrayIndex, so the two string arrays
      // must list their entries in the same order; an index past an array's end throws.
      itemBinding.preferredTimeCategory.text = itemBinding.root.context.resources
        .getStringArray(R.array.ca_onboarding_preferred_time_category_names)
        .get(preferredTimeSelector.contactPreferenceTime.displayStringArrayIndex)
      itemBinding.preferredTimeDuration.text = itemBinding.root.context.resources
        .getStringArray(R.array.ca_onboarding_preferred_time_category_timslots)
        .get(preferredTimeSelector.contactPreferenceTime.displayStringArrayIndex)
      itemBinding.preferredTimeSelectionLayout.background = if (preferredTimeSelector.isSelected) {
        ContextCompat.getDrawable(
          itemBinding.root.context,
          R.drawable.bg_rectangle_preferred_time_selected
        )
      } else {
        ContextCompat.getDrawable(
          itemBinding.root.context,
          R.drawable.bg_rectangle_preferred_time_unselected
        )
      }

      // isSelected is read when the row is tapped, not when it is bound, so the toggle uses the
      // entry's current state.
      itemBinding.preferredTimeSelectionLayout.setOnDebouncedClickListener {
        togglePreferredTimeSelection(
          preferredTimeSelector.contactPreferenceTime,
          preferredTimeSelector.isSelected
        )
        // Notify the listener about the updated preferred time selection.
        onItemInteraction.onItemSelected(preferredTimesSelectionList)
        // Redraws all rows after the listener call so each background matches its flipped flag.
        notifyDataSetChanged()
      }
    }

    /**
     * Used to toggle currently selected time selection states in data model preferredTimesSelectionList list.
     */
    internal fun togglePreferredTimeSelection(
      contactPreferenceTime: SetContactPreferenceTimeRequest.ContactPreferenceTime,
      wasPreviouslySelected: Boolean
    ) {
      // Entries are matched by equality of contactPreferenceTime and the others are left alone, so
      // several times can be selected at once. For example, tapping an entry that was true sets it
      // to false, and duplicate entries for the same time all flip together.
      preferredTimesSelectionList.forEach {
        if (contactPreferenceTime == it.contactPreferenceTime) {
          it.isSelected = !wasPreviouslySelected
        }
      }
    }
  }
}
