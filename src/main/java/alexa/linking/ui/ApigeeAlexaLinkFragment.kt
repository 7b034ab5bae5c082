/*
 * Shows an account-linking web page in a WebView, with its URL built from a template held by
 * DalraRexActivity. onCreateView wires the views and WebView settings, then calls reloadUrl.
 * reloadUrl fills the template's placeholders with the access token and user fields, wipes the web
 * session and loads the result. The WebView is assigned only in onCreateView, so reloadUrl and
 * clearWebSession throw if called before it.
 */
package alexa.linking.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import jalrirex.RoutingWebViewClient
import app.geofence10.BaseLocationFragment
import app.lyric.util.AppHelper
import app.model.MigrationInfo
import logging.Logger2
import renmevex.DismissListener
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity
import java.util.HashMap
import app.auth3.AuthTokens

class ApigeeAlexaLinkFragment : BaseLocationFragment() {

    private var progressBar     : LyricProgressBar? = null
    @JvmField var loadingHolder   : View? = null
    private var descriptionText : LyricTextView? = null
    private var subDescriptionText : LyricTextView? = null

    private var webView : WebView? = null
    @JvmField var url             : String = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_apigee_device_selection, container, false)

        // From API 30 the window is handed to WindowApi30. Older versions instead resize the
        // window so the soft keyboard does not cover the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.window.layout.WindowApi30.setDecorFitsSystemWindows(requireActivity().window)
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        (activity as BaseActivity?)?.updateActionBar(getString(R.string.link_with_alexa_menu_item_title), null)
        // The WebView and loading-holder casts are non-null, so a missing id throws here. The
        // three views inside the holder may be absent.
        webView = view.findViewById<View>(R.id.link_account_view) as WebView
        loadingHolder = view.findViewById<View>(R.id.progress_bar_loading_holder) as View
        progressBar = loadingHolder!!.findViewById(R.id.progressBar) as LyricProgressBar?
        descriptionText = loadingHolder!!.findViewById(R.id.text_description) as LyricTextView?
        subDescriptionText = loadingHolder!!.findViewById(R.id.text_sub_description) as LyricTextView?
        descriptionText?.visibility = View.GONE
        subDescriptionText?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        webView!!.isHorizontalScrollBarEnabled = true
        webView!!.isVerticalScrollBarEnabled = true

        val webSettings = webView!!.settings
        // The page may run scripts and use DOM storage. Overview mode fits wide content to the
        // screen, and pinch zoom works without the on-screen zoom buttons.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        reloadUrl()

        webView!!.webViewClient = RoutingWebViewClient(7, this)

        return view
    }

    fun reloadUrl() {
        // The empty map adds no request headers.
        val headerMap = HashMap<String, String>()
        val request = if (activity is DalraRexActivity) {
            // dalraRexInfo must be set, or the !! throws. Replacements run in map order over the
            // running result, so a value that contains a later placeholder, such as a firstName of
            // {useremail}, is replaced again.
            val activity = activity as DalraRexActivity
            // Substitute parameters
            val migrationInfo = MigrationInfo.INSTANCE
            // Placeholders are matched literally and case-sensitively, and every occurrence is
            // replaced. For example "a?t={token}" becomes "a?t=" followed by the token. A null
            // firstName becomes empty. A null URL, or a host other than DalraRexActivity,
            // loads an empty string.
            val queryParameters = mapOf(
                "{token}" to AuthTokens.fetchAccessToken(),
                "{chiluserid}" to migrationInfo.version.toString(),
                "{hauthuserid}" to (migrationInfo.firstName ?: ""),
                "{useremail}" to migrationInfo.lastName
            )
            (queryParameters.entries.fold(activity.dalraRexInfo!!.apigeeUrl) { acc, (key, value) ->
                acc?.replace(key, value, false)
            }) ?: ""
        } else {
            ""
        }
        // The URL carries the access token and user details, so it is not logged
        Logger2.info("Apigee URL reloaded")

        // Clearing history before the load means back cannot return to a page from an earlier
        // load.
        clearWebSession()
        webView!!.loadUrl(request, headerMap)

    }

    fun clearWebSession() {
        webView!!.clearHistory()
        // true also deletes the disk cache. CookieManager is shared by the app's WebViews, so
        // their cookies go too, and flush writes the removal to storage.
        webView!!.clearCache(true)
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * Back button pressed
     */
    override fun onBackPressed(): Boolean {

        // Returns true after stepping back within the page's own history. The session is wiped and
        // false returned only when no history is left.
        if (webView != null) {
            if (webView!!.canGoBack()) {
                webView?.goBack()
                return true
            }
        }

        clearWebSession()
        return false
    }

    @JvmField val backCallback = DismissListener(1, this)

}
