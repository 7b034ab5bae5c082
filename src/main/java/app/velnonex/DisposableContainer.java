package app.velnonex;

/**
 * Holds disposables so that they can be disposed together; CompositeDisposable implements it.
 */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    /** Removes the disposable and disposes it. */
    boolean removeAndDispose(Disposable disposable);
}
