package endpoint;

/**
 * The cloud environments that the app can talk to, each with the name the developer settings
 * show and its base URL. The start can point the chosen one elsewhere through RestClientConfig.
 */
public enum ServerEndpoint {
    PRODUCTION("Production", "https://api.cloud.example/"),
    CHIL_QA("QA", "https://qa-api.cloud.example/"),
    CHIL_DEV("Development", "https://dev-api.cloud.example/"),
    CHIL_DAS_QA("DAS QA", "https://das-qa-api.cloud.example/"),
    DEMO("Demo", "https://demo-api.cloud.example/"),
    CYBER_SECURITY_AREA_51("Security test", "https://security-api.cloud.example/"),
    LOAD_TEST_ENV("Load test", "https://load-api.cloud.example/");

    private final String endPointName;
    private final String url;

    ServerEndpoint(String endPointName, String url) {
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
