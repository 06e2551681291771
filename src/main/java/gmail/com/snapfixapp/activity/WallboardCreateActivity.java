/*
 * Collects the settings for a wallboard, called a snapboard in its strings, for one business and
 * sends them to the server. The user picks images for four slots, and each is cropped square
 * unless it is the main picture, then shown and kept as a local Uri. On Generate, validation runs,
 * and then a chain of uploads sends each picked image in a fixed order and stores the returned
 * URLs. The last step posts the form as JSON and shows the returned wallboard link with share and
 * copy buttons. The steps pass their results to one another through selectedTarget, the four
 * upload Uris and the four image URLs, and progressDialog spans the whole chain.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.async.BackgroundTask;
import app.async.UploadTask;

import app.data.ApiEndPointsRepository;

import app.dialog.LoadingDialog;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ApiResponseData;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.User;

import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.ImageHelper;
import app.util.ImagePicker;
import app.util.SnackbarHelper;
import app.util.MediaStorage;
import app.util.NetworkHelper;
import app.util.PermissionRequester;
import app.util.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Started through launch with a business and a list of admin users; setListeners registers this
 * activity as the click listener for every tappable view, so all taps arrive in onClick.
 */
public class WallboardCreateActivity extends BaseActivity {

    /**
     * The four image slots a picked image can fill; selectedTarget names the slot being edited,
     * and the upload chain visits the slots in this same order before submitting.
     */
    public enum ImageTarget {WallboardImage, AdminImage, SecondScreenImage, MainScreenImage}

    private ImagePicker imagePicker;
    private PermissionRequester permissionHelper;
    /**
     * Comes from the launching Intent and supplies the uuid logged with every info-icon event, the
     * default logo and the title hint.
     */
    private Business business;
    private ArrayList<User> adminUsers;
    /**
     * Set by each edit tap before the permission request and read later, once the picker or crop
     * screen returns, to choose which Uri field and ImageView receive the image; a stale value
     * would put the image in the wrong slot.
     */
    private ImageTarget selectedTarget;

    private ImageView infoTitle, infoLogo, infoAdmin, infoAdminProfile, infoCalloutLine,
            infoTime, infoScreenTitle, infoScreen2Logo, infoMainPic;
    private AppCompatSpinner adminSpinner, transitionSpinner;
    private ImageView wallboardImage, editWallboardLogo;
    private ImageView adminProfileView, editAdminProfile;
    private ImageView screen2Logo, editScreen2Logo, mainPicture;
    private LinearLayout moreSettingsLayout, secondScreenLayout, adminContentLayout;
    private EditText wallboardTitleEdit, adminNameEdit, messageLine1Edit, messageLine2Edit;
    private EditText adminTitleEdit, screen2TitleEdit;
    private TextView titleText, titleNameText;
    private View screenView;
    private MaterialButton generateButton;
    private SharedPreferences preferences;

    /**
     * Used both as the prefilled text and as the value sent when the user clears the first message
     * line.
     */
    private final String defaultMessage1 = "Your comfort and safety are our priority";
    private final String defaultMessage2 = "We want to make your stay as relaxing as possible";

    /**
     * Created by the first uploadNextImage call and reused by the rest of the chain; every error
     * or success path that ends the chain dismisses it and sets it back to null.
     */
    private LoadingDialog progressDialog;

    /**
     * Local images the user picked, one per slot; null means nothing was picked for that slot, so
     * the upload chain skips it.
     */
    private Uri logoUploadUri, adminUploadUri, secondScreenLogoUploadUri, mainImageUploadUri;
    /**
     * Server URLs returned by save_image for each uploaded slot; uploadImage fills them and
     * buildWallboardJson reads them, so they stay null for skipped slots.
     */
    private String logoImageUrl, adminProfileImageUrl, secondScreenLogoUrl, mainImageUrl;

    /**
     * Taken from the admin spinner's current choice; the image URL lets validation pass without a
     * new upload when the admin already has a picture.
     */
    private String selectedAdminUuid, selectedAdminImageUrl;
    private Toolbar toolbar;

