package app.onboarding;

/**
 * Constants of the onboarding and pro data-sharing screens.
 */
public final class OnBoardingConstants {

    /** The page that explains sharing device data with a pro (the same placeholder host as the app's other help links). */
    public static final String DATA_SHARING_URL = "https://www.example.com/data-sharing";

    private OnBoardingConstants() {
    }
}
