/*
 * Routes a click on one of two account settings rows by its menu id. Id 0 swaps the activity's
 * detail pane to the account sub-menu. Any other id launches the security PIN screen for a
 * passcode change and tags the edit-account and enter-passcode analytics events.
 */
package app.settings2

import android.view.View
import analytics.events.EditAccountEvent
import analytics.events.EditAccountKey
import analytics.events.AccountOption
import analytics.events.EnterPasscodeEvent
import analytics.events.PasscodeEventKey
import analytics.events.PasscodeResult
import app.model.TransitionAnim
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity
import app.lyric.LyricHelper
import logging.Logger2

/**
 * Handles clicks on the account info and change passcode items of the account settings screen
 */
class AccountMenuClickListener(private val fragment: MyAccountSettingsFragment,
                               private val menuId: Int)// reference for settings fragment
    : View.OnClickListener {



    override fun onClick(view: View) {
        // Only 0 opens the sub-menu; every other id, not just 1, takes the passcode path.
        if (menuId == 0) {
            (fragment.activity as BaseActivity).updateDetailPane(
                AccountSubMenuFragment(),
                TransitionAnim.SUB_MENU
            )
        } else {
            Logger2.debug("MyAccountSettingsFragment", "PassCode Change Flow")
            val editAccountEvent = EditAccountEvent.getInstance()
            editAccountEvent.tags.put(EditAccountKey.END_STATE, AccountOption.CHANGE_PASSCODE.toString())
            val intent = LyricHelper.createSecurityPinIntent(fragment.context,
                10003)
            // Marks the launched intent as coming from the change-passcode path.
            intent.putExtra("IS_FROM_CHANGE_PASSCODE", true)
            fragment.startActivity(intent)


            // tags.put only stores the value on the shared event instance; nothing in this method
            // sends it.
            val enterPasscodeEvent = EnterPasscodeEvent.getInstance()
            enterPasscodeEvent.tags.put(PasscodeEventKey.START_STATE, PasscodeResult.CHANGE_PASSCODE.toString())
        }


    }

}
