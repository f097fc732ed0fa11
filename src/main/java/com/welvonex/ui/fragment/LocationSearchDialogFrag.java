package com.welvonex.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.SearchTabAdapter;

/**
 * Full-screen dialog fragment holding the search tabs; Apply passes the four stored values to the
 * listener, Back only closes.
 */
public class LocationSearchDialogFrag extends DialogFragment implements View.OnClickListener
{
    public static final String TAG = LocationSearchDialogFrag.class.getSimpleName();
    SearchTabAdapter adapter;
    View rootView;
    /**
     * The values start as empty strings, so Apply before any setter reports "" rather than null.
     */
    String locationId = "", region = "", locationName = "", keyword = "";
    OnLocationSelectedListener listener;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.title) TextView tvToolBarTitle;
    @BindView(R.id.tv_apply) TextView tvApply;
    @BindView(R.id.clear) ImageView ivClear;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.pager_view) ViewPager viewPager;

    public static LocationSearchDialogFrag newInstance()
    {
        return new LocationSearchDialogFrag();
    }

    private void setupViews()
    {
        // The adapter is rebuilt on every view inflation, so earlier tab state in a previous
        // adapter is not carried over.
        adapter = new SearchTabAdapter(getActivity(), getChildFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        tvApply.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        // Selecting a tab moves the pager to the same index; the reselect and unselect callbacks
        // do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_search_location_region, container, false);
        ButterKnife.bind(this, rootView);
        // Style is applied after inflation here, from inside view creation.
        setStyle(STYLE_NORMAL, R.style.Custom_Dialog);
        setupViews();
        return rootView;
    }

    public void setListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each setter only stores its value and logs it; nothing is sent until Apply.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        Log.e("Selected Id in LSDF", "=>" + keyword);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
        Log.e("Selected Id in LSDF", "=>" + locationId);
    }

    public void setRegion(String region)
    {
        this.region = region;
        Log.e("Selected Id in LSDF", "=>" + region);
    }

    /**
     * The window is sized to match parent after the base call, because the dialog window exists
     * only by then; getDialog() can be null when the fragment is not shown as a dialog.
     */
    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    public void setLocationName(String locationName)
    {
        this.locationName = locationName;
        Log.e("Selected Id in LSDF", "=>" + locationName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                dismiss();
                break;
            // The dialog is closed before the listener runs, so the listener sees the values as
            // they stood at the click.
            case R.id.tv_apply:
                dismiss();
                if (listener != null) {
                    listener.onLocationSelected(locationId, locationName, region, keyword);
                }
                break;

            // Clear empties each tab's selection, and the tabs empty the values stored here.
            case R.id.clear:
                adapter.notifyDataSetChanged();
                adapter.clearSelection();
                break;
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnLocationSelectedListener{
        public void onLocationSelected(String locationId, String locationName, String region, String keyword);
    }
}
