package holders;

/**
 * One mutable int (app/caspian/util/CaspianUtilsKt: INT_HOLDER).
 */
public final class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
