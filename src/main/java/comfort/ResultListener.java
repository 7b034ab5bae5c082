/*
 * A single callback taking a String result, which MenuCollageFragment both implements and
 * forwards.
 */
package comfort;

public interface ResultListener {
    void onResult(String str);
}
