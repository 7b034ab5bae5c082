package migrationapi;

/**
 * Where and how the new service's sign-in runs for an account migration: its domain, client,
 * audience and scope, the sign-up page and the address the sign-in returns to.
 */
public final class MigrationConfig {
    public String domain;
    public String clientId;
    public String audience;
    public String scope;
    public String signUpUrl;
    public String redirectUri;
}
