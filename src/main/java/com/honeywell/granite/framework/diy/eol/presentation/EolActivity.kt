/*
 * Shows an end-of-life notice for one device, built from an EndOfLifeInfo passed in the launching
 * Intent under "EXTRA_EOL_INFO". onCreate fills in the description with the end-of-life date, the
 * device image and a link that opens eolLink. It also sets up a delete button that raises a
 * confirmation dialog handled by EolDialogCallback. Leaving by back or by the toolbar close icon
 * goes through eolInfoViewed, which records that the notice was shown and ends with
 * RESULT_CANCELED.
 */
package com.honeywell.granite.framework.diy.eol.presentation

import alerts.AlertsDataSource
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricButton
import com.honeywell.granite.framework.presentation.views.LyricTextView
import com.honeywell.granite.framework.utils.CalendarDate
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import dialog.DialogParams
import app.lifecycle.EndOfLifeInfo
import app.eol2.EolInfoLogic
import app.errors.ErrorException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger

/**
 * EOL Activity
 *
 */
class EolActivity : BaseActivity() {
    private val TAG = "EolActivity"
    private var mToolbar: Toolbar? = null
    private var mDescView: LyricTextView? = null
    private var mDeviceView: ImageView? = null
    private var mDeleteButton: LyricButton? = null
    private var mLinkView: LyricTextView? = null
    /**
     * Set only from the Intent extra in onCreate, and exposed as a plain field to other code in
     * the module.
     */
    @JvmField internal var mEolInfo: EndOfLifeInfo? = null

    /**
     * Back leaves through eolInfoViewed, so the notice is recorded as seen before the screen
     * closes.
     */
    override fun onBackPressed() {
        eolInfoViewed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the base onCreate throws ErrorException, the screen logs and closes before any layout
        // is set.
        try {
            super.onCreate(savedInstanceState)
        } catch (ex: ErrorException) {
            Logger.log(TAG, "Models got cleared")
            finish()
            return
        }

        setContentView(R.layout.activity_eol_layout)
        mToolbar = findViewById<View>(R.id.eol_toolbar) as Toolbar
        mDeleteButton = findViewById<View>(R.id.button_delete) as LyricButton
        mDeleteButton!!.setText(R.string.eol_delete_device)
        // The dialog cannot be cancelled by back or by an outside touch. The OK and Cancel choices
        // go to EolDialogCallback, which receives both the fragment and this activity.
        mDeleteButton?.setOnClickListener {
            val params = DialogParams()
            params.message = this@EolActivity.getString(R.string.eol_delete_device)
            params.buttons = DialogButton(this@EolActivity.getString(R.string.err_dialog_ok), this@EolActivity.getString(R.string.err_dialog_cancel), null)
            val dialogFragment = MessageDialogFragment.newInstance(params)
            dialogFragment.setCancelable(false)
            dialogFragment.dialogListener = EolDialogCallback(dialogFragment, this@EolActivity)
            dialogFragment.show(this@EolActivity.supportFragmentManager, "EOL_DELETE_CONFIRMATION", true)
        }

        if (intent.getSerializableExtra("EXTRA_EOL_INFO") != null) {
            mEolInfo = intent.getSerializableExtra("EXTRA_EOL_INFO") as EndOfLifeInfo?
        }

        // Without an EndOfLifeInfo there is nothing to show, so the activity closes before the
        // remaining views are touched.
        if (mEolInfo == null) {
            finish()
            return
        }

        mDescView = findViewById<View>(R.id.desc_view) as LyricTextView
        val eolDate = if (mEolInfo != null) CalendarDate(mEolInfo!!.eolDateInMillis) else null

        if (mDescView != null) {
            // The cast expects the platform to return a SimpleDateFormat, so the locale's medium
            // pattern can be passed as text to AlertsDataSource.formatDate along with the
            // end-of-life date.
            val format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()) as SimpleDateFormat
            mDescView!!.text = getString(R.string.eol_desc, AlertsDataSource.formatDate(eolDate, format.toLocalizedPattern()))
        }

        mLinkView = findViewById<View>(R.id.button_link_faq) as LyricTextView
        mLinkView!!.text = getString(R.string.eol_view_faq_guide)
        mLinkView?.setOnClickListener {
            // eolLink is read from mEolInfo at tap time and opened by whatever app handles
            // ACTION_VIEW for that address.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this@EolActivity.mEolInfo?.eolLink))
            this@EolActivity.startActivity(intent)
        }
        mDeviceView = findViewById<View>(R.id.image_view) as ImageView

        if (mEolInfo != null) {
            mDeviceView!!.setImageResource(mEolInfo!!.imageResourceId)
        }

        setupToolbar()
        updateActionBar(getString(R.string.eol_title), getString(R.string.eol_subtitle))
    }

    /**
     * Passes the device type to EolInfoLogic to record that this notice was displayed, then
     * returns RESULT_CANCELED to the caller.
     */
    private fun eolInfoViewed() {
        val logic = EolInfoLogic()
        logic.setEolInfoDisplayed(mEolInfo?.deviceType)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun setupToolbar() {
        setSupportActionBar(mToolbar)

        // Stops without configuring the bar if setSupportActionBar left no action bar.
        val actionBar = supportActionBar ?: return

        actionBar.setDisplayHomeAsUpEnabled(true)

        // The up position shows a close icon, and onOptionsItemSelected treats a tap on it as
        // leaving the screen.
        actionBar.setHomeAsUpIndicator(R.drawable.close_action_sheet)
    }

    override fun getToolbar(): Toolbar? {
        return mToolbar
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item leaves the same way as back, recording the notice as viewed.
        if (item.itemId == android.R.id.home) {
            eolInfoViewed()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
