/*
 * Builds, once at class load, a lookup from each ServerEndpoint ordinal to a small fixed number, 1
 * to 7, for use in switches. Slots for constants not listed stay 0.
 */
package com.honeywell.granite.idaas;

import endpoint.ServerEndpoint;

// Maps each environment's ordinal to its case index for switches over ServerEndpoint.
public abstract class IdaasEnvironmentSwitchMap
{
    /**
     * Sized from the current enum, so every ordinal is a valid index.
     */
    public static final int[] ENVIRONMENT_SWITCH_MAP = new int[ServerEndpoint.values().length];

    static
    {
        // Each assignment is guarded on its own, so a constant absent at run time leaves its slot
        // at 0 instead of failing class initialisation; for example, PRODUCTION maps to 6.
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.CHIL_DEV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.CHIL_DAS_QA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.CHIL_QA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.DEMO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.CYBER_SECURITY_AREA_51.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.PRODUCTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ENVIRONMENT_SWITCH_MAP[ServerEndpoint.LOAD_TEST_ENV.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
