package app.adapter2;

/**
 * The dialog that a list of options reports a picked row to: MultiTypeAdapter's option rows
 * (view type 0) hand the picked KeyValue to it through ActionClickListener action 0.
 */
public interface AdapterListener {
}
