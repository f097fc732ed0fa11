/*
 * Each page is inflated from the fixed layout array when the pager asks for it. The root view is
 * both added to the container and returned as the key, so isViewFromObject matches it by identity
 * and destroyItem removes it.
 */
package com.welvonex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvonex.R;

/**
 * Introduction slides: one fixed layout per page.
 */
public class IntroPagerAdapter extends PagerAdapter {

    private final int[] pages = {
            R.layout.layout_intro_page_one,
            R.layout.layout_intro_page_two,
            R.layout.layout_intro_page_three
    };
    private Context context;

    public IntroPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the next line adds the view itself. position must be 0, 1
        // or 2 to index the three layouts.
        View page = LayoutInflater.from(context).inflate(pages[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
