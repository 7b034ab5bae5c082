/*
 * Shows a fallback account-linking page in a WebView, taking its URL unchanged from
 * DalraRexActivity's lwaFallbackUrl. All setup and the single load happen in onCreateView, and no
 * other method starts a load. clearWebSession runs before that load and again when back leaves the
 * page, so each visit starts without earlier history, cache or cookies. webView is non-null only
 * after onCreateView, so clearWebSession throws before it.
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
import logging.Logger2
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricProgressBar
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.solnetro.granite.graniteui.presentation.activity.dalrarex.DalraRexActivity
import java.util.HashMap

class LwaLinkFragment : BaseLocationFragment() {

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

        val view = inflater.inflate(R.layout.fragment_link_alexa_lwa, container, false)

        // From API 30 the window is handed to WindowApi30. Older versions instead resize the
        // window so the soft keyboard does not cover the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.window.layout.WindowApi30.setDecorFitsSystemWindows(requireActivity().window)
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        (activity as BaseActivity?)?.updateActionBar(getString(R.string.link_with_alexa_menu_item_title), null)
        // The WebView and loading-holder casts are non-null, so a missing id throws here.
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
        // screen, and pinch zoom works without on-screen buttons.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // The empty map adds no request headers.
        val headerMap = HashMap<String, String>()
        // Any other host yields an empty URL. A null dalraRexInfo or lwaFallbackUrl throws
        // here or at loadUrl.
        val request = if (activity is DalraRexActivity) {
            val activity = activity as DalraRexActivity
            activity.dalraRexInfo!!.lwaFallbackUrl
        } else {
            ""
        }
        Logger2.info("LWA URL: $request")

        // Clearing before the load means back cannot return to anything left from an earlier
        // visit.
        clearWebSession()
        webView!!.loadUrl(request!!, headerMap)

        webView!!.webViewClient = RoutingWebViewClient(8, this)

        return view
    }

    fun clearWebSession() {
        webView!!.clearHistory()
        webView!!.clearCache(true)
        // CookieManager is shared by the app's WebViews, so their cookies are removed as well.
        // flush writes the removal to storage, and true also deletes the disk cache.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * Back button pressed
     */
    override fun onBackPressed(): Boolean {

        // Returns true after stepping back within the page's history. Only when none is left is
        // the session wiped and false returned.
        if (webView != null) {
            if (webView!!.canGoBack()) {
                webView?.goBack()
                return true
            }
        }

        clearWebSession()
        return false
    }
}
