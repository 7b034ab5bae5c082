/*
 * Implements Disposable on an AtomicReference, with dispose and toString chosen by mode. The only
 * constructor sets mode to 1, so dispose delegates to DisposableHelper.dispose and toString uses
 * AtomicReference's own form.
 */
package app.velnonex;

import java.util.concurrent.atomic.AtomicReference;

import internal.DisposableHelper;

public final class RunnableDisposable extends AtomicReference implements Disposable {
	public final int mode;
	
	public RunnableDisposable() {
		super();
		mode = 1;
	}
	
    @Override
    public final void dispose() {
		switch(mode) {
			case 0: {
				if (get() != null) {
                    // getAndSet gives the Runnable to only one caller, so it runs at most once
                    // even under concurrent dispose calls.
                    Runnable runnable = (Runnable) getAndSet(null);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
			} break;
			
			default: {
				DisposableHelper.dispose(this);
			} break;
		}
    }

    @Override
    public final String toString() {
		switch (mode) {
			case 0:{
				StringBuilder sb = new StringBuilder("RunnableDisposable(disposed=");
				sb.append(get() == null);
				sb.append(", ");
				sb.append(get());
				sb.append(")");
				return sb.toString();
			} default: {
				return super.toString();
			}
		}
    }
}
