/*
 * Routes the result of an asynchronous call back into MaintenanceCycleFragment, with caseIndex
 * choosing how the single argument is read. Case 0 reads it as a device-status result and
 * dismisses the progress dialog before anything else, while any other index reads it as a
 * connection update. Either error type shows the device-status error popup. On success, case 0
 * with fromHero calls saveMaintenanceCycle, the connection case with fromHero finishes the
 * activity with RESULT_OK, and otherwise the fragment closes.
 */
package app.caspian.settings

import android.app.Activity
import com.honeywell.android.lyric.R
import app.waterleak.DeviceState
import app.waterleak.ErrorResult
import app.waterleak.SuccessResult
import feature.model.ConnectionEvent
import feature.model.EventUpdateError
import feature.model.EventUpdateSuccess
import app.ui.progress.ProgressDialogs
import app.caspian.settings.MaintenanceCycleFragment
import kotlin.jvm.internal.Lambda

class StatusEventHandler(
    val fragment: MaintenanceCycleFragment,
    val caseIndex: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(o: Any?): Unit {
        when (caseIndex) {
            0 -> {
                val deviceState = o as DeviceState?
                val k = MaintenanceCycleFragment.SUNDAY_SERVER_VALUE
                // Runs before the type checks, so the dialog goes away for error, success, null
                // and any other state.
                ProgressDialogs.dismiss()
                // A null state, or one that is neither ErrorResult nor SuccessResult, changes
                // nothing else.
                when{
                    deviceState is ErrorResult ->{
                        fragment.showMaintenancePopUp(fragment.getString(R.string.error),fragment.getString(
                            R.string.caspian_device_status_error),fragment.fromHero)
                    }

                    deviceState is SuccessResult ->{
                        when{
                            fragment.fromHero ->{
                                MaintenanceCycleFragment.saveMaintenanceCycle(fragment, true)
                            }
                            fragment.fromHero -> {
                                fragment.activity?.setResult(Activity.RESULT_OK)
                                fragment.finishActivity()
                            }
                            else -> {
                                   fragment.close()
                            }
                        }
                    }
                }
            }
            else -> {
                // Null, or an event that is neither success nor error, leaves the screen as it is.
                val connectionEvent = o as ConnectionEvent?
                when{
                    connectionEvent is EventUpdateSuccess->{
                        when{
                            fragment.fromHero ->{
                                fragment.activity?.setResult(Activity.RESULT_OK)
                                fragment.finishActivity()
                            }
                            else -> {
                                fragment.close()
                            }
                        }
                    }

                    connectionEvent is EventUpdateError ->{
                        // Show the device status error popup
                        fragment.showMaintenancePopUp(fragment.getString(R.string.error),fragment.getString(
                                R.string.caspian_device_status_error),fragment.fromHero)
                    }
                }
            }
        }
        return Unit
    }
}
