/*
 * Swiping the rows of the message lists: a swipeable row's view holder follows the swipe (onSwipe,
 * with the offset) and hears when the row was swiped away (onSwiped).
 */
package com.fenbevik.flagship.ui.common.recycler

class RecyclerSwipeController {

    interface ViewHolderSwipeInteraction {
        fun onSwipe(dX: Float)

        fun onSwiped()
    }
}
