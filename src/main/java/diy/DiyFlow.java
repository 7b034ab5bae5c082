package diy;

import locations.LocationRepository;

/**
 * The DIY flow's side of an account that was activated while the flow runs
 * (AccountActivationFragment started from DIY).
 */
public final class DiyFlow {

    private DiyFlow() {
    }

    /**
     * Loads the new account's locations, as a login from DIY does, so the flow's location steps
     * that follow start from the stored list (LocationCallback stores it and posts it).
     */
    public static void onAccountActivated() {
        LocationRepository.INSTANCE.fetchLocationList();
    }
}
