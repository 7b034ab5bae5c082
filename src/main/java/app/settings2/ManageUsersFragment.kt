/*
 * Lists the users of the selected location in a RecyclerView and reports user-management
 * analytics. onCreateView shows a loading dialog and requests the users for the selected
 * location's numeric id, passing this fragment to the request. onData builds the adapter and
 * layout and updates the counts, while onDataError dismisses the dialog. Added users are counted
 * across reloads in instance fields and deleted users in a companion counter shared by every
 * instance; onBackPressed reports both, and onDestroy reports and resets the deleted count.
 */
package app.settings2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.MultiTypeAdapter
import app.airfilter.DispatchingClickListener
import app.airfilter.ModeCallback
import app.analytics.events.UserCountKey
import app.analytics.events.ViewedManageUsersEvent
import app.callbacks4.ErrorDataCallback
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.deviceflow.LogUtils
import app.geofence10.BaseLocationFragment
import app.integration.LocalyticsTracker
import app.obvovik.Marker
import app.lyric.util.AppHelper
import app.tormerex.SplitConfirmationFragment
import app.model.LocationManager2
import app.ui.progress.ProgressDialogs
import app.ui.widget.DividerItemDecoration
import analytics.events.ManageUserEvent
import analytics.events.UsersKey
import dialog.DialogParams
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.model.errorhandling.LyricError
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricButton
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.utils.CircularList
import com.honeywell.granite.services.model.GeofenceCardSelector
import app.crash.report.DeviceHelper
import app.preferences2.StoredPreferences
import org.json.JSONException
import security.SecurityDialogClickListener
import support.Preconditions

/**
 * Shows a list of users added to a location
 */
class ManageUsersFragment : BaseLocationFragment(), Marker, ErrorDataCallback {


    @JvmField var currentPage = 0
    /**
     * Latest list from onData; null until the first load, which updateEmptyView and onBackPressed
     * treat as no users.
     */
    @JvmField var users: CircularList<StoredPreferences>? = null
    lateinit var usersAdapter: MultiTypeAdapter
    private var usersList: RecyclerView? = null
    private var emptyView: LyricTextView? = null
    private val inviteClickListener: View.OnClickListener = DispatchingClickListener(
        15,
        this
    )
    private val retryClickListener = ModeCallback(this, 1)
    private var userRequest: AppHelper? = null
    private var inviteRequest: AppHelper? = null
    /**
     * initialCount holds the size of the previous load and firstLoad turns true after the first
     * onData, so only growth between loads adds to addedCount.
     */
    private var initialCount: Int = 0
    private var addedCount: Int = 0
    private var firstLoad: Boolean = false

    override fun onDataError(error: LyricError) {
        // Dismissed here as well as in onData so the loading dialog from onCreateView also closes
        // on failure.
        ProgressDialogs.dismiss()
        onPostData(error)
    }


    fun showRemoveUserFailedDialog(title: String?, errDesc: String?) {
        val dialogParams = DialogParams()
        dialogParams.title = title
        dialogParams.message = errDesc
        dialogParams.buttons =
            DialogButton(getString(R.string.dialog_ok_button), null, null)
        val layoutDialog = MessageDialogFragment.newInstance(dialogParams)
        // Not cancelable, so back or an outside touch does not close it.
        layoutDialog.setCancelable(false)
        layoutDialog.dialogListener =
            SecurityDialogClickListener(
                layoutDialog,
                6
            )
        layoutDialog.show(
            requireActivity().supportFragmentManager,
            "SHOW_REMOVE_USER_FAILED_DIALOG",
            true
        )
    }

