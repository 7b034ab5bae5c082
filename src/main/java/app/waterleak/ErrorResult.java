/*
 * A DeviceState variant that carries one error message. Equality and hashing use only that
 * message, and it prints as Error(errorMessage=...).
 */
package app.waterleak;

import support.Preconditions;

import app.deviceflow.LogUtils;

/**
 * The message is final and set once in the constructor, so an instance never changes after it is
 * built.
 */
public final class ErrorResult extends DeviceState {
    public final String errorMessage;

    public ErrorResult(String errorMessage2) {
        this.errorMessage = errorMessage2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResult)) {
            return false;
        }
        return Preconditions.areEqual(this.errorMessage, ((ErrorResult) other).errorMessage);
    }

    @Override
    public final int hashCode() {
        return this.errorMessage.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Error(errorMessage=");
        return LogUtils.appendStringAndChar(sb, this.errorMessage, ')');
    }
}