    /**
     * Starts at 30 to match the first transition spinner entry, which is the selection before the
     * user touches it.
     */
    private int selectedTransitionSeconds = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallboard_create);
        // The order matters: findViews fills the view fields used by every later step, and
        // setupToolbar creates preferences before getDataFromIntent calls selectCurrentUser, which
        // reads them.
        findViews();
        setListeners();
        setupToolbar();
        getDataFromIntent();
    }

    private void findViews() {
        // The toolbar is looked up inside the included app bar layout, not the whole window.
        AppBarLayout appBarLayout = findViewById(R.id.toolbarCreateWallboard);
        toolbar = appBarLayout.findViewById(R.id.toolbar);
        adminSpinner = findViewById(R.id.spinnerAdmin);
        transitionSpinner = findViewById(R.id.spinnerTransitionTime);
        moreSettingsLayout = findViewById(R.id.llMoreSettings);
        secondScreenLayout = findViewById(R.id.llSecondScreen);
        infoTitle = findViewById(R.id.ivInfoTitle);
        infoLogo = findViewById(R.id.ivInfoWallboradLogo);
        infoAdmin = findViewById(R.id.ivInfoAdmin);
        infoAdminProfile = findViewById(R.id.ivInfoAdminProfile);
        infoCalloutLine = findViewById(R.id.ivInfoCalloutLine);
        infoTime = findViewById(R.id.ivInfoTime);
        infoScreenTitle = findViewById(R.id.ivInfoScreenTitle);
        infoScreen2Logo = findViewById(R.id.ivInfoScreen2Logo);
        infoMainPic = findViewById(R.id.ivInfoScreenMainPic);
        wallboardTitleEdit = findViewById(R.id.edtWallboardTitle);
        titleText = findViewById(R.id.tvTitle);
        wallboardImage = findViewById(R.id.ivWallboardImage);
        editWallboardLogo = findViewById(R.id.ivEditWallbordLogo);
        titleNameText = findViewById(R.id.tvTitleName);
        adminProfileView = findViewById(R.id.ivAdminProfile);
        adminNameEdit = findViewById(R.id.edtAdminName);
        messageLine1Edit = findViewById(R.id.edtCallOutLine1);
        messageLine2Edit = findViewById(R.id.edtCallOutLine2);
        editAdminProfile = findViewById(R.id.ivEditAdminProfile);
        editScreen2Logo = findViewById(R.id.ivEditScreen2Logo);
        screen2Logo = findViewById(R.id.ivSceen2Logo);
        mainPicture = findViewById(R.id.ivMainPicture);
        adminContentLayout = findViewById(R.id.llAdminContent);
        screenView = findViewById(R.id.viewScreen);
        generateButton = findViewById(R.id.btnGenerateWallborad);
        adminTitleEdit = findViewById(R.id.edtAdminTitle);
        screen2TitleEdit = findViewById(R.id.edtSecondScreenTitle);
    }

    private void setupToolbar() {
        setupSimpleToolbar(toolbar, getString(R.string.create_snapboard), true);
        // The picker exists before any click can reach checkStoragePermission or
        // showImageSourceDialog, which both call it, and onActivityResult forwards results to it.
        imagePicker = new ImagePicker(this, ImagePicker.MediaType.IMAGE);
        // Read by selectCurrentUser through the "UserUUID" key to preselect the signed-in user as
        // admin.
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
    }

    private void getDataFromIntent() {
        // The extra keys must match the ones that launch writes.
        Bundle bundle = getIntent().getExtras();
        business = (Business) bundle.getSerializable("BUSINESS");
        adminUsers = (ArrayList<User>) bundle.getSerializable("ADMIN_USERS");

        // The business name is only a hint, so an empty title field is left out of the JSON. The
        // name is still passed on as the fallback hint for the second-screen title.
        wallboardTitleEdit.setHint(business.getName());
        messageLine1Edit.setHint(defaultMessage1);
        // Both message lines start filled with the defaults, so the user edits text instead of
        // starting blank.
        messageLine1Edit.setText(defaultMessage1);
        messageLine2Edit.setHint(defaultMessage2);
        messageLine2Edit.setText(defaultMessage2);
        ImageHelper.loadSnapboardLogo(wallboardImage, business.getfImage());

        // ArrayAdapter lists the users in the order passed in, so spinner positions match the
        // adminUsers indexes the selection listener reads.
        ArrayAdapter<User> adminAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, adminUsers);
        adminAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adminSpinner.setAdapter(adminAdapter);
        // This only moves the spinner; the admin fields are filled when the spinner reports the
        // selection to the listener registered in setListeners.
        selectCurrentUser();

        // The label order must match the position switch in the transition listener, which maps
        // index 0, 1 and 2 to 30, 50 and 60 seconds.
        ArrayList<String> transitionTimes = new ArrayList<>();
        transitionTimes.add("30 seconds");
        transitionTimes.add("50 seconds");
        transitionTimes.add("60 seconds");
        ArrayAdapter<String> transitionAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, transitionTimes);
        transitionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transitionSpinner.setAdapter(transitionAdapter);
    }

    private void selectCurrentUser() {
        // Compares the stored UUID with each admin and stops at the first match; if nothing
        // matches, the spinner keeps its first item.
        for (int i = 0; i < adminUsers.size(); i++) {
            User user = adminUsers.get(i);
            if (preferences.getString("UserUUID", "").equals(user.getUuid())) {
                adminSpinner.setSelection(i);
                break;
            }
        }
    }

    private void setListeners() {
        moreSettingsLayout.setOnClickListener(this);
        infoTitle.setOnClickListener(this);
        infoLogo.setOnClickListener(this);
        infoAdmin.setOnClickListener(this);
        infoAdminProfile.setOnClickListener(this);
        infoCalloutLine.setOnClickListener(this);
        infoTime.setOnClickListener(this);
        infoScreenTitle.setOnClickListener(this);
        infoScreen2Logo.setOnClickListener(this);
        infoMainPic.setOnClickListener(this);
        editWallboardLogo.setOnClickListener(this);
        editAdminProfile.setOnClickListener(this);
        editScreen2Logo.setOnClickListener(this);
        mainPicture.setOnClickListener(this);
        generateButton.setOnClickListener(this);

        adminSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes adminUsers directly because the adapter was built from that
                // same list.
                if (adminUsers != null) {
                    onAdminSelected(adminUsers.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        transitionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 exist; any other position would leave the previous value
                // unchanged.
                switch (position) {
                    case 0: selectedTransitionSeconds = 30; break;
                    case 1: selectedTransitionSeconds = 50; break;
                    case 2: selectedTransitionSeconds = 60; break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void onAdminSelected(User user) {
        // Clearing the picked image keeps a picture chosen for an earlier admin from being
        // uploaded for this one; this admin's own image URL is shown and kept instead.
        adminUploadUri = null;
        selectedAdminUuid = user.getUuid();
        selectedAdminImageUrl = user.getImage();
        ImageHelper.loadSquareUserImage(adminProfileView, user.getImage());
        // The name goes into both text and hint, so a cleared field still sends this admin's name,
        // because buildWallboardJson falls back to the hint.
        adminNameEdit.setText(user.getName());
        adminNameEdit.setHint(user.getName());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Info icons each log an analytics event tagged with the business uuid and show a tip
        // snackbar. Edit icons set selectedTarget first and then ask for permission, because the
        // image arrives later and is routed by that field.
        switch (view.getId()) {
            case R.id.ivInfoTitle:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_title", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoTitle, getString(R.string.app_info_snapboard_title), Gravity.BOTTOM);
                break;

            case R.id.ivInfoWallboradLogo:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_logo", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoLogo, getString(R.string.app_info_snapboard_logo), Gravity.BOTTOM);
                break;

            case R.id.ivInfoAdmin:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_admin", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoAdmin, getString(R.string.app_info_snapboard_admin_responsible), Gravity.BOTTOM);
                break;

            case R.id.ivInfoAdminProfile:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_profiledetail", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoAdminProfile, getString(R.string.app_info_snapboard_profile_detail), Gravity.BOTTOM);
                break;

            case R.id.ivInfoCalloutLine:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_msglines", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoCalloutLine, getString(R.string.app_info_snapboard_message_line), Gravity.BOTTOM);
                break;

            case R.id.ivInfoTime:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_transactiontime", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoTime, getString(R.string.app_info_snapboard_transition_time), Gravity.BOTTOM);
                break;

            case R.id.ivInfoScreenTitle:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_screen", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoScreenTitle, getString(R.string.app_info_snapboard_screen_2_title), Gravity.BOTTOM);
                break;

            case R.id.ivInfoScreen2Logo:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_screen2logo", business.getUuid(), "");
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoScreen2Logo, getString(R.string.app_info_snapboard_screen_2_logo), Gravity.BOTTOM);
                break;

            case R.id.ivInfoScreenMainPic:
                AnalyticsTracker.getInstance().logJobUuidEvent(WallboardCreateActivity.this, "a_info_snapboard_mainpic", business.getUuid(), "");
                // Unlike the other tips, this one is anchored at the top.
                SnackbarHelper.getInstance().showSnackbar(getSelf(), infoMainPic, getString(R.string.app_info_snapboard_big_image), Gravity.TOP);
                break;

            case R.id.ivEditWallbordLogo:
                selectedTarget = ImageTarget.WallboardImage;
                checkStoragePermission();
                break;

            case R.id.ivEditAdminProfile:
                selectedTarget = ImageTarget.AdminImage;
                // Only the admin picture takes the camera path, which adds the camera permission
                // and offers camera or gallery; the other slots pick from storage only.
                checkCameraPermission();
                break;

            case R.id.ivEditScreen2Logo:
                selectedTarget = ImageTarget.SecondScreenImage;
                checkStoragePermission();
                break;

            case R.id.ivMainPicture:
                selectedTarget = ImageTarget.MainScreenImage;
                checkStoragePermission();
                break;

            case R.id.llMoreSettings:
                // Reveals the second-screen section and hides the button, so the section cannot be
                // collapsed again. Its visibility later decides whether the main picture is
                // required and whether p2 fields are sent.
                secondScreenLayout.setVisibility(View.VISIBLE);
                moreSettingsLayout.setVisibility(View.GONE);
                // The screen 2 title hint copies the wallboard title as typed at this moment, or
                // its hint (the business name) when empty; later edits to the wallboard title do
                // not update it.
                if (TextUtils.isEmpty(wallboardTitleEdit.getText().toString().trim())) {
                    screen2TitleEdit.setHint(wallboardTitleEdit.getHint());
                } else {
                    screen2TitleEdit.setHint(wallboardTitleEdit.getText().toString().trim());
                }
                // The second screen starts with the same logo as the first one
                if (logoUploadUri != null) {
                    // Reusing logoUploadUri gives secondScreenLogoUploadUri the very same Uri
                    // object, which the identity check in uploadNextImage depends on.
                    // selectedTarget is left set to SecondScreenImage afterwards.
                    selectedTarget = ImageTarget.SecondScreenImage;
                    showSelectedImage(logoUploadUri);
                } else {
                    // Without a picked logo, the business logo is shown and
                    // secondScreenLogoUploadUri stays null, so nothing is uploaded for that slot.
                    ImageHelper.loadSnapboardLogo(screen2Logo, business.getfImage());
                }
                break;

            case R.id.btnGenerateWallborad:
                // The chain always starts at the logo slot; uploadNextImage skips each slot that
                // has no picked image.
                if (CheckValidation()) {
                    uploadNextImage(ImageTarget.WallboardImage);
                }
                break;
        }
    }

    /**
     * The business is passed as a Serializable extra and the list as an ArrayList, matching the
     * getSerializable reads in getDataFromIntent.
     */
    public static void launch(Context context, Business business, ArrayList<User> adminUsers) {
        Intent intent = new Intent(context, WallboardCreateActivity.class);
        intent.putExtra("BUSINESS", business);
        intent.putExtra("ADMIN_USERS", adminUsers);
        context.startActivity(intent);
    }

    private void copyToClipboard(String url) {
        // Puts the link on the system clipboard as plain text and confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();
    }

    private void shareUrl(String url) {
        // Opens a chooser so the user picks which app sends the link as plain text.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.snapboard));
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    private void showSelectedImage(Uri uri) {
        try {
            // The bitmap is decoded before any field is set, so a failure here leaves the Uri
            // field and the preview unchanged, and the slot counts as not picked.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            // The Uri stored here is what the upload chain later sends; the preview shows the
            // decoded bitmap at once.
            switch (selectedTarget) {
                case WallboardImage:
                    logoUploadUri = uri;
                    wallboardImage.setImageBitmap(bitmap);
                    break;
                case AdminImage:
                    adminUploadUri = uri;
                    adminProfileView.setImageBitmap(bitmap);
                    break;
                case SecondScreenImage:
                    secondScreenLogoUploadUri = uri;
                    screen2Logo.setImageBitmap(bitmap);
                    break;
                case MainScreenImage:
                    mainImageUploadUri = uri;
                    mainPicture.setImageBitmap(bitmap);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkStoragePermission() {
        // Request code 101 keeps this request apart from the camera path's 102;
        // onRequestPermissionsResult forwards results to whichever helper was created last.
        permissionHelper = new PermissionRequester(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101,
                getString(R.string.message_snapboard_storage_permission),
                false);
        permissionHelper.request(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaStorage.ensureReady();
                imagePicker.pickImage(new ResultCallback() {
                    @Override
                    public void onResult(boolean success, File file, ImagePicker.MediaType type) {
                        // The main picture is used as picked, the other images are cropped first
                        if (selectedTarget == ImageTarget.MainScreenImage) {
                            showSelectedImage(Uri.fromFile(file));
                        } else {
                            startCrop(file);
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                permissionHelper.showPermissionMessage(
                        getString(R.string.setting_login_stotage_permission),
                        getString(R.string.allow_permission_toast_message));
            }

            @Override
            public void onRationale() {
            }
        });
    }

    private void checkCameraPermission() {
        // The storage permissions plus CAMERA, under request code 102, because the admin picture
        // can come from the camera.
        permissionHelper = new PermissionRequester(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                102,
                getString(R.string.message_snapboard_storage_permission),
                false);
        permissionHelper.request(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                MediaStorage.ensureReady();
                showImageSourceDialog();
            }

            @Override
            public void onDenied() {
                permissionHelper.showPermissionMessage(
                        getString(R.string.setting_login_stotage_permission),
                        getString(R.string.allow_permission_toast_message));
            }

            @Override
            public void onRationale() {
            }
        });
    }

    private void startCrop(File file) {
        // The crop screen is locked to a 1:1 aspect ratio, so logos and the admin picture come
        // back square; its result returns through onActivityResult under CropImage's request code.
        CropImage.activity(Uri.fromFile(file))
                .setAspectRatio(1, 1)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result first so its own requests reach their callbacks. The crop
        // result is then handled below, with selectedTarget still naming the slot that started the
        // pick.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // A cancelled crop, which is neither OK nor an error, does nothing and keeps the
            // previous image.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                showSelectedImage(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(0);
        builder.setTitle(R.string.admin_image);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setItems(new CharSequence[]
                        {getString(R.string.select_from_camera), getString(R.string.select_from_gallery)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 is the camera and 1 the gallery, matching the order of the two
                        // labels; both sources go through the square crop.
                        if (which == 0) {
                            imagePicker.capturePhoto(new ResultCallback() {
                                @Override
                                public void onResult(boolean success, File file, ImagePicker.MediaType type) {
                                    startCrop(file);
                                }
                            });
                        } else if (which == 1) {
                            imagePicker.pickImage(new ResultCallback() {
                                @Override
                                public void onResult(boolean success, File file, ImagePicker.MediaType type) {
                                    startCrop(file);
                                }
                            });
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are styled after show because an AlertDialog's buttons exist only once it is
        // shown.
        DialogUtils.styleButtons(dialog);
    }

    private void showSnapboardUrl(final String url) {
        // Shows the link in a dialog whose two buttons share it or copy it; url is final so both
        // listeners can capture it.
        DialogUtils.buildButtonsDialog(WallboardCreateActivity.this, "Snapboard url is\n\n" + url,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        shareUrl(url);
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        copyToClipboard(url);
                    }
                },
                getString(R.string.share),
                getString(R.string.copy));
    }

    private boolean CheckValidation() {
        // The checks run in this order and stop at the first failure, each with its own message.
        // Example: a business logo is set, but the chosen admin has no image URL and none was
        // picked; the second check fails and returns false before the title is read.
        if (TextUtils.isEmpty(business.getfImage()) && logoUploadUri == null) {
            DialogUtils.showHtmlDialog(this, getString(R.string.please_set_snapboard_logo));
            return false;
        } else if (TextUtils.isEmpty(selectedAdminImageUrl) && adminUploadUri == null) {
            DialogUtils.showHtmlDialog(this, getString(R.string.please_set_admin_profile_image));
            return false;
        } else if (TextUtils.isEmpty(adminTitleEdit.getText().toString().trim())) {
            // The title has no fallback in buildWallboardJson, so an empty one is rejected here,
            // with the error shown on the field itself.
            adminTitleEdit.setError("Please enter a title");
            return false;
        } else if (secondScreenLayout.getVisibility() == View.VISIBLE && mainImageUploadUri == null) {
            DialogUtils.showHtmlDialog(this, getString(R.string.please_set_screen_main_picture));
            return false;
        }
        return true;
    }

    // Uploads the chosen images one after another, then submits the wallboard
    private void uploadNextImage(ImageTarget target) {
        // When the network check fails, the dialog left from an earlier step is dismissed and
        // nothing further is called, so the chain stops.
        if (!NetworkHelper.checkNetwork(getSelf())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        // A dialog still showing from an earlier step is kept, so all the recursive calls share
        // one loading dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(this, getString(R.string.creating_wallboard));
            progressDialog.show();
        }

        // Each slot either starts an upload, whose success callback moves to the next slot, or
        // recurses straight to the next slot. Example: only an admin picture is picked and there
        // is no second screen. WallboardImage skips and AdminImage uploads. On success,
        // SecondScreenImage and MainScreenImage both skip and submitWallboard runs.
        switch (target) {
            case WallboardImage:
                if (logoUploadUri != null) {
                    uploadImage(logoUploadUri.toString(), ImageTarget.WallboardImage);
                } else {
                    uploadNextImage(ImageTarget.AdminImage);
                }
                break;
            case AdminImage:
                if (adminUploadUri != null) {
                    uploadImage(adminUploadUri.toString(), ImageTarget.AdminImage);
                } else {
                    uploadNextImage(ImageTarget.SecondScreenImage);
                }
                break;
            case SecondScreenImage:
                // Skipped when the second screen still shows the main logo
                if (secondScreenLogoUploadUri != null && secondScreenLogoUploadUri != logoUploadUri) {
                    uploadImage(secondScreenLogoUploadUri.toString(), ImageTarget.SecondScreenImage);
                } else {
                    uploadNextImage(ImageTarget.MainScreenImage);
                }
                break;
            case MainScreenImage:
                if (mainImageUploadUri != null) {
                    uploadImage(mainImageUploadUri.toString(), ImageTarget.MainScreenImage);
                } else {
                    submitWallboard();
                }
                break;
            default:
                submitWallboard();
                break;
        }
    }

    private void uploadImage(String fileUri, final ImageTarget target) {
        // The endpoint URL is resolved by name. The three task parameters are that URL, the local
        // file Uri as a string and the service name.
        String url = ApiEndPointsRepository.Companion.getInstance(this).resolveUrl("save_image");
        DebugLog.logLong("Url: ", url);
        String[] taskParams = new String[]{url, fileUri, "save_image"};
        UploadTask task = new UploadTask(getApplicationContext(), new UploadTask.UploadListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // An expired-token reply clears the dialog and returns here, before "success"
                    // is read, so it neither advances the chain nor reaches onFailure's error dialog.
                    if (json.has("message") && json.getString("message").equalsIgnoreCase("The incoming token has expired")) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        return;
                    }
                    // Only a success value of 1 stores image_url in the slot's URL field and
                    // continues with the next slot. Any other value shows the generic error and
                    // stops. A missing success key makes getInt throw, which lands in the catch
                    // below.
                    if (json.getInt("success") == 1) {
                        String imageUrl = json.getString("image_url");
                        switch (target) {
                            case WallboardImage:
                                logoImageUrl = imageUrl;
                                uploadNextImage(ImageTarget.AdminImage);
                                break;
                            case AdminImage:
                                adminProfileImageUrl = imageUrl;
                                uploadNextImage(ImageTarget.SecondScreenImage);
                                break;
                            case SecondScreenImage:
                                secondScreenLogoUrl = imageUrl;
                                uploadNextImage(ImageTarget.MainScreenImage);
                                break;
                            case MainScreenImage:
                                mainImageUrl = imageUrl;
                                submitWallboard();
                                break;
                        }
                    } else {
                        DialogUtils.showHtmlDialog(WallboardCreateActivity.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parse errors reuse onFailure, so they show the same generic error and end
                    // the chain; the string passed in is never read.
                    onFailure("manual");
                }
            }

            @Override
            public void onFailure(String result) {
                // A failure ends the chain, but the picked Uris remain, so the next Generate tap
                // starts again at the logo slot and uploads every picked image again.
                DialogUtils.showHtmlDialog(WallboardCreateActivity.this, getString(R.string.something_went_wrong));
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
        task.execute(taskParams);
    }

    private void submitWallboard() {
        // Same network guard as uploadNextImage, since this is reached directly when no image was
        // picked.
        if (!NetworkHelper.checkNetwork(getSelf())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        BackgroundTask<ApiResponseData> task = new BackgroundTask<ApiResponseData>(this) {
            @Override
            public ApiResponseData compute() {
                try {
                    String serviceUrl = "save_wallboard";
                    // The form is turned into JSON and posted to the save_wallboard service. A
                    // reply whose result is false or missing becomes the generic error message.
                    String response = ApiRequest.sendPost(WallboardCreateActivity.this, serviceUrl, buildWallboardJson().toString());
                    JSONObject json = new JSONObject(response);
                    if (!json.optBoolean("result")) {
                        return new ApiResponseData(false, WallboardCreateActivity.this.getString(R.string.something_went_wrong));
                    }
                    // On success, the reply's message and url are carried back; optString gives an
                    // empty string when either key is missing.
                    ApiResponseData data = new ApiResponseData(true, json.optString("message"));
                    data.setWallboardUrl(json.optString("url"));
                    return data;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return new ApiResponseData(false, WallboardCreateActivity.this.getString(R.string.something_went_wrong));
                }
            }

            @Override
            protected synchronized void onPostExecute(ApiResponseData data) {
                super.onPostExecute(data);
                // Closes the dialog opened by the first upload step in both outcomes, which ends
                // the chain.
                progressDialog.dismiss();
                progressDialog = null;
                if (data.isResult()) {
                    DebugLog.logLong("Snapboard Url ====> ", data.getWallboardUrl());
                    showSnapboardUrl(data.getWallboardUrl());
                } else {
                    DialogUtils.showHtmlDialog(WallboardCreateActivity.this, data.getMessage());
                }
            }
        };
        task.execute();
    }

    private JSONObject buildWallboardJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("uuid_tBusiness", business.getUuid());
        json.put("uuid_tUser", selectedAdminUuid);
        // These record count, headings and timeout and timein values are fixed and cannot be
        // changed on this screen.
        json.put("number_of_records", 6);
        json.put("heading_01", "Task name");
        json.put("heading_02", "Last attended");
        json.put("timeout_time", 1800);
        json.put("timeout_message", "In progress");
        json.put("timein_time", 30);
        json.put("timein_message", "1 minute");
        // The wallboard name is sent only when typed; otherwise the key is left out instead of
        // sending the business-name hint.
        if (!TextUtils.isEmpty(wallboardTitleEdit.getText().toString().trim())) {
            json.put("wallboard_name", wallboardTitleEdit.getText().toString().trim());
        }
        // The logo and admin image URLs are sent only when this run uploaded a new image; an
        // existing business logo or admin picture is not sent by this method.
        if (!TextUtils.isEmpty(logoImageUrl)) {
            json.put("hotel_logo_url", logoImageUrl);
        }
        // A cleared message line falls back to its default text, so both message keys are always
        // present.
        if (TextUtils.isEmpty(messageLine1Edit.getText().toString().trim())) {
            json.put("hotel_message01", defaultMessage1);
        } else {
            json.put("hotel_message01", messageLine1Edit.getText().toString().trim());
        }
        if (TextUtils.isEmpty(messageLine2Edit.getText().toString().trim())) {
            json.put("hotel_message02", defaultMessage2);
        } else {
            json.put("hotel_message02", messageLine2Edit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(adminProfileImageUrl)) {
            json.put("rep_image_url", adminProfileImageUrl);
        }
        // An empty name sends the hint, which onAdminSelected set to the selected admin's name.
        if (TextUtils.isEmpty(adminNameEdit.getText().toString().trim())) {
            json.put("rep_name", adminNameEdit.getHint());
        } else {
            json.put("rep_name", adminNameEdit.getText().toString().trim());
        }
        json.put("rep_title", adminTitleEdit.getText().toString().trim());
        // A point one calendar year ahead, as milliseconds since the epoch.
        json.put("expiry", getExpiryTime());

        // The second-screen keys are included only after More settings was tapped.
        if (secondScreenLayout.getVisibility() == View.VISIBLE) {
            json.put("p2_transition_time", selectedTransitionSeconds);
            // The p2 logo URL is absent when the second screen kept the main logo, because that
            // slot was not uploaded.
            if (!TextUtils.isEmpty(secondScreenLogoUrl)) {
                json.put("p2_logo_url", secondScreenLogoUrl);
            }
            if (TextUtils.isEmpty(screen2TitleEdit.getText().toString().trim())) {
                json.put("p2_name", screen2TitleEdit.getHint());
            } else {
                json.put("p2_name", screen2TitleEdit.getText().toString().trim());
            }
            // Validation requires a main picture whenever this section is visible, so a completed
            // chain has set mainImageUrl by now.
            json.put("p2_image_body_url", mainImageUrl);
        }
        return json;
    }

    private long getExpiryTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves the year forward in the device's default calendar and time zone,
        // taking leap days into account. Example: a current time of T ms gives about T plus
        // 31,536,000,000, or T plus 31,622,400,000 when the coming year spans a leap day.
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTime().getTime();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper != null) {
            // Only the most recently created helper receives results, because each edit tap
            // replaces it.
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        // Reports this screen to Firebase Analytics under a fixed screen name every time the
        // activity resumes.
        analytics.setCurrentScreen(this, "group_snapboard_app_screen", WallboardCreateActivity.class.getSimpleName());
    }
}
