/*
 * Applies a server chosen in a spinner. The selected view's tag indexes ApiEndpoint.values(), and
 * that endpoint's URL becomes the Titan base URL in RestClientConfig and in AppHelper. The index
 * is then saved to shared preferences, and the URL is shown in a toast.
 */
package tellaro

import android.view.View
import android.widget.AdapterView
import app.lyric.util.AppHelper
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.utils.ToastUtils
import com.honeywell.granite.restclient.base.RestClientConfig
import endpoint.ApiEndpoint
import logging.Logger2

class TitanServerSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The view's tag picks the endpoint, not the position. A tag that is not an Int, or is out
        // of range, throws.
        val index = view.tag as Int
        RestClientConfig.getInstance().run { mTitanBaseUrl = ApiEndpoint.values()[index].url }
        AppHelper.titanWebServer = ApiEndpoint.values()[index]
        Logger2.logInfo("index", "saved titan index = $index")
        SharedPrefManager.getInstance()
            .putInt2(index, "SharedPrefManager.TitanWebServerUrlPos.Upgrade_4.9")
        ToastUtils.showLongToast(ApiEndpoint.values()[index].url)
    }

    /**
     * Clearing the selection leaves the current server unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
