/*
 * Lists regions inside a location search dialog, with a search box that filters them, and reports
 * the chosen region to the dialog. onCreateView sets up the list and text watcher, then starts a
 * GET request to the filter data endpoint and caches the parent fragment. A status 200 response is
 * saved in preferences under "filter", and its "Region" array becomes list entries. refreshList
 * shows those entries or replaces them with a no-record message. Typing filters the list and
 * forwards the trimmed text as the keyword, and clearSelection resets the region and keyword.
 */
package com.welvonex.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.adapter.SearchRegionAdapter;
import com.welvonex.model.SearchFilter;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.welvonex.widgets.CustomEditText;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class SearchRegionFragment extends BaseFragment {
    @BindView(R.id.rv_region)
    RecyclerView rvRegion;
    @BindView(R.id.no_record)
    TextView tvNoRecord;
    @BindView(R.id.et_search_region)
    CustomEditText etRegionSearch;

    /**
     * Null until the first parsed response creates it. The text watcher checks for this before
     * filtering.
     */
    SearchRegionAdapter adapter;
    /**
     * Region entries, created once per view in setupList before the request starts, and appended
     * to by parseRegions.
     */
    ArrayList<SearchFilter> regions;
    LinearLayoutManager layoutManager;
    public View rootView;
    /**
     * Parent fragment as found in onCreateView. The text watcher and the selection listener use
     * this cached value.
     */
    Fragment dialogFrag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_region, container, false);
        ButterKnife.bind(this, rootView);
        // setupList runs before fetchRegions, so the regions list already exists when a response
        // is parsed.
        setupList();
        fetchRegions();
        dialogFrag = getParentFragment();
        return rootView;
    }

    private void setupList() {
        regions = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        rvRegion.setLayoutManager(layoutManager);
        etRegionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the adapter exists, typed text is not passed on. After that, the trimmed
                // text (e.g. " East " becomes "East") both filters the list and becomes the
                // parent's keyword.
                if (adapter != null) {
                    adapter.filter(etRegionSearch.getText().toString().trim());
                    ((LocationSearchDialogFrag) dialogFrag).setKeyword(etRegionSearch.getText().toString().trim());
                }
            }
        });
    }

    private void refreshList() {
        // No entries, for instance when the response lacks a "Region" array, shows the no-record
        // text instead of the list.
        if (regions.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvRegion.setVisibility(View.VISIBLE);
        } else {
            rvRegion.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        // Built once, then refreshed with new items on later responses; a view made again gets
        // the same adapter.
        if (adapter == null) {
            adapter = new SearchRegionAdapter(activity, regions);
            rvRegion.setAdapter(adapter);
        } else {
            adapter.setAllItems(regions);
            adapter.notifyDataSetChanged();
            rvRegion.setAdapter(adapter);
        }

        // Selecting a region stores it as the region and also copies the current search text as
        // the keyword.
        adapter.setOnRegionSelectListener(new SearchRegionAdapter.OnRegionSelectListener() {
            @Override
            public void onRegionSelected(String region) {
                if (dialogFrag instanceof LocationSearchDialogFrag) {
                    ((LocationSearchDialogFrag) dialogFrag).setRegion(region);
                    ((LocationSearchDialogFrag) dialogFrag).setKeyword(etRegionSearch.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Same request the station list makes: the filter data endpoint with the user id, or "0" when
     * not logged in.
     */
    void fetchRegions() {
        ApiRequestHelper helper = new ApiRequestHelper(getActivity(), ApiEndpoints.filterDataPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int status, JSONObject json) {
                Timber.d("Success %s", json);
                // Other statuses are ignored; only a 200 response is stored and parsed.
                if (status == HttpURLConnection.HTTP_OK) {
                    appPreferences.putString("filter", json.toString());
                    parseRegions(json);
                }
            }

            @Override
            public void onError(int status, String message) {
                // Failures show the message in a snackbar on the no-record view and leave the list
                // as it was.
                showSnackbar(tvNoRecord, message, 50);
            }

            @Override
            public void onFinish() {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else {
            params.put("userid", "0");
        }

        helper.executeGetRequest(params);
    }

    /**
     * A null body returns before refreshList, so the view is not updated. For
     * {"Region":[{"region":"West"}]}, one entry named "West" is appended, and an item without
     * "region" yields an empty name from optString.
     */
    void parseRegions(JSONObject body) {
        if (body == null) {
            return;
        }
        // Only the "region" field is kept from each entry, as the name; no id is read.
        JSONArray regionsJson = body.optJSONArray("Region");
        if (regionsJson != null) {
            for (int i = 0; i < regionsJson.length(); i++) {
                JSONObject currentJson = regionsJson.optJSONObject(i);
                SearchFilter region = new SearchFilter();
                region.setName(currentJson.optString("region"));
                regions.add(region);
            }
        }
        refreshList();
    }

    /**
     * Works before any response arrives: with no adapter, only the parent's fields are blanked.
     */
    public void clearSelection() {

        if (adapter != null) {
            adapter.clearSelection();
        }

        // Clears the region and keyword on the dialog fragment found now, not the one cached at
        // creation.
        Fragment dialogFrag = getParentFragment();
        if (dialogFrag instanceof LocationSearchDialogFrag) {
            ((LocationSearchDialogFrag) dialogFrag).setRegion("");
            ((LocationSearchDialogFrag) dialogFrag).setKeyword("");
        }
    }
}
