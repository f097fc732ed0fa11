/*
 * Connects CardListFragment's nine view fields to views found by id in the given root. These are
 * the list, the empty-state layout, the toolbar, the toolbar title (id title), the add-card text,
 * the floating add button, the swipe-refresh layout, the progress bar and the placeholder text.
 * unbind sets the same nine fields back to null.
 */
package com.welvonex.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.R;

public class CardListFragment_ViewBinding<T extends CardListFragment> implements Unbinder {
    protected T target;

    public CardListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view of the stated type under that id. The quoted field name is
        // used in the error when the view is missing.
        target.rvMyCardList = Utils.findRequiredViewAsType(source, R.id.rv_my_card_list, "field 'rvMyCardList'", RecyclerView.class);
        target.llNoCardAdded = Utils.findRequiredViewAsType(source, R.id.llNoCardAdded, "field 'llNoCardAdded'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        target.tvAddNewCard = Utils.findRequiredViewAsType(source, R.id.tvAddNewCard, "field 'tvAddNewCard'", TextView.class);
        target.fabAddCard = Utils.findRequiredViewAsType(source, R.id.fabAddCard, "field 'fabAddCard'", FloatingActionButton.class);
        target.swipeRefreshThings = Utils.findRequiredViewAsType(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.tvAddPlaceHolder = Utils.findRequiredViewAsType(source, R.id.tvAddPlaceHolder, "field 'tvAddPlaceHolder'", TextView.class);
    }

    @Override
    public void unbind() {
        // Moving target into a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of clearing the fields again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyCardList = null;
        target.llNoCardAdded = null;
        target.toolbar = null;
        target.tvToolBarTitle = null;
        target.tvAddNewCard = null;
        target.fabAddCard = null;
        target.swipeRefreshThings = null;
        target.pbProgress = null;
        target.tvAddPlaceHolder = null;
    }
}
