/*
 * Runs an NSD scan for one fixed service type and keeps only services whose name starts with the
 * device SSID. A multicast lock is held for the duration of the scan. Discovery events reach the
 * listener through NsdDiscoveryListener. Found services are resolved directly or, when
 * useResolveQueue is set, through the shared ResolveManager. stopDiscovery3 ends the scan and
 * releases the lock, and inDiscovery keeps it from acting twice.
 */
package app.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;

import app.ui.progress.ProgressDialogs;
import nsdlog.DiscoveryLog;

public final class ServiceDiscoverer {
    public final Context context;
    public final DiscoveryContext discoveryContext;
    public String deviceSsid;
    public boolean inDiscovery;
    public NsdDiscoveryListener discoveryListener;
    public NsdListener listener;
    public WifiManager.MulticastLock multicastLock;
    public String serviceType;
    public NsdManager nsdManager;
    public ResolveManager resolveManager;
    public boolean useResolveQueue;

    public ServiceDiscoverer(Context context, NsdListener nsdListener) {
        this.useResolveQueue = false;
        this.context = context;
        this.listener = nsdListener;
        this.discoveryContext = new DiscoveryContext(this);
    }

    // Matches on service type and on the service name starting with the device SSID, ignoring non-alphanumerics.
    public static boolean isServiceMatch2(NsdServiceInfo nsdServiceInfo, String str, String str2) {
        // Example: the name "Cam-01 Kitchen" becomes "Cam01Kitchen" and the SSID "cam_01" becomes
        // "cam01". The comparison is case-sensitive, so these two do not match.
        String replaceAll = nsdServiceInfo.getServiceName().replaceAll("[^A-Za-z0-9]", "");
        String replaceAll2 = str2.replaceAll("[^A-Za-z0-9]", "");
        DiscoveryLog.log("FCNA:: isServiceMatch(),serviceName=" + replaceAll + " , lStr=" + replaceAll2);
        // The type must match exactly, trailing dot included.
        return nsdServiceInfo.getServiceType().equals(str) && replaceAll.startsWith(replaceAll2);
    }

    public final void discoverService2(String str) {
        DiscoveryLog.log("FCNA::discoverService()serviceType=_hon-diy-config._tcp., deviceSSID=" + str);
        WifiManager.MulticastLock multicastLock = this.multicastLock;
        Context context = this.context;
        // A new lock is acquired only when none is held. It is reference counted, so each acquire
        // needs one release.
        if (multicastLock == null || !multicastLock.isHeld()) {
            DiscoveryLog.log("FCNA::discoverService() multicast lock not held");
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                DiscoveryLog.log("FCNA::discoverService() acquring multicast lock");
                this.multicastLock = wifiManager.createMulticastLock("NSDManager");
                this.multicastLock.setReferenceCounted(true);
                this.multicastLock.acquire();
                DiscoveryLog.log("FCNA::discoverService() acquired multicast lock done");
            }
        }

        this.inDiscovery = true;
        this.serviceType = "_hon-diy-config._tcp.";
        this.deviceSsid = str;
        // The system NsdManager is fetched again on every call.
        this.nsdManager = (NsdManager) context.getSystemService("servicediscovery");
        // A new listener is created for each scan. Its constructor writes this.listener back into
        // this discoverer.
        this.discoveryListener = new NsdDiscoveryListener(this, this.listener);
        DiscoveryLog.log("FCNA::discoverService() mNsdManager start discovery");
        // Protocol 1 is NsdManager.PROTOCOL_DNS_SD.
        this.nsdManager.discoverServices("_hon-diy-config._tcp.", 1, this.discoveryListener);
    }

    public final void stopDiscovery3() {
        DiscoveryLog.log("FCNA:: stopDiscovery(),mIsInDiscovery=" + this.inDiscovery);
        // Does nothing unless inDiscovery is set, including after a stop or failure callback has
        // already cleared it.
        if (this.inDiscovery) {
            NsdManager nsdManager = this.nsdManager;
            if (nsdManager != null && this.discoveryListener != null) {
                nsdManager.stopServiceDiscovery(this.discoveryListener);
                // The listener is dropped so that it cannot be passed to stopServiceDiscovery a
                // second time.
                this.discoveryListener = null;
            }
            this.inDiscovery = false;
            if (this.multicastLock != null) {
                DiscoveryLog.log("FCNA:: stopDiscovery(),release multicast lock");
                // Matches the single acquire in discoverService2, and the field is cleared so the
                // next scan creates a new lock.
                this.multicastLock.release();
                this.multicastLock = null;
            }
        }
    }
}
