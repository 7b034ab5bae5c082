package logutil;

public final class LogHelper {
}
