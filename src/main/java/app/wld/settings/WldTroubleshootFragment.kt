/*
 * Shows troubleshooting help for a water sensor: an expandable list of questions, each with one
 * answer, plus a row that opens the dialer on the support number. onCreateView builds three groups
 * for the homes.dv.l1smartwatersensorretail variant, with a battery check ahead of two shared
 * questions, and only those two shared questions for any other variant. It then binds the groups
 * through an ExpandableMenuAdapter. In onResume a custom toolbar view is added to the activity and
 * navigation is hidden; onDetach removes the toolbar view and shows navigation again.
 */
package app.wld.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import android.widget.Toast

import app.devicesettings.GroupClickListener
import app.devicesettings.GroupCollapseListener
import app.devicesettings.GroupExpandListener
import app.geofence10.BaseLocationFragment

import com.honeywell.android.lyric.R
import logging.Logger2
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.adapter.ExpandableMenuAdapter

class WldTroubleshootFragment(private val deviceVariant: String) : BaseLocationFragment() {
    /**
     * Inflated without a parent in onCreateView; its toolbar_btn goes back the same way as the
     * system back key.
     */
    private var toolbarView: View? = null
    private var adapter: ExpandableMenuAdapter? = null
    @JvmField var expandableListView: ExpandableListView? = null
    /**
     * Titles in display order, also used as the keys of groupChildren, so each title must be
     * distinct to keep its own answer.
     */
    @JvmField var groupTitles: ArrayList<String>? = null
    private var groupChildren: HashMap<String, ArrayList<String>>? = null

    /**
     * Hands the press to the activity and returns true, reporting it as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onPrepareOptionsMenu(menu)

        // Hide the settings action
        if (menu.findItem(R.id.action_settings) != null) {
            menu.findItem(R.id.action_settings).isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val lView = inflater.inflate(R.layout.fragment_wld_troubleshoot, container, false)
        expandableListView = lView.findViewById<View>(R.id.lvExp) as ExpandableListView
        val wldCallLayout = lView.findViewById<View>(R.id.wld_call_layout) as RelativeLayout
        toolbarView = View.inflate(context, R.layout.wldtroubleshoot_toolbar, null)
        toolbarView?.apply {
            findViewById<View>(R.id.toolbar_btn)?.setOnClickListener { activity?.onBackPressed() }
        }
        // Lets onCreateOptionsMenu run so the settings action can be hidden.
        setHasOptionsMenu(true)
        wldCallLayout.setOnClickListener { gotoCustomerSupport(deviceVariant) }
        groupTitles = ArrayList()
        groupChildren = HashMap()
        // Only this exact variant string gets the battery question first; any other value gets
        // just the two shared groups.
        if (deviceVariant == "homes.dv.l1smartwatersensorretail") {
            groupTitles?.add(getString(R.string.wld_check_batteries_working))
            groupTitles?.add(getString(R.string.wld_check_wifi_router_connected))
            groupTitles?.add(getString(R.string.wld3_water_sensor_out_of_range_question))
            val groupChild1 = ArrayList<String>()
            groupChild1.add(getString(R.string.wld3_batteries_working))
            val groupChild2 = ArrayList<String>()
            groupChild2.add(getString(R.string.wld_check_wifi_router_connected_desc))
            val groupChild3 = ArrayList<String>()
            groupChild3.add(getString(R.string.wld3_water_sensor_out_of_range_answer))
            // Indexes 0 to 2 rely on the three adds above, and each child list holds one answer.
            groupChildren!!.put(groupTitles!![0], groupChild1)
            groupChildren!!.put(groupTitles!![1], groupChild2)
            groupChildren!!.put(groupTitles!![2], groupChild3)
        } else {
            groupTitles?.add(getString(R.string.wld_check_wifi_router_connected))
            groupTitles?.add(getString(R.string.wld3_water_sensor_out_of_range_question))
            val groupChild1 = ArrayList<String>()
            groupChild1.add(getString(R.string.wld_check_wifi_router_connected_desc))
            val groupChild2 = ArrayList<String>()
            groupChild2.add(getString(R.string.wld3_water_sensor_out_of_range_answer))
            groupChildren!!.put(groupTitles!![0], groupChild1)
            groupChildren!!.put(groupTitles!![1], groupChild2)
        }
        adapter = ExpandableMenuAdapter(activity, groupTitles, groupChildren)
        expandableListView!!.setAdapter(adapter)
        expandableListView!!.setOnGroupClickListener(
            GroupClickListener(
                1
            )
        )
        expandableListView!!.setOnGroupExpandListener(
            GroupExpandListener(
                this,
                1
            )
        )
        expandableListView!!.setOnGroupCollapseListener(GroupCollapseListener(1))
        // Rebuilds the options menu so the settings action is hidden without waiting for another
        // menu refresh.
        activity?.invalidateOptionsMenu()
        return lView
    }

    /**
     * Reverses onResume: the toolbar view comes out and the navigation view is shown again, and
     * both casts assume a BaseActivity host.
     */
    override fun onDetach() {
        super.onDetach()
        setHasOptionsMenu(false)
        (activity as BaseActivity).removeToolbarView(toolbarView)
        (activity as BaseActivity).showNavigationView()
    }

    /**
     * Runs on every resume, so the toolbar is added and navigation hidden each time the screen
     * returns.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).addToolbarView(toolbarView)
        (activity as BaseActivity).hideNavigationView()
    }

    /**
     * Opens the dialer with the water leak support number filled in, or shows the dial error when
     * no dialer can take it.
     */
    private fun gotoCustomerSupport(variant: String) {
        Logger2.debug("WldTroubleshootFragment", "customer support for $variant")
        // ACTION_DIAL opens the dialer with the number from a string resource filled in; it does
        // not place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.wld_support_dial_phone_number)))
        if (isIntentActionSafe(intent)) {
            startActivity(intent)
        } else {
            Toast.makeText(activity, getString(R.string.fragment_phone_dial_error), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val NO_VALUE: Int = 0
    }
}
