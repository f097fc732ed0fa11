/* Stand-in for the support library's CustomTabsIntent (customtabs is not served here): opens a URL
 * with an ACTION_VIEW intent (the toolbar colours ride along as extras), using the start
 * animations when launched from an Activity. */
package android.support.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {

    public static final class Builder {

        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private int startEnterAnimation;
        private int startExitAnimation;

        public Builder() {
        }

        public Builder setToolbarColor(int color) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            return this;
        }

        public Builder setSecondaryToolbarColor(int color) {
            intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", color);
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

        /**
         * The animations for closing the opened page; a plain ACTION_VIEW page cannot be given
         * them, so they are kept only on the intent as extras.
         */
        public Builder setExitAnimations(Context context, int enterResId, int exitResId) {
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_ENTER", enterResId);
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_EXIT", exitResId);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(new Intent(intent), startEnterAnimation, startExitAnimation);
        }
    }

    private final Intent intent;
    private final int startEnterAnimation;
    private final int startExitAnimation;

    private CustomTabsIntent(Intent intent, int startEnterAnimation, int startExitAnimation) {
        this.intent = intent;
        this.startEnterAnimation = startEnterAnimation;
        this.startExitAnimation = startExitAnimation;
    }

    /**
     * Starts the ACTION_VIEW intent for the URL; from an Activity the start animations run.
     */
    public void launchUrl(Context context, Uri url) {
        Intent launch = new Intent(intent);
        launch.setData(url);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(launch);
            if (startEnterAnimation != 0 || startExitAnimation != 0) {
                activity.overridePendingTransition(startEnterAnimation, startExitAnimation);
            }
        } else {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
