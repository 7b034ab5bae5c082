/*
 * Holds an array of GetSupportedFeatures as a response that can parse itself. getParsedResponse
 * decodes the raw bytes with Charsets.DEFAULT and delegates to the shared SupportedFeaturesParser
 * singleton, whose result it returns. The static toObj takes the same path for text that is
 * already decoded. The array is stored and returned exactly as given.
 */
package app.devicefeatures;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetSupportedFeatures;
import app.network2.ResponseParser;
import support.Preconditions;
import text.Charsets;

public final class SupportedFeatures extends EmptyResponse implements ResponseParser {
    private GetSupportedFeatures[] features;
    public static final SupportedFeaturesParser Companion = SupportedFeaturesParser.INSTANCE;
    
    @Override
    public SupportedFeatures getParsedResponse(final byte[] bytes) {
        Preconditions.checkNotNull(bytes, "bytes");
        final SupportedFeaturesParser companion = SupportedFeatures.Companion;
        final String s = new String(bytes, Charsets.DEFAULT);
        final SupportedFeaturesParser parser = companion;
        return parser.toObj(s);
    }
    
    public static final SupportedFeatures toObj(final String s) {
        return SupportedFeatures.Companion.toObj(s);
    }
    
    public final GetSupportedFeatures[] getFeatures() {
        return this.features;
    }
    
    public final void setFeatures(final GetSupportedFeatures[] features) {
        this.features = features;
    }
    
    public SupportedFeatures(final GetSupportedFeatures[] features) {
        super();
        this.features = features;
    }
    
    /**
     * Starts with a null array, not an empty one, so callers of getFeatures must handle null.
     */
    public SupportedFeatures() {
        this(null);
    }
}
