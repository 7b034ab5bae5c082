/*
 * Single untyped value, read by CallbackCollector through getValue.
 */
package app.job;

public interface Callback
{

	Object getValue();

	void setValue(Object value);
}
