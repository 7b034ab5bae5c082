/*
 * Handles drag-and-drop reordering of dashboard cards in a RecyclerView while keeping parent/child
 * cards and same-sort-order Blackbeard thermostats together. getMovementFlags decides whether a
 * held card may be picked up at all. onMove shifts the shared view list one step per hover and
 * refuses targets next to locked cards. clearView runs when the drag ends: it pulls related cards
 * back beside the dropped one, then rebuilds, commits and refreshes the numbered order through the
 * fragment passed in as the DragListener. Parent/child relations come from the dashboardViewMap of
 * the Thermostat or Security CardHandler in GeofenceCacheSingleton, and the drag direction passes
 * from onMove to isDragBlocked through dragFromPosition and dragToPosition.
 */
package app.inputmode.switchmap

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.collections.CollectionUtils
import app.dashboard.reorder.DashboardReorderSortingLogic
import app.model.DeviceType2
import cards.CardHandler
import com.honeywell.granite.basecard.CardType
import com.honeywell.granite.basecard.presentation.DashboardDeviceView
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment
import com.honeywell.granite.services.model.GeofenceCacheSingleton
import com.honeywell.granite.services.model.GeofenceCardSelector
import com.solnetro.granite.graniteui.diy.DIYAddDeviceView
import drag.DragListener
import com.solnetro.granite.graniteui.diy.RebateAwarenessView
import app.crash.report.DeviceHelper
import java.util.Collections
import logging.Logger2
import sortitem.SortItem as ReorderItem
import thermostat.ThermostatDevice

/**
 * Registers all four drag directions and no swipe directions with the base callback, but
 * getMovementFlags narrows dragging to up and down only.
 */
