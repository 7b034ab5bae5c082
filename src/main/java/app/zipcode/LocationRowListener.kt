/*
 * Handles the list's two row events for LocationNameFragment: picking an existing location and
 * submitting a typed name. A picked row passes its BaseLocation straight to the fragment's
 * onLocationSelected. A typed name is checked for duplicates against every row name in the
 * fragment and then checked with StringUtils.isValidText. Only a name that passes both checks
 * rewrites the view logic's locationRows and reaches the same onLocationSelected call. Thermostat
 * analytics record whether the name was picked (false) or typed (true).
 */
package app.zipcode

import android.text.TextUtils
import app.analytics7.ThermostatLocationState
import app.context.AppContext
import app.diy.model.ListRow
import app.model.LocationModel as BaseLocation
import app.model.DeviceType2
import com.honeywell.granite.framework.diy.model.DiySetupState
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener
import com.honeywell.granite.framework.presentation.utils.StringUtils
import registry.ServiceRegistry as Location
import support.Preconditions
import viewlogic.DiyLocationViewLogic

/**
 * Holds the fragment directly, and both callbacks write its fields and call its methods.
 */
internal class LocationRowListener(val fragment: LocationNameFragment) :
    OnSelectableButtonClickListener, OnSelectableEditListener {

    /**
     * Click listener for setup location button.
     */
    override fun onSelectableButtonClick(row: ListRow) {
        // Throws if the row's data is not a BaseLocation.
        val selectedLocation = row.rowData as BaseLocation
        fragment.selectedLocation = selectedLocation
        fragment.onLocationSelected(selectedLocation)
        if (DeviceType2.Jasper.getDeviceTypeValue() == DiySetupState.mSharedInstance.mDeviceType
            || DeviceType2.HoneyBadger.getDeviceTypeValue() == DiySetupState.mSharedInstance
                .mDeviceType
        ) {
            ThermostatLocationState.getInstance().updateLocationName(false)
        }
    }

    override fun onSelectableEditClick(row: ListRow) {

        //To check if location name exists in the list
        val selectedLocation = row.rowData as Location
        val rowText = row.displayText
        // Trims every character at or below a space; a blank result skips all checks and only
        // hides the keyboard.
        val strCurrentLocation = rowText.trim { it <= ' ' }
        if (!TextUtils.isEmpty(strCurrentLocation)) {
            var itemIndex = -1
            // Each row's data is cast to BaseLocation, rows without a name are skipped, and the
            // first case-insensitive match after stripQuotesAndSpaces stops the scan, e.g. typed
            // "Home" matches a row named "home".
            for (i in fragment.rows.indices) {
                val locationModel = fragment.rows[i].rowData as BaseLocation
                if (locationModel.name != null) {
                    val strLocationModel = StringUtils.stripQuotesAndSpaces(locationModel.name)
                    if (strLocationModel.equals(
                            StringUtils.stripQuotesAndSpaces(row.displayText),
                            ignoreCase = true
                        )
                    ) {
                        itemIndex = i
                        break
                    }
                }
            }
            if (itemIndex != -1) {
                //Show Error message
                val strTitle =
                    fragment.getString(com.honeywell.android.lyric.R.string.duplicate_location_alert_title)
                val strDesc =
                    fragment.getString(com.honeywell.android.lyric.R.string.duplicate_location_alert_desc)
                // A duplicate only shows the error dialog, and no state changes.
                fragment.showErrorDialog(strTitle, strDesc, false)
            } else {
                val isLocNameValid = StringUtils.isValidText(row.displayText.trim { it <= ' ' })
                if (!isLocNameValid) {
                    val strTitle =
                        fragment.getString(com.honeywell.android.lyric.R.string.location_validation_title)
                    val strDesc =
                        fragment.getString(com.honeywell.android.lyric.R.string.location_validation_desc)
                    fragment.showErrorDialog(strTitle, strDesc, false)
                } else {
                    fragment.selectedRow = row
                    // The location stores the trimmed name, while the new row below keeps the
                    // untrimmed display text.
                    selectedLocation.name = row.displayText.trim { it <= ' ' }
                    val mViewLogic = fragment.mViewLogic as DiyLocationViewLogic
                    // Drops the last row, if there is one, then appends the named row and a fresh
                    // custom row, e.g. [A, custom] becomes [A, typed, custom].
                    if (mViewLogic.locationRows.size > 0)
                        mViewLogic.locationRows.removeAt(mViewLogic.locationRows.size - 1)
                    val listRow =
                        ListRow(1, row.displayText, row.rowData)
                    mViewLogic.locationRows.add(listRow)
                    val customRow = Location()
                    mViewLogic.locationRows.add(
                        ListRow(
                            2,
                            "",
                            AppContext.instance.context.getString(com.honeywell.android.lyric.R.string.custom),
                            customRow
                        )
                    )
                    fragment.selectedLocation = selectedLocation
                    fragment.onLocationSelected(selectedLocation)
                    if (DiySetupState.mSharedInstance.mDeviceType == DeviceType2.Jasper.getDeviceTypeValue() ||
                        DiySetupState.mSharedInstance
                            .mDeviceType == DeviceType2.HoneyBadger.getDeviceTypeValue()
                    ) {
                        ThermostatLocationState.getInstance().updateLocationName(true)
                    }
                }
            }
        }
        // Runs on every path, including blank input and error dialogs.
        Preconditions.hideKeyboard(fragment.activity)
    }
}
