package endpoint;

/**
 * The device cloud environments that the developer settings offer, each with its name and base
 * URL (the value of RestClientConfig.mTitanBaseUrl when chosen).
 */
public enum ApiEndpoint {
    PRODUCTION("Production", "https://devices.cloud.example/"),
    QA("QA", "https://qa-devices.cloud.example/"),
    DEV("Development", "https://dev-devices.cloud.example/");

    private final String endPointName;
    private final String url;

    ApiEndpoint(String endPointName, String url) {
        this.endPointName = endPointName;
        this.url = url;
    }

    public String getEndPointName() {
        return endPointName;
    }

    public String getUrl() {
        return url;
    }
}
