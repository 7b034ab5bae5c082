/*
 * Builds the help screen for one setup step. It inflates the layout, sets the action bar and
 * header titles, and fills a vertical RecyclerView with three numbered instruction strings through
 * FeatureAdapter. The step overrides tell the surrounding step flow to label the next button "get
 * started", to hide the previous button and to show cancel. Pressing next logs the action and then
 * hands off to the base step behaviour.
 */
package app.diy.install2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.FeatureAdapter
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.solnetro.granite.comfortsolution.diy.install.domain.DiyStatInstallHelpViewLogic
import diy.pair.StringPair
import logging.Logger2

class DiyInstallHelpFragment : DiyStepFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_diy_airplane_mode_help, container, false)
        val activity = activity
        // Setup runs only while the fragment is attached to an activity. When it is detached, the
        // inflated root is returned without titles or an instruction list.
        if (activity != null) {
            // The host must be a BaseActivity, because any other activity makes this cast throw
            // ClassCastException.
            val act: BaseActivity = activity as BaseActivity
            act.setActionBarTitle(getString(R.string.install_add_thermostat))
            Logger2.getAppContext().getString(R.string.install_add_thermostat)
            val title = getString(R.string.install_add_thermostat_title)
            // The header gets the title, an empty subtitle and false as its third argument.
            setHeaderProperties(title, "", false)
            val views = root?.findViewById<RecyclerView>(R.id.instr_set)
            if (views != null) {
                views.layoutManager = LinearLayoutManager(activity)
            }
            mViewLogic as DiyStatInstallHelpViewLogic
            val resources = resources
            val pairList = ArrayList<StringPair>()
            // Each instruction is paired with its step number as a string ("1", "2", "3"). If
            // resources are unavailable, the text falls back to an empty string while the number
            // stays.
            val item1 = if (resources != null) resources.getString(R.string.add_thermostat_inst_step_1) else ""
            pairList.add(StringPair(item1, "1"))
            val item2 = if (resources != null) resources.getString(R.string.add_thermostat_inst_step_2) else ""
            pairList.add(StringPair(item2, "2"))
            val item3 = if (resources != null) resources.getString(R.string.add_thermostat_inst_step_3) else ""
            pairList.add(StringPair(item3, "3"))
            // The list of pairs is handed to the adapter together with the value 5.
            val adapter = FeatureAdapter(activity, pairList, 5)
            if (views != null) {
                views.adapter = adapter
            }
        }
        return root
    }

    override fun getNextButtonTextResId(): Int =
        R.string.get_started_button_text

    override fun getPreviousButtonVisibility(): Int =
        View.GONE

    override fun getCancelButtonVisibility(): Boolean =
        true

    override fun onNextButtonClicked(): Boolean {
        val msg = StringBuilder()
        msg.append("Action -> ")
        val logName = Logger2.getAppContext().getString(R.string.get_started_button_text)
        msg.append(logName)
        Logger2.logInfo("[DIYREG-Install]", msg.toString())
        Logger2.getAppContext().getString(R.string.install_add_thermostat)
        Logger2.getAppContext().getString(R.string.get_started_button_text)
        Logger2.getAppContext().getString(R.string.get_started_button_text)
        // This returns whatever the base step returns, so the logging above does not change
        // navigation.
        return super.onNextButtonClicked()
    }
}
