package app.ui.progress;

public final class ProgressDialogs {
}
