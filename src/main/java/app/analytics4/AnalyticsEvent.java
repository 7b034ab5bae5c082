/*
 * Maps each app analytics event to the display label it is tagged with, through the EventLabel
 * interface. Each constant passes its label to the constructor, which stores it in the private
 * name field, and toString returns that label. The built-in name() still returns the constant
 * identifier, so LOGIN_EVENT.name() is "LOGIN_EVENT" while LOGIN_EVENT.toString() is "LOGIN".
 */
package app.analytics4;

import app.analytics6.EventLabel;

public enum AnalyticsEvent implements  EventLabel {

    WELCOME_SCREEN_VIEWED_EVENT("Welcome Screen Viewed"),
    LOGIN_EVENT("LOGIN"),
    PLATFORM_LOGOUT("Platform - Logout"),
    DIY_COUNTRY_SELECTION_EVENT("DIY Country Selection"),
    ERRORS_ENCOUNTERED_EVENT("Errors Encountered"),
    RATE_MY_APP("Rate My App"),
    DIY_CREATE_ACCOUNT("DIY Create Account"),
    DIY_SPRINGBOARD_VIEWED("DIY AddDevice Springboard Viewed"),
    DIY_SETUP_COMPLETE("DIY Setup Complete"),
    DASHBOARD_VIEWED("Dashboard Viewed"),
    PLATFORM_BEGIN_SESSION("Platform - Begin Session"),
    PLATFORM_END_SESSION("Platform - End Session"),
    PLATFORM_OUTDOOR_WEATHER_VIEWED("Platform - Outdoor Weather Viewed"),
    PLATFORM_FORGOT_PASSWORD("Forgot Password Clicked"),
    PLATFORM_ACCOUNT_ACTIVATION("Account Activation"),
    VACATION_SETTINGS_EVENTS("Vacation Settings"),
    ACTIVITY_HISTORY("Activity History"),
    ACTIVITY_VIEWED("Activity Viewed"),
    /**
     * Labels are returned exactly as written, including the double space here and the trailing
     * space in ABOUT_THE_APP, so editing one changes the string every caller receives.
     */
    MANAGE_USER("Manage  User"),
    HOME_ADDRESS("Home Address"),
    EDIT_ACCOUNT("Edit Account"),
    OFFLINE_MESSAGE("Offline Message"),
    CONTRACTOR_MONITORING("Contractor Monitoring"),
    ABOUT_THE_APP("About the app "),
    PROMPT_INCREASED_SECURITY("Prompt: Increase Security"),
    CHANGE_PASSWORD("Change Password"),
    CREATE_PIN("Create PIN"),
    VERIFY_PIN("Verify PIN"),
    ENTER_PASSCODE("Enter Passcode"),
    MY_ACCOUNT("My Account: Enable touch ID"),
    DISABLE_TOUCH_ID("Prompt: Touch ID Disabled"),
    TITAN_CREATE_ACCOUNT("Titan: Create Account"),
    TITAN_CHANGE_PASSWORD("Titan: Change Password"),
    DASHBOARD_SWIPED("Dashboard Swiped"),
    DASHBOARD_COACHMARKS_VIEWED("Dashboard Coachmarks Viewed"),
    ONE_CLICK_IN_APP_DISPLAYED("One-click_in-app Displayed"),
    ONE_CLICK_IN_APP_AUTH_SCREEN_VIEWED("One-click_in-app Auth Screen Viewed"),
    ONE_CLICK_IN_APP_DEVICE_SELECTION_VIEWED("One-click_in-app Device Selection Viewed"),
    ONE_CLICK_IN_APP_PARTNER_PAGE_VIEWED_2("One-click_in-app Partner Page Viewed 2"),
    ONE_CLICK_IN_APP_PARTNER_PAGE_VIEWED_1("One-click_in-app Partner Page Viewed 1"),
    DEVICE_PRO_INSTALLED("DeviceProInstalled"),
    MY_PROS_MENU("MyProsMenu"),
    //rebates
    DASHBOARD_REBATE_BANNER_CLOSED("Dashboard - RebatesBanner - Closed"),
    DASHBOARD_REBATE_BANNER_CLICKED("Dashboard - RebatesBanner - Clicked"),
    DASHBOARD_APPEARED("Dashboard Appeared"),
    /**
     * The lone semicolon ends the constant list, so new constants can be added above it without
     * touching the preceding comma.
     */
    ;

    /**
     * Holds the label, not the constant identifier; it is set once in the constructor and never
     * reassigned.
     */
    private String name;

    private AnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * Overridden so that string concatenation or logging of a constant yields its label rather
     * than its identifier.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
