package obretor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter
import com.honeywell.granite.framework.diy.presentation.fragment.DiyNamingFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity

import app.event.rebate.NamedDeviceEvent
import app.event.rebate.NetworkTypeValue

import app.ble.state.BleSessionState

import com.honeywell.granite.framework.presentation.utils.StringUtils
import namesuggestion.NameSuggestionStep
import app.event.rebate.CommonResponse

/**
 * Diy device naming fragment, has implementation of screen to be displayed to name a DIY device.
 */
class DiyDeviceNamingFragment : DiyNamingFragment() {
    /**
     * Method invoked when the device was added successfully.
     *
     * @param devName - String
     */
    override fun onAddedSuccessfully(devName: String) {
        val networkType: String
        // A name picked from the suggestion list counts as EXISTING, and a typed name counts as
        // NEW.
        networkType = if (((mViewLogic as NameSuggestionStep).getSuggestions().contains(devName))) {
            NetworkTypeValue.EXISTING.toString()
        } else {
            NetworkTypeValue.NEW.toString()
        }
        NamedDeviceEvent.getInstance().setType(networkType)
        // This check keeps the suggestions free of duplicates when the same name is added again.
        if (!(mViewLogic as NameSuggestionStep).suggestions.contains(devName)) {
            (mViewLogic as NameSuggestionStep).suggestions.add(devName)
        }
        // The chosen name is stored in the BLE session state.
        BleSessionState.deviceAddress = devName
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString())
        // Type and status must be set before submit so that the event carries them.
        NamedDeviceEvent.getInstance().submit()
        // The base success handling runs only after the event has been submitted.
        super.onAddedSuccessfully(devName)
    }

    /**
     * Tags a failure event.
     *
     * @param status    - status tag.
     * @param errorDesc - error description.
     */
    override fun tagFailureEvent(status: String?, errorDesc: String?) {
        super.tagFailureEvent(status, errorDesc)
        // The status and error description passed in are recorded on the same event and then
        // submitted.
        NamedDeviceEvent.getInstance().setStatus(status)
        NamedDeviceEvent.getInstance().setErrorDesc(errorDesc)
        NamedDeviceEvent.getInstance().submit()
    }

    /**
     * Manages the on back click.
     */
    override fun onBackPressed(): Boolean {
        (mViewLogic as NameSuggestionStep).suggestions.clear()
        // Suggestions are cleared on the line above, so a return to this screen starts without
        // names added earlier.
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.BACK.toString())
        NamedDeviceEvent.getInstance().submit()
        return super.onBackPressed()
    }

    /**
     * Method to create views defined in fragment.
     *
     * @param inflater           instance of inflater.
     * @param container          instance of ViewGroup.
     * @param savedInstanceState Bundle reference.
     * @return View - view created by the base fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (activity as BaseActivity?)!!.setActionBarTitle(getString(R.string.device_name_screen_title))
        val headerTitle = getString(R.string.device_name_header_title, getString(R.string.add_new_device_list_item_caspian))
        setHeaderProperties(HeaderProperties(headerTitle, "", false))
        // This replaces the adapter set by super.onCreateView with one built from the Caspian
        // suggestion list, so it must follow that call.
        mAdapter = DiyListAdapter(super.getRowDataList((mViewLogic as NameSuggestionStep).getSuggestions()), mOnItemClickListener, mOnKeyListener)
        mAdapter.setFilters(StringUtils.defaultInputFilters())
        mRecylcerView.layoutManager = LinearLayoutManager(activity)
        mRecylcerView.adapter = mAdapter
        // The list is redrawn once the new adapter and layout manager are attached.
        mAdapter.notifyDataSetChanged()
        return view
    }
}
