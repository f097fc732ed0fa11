/*
 * Displays an about or terms page whose address comes from the server. onCreate reads the
 * requested page type from the intent, and fetchContent then requests the CMS entries with a GET
 * carrying the user id, or '0' when no one is logged in. On HTTP 200 it stores the about and terms
 * strings from the response, and loadPage loads the one matching the page type as a URL.
 * PageWebViewClient shows a progress message while each page loads and keeps followed links inside
 * the web view.
 */
package com.welvonex.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

public class CMSWebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view_cms)
    WebView webView;


    private ProgressHelper progressHelper;
    /**
     * contentType is initialised so the equals checks in onSuccess never see null when the extra
     * is absent. A type that matches neither constant leaves the web view empty.
     */
    String currentUrl = "", aboutContent = "", termsContent = "",contentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmsweb_view);
        ButterKnife.bind(this);
        readIntentExtras();
        // The progress helper must exist before fetchContent, since PageWebViewClient calls it
        // once a page starts loading.
        progressHelper = new ProgressHelper(this);
        fetchContent();
    }

    /**
     * Only the terms type sets a toolbar title here; the about type sets none.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(AppConstants.KEY_CMS_PAGE)) {
                contentType = intent.getStringExtra(AppConstants.KEY_CMS_PAGE);
                if(contentType!=null && contentType.equals(AppConstants.CMS_TERMS_AND_CONDITIONS)){
                    setupToolbarTitle(getResources().getString(R.string.terms_and_condition));
                }
            }

        }
    }

    /**
     * Installs the client before every load, so the progress message and in-view link handling
     * apply to the first page as well.
     */
    void loadPage(String pageUrl) {
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(pageUrl);
    }

    void fetchContent() {

        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(CMSWebViewActivity.this, ApiEndpoints.cmsPagesPath, false);
        apiRequestHelper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String message) {
                showSnackbar(toolbar, message, 50);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject responseJson) {
                Timber.d("Success %s", responseJson);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    aboutContent = responseJson.optString("about");
                    termsContent = responseJson.optString("terms");
                    // Both strings are kept, but only the one for the requested type is loaded.
                    if(contentType.equals(AppConstants.CMS_ABOUT_US)){
                        loadPage(aboutContent);
                    }
                    else if(contentType.equals(AppConstants.CMS_TERMS_AND_CONDITIONS))
                    loadPage(termsContent);
                }
            }

            @Override
            public void onFinish() {

            }
        });

        HashMap<String, String> params = new HashMap<String, String>();
        if(session.isLoggedIn()) {
            params.put("userid", session.getUserId());
        }
        else
            params.put("userid", "0");
        apiRequestHelper.executeGetRequest(params);

    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressHelper.showProgress(getResources().getString(R.string.please_wait));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressHelper.hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A tapped link becomes currentUrl and opens in this web view, not in a browser.
            currentUrl = request.getUrl().toString();
            view.loadUrl(currentUrl);
            // Returning true tells the web view that the client has handled the request, so the
            // explicit loadUrl above is what navigates.
            return true;
        }
    }

}
