/*
 * Lists three choices, whose ordinals follow this order: INTRO, SETUP_COMPLETE, NOT_NOW.
 */
package app.setup.steps;

public enum IntroChoice {
    INTRO,
    SETUP_COMPLETE,
    NOT_NOW
}
