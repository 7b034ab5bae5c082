// Stand-in for the analytics SDK's internal ProfileScope (where a profile attribute is kept).
package com.localytics.androidx;

/** An attribute of the app's own profile, or one shared by the organization's apps. */
public enum ProfileScope {
    APPLICATION("app"),
    ORGANIZATION("org");

    private final String scope;

    ProfileScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }
}
