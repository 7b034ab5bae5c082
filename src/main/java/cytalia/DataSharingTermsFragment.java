/*
 * Dialog that shows a pro's data sharing terms. onCreate takes the pro id from the arguments and
 * finds that pro's partner devices at the selected location. It takes the agreement from the first
 * device that carries one and the display details from the first device, dismissing when a
 * required piece is missing. onViewCreated builds the terms text from the agreement's condition
 * string, filling the company name placeholder with the pro's title and the allow placeholder with
 * the quoted Allow button text.
 */
package cytalia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.airfilter.DispatchingClickListener;
import app.card.SortableCard;
import app.diy3.JsonUtils;
import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.EventLog;

import pairing.state.StringTriple;
import pro.consent.FileInfo;
import pro.consent.ProInfo;

import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;
import text.StringUtils;

/**
 * DialogFragment to display Pro data sharing terms and conditions.
 */
public final class DataSharingTermsFragment extends DialogFragment {
  /**
   * Set from the arguments in onCreate and used for the device lookup and in log text.
   */
  public String proId;
  public FileInfo proDetails;
  public ProInfo proAgreement;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style and theme are set in onCreate, before the dialog is built, as DialogFragment requires.
    setStyle(2, R.style.ThemeOverlay_AppCompat_Light);
    Bundle args = getArguments();
    this.proId = args != null ? args.getString(PRO_ID) : null;
    // Devices at the selected location for this pro and the partner service name; an empty list
    // leaves nothing to show, so the dialog is dismissed and setup stops.
    ArrayList<SortableCard> proAlertsDeviceList = LocationManager2.INSTANCE.getSelectedLocation().findDevicesByLocation(proId, "ProAlertsPartnerDeviceService");
    if (proAlertsDeviceList.isEmpty()) {
      Logger2.logWarning("proAlertDeviceList is empty");
      dismiss();
      return;
    }

    // Takes the agreement from the first device that has one; later devices are not checked.
    Iterator<SortableCard> it = proAlertsDeviceList.iterator();
    while (it.hasNext()) {
      SortableCard device = it.next();
      ProInfo proInfo = device.proInfo;
      if (proInfo != null) {
        proAgreement = proInfo;
        break;
      }
    }

    if (proAgreement == null) {
      Logger2.logWarning("mProAgreement is empty");
      dismiss();
    }

    // Display details come from the first device in the list, which need not be the device that
    // supplied the agreement.
    proDetails = proAlertsDeviceList.get(0).thumbnail.file;
    if (proDetails == null) {
      Logger2.logWarning("Could not display consent details of Pro :" + proId);
      dismiss();
      return;
    }

    // Logs the pro's file key and, when present, the agreement's pro id under a tag built from a
    // fixed name.
    String TAG = EventLog.tag("CytaLiaTermsFragment");
    StringBuilder sb = new StringBuilder();
    sb.append("Displaying consent terms of Pro :");
    FileInfo fileInfo = proDetails;
    sb.append(fileInfo.key);
    sb.append(" and agreement: ");
    ProInfo proInfo = proAgreement;
    JsonUtils.logMessage(sb, proInfo != null ? proInfo.proId : null, TAG);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Allows the dialog to be canceled, for example with the back key.
    setCancelable(true);
    return inflater.inflate(R.layout.fragment_pro_data_sharing_terms, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((ImageView) view.findViewById(R.id.back_arrow))
        .setOnClickListener(new DispatchingClickListener(2, this));

    LyricTextView termsView = view.findViewById(R.id.pro_sharing_terms);
    // termsText stays null unless the details' title, the agreement, its details and the condition
    // string all exist; then the company name placeholder is replaced with the title.
    String termsText = null;
    FileInfo fileInfo = proDetails;
    if (fileInfo != null) {
      String title = fileInfo.title;
      if (title != null) {
        ProInfo proInfo = proAgreement;
        if (proInfo != null) {
          StringTriple geofenceDetails = proInfo.details;
          if (geofenceDetails != null) {
            String conditionString = geofenceDetails.third;
            if (conditionString != null) {
              termsText = StringUtils.replace(conditionString, PRO_COMPANY_NAME, title, true);
            }
          }
        }
      }
    }
    if (termsText != null) {
      // The allow placeholder is replaced by the Allow button text wrapped in double quotes.
      termsText = StringUtils.replace(termsText, PRO_ALLOW, '\"' + getString(R.string.action_button_allow) + '\"', true);
    }
    // When any piece was missing, null is passed to the view as is.
    termsView.setText(termsText);
  }

  /**
   * Placeholders searched for in the condition string; PRO_ID is the argument key shared with the
   * click listener that opens this dialog.
   */
  private static final String PRO_COMPANY_NAME = "{{CompanyName}}";
  static final String PRO_ID = "CytaLiaTermsFragment.ProId";
  private static final String PRO_ALLOW = "[ALLOW]";
}
