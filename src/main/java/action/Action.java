/*
 * Defines a single operation with no arguments and no result, run through execute().
 */
package action;

public interface Action {

    void execute();
}
