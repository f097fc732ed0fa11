/*
 * ButterKnife binding for ThankYouActivity. The constructor assigns the activity's five @BindView
 * fields from views found by id under the root, and unbind nulls them and target, so a second
 * unbind throws. The ids and field names must match the activity's annotations.
 */
package com.welvonex.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class ThankYouActivity_ViewBinding<T extends ThankYouActivity>
    implements Unbinder
{

    /**
     * A missing view, or one of another type, makes its lookup fail with the quoted field name in
     * the message.
     */
    public ThankYouActivity_ViewBinding(T t, View view)
    {
        target = t;
        t.tvOk = Utils.findRequiredViewAsType(view, R.id.activity_thankyou_tv_ok, "field 'tvOk'", TextView.class);
        t.tvUserName = Utils.findRequiredViewAsType(view, R.id.activity_thankyou_screen_tv_user_name, "field 'tvUserName'", TextView.class);
        t.tvThankYou = Utils.findRequiredViewAsType(view, R.id.tvThankYou, "field 'tvThankYou'", TextView.class);
        t.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        t.tvDesc = Utils.findRequiredViewAsType(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    }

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
