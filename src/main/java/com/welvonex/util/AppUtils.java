/*
 * Static helpers shared across the app: a connectivity check, a chooser for sharing the app, a
 * locale switch, keyboard hiding, an HMAC-SHA256 hex digest and JPEG downsampling of an image
 * file. Apart from setLocale, which changes the process default locale, the helpers keep no state.
 * notificationTypeKey is the bundle key that the push service uses for a notification's type.
 */
package com.welvonex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.welvonex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {

    public static String notificationTypeKey = "notification_type";

    /**
     * Returns true as soon as any network reports CONNECTED, logging its type name, and false when
     * none does. On Lollipop and later it walks getAllNetworks and looks up each network's info;
     * earlier versions read getAllNetworkInfo instead.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                boolean isConnected = networkInfo.getState().equals(NetworkInfo.State.CONNECTED);
                if (isConnected) {
                    Logger.logDebug("Network", "NETWORK NAME: " + networkInfo.getTypeName());
                    return true;
                }
            }
        } else {
            if (connectivityManager == null) return false;
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null)
                for (NetworkInfo netInfo : netInfoArray) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        Logger.logInfo("Network", "NETWORK NAME: " + netInfo.getTypeName());
                        return true;
                    }
                }
        }
        return false;
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is the header, a newline, the body, a blank line, and then the store
        // page address built from this app's package name.
        intent.putExtra(
                Intent.EXTRA_TEXT,
                activity.getResources().getString(R.string.share_header) + "\n" + activity.getResources().getString(
                        R.string.share_body) + "\n\n" + "https://play.google" +
                        ".com/store/apps/details?id=" + activity.getPackageName()
        );
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent,
                activity.getResources().getText(R.string.share_via)
        ));
    }

    /**
     * Sets both the JVM default locale and the resource configuration of the activity's base
     * context. Only resources resolved after this call use the new language, so screens already
     * shown keep their text until they are recreated.
     */
    public static void setLocale(Activity activity, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(
                config,
                activity.getBaseContext().getResources().getDisplayMetrics()
        );
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
            );
            // The token comes from the window's decor view (none before it is first attached), and the
            // soft input mode set below keeps the keyboard hidden when the window next gains focus.
            inputManager.hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            // Any failure, such as a missing window or input service, is logged, and the method
            // returns without throwing.
            Log.e("KeyBoardUtil", e.toString());
        }
    }
    /**
     * Computes an HMAC-SHA256 over the UTF-8 bytes of value with a key fixed in the code, and
     * returns it as 64 lowercase hex characters (32 bytes, two digits each). If the algorithm, key
     * or encoding is rejected, it returns an empty string instead.
     */
    public static String hmacSha256(String value) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(
                    "HMAC_SECRET_KEY".getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] hash = sha256_HMAC.doFinal(value.getBytes("UTF-8"));
            return new String(org.apache.commons.codec.binary.Hex.encodeHex(hash));
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Writes a downsampled JPEG copy of the image and returns that new file, or null if any step
     * throws.
     */
    public static File compressImage(File file) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight; no pixel memory is allocated
            // for it.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int REQUIRED_SIZE = 80;
            // For a 1000x600 image, the loop below tests 500 and 300 (both at least 80, so scale
            // becomes 2), then 250 and 150 (scale becomes 4), then 125 and 75, where the height
            // fails. It stops at scale 4, giving a 250x150 decode.
            int scale = 1;
            // largest power-of-two sample size that keeps both sides at least REQUIRED_SIZE
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    options.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Because scale is a power of two, the decoder keeps one pixel in every scale along
            // each side, so scale 4 leaves about a sixteenth of the pixels.
            decodeOptions.inSampleSize = scale;
            FileInputStream pixelStream = new FileInputStream(file);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(pixelStream, null, decodeOptions);
            pixelStream.close();
            // The downsampled JPEG goes to a file of the same name in the temporary folder, so the
            // source image (a gallery photo, say) stays as it was.
            File compressed = new File(System.getProperty("java.io.tmpdir"), file.getName());
            FileOutputStream outputStream = new FileOutputStream(compressed);
            // Quality 100 keeps JPEG loss minimal, so the size saving comes from the downsampling
            // rather than from compression.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            return compressed;
        }catch (Exception e){
            return null;
        }
    }
}
