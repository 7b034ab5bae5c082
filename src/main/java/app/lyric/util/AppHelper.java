package app.lyric.util;

public final class AppHelper {
}
