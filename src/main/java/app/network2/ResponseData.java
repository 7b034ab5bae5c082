/*
 * Holds a response's decoded body and its header map as plain public fields.
 */
package app.network2;

import java.util.Map;

public final class ResponseData {
    public Object body;
    public Map headers;
}
