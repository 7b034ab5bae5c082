/*
 * Builds an info screen for the DR sign-up flow from fixed string resources, with the content
 * chosen by DrEnrollmentState.action. onCreateView sets the action bar and records the page type
 * on ViewedRebatesInfoPageEvent. It then fills a RecyclerView through FeatureAdapter with title
 * and subtitle rows. The step's next, previous and cancel buttons are all hidden.
 */
package app.jalvatix.devices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.model.DiyAction
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import ixraren.DrInAppInfoViewLogic
import drenrollment.DrEnrollmentState
import info.InfoItem
import app.feature.FeatureAdapter
import logging.Logger2
import analytics2.RebatePageOption
import analytics2.ViewedRebatesInfoPageEvent

/**
 * Info page for the UAN-number or zip-code enrolment flow. The title, the analytics page type and
 * the list rows all follow DrEnrollmentState.action, which the sign-up page sets before opening it.
 */
class DrInAppInfoFragment : DiyStepFragment() {
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewFragment = inflater.inflate(R.layout.fragment_settings, group, false)
        // The title is the UAN hint for utility info, the zip-code label for zip info, and null
        // for any other action; the subtitle is always the sign-up string.
        val baseFragment = activity as BaseActivity?
        baseFragment?.updateActionBar(
                when (DrEnrollmentState.instance.action) {
                    DiyAction.TOOL_TIP_UTILITY_INFO -> getString(R.string.dr_uan_number_not_mandatory)
                    DiyAction.TOOL_TIP_ZIP_INFO -> getString(R.string.field_location_zipcode)
                    else -> null
                }, getString(R.string.dr_sign_up))
        // Only the two tool-tip actions set a page type here; any other action is just logged by
        // name.
        when (DrEnrollmentState.instance.action) {
            DiyAction.TOOL_TIP_UTILITY_INFO -> ViewedRebatesInfoPageEvent.INSTANCE.setPageType(
                RebatePageOption.UAN_NUMBER.toString()
            )
            DiyAction.TOOL_TIP_ZIP_INFO -> ViewedRebatesInfoPageEvent.INSTANCE.setPageType(
                RebatePageOption.ZIP_CODE.toString()
            )
            else -> Logger2.debug("enrollment flow type : " + DrEnrollmentState.instance.action.name)
        }
        val mRecyclerView = viewFragment.findViewById<RecyclerView>(R.id.fragment_settings_list)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        val drInAppInfoViewLogic = mViewLogic as DrInAppInfoViewLogic
        val context: Context = requireContext()
        // Starts empty, so an action other than the two tool-tip ones gives the adapter an empty
        // list rather than null.
        var copyList: MutableList<InfoItem?>? = ArrayList()
        when (DrEnrollmentState.instance.action) {
            // Four rows, each a title with its subtitle, taken in order from
            // dr_utility_account_title through the _3 resources.
            DiyAction.TOOL_TIP_UTILITY_INFO -> {
                val titleStrings = context.getString(R.string.dr_utility_account_title)
                val tileSubStrings = context.getString(R.string.dr_utility_account_sub_title)
                copyList = ArrayList()
                copyList!!.add(InfoItem(titleStrings, tileSubStrings))
                val titleStrings1 = context.getString(R.string.dr_utility_account_title_1)
                val tileSubStrings1 = context.getString(R.string.dr_utility_account_sub_title_1)
                copyList.add(InfoItem(titleStrings1, tileSubStrings1))
                val titleStrings2 = context.getString(R.string.dr_utility_account_title_2)
                val tileSubStrings2 = context.getString(R.string.dr_utility_account_sub_title_2)
                copyList.add(InfoItem(titleStrings2, tileSubStrings2))
                val titleStrings3 = context.getString(R.string.dr_utility_account_title_3)
                val tileSubStrings3 = context.getString(R.string.dr_utility_account_sub_title_3)
                copyList.add(InfoItem(titleStrings3, tileSubStrings3))
            }
            DiyAction.TOOL_TIP_ZIP_INFO -> {
                val titleStrings = context.getString(R.string.dr_zip_info_title)
                val tileSubStrings = context.getString(R.string.dr_zip_info_sub_title)
                copyList = ArrayList()
                copyList!!.add(InfoItem(titleStrings, tileSubStrings))
                val tileSubStrings0 = context.getString(R.string.dr_zip_info_sub_title_1)
                // The zip list has three rows, and this middle one has an empty title and carries
                // only a subtitle.
                copyList.add(InfoItem("", tileSubStrings0))
                val tileTitleStrings1 = context.getString(R.string.dr_zip_info_title_2)
                val tileSubStrings1 = context.getString(R.string.dr_zip_info_sub_title_2)
                copyList.add(InfoItem(tileTitleStrings1, tileSubStrings1))
            }
            else -> {
            }
        }
        // The cast holds because every branch leaves copyList as an ArrayList.
        val adapter = FeatureAdapter(copyList as ArrayList<*>?, this.context)
        mRecyclerView.adapter = adapter
        return viewFragment
    }

    /**
     * Cancel, next and previous are all hidden on this page.
     */
    override fun getCancelButtonVisibility(): Boolean {
        return false
    }

    override fun getNextButtonVisibility(): Int {
        return View.GONE
    }

    override fun getPreviousButtonVisibility(): Int {
        return View.GONE
    }
}
