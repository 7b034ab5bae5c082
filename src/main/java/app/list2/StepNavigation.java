package app.list2;

/**
 * A DIY step screen that takes part in the host's step navigation (next, previous and cancel
 * buttons through DiyStepFragment).
 */
public interface StepNavigation {
}
