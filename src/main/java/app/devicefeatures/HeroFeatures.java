/*
 * Wraps a single GetHeroFeatureResponse as a response that can parse itself. getParsedResponse
 * turns the raw bytes into text and hands it to the shared HeroFeatureParser singleton. The
 * returned object comes from that parser, and this instance's own features field is left
 * untouched.
 */
package app.devicefeatures;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.devicefeatures.response.GetHeroFeatureResponse;
import app.network2.ResponseParser;
import support.Preconditions;
import text.Charsets;

public final class HeroFeatures extends EmptyResponse implements ResponseParser {
    private GetHeroFeatureResponse features;
    public static final HeroFeatureParser Companion = HeroFeatureParser.INSTANCE;
    
    @Override
    public HeroFeatures getParsedResponse(final byte[] bytes) {
        Preconditions.checkNotNull(bytes, "bytes");
        final HeroFeatureParser companion = HeroFeatures.Companion;
        // Bytes are decoded with Charsets.DEFAULT before parsing, so the parser receives only the
        // string.
        final String s = new String(bytes, Charsets.DEFAULT);
        final HeroFeatureParser parser = companion;
        return parser.toObj(s);
    }
    
    public static final HeroFeatures toObj(final String s) {
        return HeroFeatures.Companion.toObj(s);
    }
    
    public final GetHeroFeatureResponse getFeatures() {
        return this.features;
    }
    
    public final void setFeatures(final GetHeroFeatureResponse features) {
        this.features = features;
    }
    
    public HeroFeatures(final GetHeroFeatureResponse features) {
        super();
        this.features = features;
    }
    
    /**
     * Leaves features null until setFeatures is called.
     */
    public HeroFeatures() {
        this(null);
    }
}
