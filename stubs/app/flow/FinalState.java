// Stand-in for DataStore's final store state (datastore-core keeps it internal): the store ended with this failure.
package app.flow;

public final class FinalState {
    public final Throwable finalException;

    public FinalState(Throwable finalException) {
        this.finalException = finalException;
    }
}
