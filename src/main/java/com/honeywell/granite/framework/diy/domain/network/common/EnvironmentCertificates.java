/*
 * Holds four X.509 certificates, an intermediate and a root for each of a QA and a production
 * environment, set once in the constructor and handed out unchanged by the getters.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.security.cert.X509Certificate;

public final class EnvironmentCertificates {
    private final X509Certificate prodIntermediate;
    private final X509Certificate prodRoot;
    private final X509Certificate qaIntermediate;
    private final X509Certificate qaRoot;

    /**
     * Arguments run QA pair first, then the production pair, each intermediate before its root;
     * since all four share one type, swapped arguments still compile.
     */
    public EnvironmentCertificates(final X509Certificate qaIntermediate, final X509Certificate qaRoot,
                                   final X509Certificate prodIntermediate,
                                   final X509Certificate prodRoot) {
        this.qaIntermediate = qaIntermediate;
        this.qaRoot = qaRoot;
        this.prodIntermediate = prodIntermediate;
        this.prodRoot = prodRoot;
    }

    public X509Certificate getProdIntermediate() {
        return prodIntermediate;
    }

    public X509Certificate getProdRoot() {
        return prodRoot;
    }

    public X509Certificate getQaIntermediate() {
        return qaIntermediate;
    }

    public X509Certificate getQaRoot() {
        return qaRoot;
    }
}
