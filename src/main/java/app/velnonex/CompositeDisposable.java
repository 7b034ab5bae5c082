/*
 * Collects Disposable items so they can be disposed together, guarding changes with the object's
 * monitor and a volatile disposed flag. add stores into a lazily created container, or, once
 * disposed, disposes the argument at once and returns false. remove and removeAndDispose take a
 * single item back out. dispose marks the composite disposed, detaches the container under the
 * lock, then disposes each item outside it and gathers any failures into one thrown exception.
 */
package app.velnonex;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.exceptions.CompositeException;
import support.Preconditions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

// mode 0 keeps its resources in an OpenHashSet, any other mode in a linked list
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Read without the lock as a fast path and read again inside it, so an add racing with dispose
     * either leaves its item in the detached container or disposes the item itself.
     */
    public volatile boolean disposed;
    /**
     * Null until the first add; it holds the mode's container and is set back to null by dispose.
     */
    public Object resources;
    public final int mode;
	
	public CompositeDisposable(int mode) {
		this.mode = mode;
	}

    public final boolean add(Disposable disposable) {
		switch(mode) {
			case 0:{
				if (!this.disposed) {
					synchronized (this) {
						if (!this.disposed) {
							OpenHashSet set = (OpenHashSet) this.resources;
							if (set == null) {
								set = new OpenHashSet();
								this.resources = set;
							}
							set.add(disposable);
							return true;
						}
					}
				}
				// Reached once the composite is disposed: the incoming item is disposed
				// immediately and false tells the caller it was not kept.
				disposable.dispose();
				return false;
			} default:{
				if (!this.disposed) {
					synchronized (this) {
						if (!this.disposed) {
							List<Disposable> list = (List) this.resources;
							if (list == null) {
								list = new LinkedList<>();
								this.resources = list;
							}
							list.add(disposable);
							return true;
						}
					}
				}
				disposable.dispose();
				return false;
			}
		}
    }

	public final boolean remove(Disposable disposable) {
		switch(mode) {
			case 0:{
				// A null argument throws NullPointerException before any state check, even on a
				// disposed composite.
				Objects.requireNonNull(disposable, "disposable is null");
				if (!this.disposed) {
					synchronized (this) {
						if (!this.disposed) {
							OpenHashSet set = (OpenHashSet) this.resources;
							if (set != null) {
								// OpenHashSet.remove spreads the hash and probes linearly from its slot; a
								// null slot ends the search with no match.
								return set.remove(disposable);
							}
						}
					}
				}
				// False both when the composite is disposed and when the item was never added.
				return false;
			} default:{
				Objects.requireNonNull(disposable, "Disposable item is null");
				if (!this.disposed) {
					synchronized (this) {
						if (!this.disposed) {
							List<Disposable> list = (List) this.resources;
							if (list != null && list.remove(disposable)) {
								return true;
							}
						}
					}
				}
				return false;
			}
		}
    }

    public final boolean removeAndDispose(Disposable disposable) {
		switch(mode) {
			case 0:{
				// The item is disposed only when this call actually removed it, so an item that is
				// not held is left untouched.
				if (remove(disposable)) {
					disposable.dispose();
					return true;
				}
				return false;
				
			} default:{
				if (remove(disposable)) {
					disposable.dispose();
					return true;
				}
				return false;
			}
		}
    }

    @Override
    public final void dispose() {
		switch (mode) {
			case 0: {
				if (!this.disposed) {
					Object obj = null;
					synchronized (this) {
						if (!this.disposed) {
							this.disposed = true;
							// Taking the container out under the lock means only the caller that
							// flips disposed disposes the items, and their dispose calls run
							// outside the lock.
							obj = this.resources;
							this.resources = null;
						} else {
							return;
						}
					}

					OpenHashSet set = (OpenHashSet) obj;

					if (set != null) {
						ArrayList arrayList = null;
						// Entries that are null or not Disposable fail instanceof and are skipped.
						for (Object ev : set.keys()) {
							if (!(ev instanceof Disposable)) {
								continue;
							}
							try {
								((Disposable) ev).dispose();
							} catch (Throwable th) {
								// Throwables that pass throwIfFatal are collected so the remaining
								// items are still disposed.
								Preconditions.throwIfFatal(th);
								if (arrayList == null) {
									arrayList = new ArrayList();
								}
								arrayList.add(th);
							}
						}
						if (arrayList != null) {
							// A single failure is rethrown through wrapOrThrow; two or more become
							// one CompositeException. Example: three items where two throw yields
							// a CompositeException of those two.
							if (arrayList.size() == 1) {
								throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
							}
							throw new CompositeException(arrayList);
						}
					}
				}
			} break;
			default:{
				if (!this.disposed) {
					List list;
					synchronized (this) {
						if (this.disposed) {
							return;
						}

						this.disposed = true;
						list = (List) this.resources;
						this.resources = null;
					}
					ArrayList arrayList = null;
					if (list != null) {
						for (Object obj : list) {
							try {
								((Disposable) obj).dispose();
							} catch (Throwable th) {
								Preconditions.throwIfFatal(th);
								if (arrayList == null) {
									arrayList = new ArrayList();
								}
								arrayList.add(th);
							}
						}

						if (arrayList != null) {
							if (arrayList.size() == 1) {
								throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
							}
							throw new CompositeException(arrayList);
						}
					}
				}
			}
		}
	}
}
