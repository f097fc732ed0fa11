/*
 * Wraps the encrypted preference store with typed accessors for the signed-in user's profile and
 * session flags. saveUser writes profile fields from a server JSON object, getUser reads them back
 * into a VehicleSpec, and isLoggedIn checks the flag saveUser sets. logout and endSession wipe
 * every stored entry and send the user to the introduction screen. Every instance shares one
 * store, because SecurePreferences hands out a single instance.
 */
package com.welvonex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvonex.R;
import com.welvonex.model.VehicleSpec;
import com.welvonex.ui.activity.AppIntroductionActivity;

import org.json.JSONObject;

public class AppPreferences {

    private SecurePreferences prefs;

    public AppPreferences(Context context){
        // The file name comes from the app_name string resource; only the first getInstance call
        // in the process decides which file and key are used.
        prefs = SecurePreferences.getInstance(context,context.getResources().getString(R.string.app_name));
    }

    /**
     * Keys must match those written in saveUser. Missing entries fall back to 0, an empty
     * string or false.
     */
    public VehicleSpec getUser(){
     VehicleSpec userProfile = new VehicleSpec();
        userProfile.setId(prefs.getInt("userId",0));
        userProfile.setFullName(prefs.getString("fullname",""));
        userProfile.setEmail(prefs.getString("email",""));
        userProfile.setImage(prefs.getString("image",""));
        userProfile.setMobileNumber(prefs.getString("mobilenumber",""));
        userProfile.setEmailVerified(prefs.getBoolean("emailverified",false));
        userProfile.setNotification(prefs.getString("notification",""));
        userProfile.setLicenceExpiryDate(prefs.getString("licence_exp_date",""));
        return userProfile;
    }

    public String getString(String keyName) {
        return getStringOrDefault(keyName,"");
    }


    public String getStringOrDefault(String key,String defaultValue){
        if(prefs.contains(key)){
            return prefs.getString(key,defaultValue);
        }else{
            return  defaultValue;
        }
    }

    public void logout(Activity activity){
        prefs.clear();
        prefs.applyChanges();
        Intent intent = new Intent(activity,AppIntroductionActivity.class);
        // CLEAR_TOP pops any activities above an existing introduction screen, and finish then
        // closes the calling screen so it leaves the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void putInt(String key,int value){
        prefs.putInt(key, value);
        prefs.applyChanges();
    }


    public void putBoolean(String key,boolean value){
        prefs.putBoolean(key, value);
        prefs.applyChanges();
    }

    public void saveUser(JSONObject jsonObject) {
        prefs.putBoolean("isLogin", true);
        // optInt gives 0 and optString gives "" when a field is missing, so an incomplete response
        // stores zeros and empty strings instead of failing.
        prefs.putInt("userId",jsonObject.optInt("id"));
        prefs.putString("fullname",jsonObject.optString("full_name"));
        prefs.putString("email",jsonObject.optString("email"));
        prefs.putString("image",jsonObject.optString("image"));
        prefs.putString("mobilenumber",jsonObject.optString("mobile_number"));
        // Only the exact text "Y" counts as verified; "y", "yes" or a missing field store false.
        prefs.putBoolean("emailverified",jsonObject.optString("email_verified").equals("Y"));
        prefs.putBoolean("mobileverified",jsonObject.optString("is_mobile_no_verified").equals("Y"));
        prefs.putString("notification",jsonObject.optString("notification"));
        prefs.putString("licence_exp_date",jsonObject.optString("licence_exp_date"));
        prefs.applyChanges();
    }

    public void endSession(Activity activity) {

        prefs.clear();
        Intent intent = new Intent(activity, AppIntroductionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public void putString(String key,String value){
        prefs.putString(key, value);
        prefs.applyChanges();
    }

    public boolean isLoggedIn() {
        // A store never written, or one wiped by logout, clear or endSession, reports not logged
        // in.
        if(prefs.contains("isLogin")){
            return prefs.getBoolean("isLogin", false);
        }else{
            return false;
        }
    }

    public String getUserId(){
        // The id is saved with putInt, but the store keeps every value as encrypted text, so it
        // reads back as a string: an id of 42 gives "42", and no saved user gives "".
        return getStringOrDefault("userId","");
    }

    public void clear() {
        prefs.clear();
        prefs.applyChanges();
    }

    public boolean hasSessionKey() {
        return prefs.contains("sessionKey");
    }

    /**
     * Never null: "" when no session key is stored.
     */
    public String getSessionKey() {
        return getStringOrDefault("sessionKey", "");
    }

    public boolean isFirstLaunch() {
        // With no saved isFirstTime entry this returns false; only a stored value decides
        // otherwise.
        if(prefs.contains("isFirstTime")) {
            return prefs.getBoolean("isFirstTime", true);
        }else{
            return false;
        }
    }

}
