/*
 * Binds each region row, then fills that row's nested recycler with the region's locations. A
 * location adapter already attached to the nested recycler is reused, so recycled rows keep one
 * adapter each. Expansion state lives in each Region's expandable flag. Tapping the region name
 * flips the flag and rebinds that row, which shows or hides the nested list and swaps the arrow
 * icon. Location choices go straight to the listener passed in.
 */
package com.fenbevik.flagship.ui.findcare.locationselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.databinding.FindcareRegionSelectItemBinding
import com.fenbevik.flagship.model.domain.labandmammo.Location
import com.fenbevik.flagship.model.domain.labandmammo.Region
import com.fenbevik.flagship.ui.costeam.ui.commons.CustomListDividerWithMarginsDecoration
import com.fenbevik.flagship.ui.costeam.ui.holders.BaseViewHolder

/**
 * Shows regions as expandable rows, each holding a nested list of its locations, with its own
 * location adapter.
 */
class FindCareRegionSelectAdapter(
        val context: Context,
        private val onLocationSelectedListener: (Location?) -> Unit
) : RecyclerView.Adapter<FindCareRegionSelectAdapter.FindCareRegionSelectViewHolder>() {

    /**
     * Assigning a new list triggers no refresh here. getItemCount and binding read it directly by
     * position.
     */
    var regions: List<Region> = listOf()

    /**
     * Ties every holder to Region data and uses the binding's root as the item view.
     */
    abstract class FindCareRegionSelectViewHolder(mainView: ViewDataBinding) : BaseViewHolder<Region>(mainView.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindCareRegionSelectViewHolder {
        return FindCareRegionSelectItemViewHolder(FindcareRegionSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FindCareRegionSelectViewHolder, position: Int) {

        // A region whose locations are null is bound with an empty location list.
        holder.itemView.findViewById<RecyclerView>(R.id.location_recycler).setLocationRecycler(regions[position].locations ?: listOf())
        // The nested recycler is set up before bind, so the visibility that bind applies acts on
        // an already populated list.
        holder.bind(regions[position], position)
    }

    /**
     * Runs on each bind; the divider decoration is added only once per recycler.
     */
    fun RecyclerView.setLocationRecycler(list: List<Location>) {
        // A new location adapter is created only when the recycler has none of this type yet.
        // Otherwise the existing one just receives the new list.
        val locationsRecyclerAdapter = adapter as? FindCareLocationSelectAdapter
                ?: FindCareLocationSelectAdapter(context, onLocationSelectedListener)
        locationsRecyclerAdapter.setLocations(list)
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        this.adapter = locationsRecyclerAdapter
        if (this.itemDecorationCount == 0) {
            this.addItemDecoration(CustomListDividerWithMarginsDecoration(context))
        }
    }

    override fun getItemCount(): Int {
        return regions.size
    }

    inner class FindCareRegionSelectItemViewHolder(val binding: FindcareRegionSelectItemBinding) : FindCareRegionSelectViewHolder(binding) {

        private val recyclerView: RecyclerView = binding.locationRecycler

        override fun bind(data: Region, position: Int) {
            // Binding is skipped entirely for position -1.
            if (position != -1) {
                binding.region = data
                // Applies the region's current expansion state and installs the click listener for
                // this position.
                onRegionClicked(position)
                // Pushes the new region into the views immediately, so the row shows correct data
                // before it is measured.
                binding.executePendingBindings()
            }
        }

        private fun onRegionClicked(position: Int) {
            if (regions[position].expandable) {
                recyclerView.visibility = View.VISIBLE
                binding.locationExpanderIcon.setImageResource(R.drawable.ic_carrot_up)
            } else {
                recyclerView.visibility = View.GONE
                binding.locationExpanderIcon.setImageResource(R.drawable.ic_carrot_down)
            }

            // The listener captures the position from bind time. For example, with expandable
            // false, a tap sets it to true, and notifyItemChanged rebinds the row, making the list
            // visible with the up arrow.
            binding.regionName.setOnClickListener {
                regions[position].expandable = !(regions[position].expandable)
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Only one view type exists, and onCreateViewHolder ignores it, so every row gets the same
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    companion object
}
