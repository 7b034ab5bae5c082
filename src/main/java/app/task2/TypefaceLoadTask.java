/*
 * Bundles the arguments of one TypefaceProvider.fetchTypeface call into a Callable so the fetch
 * can run on another thread. taskType decides the error handling: 0 lets exceptions escape to
 * whoever calls call, and any other value turns them into a failure result.
 */
package app.task2;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public final class TypefaceLoadTask implements Callable<TypefaceResult> {
    public final FontRequest fontRequest;
    public final String fontName;
    public final Context context;
    public final int style;
    public final int taskType;

    public TypefaceLoadTask(String fontName, Context context, FontRequest fontRequest, int style, int taskType) {
        this.taskType = taskType;
        this.fontName = fontName;
        this.context = context;
        this.fontRequest = fontRequest;
        this.style = style;
    }

    public final TypefaceResult loadTypeface() {
        switch (this.taskType) {
            case 0:
                return TypefaceProvider.fetchTypeface(this.fontName, this.context, this.fontRequest, this.style);
            // Any Throwable, errors included, becomes a TypefaceResult with code -3, the same code
            // fetchTypeface returns for a failed font.
            default:
                try {
                    return TypefaceProvider.fetchTypeface(this.fontName, this.context, this.fontRequest, this.style);
                } catch (Throwable t) {
                    return new TypefaceResult(-3);
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public TypefaceResult call() {
        switch (this.taskType) {
            case 0:
                return loadTypeface();
            default:
                return loadTypeface();
        }
    }
}
