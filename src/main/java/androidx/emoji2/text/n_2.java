package androidx.emoji2.text;

import android.widget.ImageView;

import app.marketplace2.MarketplaceOffer;
import app.ui.widget.ImageLoader;

/**
 * Work posted to a view's queue, chosen by kind. Kind 0: loads the emoji metadata (see the case). Kind 14: loads a marketplace offer's image into
 * its row's image view once the row is laid out (MultiTypeAdapter view type 11).
 */
public final class n_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public n_2(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                MarketplaceOffer offer = (MarketplaceOffer) this.a;
                // The url is the memory cache key, so each offer's image is cached on its own.
                ImageLoader.instance.load(offer.imageUrl, (ImageView) this.b, -1, false, offer.imageUrl);
                return;
            }
            case 0: {
                // Emoji metadata load for app.support2.AppEnvironment (a the loader's context, b its callback, c the
                // single-thread executor): the default font-provider config loads on the executor, which
                // is shut down once the callback has its answer.
                final EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.b;
                final java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) this.c;
                try {
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create((android.content.Context) this.a);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    config.setLoadingExecutor(executor);
                    config.mMetadataLoader.load(new EmojiCompat.MetadataRepoLoaderCallback() {
                        @Override
                        public void onLoaded(MetadataRepo repo) {
                            try {
                                callback.onLoaded(repo);
                            } finally {
                                executor.shutdown();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            try {
                                callback.onFailed(throwable);
                            } finally {
                                executor.shutdown();
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    callback.onFailed(throwable);
                    executor.shutdown();
                }
                return;
            }
            default:
                // Kinds 4 (messaging intent) and 17 (Caspian coach mark) are not written: their
                // targets are missing (see the w7h2 report).
                return;
        }
    }
}
