/*
 * Shows the user details held in MigrationInfo as a QR code. onCreateView puts first name, last
 * name and email, plus null number and address entries, into a JSON object. It then encodes that
 * string with ZXing and paints the resulting bit matrix into a bitmap for the image view.
 */
package app.settings2

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.common.BitMatrix
import app.geofence10.BaseLocationFragment
import app.model.MigrationInfo
import com.google.zxing.BarcodeFormat
import com.honeywell.android.lyric.R
import com.honeywell.granite.framework.presentation.activity.BaseActivity
import org.json.JSONObject

class UserDetailsQrFragment : BaseLocationFragment() {

    var qrImageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as BaseActivity).updateActionBar(getString(R.string.user_details_qr_title),
            getString(R.string.user_details_qr_sub_title))
        val view = inflater.inflate(R.layout.fragment_user_details_qr, container, false)
        qrImageView = view.findViewById(R.id.qr_image_view)
        // Create qr json data from user details
        val userInfo = MigrationInfo.INSTANCE
        val userDetails = mapOf(
            Pair("firstName", userInfo.firstName),
            Pair("lastName", userInfo.lastName),
            Pair("emailId", userInfo.email),
            Pair("number", null),
            Pair("address", null)
        )
        // Convert to json
        val userDetailsJson = JSONObject(userDetails).toString()
        // Generate qr image
        val width = 512
        val height = 512
        // Null hints make ZXing use its default error correction and margin; 512 by 512 is the
        // requested size.
        val matrix2: BitMatrix = QRCodeWriter().encode(userDetailsJson, BarcodeFormat.QR_CODE, width, height, null)
        // The size is read back from the matrix instead of assuming 512, so the bitmap matches
        // whatever the encoder produced.
        val matrixWidth: Int = matrix2.width
        val matrixHeight: Int = matrix2.height
        // RGB_565 has no alpha, which is enough for a two-colour image; at 2 bytes per pixel, 512
        // by 512 takes 524,288 bytes.
        val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565)
        for (x in 0 until matrixWidth) {
            for (y in 0 until matrixHeight) {
                val shouldColorPart = matrix2.get(x, y)
                // Set bits become black modules and clear bits white, with one setPixel call per
                // pixel.
                bitmap.setPixel(x, y, if (shouldColorPart) Color.BLACK else Color.WHITE)
            }
        }
        qrImageView?.setImageBitmap(bitmap)
        return view
    }

}
