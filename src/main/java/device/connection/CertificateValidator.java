/*
 * Serves a method-call channel in one of two ways, chosen by mode. Mode 0 answers "simulate"
 * itself and forwards every other call to a BleMessageHandler; any other mode validates a device
 * certificate sent over the channel. Validation parses the device certificate from bytes, loads
 * issuer certificates from app assets through loadCertificate, and checks the chain with
 * validateChain. It tries an environment-specific pair first and, if that fails, a second pair
 * chosen by certificate type. In validation mode onAttached must run before any call, because it
 * stores the Context later used to read the assets.
 */
package device.connection;

import android.content.Context;

import app.geo.ComponentHost;
import app.geo.ErrorListenerImpl;

import app.rx.blocking.ConnectAction;

import app.geofence9.ScreenEventHandler;

import ble.logging.BleGattLogger;

import ble.transaction.BleMessageHandler;
import ble.transaction.TransactionClient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;

import app.channel.DeepLinkTask;

import messenger.BinaryMessenger;
import calls.IncomingCallHandler;

import logging.Logger2;

import app.bridge.plugin.BridgePlugin;

import security.certificate.CertificateWrapper;

public final class CertificateValidator implements IncomingCallHandler, BridgePlugin {

    // 0 delegates calls to the BLE message handler, 1 validates device certificates
    public final int mode;

    /**
     * Builds a validator in mode 1; connector and handler stay null until onAttached fills them.
     */
    public CertificateValidator() {
        mode = 1;
    }

    /**
     * Builds a forwarding instance in mode 0, wrapping the task in a TransactionClient and
     * creating the BleMessageHandler that receives every call other than "simulate".
     */
    public CertificateValidator(DeepLinkTask task) {
        this.mode = 0;
        connector = new TransactionClient(task);
        handler = new BleMessageHandler();
    }

