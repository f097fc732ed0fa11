/*
 * Sends one request to a web-service endpoint and hands the result to listeners on the Android
 * main thread. A caller builds the helper with a context and endpoint, sets a listener, then calls
 * executeRequest (POST, or multipart when a file map is given) or executeGetRequest. Each send
 * first checks connectivity, then adds an encrypted_data hash built from the stored session key,
 * may show a loader, and runs the call through ApiService on a new thread. A response reaches
 * RawResponseListener as a string and ResponseListener as a parsed JSONObject. HTTP errors and
 * transport failures go to each listener's error callback.
 */
package com.welvonex.webservice.rxJava;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.welvonex.R;
import com.welvonex.util.AppPreferences;
import com.welvonex.util.AppUtils;
import com.welvonex.util.Logger;
import com.welvonex.util.ProgressHelper;
import com.welvonex.webservice.rxJava.listeners.NoInternetListener;
import com.welvonex.webservice.rxJava.listeners.RawResponseListener;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One helper is bound to one endpoint. Listener fields are read again each time a callback fires,
 * so replacing a listener while a call is in flight sends the remaining callbacks to the new one.
 */
@SuppressWarnings("unused")
public class ApiRequestHelper {

    /**
     * Passed unchanged to ApiService and logged before each send.
     */
    private String endpoint = "";
    private Context context = null;
    /**
     * Supplies the session key that is hashed into encrypted_data on every send.
     */
    private AppPreferences preferences;
    /**
     * When true, an offline call gives user feedback of the kind chosen by noInternetMode. The
     * listener below is told either way.
     */
    private boolean showNoInternetFeedback = true;
    // 0 = toast, 1 = snackbar, 2 = dialog
    private int noInternetMode = 0;
    /**
     * Called after any offline feedback, whether or not feedback was shown.
     */
    private NoInternetListener noInternetListener = null;
    /**
     * Anchor view for mode 1. While it is null, mode 1 shows nothing.
     */
    private View snackbarView = null;
    /**
     * Gets the body as an unparsed string, so it also sees bodies that are not JSON objects.
     */
    private RawResponseListener rawResponseListener = null;
    /**
     * Gets the body parsed as a JSONObject, plus onStart and onFinish.
     */
    private ResponseListener jsonResponseListener = null;
    /**
     * The loader shows only when this is true, skipLoader is false and at least one listener is
     * set.
     */
    private boolean showLoader = true;
    /**
     * When true, the loader and the onStart / onRawStart callbacks are skipped, but
     * hideProgress still runs when the call ends.
     */
    private boolean skipLoader = false;
    /**
     * Shared by the start and end of every call this helper makes.
     */
    private ProgressHelper progressHelper;

