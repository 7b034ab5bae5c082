/*
 * Click handler for the two buttons of the certificate expiry dialog. It holds the fragment and an
 * action code fixed at construction.
 */
package camera.diy.scanqr;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final public class ExpiryInfoClickListener implements View.OnClickListener {

    final public int action;
    final public CameraDiyScanQrFragment fragment;

    public ExpiryInfoClickListener(CameraDiyScanQrFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 dismisses the dialog and runs the fragment's base cancel handling. Any other
        // value, such as 1 from the link button, opens the support page with ACTION_VIEW and
        // leaves the dialog open.
        switch (action) {
            case 0:
                if (fragment.alertDialog != null)
                    fragment.alertDialog.dismiss();
                fragment.callSuperOnDiyCanceled();
                break;
            default:
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support"));
                fragment.startActivity(intent);
                break;
        }
    }
}
