/*
 * A context element type carrying a constant initialValue, set to 0 by its static method.
 */
package coroutine.context;

public interface CoroutineDefaults extends ContextElement {
	int initialValue = createInitialValue();
	
	static int createInitialValue() {
		return 0;
	}
}
