package wld3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.devicename.DeviceNameLogic
import diy.ble2.BleDiyState
import app.event.rebate.CommonResponse
import app.event.rebate.NamedDeviceEvent
import app.event.rebate.NetworkTypeValue

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter
import com.honeywell.granite.framework.diy.presentation.fragment.DiyNamingFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.StringUtils

/**
 * Both header branches use the string resource with a trailing "." added.
 */
class DiyWld3DeviceNamingFragment(private val variantType: String): DiyNamingFragment() {

    override fun getCancelButtonVisibility(): Boolean = true

    override fun onAddedSuccessfully(devName: String){
        // The network type is EXISTING when the confirmed name is one of the offered suggestions,
        // otherwise NEW. It is set before the event is submitted below.
        val networkType = if((mViewLogic as DeviceNameLogic).getSuggestions()
                .contains(devName)) NetworkTypeValue.EXISTING.toString() else NetworkTypeValue.NEW.toString()
        NamedDeviceEvent.getInstance().setType(networkType)
        // This guard stops the suggestions from holding the same name twice when a name is
        // confirmed again.
        if(!(mViewLogic as DeviceNameLogic).suggestions.contains(devName)) {
            (mViewLogic as DeviceNameLogic).suggestions.add(devName)
        }
        BleDiyState.deviceName = devName
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString())
        // The event is submitted before the base class handles the success, so type and status
        // must already be set here.
        NamedDeviceEvent.getInstance().submit()
        super.onAddedSuccessfully(devName)
    }

    override fun onBackPressed(): Boolean {
        (mViewLogic as DeviceNameLogic).suggestions.clear()
        return super.onBackPressed()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val returnView = super.onCreateView(inflater, container, savedInstanceState)
        (activity as BaseActivity?)!!.setActionBarTitle(getString(R.string.device_name_screen_title))
        // retail variant gets the retail device name, every other variant the trade one
        if("homes.dv.l1smartwatersensorretail" == variantType) {
            setHeaderProperties(HeaderProperties(getString(R.string.device_name_header_title,
                getString(R.string.add_new_device_list_item_wld3_retail))+ ".", "", false))
        } else {
            setHeaderProperties(HeaderProperties(getString(R.string.device_name_header_title,
                getString(R.string.add_new_device_list_item_wld3_trade))+ ".", "", false))
        }

        // The adapter is rebuilt from the current suggestions each time the view is created. It
        // replaces whatever the base class set up.
        mAdapter = DiyListAdapter(
            super.getRowDataList((mViewLogic as DeviceNameLogic).
                getSuggestions() as List<String>), mOnItemClickListener, mOnKeyListener)
        // Filters are applied before the adapter is attached, so typed names are limited from the
        // first keystroke.
        mAdapter!!.setFilters(StringUtils.defaultInputFilters())
        mRecylcerView.layoutManager = LinearLayoutManager(activity)
        mRecylcerView.adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()

        return returnView
    }

    override fun tagFailureEvent(retryTitleStringKey: String?, failureMessageStringKey: String?) {
        // The base class is handled first. The event's status then carries the retry title key and
        // errorDesc carries the failure message key.
        super.tagFailureEvent(retryTitleStringKey, failureMessageStringKey)
        NamedDeviceEvent.getInstance().setStatus(retryTitleStringKey)
        NamedDeviceEvent.getInstance().setErrorDesc(failureMessageStringKey)
        NamedDeviceEvent.getInstance().submit()
    }
}
