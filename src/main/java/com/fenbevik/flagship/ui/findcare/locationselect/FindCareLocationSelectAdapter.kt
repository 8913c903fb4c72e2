/*
 * The locations of one region in the location picker: one row per location (name and address);
 * a tap hands the location to the listener.
 */
package com.fenbevik.flagship.ui.findcare.locationselect

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.model.domain.labandmammo.Location

/**
 * The listener accepts a nullable Location, but onBindViewHolder only passes it locations taken
 * from the list.
 */
class FindCareLocationSelectAdapter(
    private val context: Context,
    private val onLocationSelectedListener: (Location?) -> Unit
) : RecyclerView.Adapter<FindCareLocationSelectAdapter.LocationViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setLocations is called.
     */
    private var locations: List<Location> = listOf()

    fun setLocations(list: List<Location>) {
        locations = list
        // Replaces the whole list and redraws every row, with no diffing.
        notifyDataSetChanged()
    }

    class LocationViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LocationViewHolder(TextView(context).apply {
        /**
         * setPadding takes pixels, so these values do not scale with screen density: 48 on the
         * left and 24 on the other sides.
         */
        setPadding(48, 24, 24, 24)
        setTextColor(context.getColor(R.color.dark_grey))
    })

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = locations[position]
        // Puts the name on the first line and the address on the next, dropping null parts; with
        // both null the row is blank.
        holder.text.text = listOfNotNull(location.name, location.address).joinToString("\n")
        // Sets the listener again on each bind because holders are reused, so a recycled row
        // reports the location it shows now.
        holder.text.setOnDebouncedClickListener { onLocationSelectedListener(location) }
    }

    override fun getItemCount() = locations.size
}
