// Stand-in for the Flutter event channel's sink (Flutter embedding, not served by any registry), written from
// app/geo/ComponentHost, which streams positions or an error into it.
package channels;

/**
 * Receives the events of one stream: each value, an error, or its end.
 */
public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}
