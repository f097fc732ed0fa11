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
import butterknife.a.b_2;

import com.welvonex.R;

/**
 * Binds the card list views into the fragment by view id; a field name must match a field in
 * CardListFragment.
 */
public class CardListFragment_ViewBinding<T extends CardListFragment> implements Unbinder {
    protected T target;

    public CardListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvMyCardList = b_2.a(source, R.id.rv_my_card_list, "field 'rvMyCardList'", RecyclerView.class);
        target.llNoCardAdded = b_2.a(source, R.id.llNoCardAdded, "field 'llNoCardAdded'", LinearLayout.class);
        target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The toolbar title is found by the shared id title, so the layout needs that id.
        target.tvToolBarTitle = b_2.a(source, R.id.title, "field 'tvToolBarTitle'", TextView.class);
        target.tvAddNewCard = b_2.a(source, R.id.tvAddNewCard, "field 'tvAddNewCard'", TextView.class);
        target.fabAddCard = b_2.a(source, R.id.fabAddCard, "field 'fabAddCard'", FloatingActionButton.class);
        // The refresh layout and the bottom progress bar are bound here so fetchCards can switch
        // their state.
        target.swipeRefreshThings = b_2.a(source, R.id.swipeRefreshThings, "field 'swipeRefreshThings'", SwipeRefreshLayout.class);
        target.pbProgress = b_2.a(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        // tvAddPlaceHolder is shown or hidden from the size of the last fetched page.
        target.tvAddPlaceHolder = b_2.a(source, R.id.tvAddPlaceHolder, "field 'tvAddPlaceHolder'", TextView.class);
    }
}