    /**
     * Keeps the context for later use in strings, toasts, dialogs, connectivity checks and the
     * loader.
     */
    public ApiRequestHelper(Context context, String endpoint) {
        this.endpoint = endpoint;
        this.context = context;
        this.preferences = new AppPreferences(this.context);
        progressHelper = new ProgressHelper(this.context);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException here.
     */
    public ApiRequestHelper(Context context, String endpoint, Boolean showLoader) {
        this.endpoint = endpoint;
        this.context = context;
        this.showLoader = showLoader;
        this.preferences = new AppPreferences(this.context);
        progressHelper = new ProgressHelper(this.context);
    }

    /**
     * skipLoader is unboxed from a Boolean, so passing null throws NullPointerException.
     */
    public ApiRequestHelper(Context context, String endpoint, Boolean showLoader, Boolean skipLoader) {
        this.endpoint = endpoint;
        this.context = context;
        this.skipLoader = skipLoader;
        this.preferences = new AppPreferences(this.context);
        progressHelper = new ProgressHelper(this.context);
    }

    /**
     * Streams the file as the part body, typed multipart/form-data.
     */
    private RequestBody createFilePart(File file) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );
    }

    /**
     * Wraps a text value as a part with the same multipart/form-data type as file parts.
     */
    private RequestBody createTextPart(String stringValue) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), stringValue
        );
    }

    /**
     * With no active network, getActiveNetworkInfo returns null and the device counts as offline.
     * Otherwise the network must be both available and connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && (activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected());
    }

    /**
     * Used for noInternetMode 2. The dialog is titled with the app name, is cancelable, and its OK
     * button only cancels it.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name));
        builder.setCancelable(true);
        builder.setMessage(context.getString(R.string.no_internet));
        builder.setPositiveButton(context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds a part map from the text parameters and files, then posts it as multipart. It is only
     * reached with a non-null files map, so files.size() cannot fail.
     */
    private void sendMultipartRequest(HashMap<String, String> paramsObject, HashMap<String, File> files) {
        Logger.log("API EndPoint => " + endpoint);

        HashMap<String, RequestBody> map = new HashMap<>();

        // The hash is of the session key, or of "0" when none is stored. Any encrypted_data the
        // caller put in the map is overwritten, and the caller's map is changed in place.
        if (!preferences.hasSessionKey()) {
            try {
                paramsObject.put("encrypted_data", AppUtils.hmacSha256("0"));
            } catch (Exception e) {
                // If hashing throws, encrypted_data is left out and the request is still sent.
                e.printStackTrace();
            }
        } else {
            try {
                paramsObject.put("encrypted_data", AppUtils.hmacSha256(preferences.getSessionKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (paramsObject.size() > 0) {
            for (Map.Entry mapEntry : paramsObject.entrySet()) {
                // Masking keeps the hash out of the log while other values are logged in full.
                Logger.log(mapEntry.getKey() + "=>" + ("encrypted_data".equals(mapEntry.getKey()) ? "***" : mapEntry.getValue()));
                map.put((String) mapEntry.getKey(), createTextPart((String) mapEntry.getValue()));
            }
        } else
            Logger.log("Param are empty");

        // An empty but non-null files map still produces a multipart request, with text parts
        // only.
        if (files.size() > 0) {
            for (Map.Entry mapEntry : files.entrySet()) {
                Logger.log(mapEntry.getKey() + "=>" + ((File) mapEntry.getValue()).getPath());
                // The key closes a quoted part name and adds a filename attribute. For example,
                // key avatar with file /x/pic.jpg becomes avatar"; filename="pic.jpg". The suffix
                // also keeps a file key from colliding with a text key of the same name.
                map.put((String) mapEntry.getKey() + "\"; filename=\"" + ((File) mapEntry.getValue()).getName(), createFilePart((File) mapEntry.getValue()));
            }
        } else
            Logger.log("Param are empty");

        // With both listeners set and showLoader true, showProgress runs twice and both start
        // callbacks fire. hideProgress still runs at the end even when skipLoader suppressed this
        // block.
        if (!skipLoader) {
            if (jsonResponseListener != null && showLoader) {
                progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
                jsonResponseListener.onStart();
            }
            if (rawResponseListener != null && showLoader) {
                progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
                rawResponseListener.onRawStart();
            }
        }

        // The network call runs on a fresh thread, and all callbacks below come back on the main
        // thread, where touching views and the loader is allowed.
        ApiService.getInstance().APICallMultipart(endpoint, map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    // RxJava calls this after onNext on success and never after onError, so
                    // onFinish is not called on a transport failure.
                    @Override
                    public void onCompleted() {
                        progressHelper.hideProgress();
                        if (jsonResponseListener != null) jsonResponseListener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressHelper.hideProgress();
                        e.printStackTrace();
                        if (jsonResponseListener != null)
                            jsonResponseListener.onError(500, context.getString(R.string.something_went_wrong));
                        if (rawResponseListener != null)
                            rawResponseListener.onRawFailure(500, context.getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Retrofit gives a non-null body only for a successful status. Other
                        // statuses carry their content in errorBody.
                        try {
                            progressHelper.hideProgress();
                            if (response.body() != null) {
                                // string() consumes the body, so it is read once and reused for
                                // both listeners.
                                String responseStr = response.body().string();

                                if (rawResponseListener != null)
                                    rawResponseListener.onRawSuccess(response.code(), responseStr);

                                try {
                                    // Only a top-level object is accepted; a JSON array or plain
                                    // text goes to onError with the real status code.
                                    JSONObject jsonObject = new JSONObject(responseStr);
                                    if (jsonResponseListener != null)
                                        jsonResponseListener.onSuccess(response.code(), jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (jsonResponseListener != null)
                                        jsonResponseListener.onError(response.code(), context.getString(R.string.something_went_wrong));
                                }
                            } else {
                                // For example, a 401 with the body {"message":"Invalid token"}
                                // gives onError(401, "Invalid token"). The fallback text is kept
                                // only when the error body fails to parse as JSON.
                                String error = response.errorBody().string();
                                String errorMessage = context.getString(R.string.something_went_wrong);
                                try {
                                    JSONObject jsonObject = new JSONObject(error);
                                    if (jsonObject.optString("message") != null)
                                        errorMessage = jsonObject.optString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (jsonResponseListener != null)
                                    jsonResponseListener.onError(response.code(), errorMessage);
                                if (rawResponseListener != null)
                                    rawResponseListener.onRawFailure(response.code(), errorMessage);
                            }

                        } catch (IOException e) {
                            // Reached when reading the body fails. The real status code is
                            // reported with the fallback text.
                            e.printStackTrace();
                            if (jsonResponseListener != null)
                                jsonResponseListener.onError(response.code(), context.getString(R.string.something_went_wrong));
                            if (rawResponseListener != null)
                                rawResponseListener.onRawFailure(response.code(), context.getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    /**
     * POSTs the parameters as plain fields, with the same loader and callback flow as the
     * multipart path.
     */
    private void sendPostRequest(HashMap<String, String> paramsObject) {
        Logger.log("API EndPoint => " + endpoint);
        Logger.log("makeSimpleTextRequest_In");

        // Follows the same encrypted_data rule as the multipart path, with an extra check on the
        // stored key when hasSessionKey is false. The caller's map is again changed in place.
        if (!preferences.hasSessionKey()) {
            try {
                paramsObject.put("encrypted_data", preferences.getSessionKey().equals("") ? AppUtils.hmacSha256("0") : AppUtils.hmacSha256(preferences.getSessionKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                paramsObject.put("encrypted_data", AppUtils.hmacSha256(preferences.getSessionKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (paramsObject.size() > 0) {
            for (Map.Entry mapEntry : paramsObject.entrySet()) {
                Logger.log(mapEntry.getKey() + "=>" + ("encrypted_data".equals(mapEntry.getKey()) ? "***" : mapEntry.getValue()));
            }
        } else
            Logger.log("Param are empty");
        // Uses the same loader rules as the multipart path. With both listeners set, the loader is
        // shown twice.
        if (!skipLoader) {
            if (jsonResponseListener != null && showLoader) {
                progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
                jsonResponseListener.onStart();
            }
            if (rawResponseListener != null && showLoader) {
                progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
                rawResponseListener.onRawStart();
            }
        }
        // The call runs on a new thread and delivers results on the main thread, so the next log
        // line runs before any response arrives.
        ApiService.getInstance().APICallPost(endpoint, paramsObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        progressHelper.hideProgress();
                        if (jsonResponseListener != null) jsonResponseListener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressHelper.hideProgress();
                        if (jsonResponseListener != null)
                            jsonResponseListener.onError(500, context.getString(R.string.something_went_wrong));
                        if (rawResponseListener != null)
                            rawResponseListener.onRawFailure(500, context.getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            progressHelper.hideProgress();
                            // A 2xx body goes to onRawSuccess as a string before JSON parsing. A
                            // body that is not a JSON object therefore gives the raw listener
                            // success and the JSON listener an error with the real code.
                            if (response.body() != null) {
                                String responseStr = response.body().string();

                                if (rawResponseListener != null)
                                    rawResponseListener.onRawSuccess(response.code(), responseStr);

                                try {
                                    JSONObject jsonObject = new JSONObject(responseStr);
                                    if (jsonResponseListener != null)
                                        jsonResponseListener.onSuccess(response.code(), jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (jsonResponseListener != null)
                                        jsonResponseListener.onError(response.code(), context.getString(R.string.something_went_wrong));
                                }
                            } else {
                                // A non-2xx status uses the message field of a JSON error body, or
                                // the fallback text when the body is not JSON.
                                String error = response.errorBody().string();
                                String errorMessage = context.getString(R.string.something_went_wrong);
                                try {
                                    JSONObject jsonObject = new JSONObject(error);
                                    if (jsonObject.optString("message") != null)
                                        errorMessage = jsonObject.optString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (jsonResponseListener != null)
                                    jsonResponseListener.onError(response.code(), errorMessage);
                                if (rawResponseListener != null)
                                    rawResponseListener.onRawFailure(response.code(), errorMessage);
                            }

                        } catch (IOException e) {
                            // Reading the body failed, so both listeners get the status code with
                            // the fallback text.
                            e.printStackTrace();
                            if (jsonResponseListener != null)
                                jsonResponseListener.onError(response.code(), context.getString(R.string.something_went_wrong));
                            if (rawResponseListener != null)
                                rawResponseListener.onRawFailure(response.code(), context.getString(R.string.something_went_wrong));
                        }
                    }
                });
        // subscribe returns at once, so this log marks the end of setup, not of the call.
        Logger.log("makeSimpleTextRequest_In");
    }

    /**
     * Sends the parameters through ApiService's GET call, with the same hashing, logging, loader
     * and response handling as the POST path.
     */
    private void sendGetRequest(HashMap<String, String> paramsObject) {
        Logger.log("API EndPoint => " + endpoint);

        if (!preferences.hasSessionKey()) {
            try {
                paramsObject.put("encrypted_data", AppUtils.hmacSha256("0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                paramsObject.put("encrypted_data", AppUtils.hmacSha256(preferences.getSessionKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (paramsObject.size() > 0) {
            for (Map.Entry mapEntry : paramsObject.entrySet()) {
                Logger.log(mapEntry.getKey() + "=>" + ("encrypted_data".equals(mapEntry.getKey()) ? "***" : mapEntry.getValue()));
            }
        } else
            Logger.log("Param are empty");

        if (!skipLoader) {
            if (jsonResponseListener != null && showLoader) {
                progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
                jsonResponseListener.onStart();
            }

            if (rawResponseListener != null && showLoader) {
                progressHelper.showProgress(context.getResources().getString(R.string.please_wait));
                rawResponseListener.onRawStart();
            }
        }

        // As with the other paths, the network work runs on a new thread and the callbacks run on
        // the main thread.
        ApiService.getInstance().APICallGet(endpoint, paramsObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        progressHelper.hideProgress();
                        if (jsonResponseListener != null) jsonResponseListener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressHelper.hideProgress();
                        e.printStackTrace();
                        if (jsonResponseListener != null)
                            jsonResponseListener.onError(500, context.getString(R.string.something_went_wrong));
                        if (rawResponseListener != null)
                            rawResponseListener.onRawFailure(500, context.getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            progressHelper.hideProgress();
                            // Non-2xx statuses fall to the else branch, where the message comes
                            // from errorBody.
                            if (response.body() != null) {
                                String responseStr = response.body().string();

                                if (rawResponseListener != null)
                                    rawResponseListener.onRawSuccess(response.code(), responseStr);

                                try {
                                    JSONObject jsonObject = new JSONObject(responseStr);
                                    if (jsonResponseListener != null)
                                        jsonResponseListener.onSuccess(response.code(), jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (jsonResponseListener != null)
                                        jsonResponseListener.onError(response.code(), context.getString(R.string.something_went_wrong));
                                }
                            } else {
                                String error = response.errorBody().string();
                                String errorMessage = context.getString(R.string.something_went_wrong);
                                try {
                                    JSONObject jsonObject = new JSONObject(error);
                                    if (jsonObject.optString("message") != null)
                                        errorMessage = jsonObject.optString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (jsonResponseListener != null)
                                    jsonResponseListener.onError(response.code(), errorMessage);
                                if (rawResponseListener != null)
                                    rawResponseListener.onRawFailure(response.code(), errorMessage);
                            }
                        } catch (IOException e) {
                            // Reading the body failed, so both listeners get the status code with
                            // the fallback text.
                            e.printStackTrace();
                            if (jsonResponseListener != null)
                                jsonResponseListener.onError(response.code(), context.getString(R.string.something_went_wrong));
                            if (rawResponseListener != null)
                                rawResponseListener.onRawFailure(response.code(), context.getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    /**
     * Set this before executing, because onStart fires during the send and is skipped if no
     * listener is present yet.
     */
    public void setJsonResponseListener(final ResponseListener responseListener) {
        this.jsonResponseListener = responseListener;
    }

    /**
     * A null files map routes the call to a plain POST.
     */
    public void executeRequest(HashMap<String, String> paramsObject) {
        executeRequest(paramsObject, null);
    }

    /**
     * A non-null files map, even an empty one, selects multipart. null selects POST. When offline,
     * nothing is sent and no listener start, success or error callback fires.
     */
    public void executeRequest(HashMap<String, String> paramsObject, HashMap<String, File> files) {
        Logger.log("executeRequest");
        if (isNetworkAvailable()) {
            if (files != null) {
                sendMultipartRequest(paramsObject, files);
                Logger.log("makeMultipartRequest");
            } else {
                sendPostRequest(paramsObject);
                Logger.log("makeSimpleTextRequest");
            }
        } else {
            if (showNoInternetFeedback) {
                // Mode 0 shows a toast, mode 1 a snackbar on snackbarView, and mode 2 the dialog.
                switch (noInternetMode) {
                    case 0:
                        Toast.makeText(context, context.getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        if (snackbarView != null)
                            Snackbar.make(snackbarView, context.getText(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
                        break;
                    case 2:
                        showNoInternetDialog();
                        break;
                }
            }
            // Lets the caller react to the offline case, for example to stop waiting for a result
            // that will not come.
            if (noInternetListener != null)
                noInternetListener.onNoInternet();
        }
    }

    /**
     * The GET counterpart of executeRequest. It has no file option, and offline handling is
     * identical.
     */
    public void executeGetRequest(HashMap<String, String> paramsObject) {
        if (isNetworkAvailable()) {
            sendGetRequest(paramsObject);
        } else {
            // The offline feedback uses the same mode switch as executeRequest.
            if (showNoInternetFeedback) {
                switch (noInternetMode) {
                    case 0:
                        Toast.makeText(context, context.getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        if (snackbarView != null)
                            Snackbar.make(snackbarView, context.getText(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
                        break;
                    case 2:
                        showNoInternetDialog();
                        break;
                }
            }
            // As in executeRequest, the listener is told after any feedback, whether or not
            // feedback was shown.
            if (noInternetListener != null)
                noInternetListener.onNoInternet();
        }
    }

}