    /**
     * Reads one X.509 certificate from the named app asset. Any failure, such as a missing asset
     * or unparsable data, is rethrown as a CertificateException that wraps the cause. In every
     * case the stream is handed to Logger2.closeQuietly, and it is still null there if opening
     * failed.
     */
    public static X509Certificate loadCertificate(Context context, String fileName, CertificateFactory factory) throws CertificateException {

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            return (X509Certificate) factory.generateCertificate(inputStream);
        } catch (Exception e) {
            e.getMessage();
            throw new CertificateException(e);
        } finally {
            Logger2.closeQuietly(inputStream);
        }
    }

    /**
     * Returns true only when PKIX validation of the path consumer, intermediate, ca succeeds, with
     * ca as the single trust anchor and revocation checking turned off. A chain that does not
     * verify makes validate throw CertPathValidatorException, which is caught here and yields
     * false. Exceptions of other types reach the caller.
     */
    public static boolean validateChain(X509Certificate consumer, X509Certificate intermediate, X509Certificate ca) {

        boolean valid = false;
        try {
            CertificateFactory cProductCertificateFactory = CertificateFactory.getInstance("X.509");

            ArrayList<Certificate> certificates = new ArrayList<>();
            // The path runs from the device certificate up to the root, each entry wrapped in a
            // CertificateWrapper before the path is built.
            certificates.add(new CertificateWrapper(consumer, 1));
            certificates.add(new CertificateWrapper(intermediate, 1));
            certificates.add(new CertificateWrapper(ca, 1));

            final CertPath chain = cProductCertificateFactory.generateCertPath(certificates);
            final TrustAnchor anchor = new TrustAnchor(ca, null);
            final PKIXParameters validationParams = new PKIXParameters(Collections.singleton(anchor));
            validationParams.setRevocationEnabled(false);
            final PKIXCertPathValidatorResult result = (PKIXCertPathValidatorResult) CertPathValidator.getInstance("PKIX").validate(chain, validationParams);

            if (null != result) {
                valid = true;
            }

        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | CertPathValidatorException | CertificateException e) {
            e.getMessage();
        }

        return valid;
    }

    /**
     * In mode 0 this holds a TransactionClient; after onAttached it holds the channel task.
     */
    public Object connector;
    /**
     * In mode 0 this holds the BleMessageHandler for forwarded calls; after onAttached it holds
     * the host Context used to read certificate assets.
     */
    public Object handler;

    /**
     * Stores the host's Context in handler, opens a named channel on the host's messenger, keeps
     * that task in connector and registers this object as its call handler.
     */
    @Override
    public final void onAttached(ComponentHost engineBinding) {

        this.handler = (Context) engineBinding.sourceRef;
        DeepLinkTask task = new DeepLinkTask((BinaryMessenger) engineBinding.extraRef, "lantern_certificate_validator");

        this.connector = task;
        task.setMethodCallHandler(this);
    }

    @Override
    public final void handleMethodCall(ConnectAction call, ErrorListenerImpl result) {

        switch (this.mode) {
            case 0:

                // "simulate" installs a ScreenEventHandler tied to this object as
                // BleGattLogger.simulationHandler and replies with null.
                switch ((String) call.holder) {
                    case "simulate":
                        BleGattLogger.simulationHandler = new ScreenEventHandler(26, this);
                        result.success(null);
                        break;
                    default:
                        ((BleMessageHandler) handler).handleMethodCall(call, result);
                        break;
                }
                break;
            default:

                // Any mode other than 0 lands here.
                String method = (String) call.holder;

                if (method.equals("validateCertificate")) {

                    // The call carries three arguments: the raw device certificate bytes, the
                    // environment name and the certificate type.
                    byte[] certificateBytes = (byte[]) call.getField("deviceCert");
                    String environment = (String) call.getField("env");
                    String hostUrl = (String) call.getField("certificateType");

                    CertificateFactory certificateFactory = null;
                    try {
                        certificateFactory = CertificateFactory.getInstance("X.509");
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }

                    InputStream inputStream = new ByteArrayInputStream(certificateBytes);
                    X509Certificate deviceCert = null;
                    try {
                        deviceCert = (X509Certificate) certificateFactory.generateCertificate(inputStream);
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }

                    Context context = (Context) this.handler;
                    ArrayList<X509Certificate> certificates2 = new ArrayList<>();

                    try {
                        CertificateFactory cProductCertificateFactory = CertificateFactory.getInstance("X.509");

                        // Only "dev" and "prod" load anything; for any other environment the list
                        // stays empty. env must be non-null, since a switch on a null string
                        // throws NullPointerException, which the CertificateException catch does
                        // not handle.
                        switch (environment) {
                            case "dev":
                                certificates2.add(loadCertificate(context, "jasperthermostatqaca.crt", cProductCertificateFactory));
                                certificates2.add(loadCertificate(context, "honeywellproductqapki.crt", cProductCertificateFactory));
                                break;
                            case "prod":
                                // Validation below reads indices 0 and 1, so in prod the first
                                // pair loaded is the one checked.
                                certificates2.add(loadCertificate(context, "jasperthermostatca.crt", cProductCertificateFactory));
                                certificates2.add(loadCertificate(context, "honeywellproductpki.crt", cProductCertificateFactory));
                                certificates2.add(loadCertificate(context, "jasperthermostatqaca.crt", cProductCertificateFactory));
                                certificates2.add(loadCertificate(context, "honeywellproductqapki.crt", cProductCertificateFactory));
                                break;
                        }
                    } catch (CertificateException e) {
                        e.getMessage();
                        // A failed asset load leaves the list null; the catch around validateChain
                        // then absorbs the resulting exception, and valid stays false.
                        certificates2 = null;
                    }

                    boolean valid = false;
                    try {
                        // Index 0 serves as the intermediate and index 1 as the root trust anchor.
                        // An empty or null list throws here, and the broad catch turns that into a
                        // false result.
                        valid = validateChain(deviceCert, certificates2.get(0), certificates2.get(1));
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // Second pass, reached only when the first pair did not validate the device
                    // certificate.
                    if (!valid) {

                        Context c = (Context) handler;

                        ArrayList<X509Certificate> certificates3 = new ArrayList<>();

                        try {
                            CertificateFactory solnetroCertificateFactory = CertificateFactory.getInstance("X.509");

                            // certificateType picks the intermediate: "nonConnectedDevice" selects
                            // one CA asset and any other value selects another, with the same PKI
                            // root for both. For example, env "prod" with certificateType
                            // "connected" loads the prod device CA, prod PKI, QA device CA and QA
                            // PKI, and validation uses the first two. certificateType must be
                            // non-null here, because equals is called on it outside any
                            // NullPointerException catch.
                            switch (environment) {
                                case "dev":
                                    if (hostUrl.equals("nonConnectedDevice")) {
                                        certificates3.add(loadCertificate(c, "solnetro.rtf.qa.ca.crt", solnetroCertificateFactory));
                                    } else {
                                        certificates3.add(loadCertificate(c, "resideoproductdevicesqaca.crt", solnetroCertificateFactory));
                                    }
                                    certificates3.add(loadCertificate(c, "resideoproductqapki.crt", solnetroCertificateFactory));
                                    break;
                                case "prod":
                                    if (hostUrl.equals("nonConnectedDevice")) {
                                        certificates3.add(loadCertificate(c, "solnetro.rtf.ca.crt", solnetroCertificateFactory));
                                    } else {
                                        certificates3.add(loadCertificate(c, "resideoproductdevicesca.crt", solnetroCertificateFactory));
                                    }
                                    certificates3.add(loadCertificate(c, "resideoproductpki.crt", solnetroCertificateFactory));
                                    if (hostUrl.equals("nonConnectedDevice")) {
                                        certificates3.add(loadCertificate(c, "solnetro.rtf.qa.ca.crt", solnetroCertificateFactory));
                                    } else {
                                        certificates3.add(loadCertificate(c, "resideoproductdevicesqaca.crt", solnetroCertificateFactory));
                                    }
                                    certificates3.add(loadCertificate(c, "resideoproductqapki.crt", solnetroCertificateFactory));
                                    break;
                            }

                        } catch (CertificateException e) {
                            e.getMessage();
                            certificates3 = null;
                        }

                        try {
                            // Applies the same rules as the first pass; the outcome of this pass
                            // replaces the earlier false.
                            valid = validateChain(deviceCert, certificates3.get(0), certificates3.get(1));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    result.success((valid));

                } else {
                    // Any other method name is reported as not implemented.
                    result.notImplemented();
                }
                break;
        }
    }
}
