package app.diy3;

public final class JsonUtils {
}