class DashboardItemTouchHelper(
    private val dragCompletionCallback: DragListener,
    private val mRecyclerView: RecyclerView,
    dashboardView: ArrayList<DashboardDeviceView>
) :
    ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
    ) {
    /**
     * Adapter indices from the latest onMove step. isDragBlocked reads them to learn the drag
     * direction, and clearView resets both to 0.
     */
    private var dragFromPosition = 0
    private var dragToPosition = 0
    /**
     * Holds the very list object the caller passed, so every swap, remove and add here changes the
     * caller's list. Its indices must match adapter positions, because every lookup indexes it by
     * absoluteAdapterPosition.
     */
    private val dashboardViews = dashboardView
    /**
     * Set to the id of the Blackbeard thermostat at the drop position by
     * reorderBlackbeardSiblings. Within this class it is only read inside that method.
     */
    var parentDeviceId = ""

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        if (dashboardViews[viewHolder.absoluteAdapterPosition].longPressed) {
            // disable dragging
            return 0
        }

        // dropBlocked is true when the held card must stay put: a collapsed Blackbeard thermostat,
        // a DHW device, or a device that sits in some parent's child list without being a parent
        // itself. A view with no device is never blocked here.
        val dropBlocked = dashboardViews[viewHolder.absoluteAdapterPosition].device?.let {
            when (it.card) {
                CardType.Thermostat -> {
                    if (it.deviceType == DeviceType2.Blackbeard) {
                        !it.expanded
                    } else {
                        // Non-Blackbeard thermostats consult the Thermostat card handler's
                        // parent-to-children map. The cast assumes the cached entry is a
                        // CardHandler.
                        val cardHandler =
                            GeofenceCacheSingleton.INSTANCE[CardType.Thermostat] as CardHandler
                        //Check for Drop Drag Allowed
                        isDropBlocked(
                            viewHolder,
                            (cardHandler.dashboardViewMap as MutableMap<String, MutableList<DashboardDeviceView>>),
                            it.deviceId
                        )
                    }
                }
                // Security cards run the same child test against the Security handler's map.
                CardType.Security -> {
                    val cardHandler =
                        GeofenceCacheSingleton.INSTANCE[CardType.Security] as CardHandler
                    //Check for Drop Drag Allowed
                    isDropBlocked(
                        viewHolder,
                        (cardHandler.dashboardViewMap as MutableMap<String, MutableList<DashboardDeviceView>>),
                        dashboardViews[viewHolder.absoluteAdapterPosition].device.deviceId
                    )
                }
                else -> {
                    Logger2.debug(
                        TAG,"not a parent child stat device can ignore"
                    )
                    false
                }
            }
        } ?: false

        if (dropBlocked) {
            return 0
        }

        // DIY add-device and rebate views are fixed tiles and can never be picked up.
        return if (dashboardViews[viewHolder.absoluteAdapterPosition] is DIYAddDeviceView ||
            dashboardViews[viewHolder.absoluteAdapterPosition] is RebateAwarenessView
        ) {
            0
        } else {
            // Example: with no active card, or an active card whose sorted devices number exactly
            // one, 0 is returned and nothing can be dragged.
            val cardId = GeofenceCardSelector.getActiveCard()
            // only allow dragging when there is an active card that does not hold exactly one device
            if (cardId != null && cardId.getSortedDevices().size != 1) {
                // Only vertical movement is granted, and swiping stays off.
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else {
                0
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Both views are read before anything moves. The positions are stored so that
        // isDragBlocked can tell whether the drag runs down or up.
        val srcView = dashboardViews[source.absoluteAdapterPosition]
        val targetView = dashboardViews[target.absoluteAdapterPosition]
        dragFromPosition = source.absoluteAdapterPosition
        dragToPosition = target.absoluteAdapterPosition

        //Don't allow movement to outside of Devices list.
        if (targetView is DIYAddDeviceView || targetView is RebateAwarenessView
            || srcView is DIYAddDeviceView || srcView is RebateAwarenessView
        ) {
            return false
        } else {
            // Blocking is judged from the card at the target index. The one exception is a target
            // index equal to the number of device-bearing views minus one, which is accepted
            // without checks.
            val isDragDisAllowed =
                if (target.absoluteAdapterPosition + 1 != getDeviceCount()) {
                    when (dashboardViews[target.absoluteAdapterPosition].device.card) {
                        CardType.Thermostat -> {
                            //Check for Drag Drop Allowed
                            isDragBlocked(CardType.Thermostat, target.absoluteAdapterPosition)
                        }
                        CardType.Security -> {
                            isDragBlocked(CardType.Security, target.absoluteAdapterPosition)
                        }
                        else -> {
                            Logger2.debug(TAG, "not a parent child stat device can ignore")
                            // Any card type other than Thermostat or Security allows the move.
                            false
                        }
                    }
                } else {
                    // can move item to last position
                    false
                }
            //Return if Drop Drag is not allowed.
            if (isDragDisAllowed) {
                return false
            }
            // Moves the item by adjacent swaps, so everything between shifts by one. Dragging from
            // 2 to 5 swaps (2,3), (3,4) and (4,5), leaving the dragged view at 5 and the old views
            // at 3 to 5 at 2 to 4.
            if (dragFromPosition < dragToPosition) {
                for (i in dragFromPosition until dragToPosition) {
                    Collections.swap(dashboardViews, i, i + 1)
                }
            } else {
                for (i in dragFromPosition downTo dragToPosition + 1) {
                    Collections.swap(dashboardViews, i, i - 1)
                }
            }
            // Reports a single move rather than a full change. Returning true tells
            // ItemTouchHelper that the holder now sits at the target's position.
            recyclerView.adapter?.notifyItemMoved(dragFromPosition, dragToPosition)
        }
        return true;
    }

    /**
     * The zero swipe flags mean this is never needed.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Called once the drag ends. It first regroups related cards around the dropped one, then
     * rebuilds the saved order from the fragment's views.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Reset view
        DeviceHelper.INSTANCE.resetElevation(viewHolder.itemView)
        // Any exception during regrouping, such as a failed cast, is only logged, so the order
        // below is still rebuilt and committed.
        try {
            val parentDeviceId =
                dashboardViews[viewHolder.absoluteAdapterPosition].device.deviceId
            when (dashboardViews[viewHolder.absoluteAdapterPosition].device.card) {

                // For thermostats, Blackbeard siblings that share the dropped card's sort order
                // are pulled in right after it. The current position is passed as both
                // parentPosition and toPosition.
                CardType.Thermostat -> {
                    val cardHandler =
                        GeofenceCacheSingleton.INSTANCE[CardType.Thermostat] as CardHandler
                    val parentChildMap = (cardHandler.dashboardViewMap as MutableMap<String, MutableList<DashboardDeviceView>>)
                    // move the parent cards child next to parent card
                    reorderBlackbeardSiblings(
                        viewHolder.absoluteAdapterPosition,
                        parentDeviceId,
                        parentChildMap,
                        viewHolder.absoluteAdapterPosition
                    )
                }
                CardType.Security -> {
                    val cardHandler =
                        GeofenceCacheSingleton.INSTANCE[CardType.Security] as CardHandler
                    val parentChildMap = (cardHandler.dashboardViewMap as MutableMap<String, MutableList<DashboardDeviceView>>)
                    // For security cards, if the dropped card is a parent, its children are placed
                    // directly after it.
                    moveChildNextToParent(parentDeviceId, parentChildMap)
                }
                else -> {
                    Logger2.debug(TAG,"not a parent child stat device can ignore")
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, e.message, e);
        }
        // Cleared so the next drag starts without a stale direction.
        dragFromPosition = 0
        dragToPosition = 0
        // Notify the dashboard fragment to reorder the  device list, showing in the card
        val fragment = dragCompletionCallback as DashboardFragment
        // The DragListener must be the DashboardFragment itself. Otherwise the cast above throws a
        // ClassCastException outside the try block.
        Logger2.debug("DashboardFragment", "onDragCompleted")
        fragment.reorderSortingLogic.setViews(fragment.dashboardViews)
        val reorderLogic = fragment.reorderSortingLogic
        // Starts from an empty list, so entries from earlier drags never carry over.
        reorderLogic.dashboardReorderList = ArrayList()
        // Blackbeard devices sharing a sort order get a single reorder entry
        var lastBlackbeardSortOrder = 0
        // order counts only the entries actually added, so the numbers run 1, 2, 3 without gaps.
        var order = 0
        for (index in 0 until reorderLogic.mViews.size) {
            val view = reorderLogic.mViews[index]
            // Views without a device or subtitle get no entry, and the subtitle serves as the
            // entry's id.
            if (view.device != null && view.device.subtitle != null) {
                // A Blackbeard is skipped when its sort order equals that of the last Blackbeard
                // added, even if other cards lie between them. Example: A, B (Blackbeard, 3), C
                // (Blackbeard, 3), D gives A=1, B=2, D=3.
                if (view.device.deviceType != DeviceType2.Blackbeard ||
                    lastBlackbeardSortOrder != DashboardReorderSortingLogic.getSortOrder(view)
                ) {
                    val item = ReorderItem()
                    item.id = view.device.subtitle
                    order++
                    item.order = order
                    reorderLogic.dashboardReorderList.add(item)
                    if (view.device.deviceType == DeviceType2.Blackbeard) {
                        lastBlackbeardSortOrder = DashboardReorderSortingLogic.getSortOrder(view)
                    }
                }
            }
        }
        // Hands over a copy of the list, then commits it and refreshes the fragment.
        reorderLogic.updateReorderList(CollectionUtils.toList(reorderLogic.dashboardReorderList))
        fragment.reorderSortingLogic.commitReorder()
        fragment.refresh()
    }

    /**
     * Puts the view at toPosition directly after the view at fromPosition. If from > to, removing
     * the earlier item shifts the anchor down by one, so adding at fromPosition lands right after
     * it: [A,B,C,D] with (3,1) gives [A,C,D,B]. Otherwise the anchor keeps its index: (0,2) gives
     * [A,C,B,D]. A -1 from a failed indexOf makes it do nothing.
     */
    private fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition >= 0 && toPosition >= 0) {
            val deviceToMove = dashboardViews[toPosition]

            if (fromPosition > toPosition) {
                dashboardViews.remove(deviceToMove)
                dashboardViews.add(fromPosition, deviceToMove)
                // Refreshes the whole list, because a remove and an add both change positions.
                mRecyclerView.adapter?.notifyDataSetChanged()
            } else {
                dashboardViews.remove(deviceToMove)

                dashboardViews.add(fromPosition + 1, deviceToMove)
                mRecyclerView.adapter?.notifyDataSetChanged()

            }
        }
    }

    /**
     * Counts the views that carry a device. map is used only for its side effect on count.
     */
    private fun getDeviceCount(): Int {
        var count = 0
        dashboardViews.map {
            if (it.device != null) {
                count += 1
            }
        }
        return count
    }

    /**
     * Places every child of deviceId right after it, keeping the children's listed order. Children
     * are handled last-first and each is put directly after the parent, so [c1, c2] gives P, c1,
     * c2. Nothing happens when deviceId has no entry or an empty list.
     */
    fun moveChildNextToParent(
        deviceId: String,
        dashboardParentChildList: MutableMap<String, MutableList<DashboardDeviceView>>
    ) {
        // Copied, so the loop walks a snapshot and not the map's own list.
        val flattenedList = ArrayList(dashboardParentChildList[deviceId] ?: mutableListOf())
        if(flattenedList.isNotEmpty()) {
            for (index in flattenedList.indices.reversed()) {
                val child = flattenedList[index]

                // Positions are looked up again on each pass, because the previous move shifted
                // the list. A missing view gives -1, and moveItem then skips.
                val targetPosition = dashboardViews.indexOf(dashboardViews.find { device ->
                    device.device?.deviceId.equals(deviceId, false)
                })
                val sourcePosition = dashboardViews.indexOf(dashboardViews.find { device ->
                    device.device?.deviceId.equals(child.device.deviceId, false)
                })
                moveItem(targetPosition, sourcePosition)
                mRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Groups Blackbeard thermostats that share a sort order. If the view at toPosition is a
     * Blackbeard ThermostatDevice, every other Blackbeard with the same sort order is moved right
     * after it, last-first, so they keep their relative order. parentPosition is used only in the
     * debug log.
     */
    private fun reorderBlackbeardSiblings(
        parentPosition: Int,
        parentDeviceId: String,
        dashboardParentChildList: MutableMap<String, MutableList<DashboardDeviceView>>,
        toPosition: Int
    ) {

        // flattenedList only feeds the debug log below.
        val flattenedList = flattenChildLists(dashboardParentChildList)
        if(flattenedList.isNotEmpty()) {
            if (dashboardParentChildList.containsKey(parentDeviceId) && flattenedList[0].device.deviceType == DeviceType2.DHW) {
                Logger2.debug(TAG, flattenedList[0].toString() + parentPosition);
            }
        }
        if (
            dashboardViews[toPosition].device.deviceType == DeviceType2.Blackbeard
        ) {
            val siblings = mutableListOf<String>()
            (dashboardViews[toPosition].device as? ThermostatDevice)?.let {
                // Sort orders are compared as strings.
                val toSortOrder = it.sortOrder.toString()
                this@DashboardItemTouchHelper.parentDeviceId = it.deviceId

                // validate source and collect siblings deviceIds
                for (index in dashboardViews.indices) {
                    val device = dashboardViews[index]
                    // Each matching Blackbeard view is cast to ThermostatDevice. A failed cast
                    // throws and is caught in clearView.
                    if (device.device != null
                        && device.device.deviceType == DeviceType2.Blackbeard &&
                        (device.device as ThermostatDevice).sortOrder.toString() == toSortOrder &&
                        this@DashboardItemTouchHelper.parentDeviceId != device.device.deviceId) {
                        siblings.add(device.device.deviceId)
                    }
                }    // move the parent cards child next to parent card
                // Positions are recomputed on every pass, because each moveItem shifts the list.
                for (index in siblings.indices.reversed()) {
                    val sourcePosition =
                        dashboardViews.indexOf(dashboardViews.find { device ->
                            device.device?.deviceId.equals(
                                this@DashboardItemTouchHelper.parentDeviceId, false
                            )
                        })
                    val targetPosition =
                        dashboardViews.indexOf(dashboardViews.find { device ->
                            device.device?.deviceId.equals(
                                siblings[index], false
                            )
                        })
                    moveItem(sourcePosition, targetPosition)
                }
            }
        }

    }

    /**
     * When an item is being dragged, do not allow to drop to parent or child, or siblings not
     * expanded state
     */
    private fun isDropBlocked(
        viewHolder: RecyclerView.ViewHolder,
        dashboardParentChildList: MutableMap<String, MutableList<DashboardDeviceView>>,
        parentDeviceId: String
    ): Boolean {
        // This DHW check looks at the held view itself, not at the parentDeviceId argument.
        if (dashboardViews[viewHolder.absoluteAdapterPosition].device.deviceType == DeviceType2.DHW) {
            // DHW cannot be dropped into another card
            return true
        }
        // Blocked only when the id appears in some child list and is not itself a key of the map.
        // With map {P: [C]}, C is blocked, while P and unrelated ids are not. An empty map blocks
        // nothing.
        if (dashboardParentChildList.isNotEmpty()) {
            val flattenedList = flattenChildLists(dashboardParentChildList)
            return flattenedList.find {
                it.device?.deviceId.equals(parentDeviceId, false)
            } != null && dashboardParentChildList[parentDeviceId] == null
        }
        return false
    }

    /**
     * When an item is being dragged, do not allow to drop to parent or child, or siblings or DHW
     *
     */
    private fun isDragBlocked(
        cardname: CardType,
        toPosition: Int
    ): Boolean {
        // Reads the parent-to-children map for the given card type from the shared cache.
        val cardHandler = GeofenceCacheSingleton.INSTANCE[
            cardname] as CardHandler
        val dashboardParentChildList =(cardHandler.dashboardViewMap as MutableMap<String, MutableList<DashboardDeviceView>>)
        val flattenedList = flattenChildLists(dashboardParentChildList)
        // Positions outside this range count as blocked through the final return true.
        if (toPosition >= 0 && toPosition <= getDeviceCount()) {
            // When dragging down, the check falls on the view just below the target, the card the
            // dragged one would end up above. Dragging from 1 to 3 inspects index 4. Dragging up
            // inspects the target itself.
            val targetPosition = if (dragFromPosition < dragToPosition) {
                toPosition + 1
            } else {
                toPosition
            }

            when (dashboardViews[targetPosition].device.deviceType) {

                DeviceType2.Blackbeard -> {
                    //Drag allowed when Parent device is in Expanded mode
                    return !dashboardViews[targetPosition].device.expanded
                }
                //Drag is not allowed When Device as DHW
                DeviceType2.DHW -> {
                    return true
                }
                else -> {
                }
            }
            // Only types other than Blackbeard and DHW reach this parent/child test.
            val parentDeviceId = dashboardViews[targetPosition].device.deviceId
            // A parent neighbour allows the drop, a neighbour found in any child list blocks it,
            // and a neighbour with no relation allows it.
            return if (dashboardParentChildList.containsKey(parentDeviceId)) {
                // drag allowed be moving parent card to last
                false
            } else {
                // validate the relation for safety
                val result = flattenedList.find { view ->
                    view.device?.deviceId.equals(parentDeviceId, false)
                }
                // drop allowed if moving parent card else not allowed.
                result != null
            }
        }

        return true
    }
    companion object {
        private const val TAG = "DashboardItemTouchHelper"

        // Copies the child lists of all map entries into one list
        private fun flattenChildLists(map: Map<String, MutableList<DashboardDeviceView>>): MutableList<DashboardDeviceView> {
            // Builds a new list, so changes to it never touch the map's own lists. Entries follow
            // the map's iteration order.
            var flattenedChildList = mutableListOf<DashboardDeviceView>()
            for ((_, value)  in map) {
                flattenedChildList.addAll(value)
            }
            return flattenedChildList
        }
    }


}
