/*
 * Lets the signed-in user edit their name, email, mobile number, licence expiry date and profile
 * picture, prefilled from the stored user. Save runs validateForm, which stops at the first
 * failing field; otherwise it posts the fields and an optional compressed image. A 200 reply is
 * stored, a licence reminder is scheduled and the screen moves to a success page. The picture
 * comes from the camera or the gallery once permissions are granted, and onActivityResult keeps
 * imagePath and imageFile in step. expiryMillis holds the chosen date in milliseconds and is sent
 * to the server in seconds.
 */
package com.welvonex.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.R;
import com.welvonex.util.AppUtils;
import com.welvonex.util.ExpiryReminder;
import com.welvonex.util.ValidationTextWatcher;
import com.welvonex.util.Validator;
import com.welvonex.webservice.rxJava.ApiEndpoints;
import com.welvonex.webservice.rxJava.ApiRequestHelper;
import com.welvonex.webservice.rxJava.listeners.ResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import timber.log.Timber;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener, BaseFragment.PermissionCallback {

    View rootView;

    @BindView(R.id.fragment_edit_profile_tv_save)
    TextView tvSave;

    @BindView(R.id.fragment_edit_profile_et_full_name)
    EditText etFullName;

    @BindView(R.id.fragment_edit_profile_et_email)
    EditText etEmail;

    @BindView(R.id.fragment_edit_profile_et_contact_number)
    EditText etContactNumber;

    @BindView(R.id.fragment_edit_profile_iv_back)
    ImageView ivBack;

    @BindView(R.id.fragment_edit_profile_et_licence_exp_date)
    EditText etLicenceExpiryDate;

    @BindView(R.id.fragment_edit_profile_iv_user_image)
    ImageView ivUser;

    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    @BindView(R.id.rv_camera)
    RelativeLayout rvCamera;

    @BindView(R.id.fragment_edit_profile_TIET_full_name)
    TextInputLayout tiFullName;

    @BindView(R.id.fragment_edit_profile_TIET_email)
    TextInputLayout tiEmail;

    @BindView(R.id.fragment_edit_profile_TIET_contact_number)
    TextInputLayout tiContactNumber;

    @BindView(R.id.fragment_edit_profile_TIET_licence_exp_date)
    TextInputLayout tiLicenceExpiryDate;

    /**
     * Set only when a capture or pick comes back with RESULT_OK; while null, submitProfile uploads
     * no image.
     */
    File imageFile;

    String fullName = "";
    String email = "";
    String mobileNumber = "";
    /**
     * Path of the pending camera file or the picked image. It is set before the camera starts so
     * onActivityResult can find the photo.
     */
    String imagePath = "";

    String expiryText = "";

    /**
     * Licence expiry in milliseconds since the epoch. It is null until loaded from the stored user
     * or picked, and submitProfile converts it to seconds.
     */
    Long expiryMillis;

    /**
     * Request codes shared by checkPermissions and startActivityForResult, so both callbacks can
     * tell camera from gallery. Because they are final with constant values, they can serve as
     * switch case labels.
     */
    final int cameraRequestCode = 0;
    final int galleryRequestCode = 1;

    boolean imageChanged = false;

    /**
     * Formats in the default time zone as day-month-year with English month rules, for example
     * into the expiry field.
     */
    private String formatDate(long millis) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(millis);

        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * Expects data to hold a "User" object. licence_exp_date arrives in seconds and becomes
     * milliseconds, so 1000 turns into 1000000. An empty date keeps the previous expiryMillis.
     */
    private void onProfileSaved(JSONObject data) {

        JSONObject userDetails = data.optJSONObject("User");
        HashMap<String, String> userProfileHashMap = new HashMap<>();

        userProfileHashMap.put("fullname",
                userDetails.optString("full_name"));

        userProfileHashMap.put("image",
                userDetails.optString("image"));

        userProfileHashMap.put("mobilenumber",
                userDetails.optString("mobile_number"));

        // Stored as the text "true" only when the server sends exactly "Y"; any other value gives
        // "false".
        userProfileHashMap.put("emailverified", String.valueOf(
                userDetails.optString("email_verified").equals("Y")));

        userProfileHashMap.put("notification",
                userDetails.optString("notification"));

        if (!userDetails.optString("licence_exp_date").equals("")) {
            expiryMillis = Long.parseLong(userDetails.optString("licence_exp_date")) * 1000;
        }

        userProfileHashMap.put("licence_exp_date", String.valueOf(expiryMillis));

        // Stores the server object, and the reminder code below reads the date back from the
        // stored user.
        appPreferences.saveUser(userDetails);

        // Any parse or scheduling error is caught, so saving still goes on to the success screen.
        try {
            if (appPreferences.getUser().getLicenceExpiryDate() != null) {
                if (appPreferences.getUser().getLicenceExpiryDate().length() > 0) {
                    long expiryDate = Long.parseLong(appPreferences.getUser().getLicenceExpiryDate());

                    ExpiryReminder expiryReminder = new ExpiryReminder(context);
                    expiryReminder.scheduleExpiryReminder(expiryDate, 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When more than one fragment is present, two back stack entries are popped before the
        // success screen is shown.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int count = fragmentManager.getFragments().size();
        if (count > 1) {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        }

        navigateTo(new ProfileEditedSuccessfullyFragment());
    }

    /**
     * The camera choice needs both camera and storage permissions, and the gallery choice only
     * storage. onPermissionGranted then opens the chosen source.
     */
    private void showImageSourceDialog() {
        CharSequence[] options = new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.select_picture_from));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    checkPermissions(EditProfileFragment.this, rootView, new String[]{android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            cameraRequestCode);
                } else if (which == 1) {
                    checkPermissions(EditProfileFragment.this, rootView, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            galleryRequestCode);
                } else if (which == 2) {
                    imagePath = "";
                    Glide.with(context).load(appPreferences.getUser().getImage())
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivUser);
                }
            }
        });
        builder.show();
    }

    /**
     * Listeners are bound before populateFields, so the setText calls there also pass through the
     * validation watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, rootView);

        bindListeners();

        populateFields();

        return rootView;
    }

    /**
     * Reads the media store DATA column from the first row for the given uri, and returns null
     * when the query gives no cursor. An empty cursor makes getString throw, which the gallery
     * branch catches.
     */
    public String getPathFromUri(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * Each input gets a watcher tied to its TextInputLayout. Clicking the date field opens the
     * picker, and both image views open the source dialog.
     */
    void bindListeners() {
        etFullName.addTextChangedListener(new ValidationTextWatcher(etFullName, tiFullName));
        etEmail.addTextChangedListener(new ValidationTextWatcher(etEmail, tiEmail));
        etContactNumber.addTextChangedListener(new ValidationTextWatcher(etContactNumber, tiContactNumber));
        etLicenceExpiryDate.addTextChangedListener(new ValidationTextWatcher(etLicenceExpiryDate, tiLicenceExpiryDate));

        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etLicenceExpiryDate.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For the camera, imagePath was set before the capture started; a cancel clears it,
            // and imageFile keeps the image picked before, if any.
            case cameraRequestCode:
                try {

                    if (resultCode == Activity.RESULT_OK) {
                        imageChanged = true;
                        imageFile = new File(imagePath);
                        // Loads from the file the camera wrote. The listener only logs failures
                        // and returns false, so Glide still handles them in its usual way.
                        Glide.with(context).load("file://" + imagePath)
                                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        Log.e("exception in image", "" + e);
                                        return false;
                                    }
                                })
                                .into(ivUser);
                    } else {
                        imagePath = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // imageChanged is set even when the pick is cancelled; only a RESULT_OK pick replaces
            // imagePath and imageFile.
            case galleryRequestCode:
                imageChanged = true;
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The picked uri becomes a file path so that both Glide and the upload can
                        // read the image as a file.
                        imagePath = getPathFromUri(data.getData());
                        imageFile = new File(imagePath);
                        Glide.with(context).load("file://" + imagePath)
                                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        Log.e("exception in image", "" + e);
                                        return false;
                                    }
                                })
                                .into(ivUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the fields as parameters with the user id, or "0" when signed out, plus the image as a
     * file part. The date is sent in seconds as expiryMillis / 1000.
     */
    public void submitProfile() {
        ApiRequestHelper helper = new ApiRequestHelper(getActivity(), ApiEndpoints.editProfilePath);
        helper.setJsonResponseListener(new ResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, JSONObject object) {
                Timber.d("Success %s", object);
                // Only status 200 stores the profile; any other success code does nothing.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    onProfileSaved(object);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int statusCode, String error) {
                // Shows the error text in a snackbar anchored to the save button.
                showSnackbar(tvSave, error, 50);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, File> images = new HashMap<>();
        if (appPreferences.isLoggedIn()) {
            params.put("userid", appPreferences.getUserId());
        } else {
            params.put("userid", "0");
        }
        params.put("full_name", etFullName.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("mobile_number", etContactNumber.getText().toString().trim());
        params.put("licence_exp_date", String.valueOf(expiryMillis / 1000));
        if (imageFile != null) {
            File upload = AppUtils.compressImage(imageFile);
            // If compressing the image gives null, no request is sent.
            if (upload == null) {
                return;
            } else {
                images.put("image", upload);
            }
        }
        helper.executeRequest(params, images);
    }

    /**
     * Opens at the saved expiry or at today, with today as the earliest selectable day. setDefault
     * switches the process-wide default locale to English before the dialog is built.
     */
    void showDatePicker() {

        Locale.setDefault(new Locale("en"));

        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

        if (expiryMillis != null) {
            calendar.setTimeInMillis(expiryMillis);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Only year, month and day are set, so the time of day stays from the calendar's
                // starting value, such as the current hour for a first pick.
                expiryMillis = calendar.getTimeInMillis();

                etLicenceExpiryDate.setText(formatDate(expiryMillis));
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        }, year, month, day);

        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.setTitle("");
        datePickerDialog.show();
    }

    /**
     * Creates an app-named folder on external storage and exposes a new file there through the
     * FileProvider authority packageName + ".provider". It then asks the camera to write the photo
     * to that file.
     */
    void launchCamera() {
        File path = new File(Environment.getExternalStorageDirectory(),
                getResources().getString(R.string.app_name));

        try {
            // mkdirs returns false instead of throwing when the folder already exists, so a second
            // capture goes on normally.
            path.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name comes from the current milliseconds, so each capture gets its own file. It
        // becomes imageFile only once the capture comes back.
        File captureFile = new File(path, (new Date()).getTime() + ".jpg");

        Uri outputFileUri = FileProvider.getUriForFile(context,
                context.getApplicationContext()
                        .getPackageName() + ".provider", captureFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        // Saved before launching, so onActivityResult knows where the photo was written.
        imagePath = captureFile.getAbsolutePath();
        try {
            // With no camera app, the exception is only logged, and imagePath keeps the new path.
            startActivityForResult(intent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The stored image loads with a placeholder; the text fields come from the stored user.
     */
    void populateFields() {
        Glide.with(context).load(appPreferences.getUser().getImage())
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_placeholder_my_profile)
                .into(ivUser);
        etFullName.setText(appPreferences.getUser().getFullName());
        etContactNumber.setText(appPreferences.getUser().getMobileNumber());
        etEmail.setText(appPreferences.getUser().getEmail());

        if (appPreferences.getUser().getLicenceExpiryDate() != null) {
            if (!appPreferences.getUser().getLicenceExpiryDate().equals("")) {
                // The stored date is in seconds, and multiplying by 1000 gives milliseconds, so
                // 86400 becomes 86400000.
                expiryMillis = Long.valueOf(appPreferences.getUser().getLicenceExpiryDate());
                expiryMillis = expiryMillis * 1000;
                etLicenceExpiryDate.setText(formatDate(expiryMillis));
            }
        }

    }

    /**
     * Checks the fields in order and stops at the first failure, showing its error and focusing
     * that field. submitProfile runs only when every check passes.
     */
    void validateForm() {

        fullName = etFullName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        mobileNumber = etContactNumber.getText().toString().trim();

        expiryText = etLicenceExpiryDate.getText().toString().trim();

        if (Validator.isEmpty(fullName)) {
            tiFullName.setError(getResources().getString(R.string.v_full_name));
            etFullName.requestFocus();
        } else if (Validator.isEmpty(email)) {
            tiEmail.setError(getResources().getString(R.string.v_email));
            etEmail.requestFocus();
        } else if (!Validator.isValidEmail(email)) {
            tiEmail.setError(getResources().getString(R.string.v_valid_email));
            etEmail.requestFocus();
        } else if (Validator.isEmpty(mobileNumber)) {
            tiContactNumber.setError(getResources().getString(R.string.v_mobile_number));
            etContactNumber.requestFocus();
        } else if (mobileNumber.length() > 0 && mobileNumber.length() < 8) {
            tiContactNumber.setError(getResources().getString(R.string.v_valid_mobile_number));
            etContactNumber.requestFocus();
        } else if (Validator.isEmpty(expiryText)) {
            tiLicenceExpiryDate.setError(getResources().getString(R.string.v_licence_exp_date));
            etLicenceExpiryDate.requestFocus();
        } else {
            submitProfile();
        }
    }

    /**
     * Called back by checkPermissions with the code the source dialog passed in.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case cameraRequestCode:
                launchCamera();
                break;
            case galleryRequestCode:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // onActivityResult matches the result by galleryRequestCode.
                startActivityForResult(intent, galleryRequestCode);
                break;
        }
    }

    /**
     * The picture and the camera icon both open the same source dialog, and save goes through
     * validation first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_edit_profile_iv_back:
                activity.onBackPressed();
                break;
            case R.id.fragment_edit_profile_iv_user_image:
                showImageSourceDialog();
                break;
            case R.id.iv_camera:
                showImageSourceDialog();
                break;
            case R.id.fragment_edit_profile_et_licence_exp_date:
                showDatePicker();
                break;
            case R.id.fragment_edit_profile_tv_save:
                validateForm();
                break;
            default:
                break;
        }
    }
}
