package app.adapter2;

/**
 * The screen that owns a deterrence settings list. MultiTypeListAdapter keeps it as its listener
 * and, for the deterrence variant, applies each toggled card to that screen's settings.
 */
public interface DeterrenceListener {
}