    override fun onDestroy() {
        // The deleted count is recorded and then reset under the Companion lock, since
        // deletedCount lives in the companion and is shared by every instance of this fragment.
        ManageUserEvent.getInstance()
            .recordUsersRemoved(deletedCount)
        synchronized(Companion) { deletedCount = 0 }
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // The invited count is the size of the last loaded list, or 0 when nothing has loaded yet.
        val invitedUserCount = if (users != null) users!!.size else 0
        try {
            ViewedManageUsersEvent.INSTANCE.userProperties.put(
                UserCountKey.INVITED_COUNT.toString(),
                invitedUserCount.toString()
            )
        } catch (e: JSONException) {
            LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
        }
        try {
            ViewedManageUsersEvent.INSTANCE.userProperties.put(
                UserCountKey.ADDED_COUNT.toString(),
                addedCount.toString()
            )
        } catch (e: JSONException) {
            LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
        }
        try {
            ViewedManageUsersEvent.INSTANCE.userProperties.put(
                UserCountKey.DELETED_COUNT.toString(),
                deletedCount.toString()
            )
        } catch (e: JSONException) {
            LogUtils.logJsonError(e, StringBuilder("toJson():"), e)
        }
        ViewedManageUsersEvent.INSTANCE.trackEventWithProperties(ViewedManageUsersEvent.INSTANCE.userProperties)
        // The return value only says whether this instance is a SplitConfirmationFragment; the
        // analytics above are sent in either case.
        val isSplitTS =
            (this as Any) is SplitConfirmationFragment
        return isSplitTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ManageUserEvent.getInstance().markTimestamp()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (activity != null) {
            (activity as BaseActivity).updateActionBar(
                getString(R.string.settings_users),
                LocationManager2.INSTANCE.getSelectedLocation().name
            )
        }
        val view =
            inflater.inflate(
                R.layout.fragment_manage_users, container, false
            )
        usersList = view.findViewById<RecyclerView>(R.id.fragment_settings_list)
        val inviteButton = view.findViewById<LyricButton>(R.id.view_invite_user)
        inviteButton.setOnClickListener(inviteClickListener)
        emptyView = view.findViewById<LyricTextView>(R.id.list_empty_view)
        val message = getString(R.string.str_loading)
        // The progress dialog stays up until onData or onDataError dismisses it.
        ProgressDialogs.show(context, message, true)
        val activeCard = LocationManager2.INSTANCE.getSelectedLocation()
        val locationId: String = activeCard.locationId
        // The location id is parsed as a decimal Int; Integer.parseInt throws
        // NumberFormatException for a non-numeric id.
        val model: Int = Integer.parseInt(locationId)
        // The returned handle is kept so onDestroyView can reset it when the view goes away.
        userRequest = DeviceHelper.inviteUsers(model, this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets whichever request handles are set; null ones are skipped.
        if (userRequest != null) {
            userRequest!!.reset()
        }
        if (inviteRequest != null) {
            inviteRequest!!.reset()
        }
    }

    override fun onResume() {
        super.onResume()
        LocalyticsTracker.INSTANCE.trackEvent("Add Users")
        Preconditions.setActivityTitle(
            activity,
            getString(R.string.settings_item_manage_users)
        )
    }



    fun updateEmptyView() {
        // The empty label shows when no data has loaded yet or the list has no users, and is
        // hidden otherwise.
        if (users != null && !users!!.isEmpty()) {
            emptyView!!.visibility = View.GONE
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmField
        var deletedCount: Int = 0
    }

    override fun onData(data: CircularList<*>?) {
        @Suppress("UNCHECKED_CAST")
        val users = data!! as CircularList<StoredPreferences>
        // Growth counts only after the first load. A first load of 3 users sets initialCount to 3
        // and adds nothing. A reload with 5 users then adds 5 - 3 = 2 to addedCount, while a
        // reload with 2 adds nothing.
        if (firstLoad && users.size - initialCount > 0) {
            addedCount +=
                users.size - initialCount
        }
        firstLoad = true
        initialCount = users.size
        val event = ManageUserEvent.getInstance()
        val dataCount: Int = users.size

        event.tags.put(UsersKey.NO_OF_USERS, dataCount.toString())
        this.users = users
        // Each load builds a new adapter over the new list rather than updating the old one.
        usersAdapter = MultiTypeAdapter(users, this)
        usersList!!.setAdapter(usersAdapter)
        updateEmptyView()
        usersList!!.setLayoutManager(LinearLayoutManager(activity))
        usersList!!.setHasFixedSize(true)
        // The divider height is the divider_height dimension in pixels, applied with the
        // horizontal divider drawable between rows.
        val heightPx: Int = getResources().getDimensionPixelSize(R.dimen.divider_height)
        val resourceId = R.drawable.recyclerview_horizontal_divider
        val divider: Drawable? =
            ContextCompat.getDrawable(requireActivity(), resourceId)
        val itemDecoration =
            DividerItemDecoration(divider, heightPx)
        usersList!!.addItemDecoration(itemDecoration)
        // Each user's count value is passed to addSelectedId on the currently selected location.
        for (user in this.users!!) {
            LocationManager2.INSTANCE.getSelectedLocation()
                .addSelectedId((user as StoredPreferences).count)
        }
        // The dialog is dismissed only after the list and the location have been updated.
        ProgressDialogs.dismiss()
    }
}
