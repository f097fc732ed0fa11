/*
 * Shows one content page (about, terms or contact) in a WebView. onCreateView binds the views,
 * reads the page type from the arguments and titles the toolbar, then fetchCmsContent asks the
 * server for all three page URLs. Its success callback picks the URL that matches pageType and
 * hands it to loadWebPage. CmsWebViewClient shows the shared progressHelper dialog when each page
 * starts and hides it when the page finishes, and keeps tapped links inside the same web view. The
 * view is built once and reused, so the request runs only on the first onCreateView of an
 * instance.
 */
package com.welvonex.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.AppConstants;
import com.welvonex.util.ProgressHelper;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;
import timber.log.Timber;

public class CMSWebViewFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view_cms)
    WebView webView;
    String currentUrl = "";
    /**
     * Page URLs from the last successful response. Each stays "" until then, and also when its key
     * is absent from the reply, since optString returns "" for a missing key.
     */
    String aboutUrl = "";
    String termsUrl = "";
    /**
     * Set by applyArguments. It stays "" when no page type is passed, and then no URL is ever
     * loaded.
     */
    String pageType = "";
    String contactUrl = "";
    View rootView;
    /**
     * Created in onCreateView before the fetch starts, so it exists by the time CmsWebViewClient
     * calls it.
     */
    private ProgressHelper progressHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Only the first call gets here. Later calls return the cached rootView, so binding,
            // toolbar setup and the fetch are not repeated when the view is re-created.
            rootView = inflater.inflate(R.layout.fragment_cmsweb_view, container, false);
            ButterKnife.bind(this, rootView);
            // Must follow the bind, because applyArguments sets up the bound toolbar.
            applyArguments(getArguments());
            progressHelper = new ProgressHelper(context);
            fetchCmsContent();
        }
        return rootView;
    }

    void fetchCmsContent() {
        // Issues a GET to the CMS endpoint for all three page URLs. The response handler stores
        // every URL but loads only the page this fragment was opened for.
        ApiRequestHelper apiHelper = new ApiRequestHelper(context, ApiEndpoints.cmsPagesPath, false);
        apiHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int status, String message) {
                showSnackbar(toolbar, message, 50);
            }

            @Override
            public void onSuccess(int status, JSONObject data) {
                Timber.d("Success %s", data);
                // A success callback with any status other than 200 leaves the URL fields and the
                // web view as they are.
                if (status == HttpURLConnection.HTTP_OK) {
                    aboutUrl = data.optString("about");
                    termsUrl = data.optString("terms");
                    contactUrl = data.optString("contact");
                    // pageType picks the URL. For example, CMS_TERMS_AND_CONDITIONS loads
                    // termsUrl, and a pageType matching none of the three constants loads nothing.
                    if (pageType.equals(AppConstants.CMS_ABOUT_US)) {
                        loadWebPage(aboutUrl);
                    } else if (pageType.equals(AppConstants.CMS_TERMS_AND_CONDITIONS)) {
                        loadWebPage(termsUrl);
                    } else if (pageType.equals(AppConstants.CMS_CONTACT_US)) {
                        loadWebPage(contactUrl);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        // Guests are sent with userid "0" instead of a stored id.
        if (appPreferences.isLoggedIn()) {
            map.put("userid", appPreferences.getUserId());
        } else {
            map.put("userid", "0");
        }

        apiHelper.executeGetRequest(map);
    }

    /**
     * Reads the page type from the arguments and sets the toolbar title for it. With no KEY_CMS_PAGE
     * argument, pageType stays "" and the toolbar is not set up.
     */
    void applyArguments(Bundle b) {
        if (b != null && b.containsKey(AppConstants.KEY_CMS_PAGE)) {
            pageType = b.getString(AppConstants.KEY_CMS_PAGE);
            if (pageType != null) {
                if (pageType.equals(AppConstants.CMS_ABOUT_US)) {
                    setupBackToolbar(toolbar, getResources().getString(R.string.about_us));
                } else if (pageType.equals(AppConstants.CMS_TERMS_AND_CONDITIONS)) {
                    setupBackToolbar(toolbar, getResources().getString(R.string.terms_and_condition));
                } else if (pageType.equals(AppConstants.CMS_CONTACT_US)) {
                    setupBackToolbar(toolbar, getResources().getString(R.string.contact_us));
                }
            }

        }
    }

    void loadWebPage(String url) {
        // The client is installed again on every load, so progress display and link handling cover
        // this page and every link followed from it.
        webView.setWebViewClient(new CmsWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    private class CmsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the dialog opened in onPageStarted. Each page load, including a tapped link,
            // pairs the two calls.
            progressHelper.hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
        }

        /**
         * A tapped link becomes currentUrl and opens in this web view, not in a browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            currentUrl = request.getUrl().toString();
            view.loadUrl(currentUrl);
            return true;
        }
    }

}
