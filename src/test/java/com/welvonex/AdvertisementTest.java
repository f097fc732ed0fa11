/*
 * Tests the advertisement dialog that MainActivity shows at start and the AdvertisementFragment
 * list behind its View all action, against the rule's backend. launchAd starts a new Main and
 * waits for a fresh ad dialog, so repeated calls walk through the ads that getad hands out in
 * turn. The list tests lay out the RecyclerView by hand so its rows exist as children and can be
 * tapped or rebound.
 */
package com.welvonex;

import static com.welvonex.TestSupport.text;
import static com.welvonex.TestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvonex.ui.activity.MainActivity;
import com.welvonex.ui.fragment.AdvertisementFragment;
import com.welvonex.ui.fragment.HomeFragment;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 22 and 23: the launch advertisement and the list of all advertisements. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** A plain start of MainActivity and the advertisement dialog it shows once getad answers. */
    private Dialog launchAd(MainActivity[] main) {
        // Remembering the previous latest dialog stops an ad dialog from an earlier launch from
        // ending the wait, and the iv_cancel view marks the new dialog as an ad.
        Dialog before = ShadowDialog.getLatestDialog();
        // The activity goes back through the one-element array because the return value is taken
        // by the dialog.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** getad hands each user the ads in turn (I, I, V, I): media type "I" is an image, else video. */
    @Test
    public void launchAdFollowsMediaTypeClosesAndViewAllOpensList() {
        MainActivity[] main = new MainActivity[1];
        Dialog ad = launchAd(main);
        assertTrue(ad.isShowing());
        assertNotNull(ad.findViewById(R.id.iv_image));
        ad.findViewById(R.id.iv_cancel).performClick();
        assertFalse(ad.isShowing());
        assertTrue(top(main[0]) instanceof HomeFragment);

        // The second and third launches get the second and third ads, an image and then the video,
        // and the video dialog has a player but no image view.
        assertNotNull(launchAd(main).findViewById(R.id.iv_image));
        Dialog video = launchAd(main);
        assertNull(video.findViewById(R.id.iv_image));
        assertNotNull(video.findViewById(R.id.player));
        video.findViewById(R.id.tv_view_all).performClick();
        assertFalse(video.isShowing());
        TestSupport.waitUntil(() -> top(main[0]) instanceof AdvertisementFragment);
    }

    @Test
    public void aFailedLoadMoreDropsItsLoadingRow() throws Exception {
        // Builds seven copies of one image ad, each ending in a comma, and restartWith gets the
        // ads list's opening text plus that text followed by these copies.
        String more = "\"ads\": [" + String.join("", Collections.nCopies(7,
                "{\"id\": 9, \"title\": \"More\", \"media_type\": \"I\", \"media_path\": \"/media/ad-cafe.png\"},"));
        backend.restartWith("\"ads\": [", more);
        MainActivity[] main = new MainActivity[1];
        launchAd(main).findViewById(R.id.tv_view_all).performClick();
        TestSupport.waitUntil(() -> top(main[0]) instanceof AdvertisementFragment);
        RecyclerView list = (RecyclerView) top(main[0]).getView().findViewById(R.id.rv_advertisement);
        // Once ten rows fill the list, stopping the server makes the next request for more ads
        // fail.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        backend.server.stop();
        // Scrolling to the tenth row and laying out at 480 by 800 brings the end of the list on
        // screen, which starts the load-more request.
        list.scrollToPosition(9);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TestSupport.assertSnackbar(main[0].getString(R.string.something_went_wrong), main[0]);
        // The count is still ten after the failure, so the loading row added for the request must
        // have been removed.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void adListShowsAllAdsAndRowsOpenImageOrVideo() {
        MainActivity[] main = new MainActivity[1];
        launchAd(main).findViewById(R.id.tv_view_all).performClick();
        TestSupport.waitUntil(() -> top(main[0]) instanceof AdvertisementFragment);
        RecyclerView list = (RecyclerView) top(main[0]).getView().findViewById(R.id.rv_advertisement);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // RecyclerView creates child views only during layout, and a height of 2000 pixels lays
        // out all four rows, so getChildAt(2) is the third ad.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("How to add your fuel card", text(list.getChildAt(2), R.id.tv_title));

        list.getChildAt(2).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotNull(video.findViewById(R.id.player));
        // When opened from the list, the video dialog hides its View all action.
        assertEquals(View.GONE, video.findViewById(R.id.tv_view_all).getVisibility());
        video.findViewById(R.id.iv_cancel).performClick();
        assertFalse(video.isShowing());

        list.getChildAt(0).performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        assertNotNull(image.findViewById(R.id.iv_image));
        assertNull(image.findViewById(R.id.player));

        // An image row reused for the video ad shows the video mark again.
        RecyclerView.ViewHolder reused = list.getChildViewHolder(list.getChildAt(0));
        // Binding position 2 into the image row's holder puts the video ad's data into a view last
        // set up for an image.
        list.getAdapter().bindViewHolder(reused, 2);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.iv_video).getVisibility());
    }
}
