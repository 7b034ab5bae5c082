package app.diy.pki;

import app.deviceflow.LogUtils;

import device.flutter.FlutterDeviceBridge;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.pkisetting.presentation.PkiInfoFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import android.util.Base64;

import logging.Logger2;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Step logic for the PKI setting screen.
 */
public final class PkiSecurityLogic extends DiyStepLogic {
    public PkiSecurityLogic(DiySection section) {
        super(section);
    }

    /**
     * Reads the device certificate and resolves the device PKI type from it.
     * The default value is UNKNOWN.
     */
    public Brand getSecurityProviderType() {
        Brand devicePkiType = Brand.UNKNOWN;
        try {
            DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
            String encodedCertificate = null;
            // BLE devices already hold Base64 text (the certificate of the Flutter device details,
            // kept in FlutterDeviceBridge.currentDeviceName); raw bytes from other devices are
            // encoded here and decoded again below, so both paths share one parse.
            if (mSharedInstance.isBleEnabledDevice()) {
                encodedCertificate = FlutterDeviceBridge.currentDeviceName;
            } else {
                encodedCertificate = Base64.encodeToString(mSharedInstance.getCommunicationLogic().getCertificateByte(), Base64.DEFAULT);
            }
            // With no certificate the result stays UNKNOWN; a failed decode, parse or lookup also
            // leaves UNKNOWN through the catch.
            if (encodedCertificate != null) {
                byte[] certBytes = Base64.decode(encodedCertificate, Base64.DEFAULT);
                // The bytes must form one X.509 certificate, or generateCertificate throws.
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(certBytes));
                devicePkiType = mSharedInstance.getCommunicationLogic().getDevicePkiType(x509Cert);
                Logger2.info("[PKI-LOGIC] getSecurityProviderType, devicePkiType : " + devicePkiType);
            }
        } catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("[PKI-LOGIC] getSecurityProviderType, exception; " + " error: "), e);
        }
        return devicePkiType;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new PkiInfoFragment();
    }
}
