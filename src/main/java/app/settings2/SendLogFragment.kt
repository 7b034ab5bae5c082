/*
 * Prepares the app's log files for upload and sends them with device details, driving the progress
 * and result dialogs along the way. onCreateView shows a progress dialog and starts a
 * DialogController. That controller calls getValue, which decrypts the stored logs when connected
 * and zips them into zips/logs.zip, then setValue, which dismisses the progress. uploadLogs later
 * posts the zip named by the shared zipFile field, with metadata and a fresh message id, and
 * LogUploadCallback instances handle the reply and the dialog buttons. infoDialog holds the
 * current dialog so those callbacks can dismiss it.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.AppLogger
import app.crypto.AesKeyManager
import app.camera.overlay.DialogButton
import app.camera.overlay.MessageDialogFragment
import app.context.AppContext
import app.geofence10.BaseLocationFragment
import app.job.Callback
import app.lyric.util.AppHelper
import app.model.MigrationInfo
import app.ui.progress.LogCleanupThread
import app.ui.progress.ProgressDialogs
import app.lyric.LyricHelper
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.domain.storage.SharedPrefManager
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import com.honeywell.granite.framework.presentation.views.LyricButton
import com.honeywell.granite.restclient.base.GraniteRestFacade
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager
import com.honeywell.granite.restclient.settings.request.RateAppMetaInfo
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity
import app.deviceflow.LogUtils
import dialog.DialogParams
import endpoint.ServerEndpoint
import app.features.FeatureFlags
import logging.Logger2
import app.async.DialogController
import ui.dialog.DialogListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

class SendLogFragment : BaseLocationFragment(), Callback {
    /**
     * Its owner and callback are nulled in onDestroy so the task keeps no reference to a destroyed
     * fragment.
     */
    var uploadTask: DialogController? = null
    var logsDir: File? = null
    /**
     * Set by getValue and read by uploadLogs, so it stays null until the zip step has run.
     */
    var zipFile: File? = null
    var infoDialog: MessageDialogFragment? = null

    /**
     * Listener for the success dialog: mode 1 sends its positive button to close().
     */
    val closeCallback: LogUploadCallback = LogUploadCallback(this, 1)
    /**
     * Listener for the failure dialog: DEFAULT_MODE turns Retry into uploadLogs and Cancel into
     * cleanup plus close().
     */
    val sendCallback: LogUploadCallback = LogUploadCallback(this, DEFAULT_MODE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.activity_email_log_phone, container, false)
        val submitBtn = root.findViewById<LyricButton>(R.id.activity_email_log_button)
        val sendJsonLogButton = root.findViewById<LyricButton>(R.id.activity_email_json_log_button)
        submitBtn.setEnabled(true)
        submitBtn.setOnClickListener(sendLogClickListener)
        sendJsonLogButton.setOnClickListener(sendJsonLogClickListener)
        val activity = activity as BaseActivity?
        if (activity != null) {
            activity.updateActionBar(getString(R.string.upload_app_logs_title), null)
        }
        sendJsonLogButton.visibility = if (FeatureFlags.isJsonLogUploadEnabled()) View.VISIBLE else View.GONE
        val loading: String = getString(R.string.loading)
        // This progress dialog stays up until setValue runs after the zip step.
        ProgressDialogs.show(context, loading, true)

        uploadTask = DialogController(this, 14, this)
        uploadTask?.execute()
        return root
    }


    override fun onDestroy() {
        super.onDestroy()
        if (uploadTask != null) {
            uploadTask?.owner = null
            uploadTask?.callback = null
        }
        uploadTask = null
        if (activity != null) {
            // Restores the toolbar of the hosting settings activity when this screen goes away.
            val settingsActivity = activity as SettingsActivity?
            if (settingsActivity != null) {
                settingsActivity.toolbar?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDetach() {
        // Starts the same cleanup thread as the decline path, so detaching the screen also
        // triggers log cleanup.
        val emptyLog = LogCleanupThread(1)
        emptyLog.start()
        super.onDetach()
    }

    /**
     * @see Callback.getValue
     */
    override fun getValue(): Any? {
        // Acts as the task's work step: it decrypts when connected, then zips whichever log folder
        // applies and returns an empty string, which setValue ignores.
        val zipFolder = File.separator + "zips" + File.separator
        val connected = AppContext.instance.connected
        try {
            if (connected) {
                // The filler goes out first so that, as its text says, buffered log output is
                // pushed into the files before they are read.
                val logMessage = "\n\n........Please ignore this. Its " +
                        "just to empty buffer.........\n\n"
                Logger2.logRaw(logMessage)
                val decryptedLogsDir = File(AppContext.instance.context.filesDir.toString() +
                        File.separator + "decryptedlogs")
                decryptedLogsDir.mkdir()
                val logDir = File(
                    AppContext.instance.context.filesDir
                        .toString() + File.separator + "logs"
                )
                val logs = logDir.listFiles()
                // A missing or empty logs folder skips decryption, but the zip step still reads
                // decryptedlogs when connected.
                val didSucceed = logs != null && logs.isNotEmpty()
                // Decrypt logs and store them in the decryptedlogs directory
                if (didSucceed) {
                    for (i in logs!!.indices) {
                        // Decrypted bytes are copied 16 at a time; n holds how many the last read
                        // returned, so a short final read writes only those bytes.
                        val readBuffer = ByteArray(16)
                        var n = -1

                        val encryptedLogFile = logs[i]

                        // Create a second file as final output
                        val decryptLogFile = File(AppContext.instance.context.filesDir
                            .toString() + File.separator + "decryptedlogs"
                                + File.separator + encryptedLogFile.name)

                        // Each file is decrypted as its own CBC stream with a freshly created and
                        // initialised cipher.
                        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                        // The IV the logs were encrypted with (the stored AES IV), read in decrypt mode.
                        val ivBytes = AesKeyManager().getIV(Cipher.DECRYPT_MODE)
                        // A bad key or IV throws here; those exceptions are caught outside the
                        // loop, so the remaining files are skipped and the zip step still runs.
                        cipher.init(
                            Cipher.DECRYPT_MODE,
                            EncryptedCredentialsManager.mSharedInstance.logsEncryptionKey,
                            IvParameterSpec(ivBytes)
                        )

                        try {
                            FileInputStream(encryptedLogFile).use { `in` ->
                                FileOutputStream(decryptLogFile).use { out ->
                                    CipherInputStream(
                                        `in`, cipher
                                    ).use { cin ->

                                        while (cin.read(readBuffer).also { n = it } > -1) {
                                            out.write(readBuffer, 0, n)
                                        }
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            // An I/O error affects only the current file; the loop goes on to the
                            // next one.
                            Logger2.logError(e.message, e)
                        }
                    }
                }

            }
        } catch (e: NoSuchAlgorithmException) {
            Logger2.logError(e.message, e)
        } catch (e: NoSuchPaddingException) {
            Logger2.logError(e.message, e)
        } catch (e: InvalidAlgorithmParameterException) {
            Logger2.logError(e.message, e)
        } catch (e: InvalidKeyException) {
            Logger2.logError(e.message, e)
        }

        if (context != null) {
            // When offline, the encrypted logs folder is zipped as it is; if context is null,
            // logsDir keeps its previous value.
            logsDir = if (connected) {
                File(requireContext().filesDir, "decryptedlogs")
            } else {
                File(requireContext().filesDir, "logs")
            }
        }
        // Create the zips directory if required
        val zipDir = File(
            AppContext.instance.context.filesDir,
            "zips"
        )
        if (!zipDir.exists()) {
            zipDir.mkdir()
        }

        // zipFile and zipsDir name the same path, filesDir/zips/logs.zip, and each run overwrites
        // it.
        zipFile = File(
            AppContext.instance.context.filesDir
                .toString() + zipFolder
                    + "logs.zip"
        )

        val sourcePath = logsDir.toString()
        val dir = zipDir.toString()
        val zipsDir = "$dir/logs.zip"
        // Zip the log files into zips/logs.zip
        Logger2.logStep("LogOperationHelper", "performZipLogs")
        try {
            // use closes the zip stream even on failure; any exception, such as listFiles
            // returning null for a missing folder, is logged rather than thrown.
            ZipOutputStream(FileOutputStream(zipsDir)).use { stream ->
                val files = File(sourcePath).listFiles()
                LyricHelper.addFilesToZip(stream, files!!)
            }
        } catch (e: Exception) {
            LogUtils.logException(e, StringBuilder("zipFolder(): "), e)
        }
        Logger2.logEvent("SendLogFragment", "backGroundTask completed")
        return ""
    }

    /**
     * @see Callback.setValue
     */
    override fun setValue(value: Any) {
        // Close the progress dialog
        Logger2.logEvent("SendLogFragment", "postExecute completed")
        // Only dismisses the progress dialog; the value from getValue is not used.
        ProgressDialogs.dismiss()
    }

    /**
     * Function to share log file
     */
    fun sendLogsByEmail(uri: Uri?) {
        // Builds a share intent with a device summary in the body and the given uri attached, and
        // lets the user pick the app from a chooser.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(
                "logs@support.example"
            )
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            resources.getString(R.string.activity_email_log_subject)
        )
        val sharedPreference = SharedPrefManager.getInstance()
        // The stored position indexes ServerEndpoint.values(), so it must fall within the enum's
        // range.
        val pos = sharedPreference.getInt(0, "SharedPrefManager.WebServerUrlPos")
        // Each trimIndent block ends with a line break, so each field starts a new line; the user
        // block's second blank line leaves an empty line before the closing sentence.
        var strEmailText = """
    Platform : Android
            
            """.trimIndent()
        val osVersionText = """
            OS Version : ${Build.VERSION.RELEASE}
            
            """.trimIndent()
        strEmailText += osVersionText
        val version = """
            App Version : ${AppHelper.getAppVersionWithCode(AppContext.instance.context)}
            
            """.trimIndent()
        strEmailText += version
        val cloudEnv = """
            Cloud Environment : ${ServerEndpoint.values()[pos].endPointName}
            
            """.trimIndent()
        strEmailText += cloudEnv
        val user = """
            User : ${MigrationInfo.INSTANCE.email}
            
            
            """.trimIndent()
        strEmailText += user
        strEmailText += "Please find attached logs.\n"
        intent.putExtra(Intent.EXTRA_TEXT, strEmailText)
        // Assigning flags replaces any others; this flag lets the receiving app read the attached
        // content uri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        requireActivity().startActivity(
            Intent.createChooser(
                intent,
                resources.getString(R.string.activity_email_log_provider_text)
            )
        )
    }

    /**
     * Helper function to display the dialog
     *
     * @param title         -> Title of dialog
     * @param message       -> Dialog message
     * @param positiveText  -> String to be set to Positive button
     * @param negativeText  -> String to be set to Negative button
     * @param dialogListener - > Listener interface to know button clicks
     */
    fun showInfoDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        dialogListener: DialogListener?,
    ) {
        val dialogParams = DialogParams()
        dialogParams.title = title
        dialogParams.message = message
        val button = DialogButton(positiveText, negativeText, null)
        dialogParams.buttons = button
        // Stored in infoDialog so LogUploadCallback can dismiss it before acting on a click.
        infoDialog = MessageDialogFragment.newInstance(dialogParams)
        infoDialog?.dialogListener = dialogListener
        // Non-cancelable, so the dialog can only be left through its buttons, whose clicks go to
        // dialogListener.
        infoDialog?.setCancelable(false)
        if (infoDialog != null && !infoDialog!!.isVisible) {
            infoDialog?.show(requireActivity().supportFragmentManager, "INFO", true)
        }
    }

    companion object {
        /**
         * The mode LogUploadCallback treats as send-or-discard; any other value means close.
         */
        const val DEFAULT_MODE: Int = 0
    }

    /**
     * The standard send button uses DEFAULT_MODE, while the JSON button below uses 1.
     */
    val sendLogClickListener: SendLogClickListener = SendLogClickListener(this,
        DEFAULT_MODE)

    val sendJsonLogClickListener: SendLogClickListener = SendLogClickListener(this,
        1)


    fun uploadLogs() {
        //show progress dialog
        val sendingLogStr: String = getString(R.string.str_sending_logs)
        // LogUploadCallback dismisses this progress dialog when the request succeeds or fails.
        ProgressDialogs.show(this.context, sendingLogStr, true)

        val firstName: String = MigrationInfo.INSTANCE.firstName

        val rateMetaData = RateAppMetaInfo()
        rateMetaData.setUserName(firstName)
        rateMetaData.setEmailId(MigrationInfo.INSTANCE.email)
        rateMetaData.setAppName(requireContext().resources.getString(R.string.app_name))
        rateMetaData.setAppIdentifier(requireActivity().packageName)
        rateMetaData.setAppVersion(AppHelper.getAppVersionWithCode(AppContext.instance.context))
        rateMetaData.setDeviceModel(Build.BRAND + " " + Build.MODEL)
        rateMetaData.setManufacturer(Build.MANUFACTURER)
        rateMetaData.setOsVersion(Build.VERSION.RELEASE)
        rateMetaData.setPlatform()
        val telephonyManager: TelephonyManager = requireActivity()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Phone types other than GSM, CDMA and NONE, for example SIP, are sent as an empty string.
        when (telephonyManager.phoneType) {
            TelephonyManager.PHONE_TYPE_GSM -> rateMetaData.setPhoneType("GSM")
            TelephonyManager.PHONE_TYPE_NONE -> rateMetaData.setPhoneType("NONE")
            TelephonyManager.PHONE_TYPE_CDMA -> rateMetaData.setPhoneType("CDMA")
            else -> rateMetaData.setPhoneType("")
        }

        // Treats a string as blank when every char is at or below space; an empty name also
        // counts, because all() is true when there are no chars.
        fun CharSequence.isBlank2(): Boolean = all { it <= ' '  }

        val networkOperatorName: String = telephonyManager.networkOperatorName

        if (networkOperatorName.isBlank2()) {
            rateMetaData.setCarrier("NA")
            rateMetaData.setMobileCountryCode("NA")
            rateMetaData.setMobileNetworkCode("NA")
            rateMetaData.setIsoCountryCode("NA")
        } else {
            rateMetaData.setCarrier(networkOperatorName)
            // networkOperator is MCC followed by MNC, so "310260" splits into country code 310 and
            // network code 260.
            rateMetaData.setMobileCountryCode(telephonyManager.networkOperator.take(3))
            rateMetaData.setMobileNetworkCode(telephonyManager.networkOperator.drop(3))
            rateMetaData.setIsoCountryCode(telephonyManager.networkCountryIso)
        }

        rateMetaData.setLanguage(ProgressDialogs.getDeviceLanguage())
        // Generate a random message id
        val random = SecureRandom()
        // nextInt(99999999) gives 0 to 99999998, so the id runs from 1 to 99999999; the same id
        // goes to LogUploadCallback, which shows and copies it as the reference.
        val messageId = random.nextInt(99999999) + 1
        // Send POST api
        GraniteRestFacade().postLogToCHIL(
            messageId.toString(), "", "", zipFile, false.toString(),
            rateMetaData, LogUploadCallback(this, messageId)
        )
    }
}
