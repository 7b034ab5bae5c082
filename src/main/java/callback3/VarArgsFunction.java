package callback3;

/**
 * Arguments arrive as one Object array. A call with no arguments passes an empty array.
 */
public interface VarArgsFunction {

    /**
     * Method to pass as callback. Method accepts any number of arguments and returns a value.
     */
    Object call(Object ... e);
}
