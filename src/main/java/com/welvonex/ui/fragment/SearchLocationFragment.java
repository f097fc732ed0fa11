/*
 * Shows a searchable list of stations inside a location search dialog and reports the user's
 * choice to that dialog. onCreateView starts a GET request to the filter data endpoint, sets up
 * the list and search box, and then caches the parent fragment. A response with status 200 is
 * stored in preferences under "filter" and parsed into station entries. refreshList either shows
 * those entries or shows a no-record message instead. Typing filters the adapter and passes the
 * trimmed text to the parent as the keyword, and picking a station passes on its id and name.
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
import com.welvonex.adapter.SearchLocationAdapter;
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

public class SearchLocationFragment extends BaseFragment {
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.no_record)
    TextView tvNoRecord;

    /**
     * Station entries parsed from responses. setupList creates the list empty, only parseStations
     * appends to it, and the same list object is handed to the adapter.
     */
    ArrayList<SearchFilter> stations;
    /**
     * Within this class it is used only as the entry being built in the parseStations loop, so
     * after parsing it holds the last station read.
     */
    SearchFilter currentStation;
    LinearLayoutManager layoutManager;
    SearchLocationAdapter adapter;
    View rootView;
    /**
     * Parent fragment, read once in onCreateView. The text watcher and the selection listener use
     * this cached value.
     */
    Fragment dialogFrag;

    @BindView(R.id.etLocationSearch)
    CustomEditText etLocationSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_location, container, false);
        ButterKnife.bind(this, rootView);
        fetchStations();
        setupList();
        // The listeners read this field when they fire, not when they are attached, so assigning
        // it after setupList still reaches them.
        dialogFrag = getParentFragment();
        return rootView;

    }


    private void setupList() {
        stations = new ArrayList<>();
        layoutManager = new LinearLayoutManager(activity);
        rvLocation.setLayoutManager(layoutManager);
        etLocationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until the first successful response creates the adapter, typing changes neither
                // the list nor the keyword. Once it exists, the same trimmed text (e.g. "  Cen "
                // becomes "Cen") goes to both the adapter filter and the parent.
                if (adapter != null) {
                    adapter.filter(etLocationSearch.getText().toString().trim());
                    ((LocationSearchDialogFrag) dialogFrag).setKeyword(etLocationSearch.getText().toString().trim());
                }
            }
        });
    }

    private void refreshList() {
        // An empty list, including one left empty by a response with no "Station" array, hides the
        // list and shows the no-record text.
        if (stations.size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvLocation.setVisibility(View.VISIBLE);
        } else {
            rvLocation.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
        // The adapter is created once; later results replace its items rather than building a new
        // adapter, and a view made again is given the same adapter.
        if (adapter == null) {
            adapter = new SearchLocationAdapter(activity, stations);
            rvLocation.setAdapter(adapter);
        } else {
            adapter.setAllItems(stations);
            adapter.notifyDataSetChanged();
            rvLocation.setAdapter(adapter);
        }

        // Attached on every refresh. A selection is passed on only when the cached parent is a
        // LocationSearchDialogFrag; otherwise it is ignored.
        adapter.setOnLocationSelectListener(new SearchLocationAdapter.OnLocationSelectListener() {
            @Override
            public void onLocationSelected(String locationId, String locationName) {
                if (dialogFrag instanceof LocationSearchDialogFrag) {
                    ((LocationSearchDialogFrag) dialogFrag).setLocationId(locationId);
                    ((LocationSearchDialogFrag) dialogFrag).setLocationName(locationName);
                }
            }
        });
    }

    /**
     * Requests the filter data, sending the user id when logged in and "0" otherwise. The start
     * and finish callbacks do nothing.
     */
    void fetchStations() {
        ApiRequestHelper helper = new ApiRequestHelper(getActivity(), ApiEndpoints.filterDataPath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int status, JSONObject json) {
                Timber.d("Success %s", json);
                // Responses with any other status are neither stored nor parsed, and the list
                // stays as it was.
                if (status == HttpURLConnection.HTTP_OK) {
                    // The raw response is cached under "filter", the same key SearchRegionFragment
                    // writes after the same request.
                    appPreferences.putString("filter", json.toString());
                    parseStations(json);
                }
            }

            @Override
            public void onError(int status, String message) {
                // Errors appear as a snackbar anchored to the no-record view, and the list is left
                // unchanged.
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
     * Appends one entry per item of the "Station" array and then refreshes the view. For example,
     * {"Station":[{"id":"7","name":"North"}]} adds one entry with id "7" and name "North", and a
     * missing key gives an empty string through optString. A null body returns without refreshing.
     */
    void parseStations(JSONObject body) {
        if (body == null) {
            return;
        }
        JSONArray stationsJson = body.optJSONArray("Station");
        if (stationsJson != null) {
            for (int i = 0; i < stationsJson.length(); i++) {
                JSONObject currentJson = stationsJson.optJSONObject(i);
                currentStation = new SearchFilter();
                // The station's id and name are kept as the filter's id and name.
                currentStation.setId(currentJson.optString("id"));
                currentStation.setName(currentJson.optString("name"));
                stations.add(currentStation);
            }
        }
        refreshList();
    }

    /**
     * Clears the adapter's selection if the adapter exists. It then blanks the location id, name
     * and keyword on the parent looked up now, not on the cached one.
     */
    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }

        Fragment dialogFrag = getParentFragment();
        if (dialogFrag instanceof LocationSearchDialogFrag) {
            ((LocationSearchDialogFrag) dialogFrag).setLocationId("");
            ((LocationSearchDialogFrag) dialogFrag).setLocationName("");
            ((LocationSearchDialogFrag) dialogFrag).setKeyword("");
        }
    }

}
