/*
 * Binding class that ButterKnife.bind uses for StoreDetailActivity. The constructor looks up each
 * @BindView view by id under the given root and assigns it to the matching activity field, and
 * unbind sets all of them back to null. Each lookup must find a view of the stated type; otherwise
 * the quoted field name appears in the error that is raised. The id and field pairs must stay in
 * step with the annotations in StoreDetailActivity, and unbind can succeed once per instance.
 */
package com.welvonex.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

import me.relex.circleindicator.CircleIndicator;

public class StoreDetailActivity_ViewBinding<T extends StoreDetailActivity>
    implements Unbinder
{

    /**
     * target is stored before the lookups so that unbind knows which activity to clear.
     */
    public StoreDetailActivity_ViewBinding(T t, View view)
    {
        target = t;
        t.mPager = Utils.findRequiredViewAsType(view, R.id.mPager, "field 'mPager'", ViewPager.class);
        t.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        t.tvStoreName = Utils.findRequiredViewAsType(view, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        t.tvStoreAddress = Utils.findRequiredViewAsType(view, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);
        t.ivFavorite = Utils.findRequiredViewAsType(view, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
        t.ivFacebook = Utils.findRequiredViewAsType(view, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
        t.ivInsta = Utils.findRequiredViewAsType(view, R.id.ivInsta, "field 'ivInsta'", ImageView.class);
        t.ivSnap = Utils.findRequiredViewAsType(view, R.id.ivSnap, "field 'ivSnap'", ImageView.class);
        t.ivWeb = Utils.findRequiredViewAsType(view, R.id.ivWeb, "field 'ivWeb'", ImageView.class);
        t.ivWhatsapp = Utils.findRequiredViewAsType(view, R.id.ivWhatsapp, "field 'ivWhatsapp'", ImageView.class);
        t.ivCall = Utils.findRequiredViewAsType(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
        t.rvOfferCoupons = Utils.findRequiredViewAsType(view, R.id.rvOfferCoupons, "field 'rvOfferCoupons'", RecyclerView.class);
        t.tvNoData = Utils.findRequiredViewAsType(view, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        t.pbProgress = Utils.findRequiredViewAsType(view, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        t.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        t.llSocialIcons = Utils.findRequiredViewAsType(view, R.id.llSocialIcons, "field 'llSocialIcons'", LinearLayout.class);
    }

    /**
     * Clears the sixteen view fields and then target, so a second call finds target null and
     * throws.
     */
    public void unbind()
    {
        T t = target;
        if (t == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            t.mPager = null;
            t.indicator = null;
            t.tvStoreName = null;
            t.tvStoreAddress = null;
            t.ivFavorite = null;
            t.ivFacebook = null;
            t.ivInsta = null;
            t.ivSnap = null;
            t.ivWeb = null;
            t.ivWhatsapp = null;
            t.ivCall = null;
            t.rvOfferCoupons = null;
            t.tvNoData = null;
            t.pbProgress = null;
            t.toolbar = null;
            t.llSocialIcons = null;
            target = null;
            return;
        }
    }

    /**
     * The bound activity; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
}
