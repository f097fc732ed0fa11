package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds the five text views of the thank-you layout and clears them on unbind.
 */
public class ThankYouActivity_ViewBinding<T extends ThankYouActivity>
    implements Unbinder
{

    public ThankYouActivity_ViewBinding(T t, View view)
    {
        target = t;
        t.tvOk = b_2.a(view, R.id.activity_thankyou_tv_ok, "field 'tvOk'", TextView.class);
        t.tvUserName = b_2.a(view, R.id.activity_thankyou_screen_tv_user_name, "field 'tvUserName'", TextView.class);
        t.tvThankYou = b_2.a(view, R.id.tvThankYou, "field 'tvThankYou'", TextView.class);
        t.tvTitle = b_2.a(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        t.tvDesc = b_2.a(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

    /**
     * A second unbind throws, since target is nulled once the fields are cleared.
     */
    public void unbind()
    {
        T t = target;
        if (t == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            t.tvOk = null;
            t.tvUserName = null;
            t.tvThankYou = null;
            t.tvTitle = null;
            t.tvDesc = null;
            target = null;
            return;
        }
    }

    protected T target;
}
