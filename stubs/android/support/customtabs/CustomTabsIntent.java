/* Stand-in for the support library's CustomTabsIntent (customtabs is not served here): opens a URL
 * with a plain ACTION_VIEW intent, using the start animations when launched from an Activity. The
 * toolbar colours and exit animations have no place on a plain ACTION_VIEW page and are ignored. */
package android.support.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {

    public static final class Builder {

        private int startEnterAnimation;
        private int startExitAnimation;

        public Builder setToolbarColor(int color) {
            return this;
        }

        public Builder setSecondaryToolbarColor(int color) {
            return this;
        }

        /**
         * The animations for the opening page and for the page that opens it.
         */
        public Builder setStartAnimations(Context context, int enterResId, int exitResId) {
            startEnterAnimation = enterResId;
            startExitAnimation = exitResId;
            return this;
        }

        public Builder setExitAnimations(Context context, int enterResId, int exitResId) {
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(startEnterAnimation, startExitAnimation);
        }
    }

    private final int startEnterAnimation;
    private final int startExitAnimation;

    private CustomTabsIntent(int startEnterAnimation, int startExitAnimation) {
        this.startEnterAnimation = startEnterAnimation;
        this.startExitAnimation = startExitAnimation;
    }

    /**
     * Starts the ACTION_VIEW intent for the URL; from an Activity the start animations run.
     */
    public void launchUrl(Context context, Uri url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, url));
        // Without setStartAnimations both ids stay 0, which turns the transition off here; the
        // library then keeps the default one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(startEnterAnimation, startExitAnimation);
        }
    }
}
