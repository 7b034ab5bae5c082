/*
 * Maps named request failure kinds to integer codes, and getCode returns the code fixed for each
 * constant.
 */
package app.network2;

public enum ErrorCode {
    AUTHFAILURE(401),
    SERVERERROR(500),
    TIMEOUTERROR(804),
    NETWORKERROR(820),
    HTMLPAGE(821);

    private int mCode;

    private ErrorCode(int i) {
        this.mCode = i;
    }

    public int getCode() {
        return this.mCode;
    }
}
