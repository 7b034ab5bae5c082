package multipart;

/**
 * One text field of a multipart request body: the text sent under the field's name.
 */
public final class StringPart {
    public final String content;

    public StringPart(String content) {
        this.content = content;
    }
}
