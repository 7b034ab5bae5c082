package app.diy.obretor

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.HeaderProperties
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter
import com.honeywell.granite.framework.diy.presentation.fragment.DiyNamingFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.utils.StringUtils

import app.event.rebate.CancelledDiyEvent
import app.event.rebate.CommonResponse
import app.event.rebate.NamedDeviceEvent
import app.event.rebate.OnboardingScreen

import namingdomain.DiyEvrilixDeviceNamingViewLogic

import java.util.LinkedList

import logging.Logger

import session.AppSession
import app.device.setup.SetupState

/**
 * Room-naming step: room suggestions fill the list, and the chosen name is stored in SetupState
 * before the flow moves on.
 */
class DeviceNamingFragment : DiyNamingFragment() {

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity?)?.setActionBarTitle(getString(R.string.evrilix_name_screen_title))
        val msg = getString(R.string.storm_select_room_msg)
        setHeaderProperties(HeaderProperties(msg, "", false))
        Logger.debug("[DIYREG-ObreTor]", "Screen -> Select Room")

        (mViewLogic as DiyEvrilixDeviceNamingViewLogic).apply {
            // The suggestions live in the view logic and outlive this view, so the resource
            // defaults load only when the list is empty. Names added on an earlier pass are kept.
            if (suggestions.isEmpty()) {
                suggestions = LinkedList(
                    AppSession.mSharedInstance.appContext.resources.getStringArray(R.array.diy_evrilix_name_suggestions).toList()
                )
            }
        }

        // This must run after the suggestions are filled, or the adapter starts with an empty
        // list.
        val filteredList = super.getRowDataList((mViewLogic as DiyEvrilixDeviceNamingViewLogic).suggestions)
        mAdapter = DiyListAdapter(filteredList, mOnItemClickListener, mOnKeyListener).apply {
            setFilters(StringUtils.defaultInputFilters())
        }

        mRecylcerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
    }

    override fun tagFailureEvent(code: String, desc: String) {
        super.tagFailureEvent(code, desc)
        NamedDeviceEvent.getInstance().setStatus(code)
        NamedDeviceEvent.getInstance().setErrorDesc(desc)
        NamedDeviceEvent.getInstance().submit()
    }

    override fun onAddedSuccessfully(devName: String) {
        (mViewLogic as DiyEvrilixDeviceNamingViewLogic).apply {
            // The check stops a name from being listed twice when the same name is confirmed
            // again.
            if (!suggestions.contains(devName)) suggestions.add(devName)
        }

        // Save device name in SetupState
        SetupState.INSTANCE.deviceName = devName

        // deviceName is set before navigating so the next step can read it.
        Logger.debug("[DIYREG-ObreTor]", "Action: Auto Next, device name: $devName")
        // Analytics
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString())
        NamedDeviceEvent.getInstance().submit()

        navigateToNext()
    }

    override fun onBackPressed(): Boolean {
        (mViewLogic as DiyEvrilixDeviceNamingViewLogic).suggestions.clear()
        // Analytics
        NamedDeviceEvent.getInstance().setStatus(CommonResponse.BACK.toString())
        NamedDeviceEvent.getInstance().submit()
        return super.onBackPressed()
    }

    override fun onDIYCanceled() {
        // Analytics
        CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.DEVICE_NAMING.toString())
        super.onDIYCanceled()
    }
}
