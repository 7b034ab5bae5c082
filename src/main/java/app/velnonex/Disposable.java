/*
 * Declares the single dispose operation that CompositeDisposable collects and RunnableDisposable
 * implements.
 */
package app.velnonex;

public interface Disposable {
	abstract void dispose();
}
