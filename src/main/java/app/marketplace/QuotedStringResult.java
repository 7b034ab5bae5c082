package app.marketplace;

import com.honeywell.granite.restclient.base.EmptyResponse;

import app.network2.ResponseParser;

public final class QuotedStringResult extends EmptyResponse implements ResponseParser {
  public final String text;

  /**
   * Parser prototype handed to ApiRequest: holds no text; getParsedResponse builds the result.
   */
  public QuotedStringResult() {
    this.text = null;
  }

  public QuotedStringResult(String text) {
    // Removes every double quote anywhere in the text, so "abc" becomes abc.
    this.text = text.replace("\"", "");
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    return new QuotedStringResult(s);
  }
}
