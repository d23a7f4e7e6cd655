/*
 * Home screen that turns taps on four icons into photo-editing flows. The collage icon opens
 * MainActivity at once. The editor, neon and cartoon icons each record a category, highlight their
 * icon and launch an image picker, with a one-second guard against repeated taps. onActivityResult
 * shows a progress dialog and hands the picker data to ImageCamPicker, with this activity as
 * callback. imageChosen then receives the path, dismisses the dialog and routes by category to
 * ImageRemake23, to AccessoriesActivity2, or to a square UCropLocal crop whose result opens
 * MainActivitykotline. Alongside this, an interstitial ad is kept loaded and reloaded after each
 * close, and a cross-promotion app list is fetched and cached in shared preferences when the
 * stored version calls for it.
 */
package com.dradanor.neoneffectphotoeditor.beautyeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evnonex.newpicframe.ImageCamPicker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.evnonex.imageremaker.ImageRemake23;
import com.evnonex.newpicframe.MainActivity;
import com.photo.sharekit.AppsListHealthApp;
import com.dradanor.neoneffectphotoeditor.R;
import com.dradanor.neoneffectphotoeditor.api.RetroClient;
import com.dradanor.neoneffectphotoeditor.beautylib.AppUtils;
import com.dradanor.neoneffectphotoeditor.crosspromotion.CrossPromotionListHealthApp;
import com.dradanor.neoneffectphotoeditor.ucrop.UCropLocal;
import com.dradanor.neoneffectphotoeditor.utils.ScanFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.tensorflow.lite.examples.styletransfer.MainActivitykotline;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends Activity implements View.OnClickListener, ImageCamPickCallback {

    /**
     * Category chosen by the last icon tap: "makeup", "stiicker" or "greet", compared
     * case-insensitively by imageChosen and verifyImagePath. It stays null until a picker icon is
     * tapped, and both routers call equalsIgnoreCase on it, so they must run only after onClick
     * has set it.
     */
    public String selectedCategory;
    private Context context;
    /**
     * Created by showDialog when a picked image comes back, and dismissed by imageChosen,
     * dismissDialog or onActivityResult; it is null before the first pick.
     */
    public ProgressDialog progressDialog;

    /**
     * Request code that pairs startActivityForResult with the picker branch of onActivityResult;
     * every picker launch here uses it.
     */
    private int RES_IMAGE = 100;
    /**
     * Debounce flag: true for one second after a picker launch, during which further picker taps
     * are ignored.
     */
    private boolean IsClicked = false;
    private ScanFile scanFile;
    /**
     * Display size in pixels taken in onCreate, used as the maximum result size for the square
     * crop.
     */
    private int screenwidth, screenheight;
    private int height;
    public ImageCamPicker imagePickerActivityClassObj;


    /**
     * Source flags read by onRequestPermissionsResult; every picker icon sets gallery to true and
     * camera to false.
     */
    private boolean choosenCamera = false;
    private boolean choosenGallery = false;

    /**
     * Static, so a new message cancels the toast from any earlier call, even one made by another
     * instance.
     */
    private static Toast toast;

    public ImageView collageIcon;
    public ImageView cartoonIcon;
    public ImageView editIcon;
    public ImageView neonIcon;
    /**
     * Created in onCreate and reloaded after every close; startIntent shows it only when it is
     * already loaded.
     */
    private InterstitialAd interstitial;


    public AdRequest adRequest;
    private List<AppsListHealthApp> appsListsHealthApp;
    /**
     * Read from the "user" preferences and compared with the stored server version to decide
     * whether the cross-promotion list is fetched again.
     */
    private int fbhealthVersion;

    /**
     * These static accessors let the anonymous callbacks below reach this activity's private
     * fields and methods through an explicit instance.
     */
    public static Context getHostContext(CategoryActivity activity) {
        return activity.context;
    }

    public static List setAppsListsHealthApp(CategoryActivity activity, List param) {
        activity.appsListsHealthApp = param;
        return param;
    }

    public static List getAppsListsHealthApp(CategoryActivity activity) {
        return activity.appsListsHealthApp;
    }

    public static void reloadInterstitialAd(CategoryActivity activity) {
        activity.requestNewInterstitial();

    }

    /**
     * Fetches the cross-promotion list asynchronously. On a successful HTTP response the list is
     * stored on the activity and also serialised with Gson into the "user" preferences under
     * "json_stringphotoapp"; commit writes synchronously. A failed call or an unsuccessful status
     * changes nothing, so any earlier cached JSON stays.
     */
    private void LoadCrossHealthApps() {
        RetroClient.getApiService().getMyJSONHealthApp().enqueue(new Callback<CrossPromotionListHealthApp>() {
            @Override
            public void onResponse(Call<CrossPromotionListHealthApp> call, Response<CrossPromotionListHealthApp> response) {

                if (response.isSuccessful()) {
                    CategoryActivity.setAppsListsHealthApp(CategoryActivity.this, response.body().getAppsList());
                    response.body().getHealthWVersion();
                    Gson gson = new Gson();
                    String json = gson.toJson(CategoryActivity.getAppsListsHealthApp(CategoryActivity.this));
                    SharedPreferences prefs = CategoryActivity.getHostContext(CategoryActivity.this).getSharedPreferences("user", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("json_stringphotoapp", json);
                    editor.commit();


                }
            }

            @Override
            public void onFailure(Call<CrossPromotionListHealthApp> call, Throwable t) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category22);
        // context must be set before the picker and ScanFile are built from it, and before any
        // callback reads it through getHostContext.
        context = this;

        imagePickerActivityClassObj = new ImageCamPicker(this, this);
        scanFile = new ScanFile(context);



        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;
        collageIcon = findViewById(R.id.gridview_ooo);
        cartoonIcon = findViewById(R.id.Cartoon);
        editIcon = findViewById(R.id.Editor);
        neonIcon = findViewById(R.id.Neonstickers);

        // All four icons share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.gridview_ooo).setOnClickListener(this);
        findViewById(R.id.Cartoon).setOnClickListener(this);
        findViewById(R.id.Editor).setOnClickListener(this);
        findViewById(R.id.Neonstickers).setOnClickListener(this);


        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        height = outMetrics.heightPixels;
        adRequest = new AdRequest.Builder().build();
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AppUtils.INTERSTITIAL_AD_ID);

        // Set the adListener.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad starts loading as soon as one closes, so a later startIntent can
                // find a loaded ad.
                reloadInterstitialAd(CategoryActivity.this);
            }
        });
        // Load ads into Interstitial Ads
        requestNewInterstitial();

        // The list is fetched when no server version has been stored (0 is the default) or when
        // the stored one is below fbhealthVersion. Example: stored 3 with fbhealthVersion 5
        // fetches; stored 5 with 5 skips.
        SharedPreferences prefss = context.getSharedPreferences("user", 0);
        int saved_version_healthw = prefss.getInt("server_version_healthw", 0);
        fbhealthVersion = prefss.getInt("fbhealthwVersion", 0);
        if (saved_version_healthw == 0 || saved_version_healthw<fbhealthVersion) {
            LoadCrossHealthApps();
        }


    }

    // Invoke loadAd() with the appropriate ad unit ID.
    private void requestNewInterstitial() {
        // Every load reuses the single AdRequest built in onCreate.
        interstitial.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        // The collage icon navigates at once; the other three set the category and open the picker
        // behind a one-second debounce. Icons and category change before the debounce check. So
        // tapping Editor and then Neon within a second opens one picker but leaves
        // selectedCategory as "stiicker", and the pick is routed to the sticker screen.
        switch (view.getId()) {
            case R.id.gridview_ooo:
                activecollage();
                startActivity(new Intent(CategoryActivity.this, MainActivity.class));
                break;
            case R.id.Cartoon:
                activecartoon();
                choosenCamera = false;
                choosenGallery = true;
                selectedCategory = "greet";
                if (IsClicked) {
                    // yet clicked.
                } else {
                    IsClicked = true;

                    // Clears the flag after 1000 ms on the main thread, which opens the picker to
                    // taps again.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;

                        }
                    }, 1000);
                    startActivityForResult(imagePickerActivityClassObj.getPickImageIntent1(), RES_IMAGE);
                }
                break;
            case R.id.Neonstickers:
                activesticker();
                choosenCamera = false;
                choosenGallery = true;
                selectedCategory = "stiicker";
                if (IsClicked) {
                    // yet clicked.
                } else {
                    IsClicked = true;

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;

                        }
                    }, 1000);
                    startActivityForResult(imagePickerActivityClassObj.getPickImageIntent1(), RES_IMAGE);
                }
                break;
            case R.id.Editor:
                editoractive();
                choosenCamera = false;
                choosenGallery = true;
                selectedCategory = "makeup";

                if (IsClicked) {
                    // yet clicked.
                } else {
                    IsClicked = true;

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;

                        }
                    }, 1000);
                    startActivityForResult(imagePickerActivityClassObj.getPickImageIntent1(), RES_IMAGE);
                }

        }

    }

    /**
     * Converts dp to pixels with the system display density, truncating toward zero: at density
     * 2.75, 16 dp gives 44, and 3 dp gives 8 (8.25 truncated).
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * True from API 23 onward, the levels where permissions are granted at run time.
     */
    private boolean isAboveLollipop() {
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    // To make Toast job Easy to show Multiple Time
    private void showToast(String msg) {
        // Cancelling first makes a new message replace the current one instead of queueing behind
        // it.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Each of these four helpers shows exactly one icon in its active image and the other three in
     * their inactive images.
     */
    private void editoractive() {
        collageIcon.setImageResource(R.drawable.collage_inactive);
        editIcon.setImageResource(R.drawable.edit_active);
        cartoonIcon.setImageResource(R.drawable.cartoon_inactive);
        neonIcon.setImageResource(R.drawable.neon_inactive);

    }

    private void activecartoon() {
        collageIcon.setImageResource(R.drawable.collage_inactive);
        editIcon.setImageResource(R.drawable.edit_inactive);
        cartoonIcon.setImageResource(R.drawable.cartoon_active);
        neonIcon.setImageResource(R.drawable.neon_inactive);
    }

    private void activecollage() {
        collageIcon.setImageResource(R.drawable.collage_active);
        editIcon.setImageResource(R.drawable.edit_inactive);
        cartoonIcon.setImageResource(R.drawable.cartoon_inactive);
        neonIcon.setImageResource(R.drawable.neon_inactive);
    }

    private void activesticker() {
        collageIcon.setImageResource(R.drawable.collage_inactive);
        editIcon.setImageResource(R.drawable.edit_inactive);
        cartoonIcon.setImageResource(R.drawable.cartoon_inactive);
        neonIcon.setImageResource(R.drawable.neon_active);
    }


    /**
     * Any exception, including the one from a progressDialog that was never created, is swallowed,
     * so this can be called whether or not showDialog ran.
     */
    private void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the check reports them as granted.
     */
    private boolean hasPermission(String permission) {
        if (isAboveLollipop())
            return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        else
            return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // With the first three results granted, the picker opens only for a gallery choice without
        // the camera. Otherwise, with the first two granted and a gallery choice, it opens as
        // well. Example: {granted, granted, denied} with choosenGallery true skips the first
        // branch and opens the picker through the second.
        switch (requestCode) {
            case AppUtils.REQUEST_PERMISSION_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    if (!choosenCamera && choosenGallery) {

                        startActivityForResult(imagePickerActivityClassObj.getPickImageIntent1(), RES_IMAGE);

                    }

                } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) && choosenGallery) {


                    startActivityForResult(imagePickerActivityClassObj.getPickImageIntent1(), RES_IMAGE);


                }

                break;
        }
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW. When offline it shows a toast and returns,
     * and a failure to start, such as no handler, is only logged.
     */
    private void actionView(String url) {
        if (!isConnectedToInternet()) {
            showToast("Please Check Internet Connection..");
            return;
        }
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check to device is connect to Internet or not.
     */
    private boolean isConnectedToInternet() {
        // Returns true only when an active network exists and is connected; a missing service or
        // any exception yields false.
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            @SuppressWarnings("deprecation") NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * inJustDecodeBounds reads only the image header, filling outWidth and outHeight without
     * allocating a bitmap. If the file cannot be opened, decoding never runs, the sizes stay at
     * their initial zero and the method returns false.
     */
    private boolean verifyImageHeightAndWidth(String currentImgPath) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(currentImgPath), null, bfOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bfOptions.outWidth == 0 || bfOptions.outHeight == 0)
            return false;
        return true;
    }

    /**
     * Checks a picked path and routes it like imageChosen, posting all UI work through
     * runOnUiThread so it can be called from any thread. A null path, a GIF according to
     * dontaccept, or an image whose size reads as zero each shows a toast and stops there.
     */
    private void verifyImagePath(final String compressPath) {


        if (compressPath != null) {

            if (!dontaccept(compressPath)) {
                if (!verifyImageHeightAndWidth(compressPath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CategoryActivity.getHostContext(CategoryActivity.this), "rmat not supported.cImage foat2.", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The routes match imageChosen, except that the cartoon crop writes
                            // CropedImage.png into AppUtils.FOLDER_NAME, creating the folder
                            // first, instead of into the cache directory.
                            if (selectedCategory.equalsIgnoreCase("makeup")) {
                                editoractive();
                                String[] drawerstr = {"CROP", "ORIENTATION", "EFFECTS", "OVERLAY", "VINTAGE", "BORDER", "RESET"};
                                Intent i = new Intent(context, ImageRemake23.class);
                                i.putExtra("imagea", compressPath);
                                i.putExtra("tool_title", drawerstr);
                                context.startActivity(i);

                            } else if (selectedCategory.equalsIgnoreCase("stiicker")) {
                                CategoryActivity.setStickerActive(CategoryActivity.this);
                                Intent accesoryIntent = new Intent(CategoryActivity.getHostContext(CategoryActivity.this), AccessoriesActivity2.class);
                                accesoryIntent.putExtra("imagePath", compressPath);
                                CategoryActivity.launchIntent(CategoryActivity.this, accesoryIntent);
                            } else if(selectedCategory.equalsIgnoreCase("greet")){
                                File cropDirTemp = new File(AppUtils.FOLDER_NAME);
                                if (!cropDirTemp.exists()) {
                                    cropDirTemp.mkdirs();
                                }
                                String outPutFile = cropDirTemp + "/CropedImage.png";
                                // Square aspect ratio, with the result capped at the screen size;
                                // the crop result arrives in onActivityResult with
                                // UCropLocal.REQUEST_CROP.
                                UCropLocal.of(Uri.fromFile(new File(compressPath)), Uri.fromFile(new File(outPutFile))).withAspectRatio(1.0F, 1.0F).withMaxResultSize(CategoryActivity.getScreenwidth(CategoryActivity.this), CategoryActivity.getScreenheight(CategoryActivity.this)).start(CategoryActivity.this);
                            }


                        }
                    });
                }


            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CategoryActivity.getHostContext(CategoryActivity.this), "Image format not supportedcat1..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CategoryActivity.getHostContext(CategoryActivity.this), "Image format not supported.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Modal dialog stored in progressDialog; touches outside and Back do not dismiss it, so a
     * later path must call dismiss.
     */
    private void showDialog() {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Downloading file");
        progressDialog.setMessage("please wait.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Only the two spellings checked match: "a.gif" and "a.GIF" return true, but "a.Gif" returns
     * false.
     */
    public boolean dontaccept(String compressPath) {
        if (compressPath.endsWith(".GIF") || compressPath.endsWith(".gif"))
            return true;
        else
            return false;
    }

    public static int getScreenwidth(CategoryActivity activity) {
        return activity.screenwidth;
    }

    public static int getScreenheight(CategoryActivity activity) {
        return activity.screenheight;
    }

    public static void setEditorActive(CategoryActivity activity) {
        activity.editoractive();
    }

    public static void setStickerActive(CategoryActivity activity) {
        activity.activesticker();
    }

    /**
     * Sets the debounce flag and returns the value passed in.
     */
    public static boolean setIsClicked(final CategoryActivity activity, boolean param) {
        activity.IsClicked = param;
        return param;
    }

    public static void launchIntent(CategoryActivity activity, Intent intent) {
        activity.startIntent(intent);
    }

    /**
     * The target screen is started first, and the interstitial is shown only if it is already
     * loaded, so navigation never waits for an ad.
     */
    private void startIntent(Intent intent) {
        startActivity(intent);
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }

    @Override
    public void imageChosen(String s) {
        // Dismissed without a null check; this relies on onActivityResult calling showDialog
        // before it hands the picker data over.
        progressDialog.dismiss();
        if (selectedCategory.equalsIgnoreCase("makeup")) {
            editoractive();
            // Tool titles passed to ImageRemake23 under "tool_title", alongside the image path
            // under "imagea".
            String[] drawerstr = {"CROP", "ORIENTATION", "EFFECTS", "OVERLAY", "VINTAGE", "BORDER", "RESET"};
            Intent i = new Intent(context, ImageRemake23.class);
            i.putExtra("imagea", s);
            i.putExtra("tool_title", drawerstr);
            startActivity(i);

        } else if (selectedCategory.equalsIgnoreCase("stiicker")) {
            activesticker();
            Intent accesoryIntent = new Intent(context, AccessoriesActivity2.class);
            accesoryIntent.putExtra("imagePath", s);
            startIntent(accesoryIntent);
        }else if(selectedCategory.equalsIgnoreCase("greet")){
            // Cartoon crops go to cropimage.png in the cache directory, which is overwritten on
            // each pick; the result comes back through onActivityResult.
            File outFile =new File(getCacheDir()+"//cropimage.png");
            String outPutFile=String.valueOf(outFile);
            UCropLocal.of(Uri.fromFile(new File(String.valueOf(s))), Uri.fromFile(new File(outPutFile))).withAspectRatio(1.0F, 1.0F).withMaxResultSize(screenwidth, screenheight).start(CategoryActivity.this);

            }




    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop passes its output Uri as intent data to MainActivitykotline under
        // request code 1000; any dialog still showing is dismissed first.
        if (resultCode == RESULT_OK && requestCode == UCropLocal.REQUEST_CROP) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            final Uri resultUri = UCropLocal.getOutput(data);
            resultUri.getPath();
            Intent i = new Intent(CategoryActivity.this, MainActivitykotline.class);
            i.setData(resultUri);
            startActivityForResult(i, 1000);


        } else if (resultCode == UCropLocal.RESULT_ERROR) {
            UCropLocal.getError(data);
        }
        // When MainActivitykotline returns, whatever its result code, a dialog that is still
        // visible is dismissed.
        if (requestCode == 1000) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }

        // Result of the image picker
        if (resultCode == RESULT_OK && requestCode == RES_IMAGE) {

            // The dialog goes up before the picker processes the returned data and covers the wait
            // until imageChosen dismisses it.
            showDialog();

            imagePickerActivityClassObj.handleImageRequest(data);
            imagePickerActivityClassObj.setImagePickerCallback(this);

        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, which by default finishes the activity; the picker's temporary folder
        // is then deleted recursively, and any error is only logged.
        super.onBackPressed();

        try {
            File tempFolder = new File(AppUtils.TEMP_FOLDER_NAME);
            if (tempFolder.exists())
                scanFile.deleteBichooserRecursiveFile(tempFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        // The media view is sized to a third of the screen height, for example 640 px on a 1920 px
        // screen.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (int) (screenHeight / 3f);
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        // Asset views are registered with the ad view before their text is filled in, and
        // setNativeAd is called last, after every asset view is set.
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

        View close_popup = adView.findViewById(R.id.close_ad_popup);
        // The close control is hidden but keeps its space, because INVISIBLE, unlike GONE, still
        // takes part in layout.
        close_popup.setVisibility(View.INVISIBLE);

        // Populate the Ad view with the Ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // An ad without an icon collapses the icon view entirely.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Call the NativeAdView's setNativeAd method to register the
        // NativeAdObject.
        adView.setNativeAd(nativeAd);
    }

    public void refreshAd() {
        // Loading starts only while online, and video ads start muted. A failed load calls
        // refreshAd again, which checks connectivity again, so retries stop once the device goes
        // offline.
        if (isConnectedToInternet()) {
            // Ad Loader to load Native Ad
            AdLoader.Builder builderOne = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
            builderOne.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                    // Inflated without a parent; populateUnifiedNativeAdView fills it from the
                    // loaded ad.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(CategoryActivity.getHostContext(CategoryActivity.this)).inflate(R.layout.ad_unified, null);

                    populateUnifiedNativeAdView(nativeAd, adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builderOne.withNativeAdOptions(adOptions);

            AdLoader adLoader = builderOne.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Retry loading on failure.
                    refreshAd();
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

    }

}
