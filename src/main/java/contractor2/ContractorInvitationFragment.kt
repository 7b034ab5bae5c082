/*
 * Reads the pending contractor notification by its integer argument in onCreate, then fills the
 * subtitle, the date and the description in onCreateView. The back press is swallowed, so the two
 * buttons are the way forward. Both buttons share ContractorClickListener, with 0 for next and 1
 * for decline. Result and error events are registered with the view and removed in onDestroyView,
 * and a decline success closes the activity.
 */
package contractor2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.geofence10.BaseLocationFragment
import app.model.LocationManager2
import app.notification5.UserNotification
import app.ui.progress.ProgressDialogs
import alerts.AlertsDataSource
import app.context.AppContext
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import events.EventBus
import sharing.ContractorResultType
import java.text.DateFormat
import java.util.Date

/**
 * Shows a contractor invitation, which the user can decline or continue with.
 */
class ContractorInvitationFragment : BaseLocationFragment() {

    @JvmField
    var contractor: UserNotification? = null

    /**
     * This holds the pendingSync key. It starts at DEFAULT_NOTIFICATION and is overwritten from
     * the arguments in onCreate.
     */
    @JvmField
    var notification = DEFAULT_NOTIFICATION

    @JvmField
    val nextListener = ContractorClickListener(this,
            0)

    @JvmField
    val declineListener = ContractorClickListener(this,
            1)

    /**
     * Returning true reports the back press as consumed.
     */
    override fun onBackPressed(): Boolean {
        // Consume the back press

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument makes the cast to Int throw, and an unknown key leaves contractor
        // null.
        this.notification = this.arguments?.getSerializable("ContractorInvitationFragment.Notification") as Int
        this.contractor = LocationManager2.INSTANCE.pendingSync[notification] as UserNotification?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_contractor_invitation, container, false)

        /*
         * The subtitle names the contractor
         */
        val subtitleView = view.findViewById<TextView>(R.id.fragment_contractor_invite_subtitle)
        subtitleView.text = this.getString(R.string.fragment_contractor_invite_subtitle, contractor?.sourceId)

        /*
         * The date is the day and time of the notification
         */
        val dateView = view.findViewById<TextView>(R.id.fragment_contractor_invite_date)
        // The timestamp is in seconds and is scaled to milliseconds, so 1700000000 becomes
        // 1700000000000. The !! throws if no notification was found for the key.
        val entryTime = this.contractor?.timestamp!! * 1000L
        val date = Date(entryTime)
        // The day label is "today", "yesterday" or a medium-length date. The line below appends a
        // space and the short time.
        val entryDate = when {
            AlertsDataSource.isToday(date.time, null) ->
                AppContext.instance.getContext().getString(R.string.today)

            AlertsDataSource.isYesterday(date.time, null) ->
                AppContext.instance.getContext().getString(R.string.str_yesterday)

            else -> {
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
            }
        }
        dateView.text = entryDate + " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date)

        /*
         * Fill the description with the contractor
         */
        val descriptionView = view.findViewById<TextView>(R.id.fragment_contractor_invite_description)
        descriptionView.text = this.getString(R.string.fragment_contractor_invite_description, contractor?.sourceId)

        /*
         * Add listeners for the buttons
         */
        val declineButton = view.findViewById<Button>(R.id.activity_contractor_decline_button)
        declineButton?.setOnClickListener(declineListener)

        val nextButton = view.findViewById<Button>(R.id.activity_contractor_next_button)
        nextButton?.setOnClickListener(nextListener)

        EventBus.instance.let{
            it.register(ContractorResultType::class.java, this)
            it.register(LyricError::class.java, this)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.instance.let{
            it.unregister(ContractorResultType::class.java, this)
            it.unregister(LyricError::class.java, this)
        }
    }

    override fun onResume() {
        super.onResume()

        /*
         * Update the action bar
         */
        val baseActivity = activity as BaseActivity?
        baseActivity?.updateActionBar(getString(R.string.contractor_invitation),
                null)
    }

    /**
     * Super runs first and the dialog is dismissed afterwards. Only a decline success finishes the
     * activity, and every other result leaves the screen open.
     */
    override fun onPostData(data: Any?) {
        super.onPostData(data)

        ProgressDialogs.dismiss()

        if ((data is ContractorResultType) && (data == ContractorResultType.DeclineContractorSucccess)) {
            this.requireActivity().finish()
        }
    }

    companion object {

        const val DEFAULT_NOTIFICATION = 0
    }


}
