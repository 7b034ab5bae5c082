package deeplink;

import java.security.cert.X509Certificate;

/**
 * The certificates a sensor's QR pairing checks the device certificate against, in the order
 * QrCodePairingPresenter.loadCertificateChain loads them from res/raw: the camera intermediate CA
 * (cameraica), the products intermediate CA (acsproductsca), the root (root) and the production
 * root (rootprod).
 */
public final class DeepLinkTask {
    public final X509Certificate cameraCa;
    public final X509Certificate productsCa;
    public final X509Certificate root;
    public final X509Certificate productionRoot;

    public DeepLinkTask(X509Certificate cameraCa, X509Certificate productsCa, X509Certificate root, X509Certificate productionRoot) {
        this.cameraCa = cameraCa;
        this.productsCa = productsCa;
        this.root = root;
        this.productionRoot = productionRoot;
    }
}
