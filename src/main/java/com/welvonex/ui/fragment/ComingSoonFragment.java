/*
 * Shows the static coming-soon layout under a drawer-style white toolbar titled with the app name,
 * and marks the fragment as having options menu items. A new view is inflated and bound on each
 * onCreateView.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;

public class ComingSoonFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_comming_soon, container, false);
        ButterKnife.bind(this, rootView);
        setupDrawerToolbarWhite(toolbar, getString(R.string.app_name));
        setHasOptionsMenu(true);
        return rootView;
    }
}
