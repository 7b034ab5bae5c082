package app.context;

/**
 * An activity that shows one device's primary card. Card fragments check for it before they show
 * the partner logo and sub-branding, which only such a host has.
 */
public interface CardHostActivity {
}
