/*
 * Binds AppIntroductionActivity's pager, indicator and two text buttons from a source view, and
 * routes taps on both buttons to the target's onClick. It keeps its own references to the two
 * clickable views so that unbind can remove their listeners after nulling the target fields. A
 * missing view or a wrong type fails the constructor, naming the field and the method.
 */
package com.welvonex.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonex.R;
import com.viewpagerindicator.LinePageIndicator;

public class AppIntroductionActivity_ViewBinding<T extends AppIntroductionActivity> implements Unbinder {

    protected T target;
    private View skipView,loginView;

    public AppIntroductionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", LinePageIndicator.class);
        View skip = Utils.findRequiredView(source, R.id.tv_intro_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(skip, R.id.tv_intro_skip, "field 'tvSkip'", TextView.class);
        skipView = skip;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so one rapid
        // double tap does not start two activities.
        skipView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View login = Utils.findRequiredView(source, R.id.tv_intro_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(login, R.id.tv_intro_login, "field 'tvLogin'", TextView.class);
        loginView = login;
        loginView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.mIndicator = null;
        target.tvSkip = null;
        target.tvLogin = null;

        // Removing the listeners releases the anonymous classes that capture target; the stored
        // view references are dropped afterwards.
        skipView.setOnClickListener(null);
        skipView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
