/*
 * Shows the device's image folders in a two-column grid, lets the user open a folder to pick
 * images, and on Next turns the picked images into JPEG slide files in Utils.project_dir before
 * opening the drag-and-drop ordering screen. State is shared through static fields of Utils: data
 * holds one GallaryAlbum per folder, imageUri holds each folder's image list and selection count,
 * and selectImageList, selectedImagesUri, createImageList and bitmap carry the selection and the
 * slides. Next starts a chain of async tasks that run one after another: SelectionTask gathers
 * entries with imgPos >= 0. PrepareImageTask then decodes the image at currentIndex, and
 * SaveScaleBitmapTask writes it, then either starts the next PrepareImageTask or opens
 * ListPhotoDragDropActivity. A native ad and an interstitial ad are also loaded and shown.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.natasa.progressviews.CircleProgressBar;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.adapter.RecyclerGallaryAlbumAdapter;
import iscon.dev.uttarayanphotovideomaker.object.AlbumImages;
import iscon.dev.uttarayanphotovideomaker.object.GallaryAlbum;
import iscon.dev.uttarayanphotovideomaker.object.ImageSelect;
import iscon.dev.uttarayanphotovideomaker.object.SelectBucketImage;
import iscon.dev.uttarayanphotovideomaker.utils.BitmapCompression;
import iscon.dev.uttarayanphotovideomaker.utils.PreferenceManager;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AlbumListActivity extends Activity {

    /**
     * Set in onCreate to the current instance; being static, it refers to the most recently
     * created instance.
     */
    public static AlbumListActivity act;
    public static Activity mContext;
    /**
     * Keeps a second Next tap from starting another SelectionTask while one is starting; set true
     * by a tap and cleared by a delayed reset or in onResume.
     */
    static boolean clickGuard = false;
    Button backButton, nextButton;
    View.OnClickListener backClickListener = new BackClickListener();
    View.OnClickListener nextClickListener = new NextClickListener();
    int screenWidth , screenHeight;
    RecyclerView.LayoutManager layoutManager;
    RecyclerGallaryAlbumAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Number of gathered selections; it bounds the prepare-and-save chain and is the divisor of
     * the progress percentage.
     */
    int selectedCount;TextView totalText;
    private CircleProgressBar circleProgressBar;
    private String galleryName;
    /**
     * Holds the grid position given to functionToRun, not a MediaStore bucket id, and is sent to
     * the picker as the "buckid" extra.
     */
    private int bucketId;
    ProgressDialog progressDialog;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Working state of getMedia while it groups cursor rows into folders: the folder being filled,
     * its images so far and its bucket id.
     */
    SelectBucketImage selectBucket = null;

    ArrayList<AlbumImages> albumImages = null;
    /**
     * Index into Utils.selectImageList of the image the task chain is currently preparing or
     * saving.
     */
    int currentIndex = 0;
    String currentBucketId = "";
    private Intent mediaScanIntent;

    /**
     * Runs at the start of SelectionTask, before saveImage writes new slide files, and empties
     * Utils.project_dir and its temp subdirectory. listFiles returns null when a directory can't
     * be read, so each loop is guarded.
     */
    private void deleteTempFile() {
        File dir = new File(Utils.project_dir);
        if (dir.exists()) {
            File [] files = dir.listFiles();
            if(files != null){
                for (File temp : files) {
                    temp.delete();
                }
            }
            dir.delete();

            // From KitKat on, a scan-file broadcast on the directory is sent; older versions get a
            // media-mounted broadcast with a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(new File(
                        Utils.project_dir)));
                this.sendBroadcast(scanIntent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Utils.project_dir)));

            }
        }
        // The temp subdirectory gets the same clearing; its scan broadcast also names project_dir.
        dir = new File(Utils.project_dir + "/temp");
        if (dir.exists()) {
            File [] files = dir.listFiles();
            if(files != null){
                for (File temp : files) {
                    temp.delete();
                }
            }
            dir.delete();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(new File(
                        Utils.project_dir)));
                this.sendBroadcast(mediaScanIntent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Utils.project_dir)));

            }
        }
    }

    /**
     * Binds the header, grid, buttons and total label, and stores the screen size in Utils.width
     * and Utils.height. No adapter is set here; onResume or MediaLoadTask attaches one.
     */
    private void findById() {
        ((TextView)findViewById(R.id.tvHeader)).setTypeface(Utils.tf);
        Utils.setFont(AlbumListActivity.this, R.id.tvHeader);

        // mContext must already be set; onCreate assigns it just before calling this method.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        Utils.width = metrics.widthPixels;
        Utils.height = metrics.heightPixels;

        recyclerView =(RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The selection total starts at zero each time the screen is built, so the label first
        // reads "(0)".
        Utils.totalCountSelection = 0;

        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(nextClickListener);

        backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(backClickListener);

        totalText=(TextView)findViewById(R.id.tvTotal);
        totalText.setText("(" + Utils.totalCountSelection + ")");
    }

    /**
     * Runs on MediaLoadTask's background thread. It queries every external image outside the
     * folder named "PhotoSlideshow", sorted by folder name and then newest id first. The first row
     * of each new bucket id becomes a GallaryAlbum in Utils.data with that image as its cover.
     * Every row becomes an AlbumImages entry, and a folder's entries go into Utils.imageUri as a
     * SelectBucketImage when the next bucket id first appears. Example: rows A1, A2, B1 give data
     * [A cover A1, B cover B1] and imageUri [A: A1, A2; B: B1].
     */
    private void getMedia() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        Cursor cur = getContentResolver().query(
                images,
                projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " != ?",
                new String[] { "PhotoSlideshow" },
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC, "
                        + MediaStore.Images.Media._ID + " DESC");
        ArrayList<String> bucketIdList = new ArrayList<>();
        // With no rows nothing is added, so both Utils lists stay empty and the grid shows
        // nothing.
        if (cur.moveToFirst()) {
            int bucketColumn = cur
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            int bucketIdColum = cur
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int imgId = cur.getColumnIndex(MediaStore.Images.Media._ID);
            Uri uri;

            // Seeded from the first row so the first folder does not trigger a store of an empty
            // list.
            currentBucketId = cur.getString(bucketIdColum);

            selectBucket = new SelectBucketImage();
            albumImages = new ArrayList<>();
            selectBucket.bucketid = currentBucketId;

            do {
                GallaryAlbum gallaryAlbum = new GallaryAlbum();
                gallaryAlbum.bucketName = cur.getString(bucketColumn);
                gallaryAlbum.bucketId = cur.getString(bucketIdColum);
                int id = cur.getInt(imgId);
                uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        Integer.toString(id));

                // The store of the previous folder happens only when a bucket id is seen for the
                // first time; rows of a known id just join albumImages.
                if (!bucketIdList.contains(gallaryAlbum.bucketId)) {
                    bucketIdList.add(gallaryAlbum.bucketId);
                    gallaryAlbum.imgUri = uri;
                    gallaryAlbum.imgId = id;
                    Utils.data.add(gallaryAlbum);

                    // A new bucket starts: store the images collected for the previous one.
                    if (!currentBucketId.equals(gallaryAlbum.bucketId)) {
                        selectBucket.bucketid = currentBucketId;

                        selectBucket.imgUri = new ArrayList<>();
                        selectBucket.imgUri.addAll(albumImages);

                        Utils.imageUri.add(selectBucket);

                        currentBucketId = gallaryAlbum.bucketId;
                        selectBucket = new SelectBucketImage();
                        albumImages = new ArrayList<>();
                    }
                }
                AlbumImages albumImage = new AlbumImages(gallaryAlbum.imgUri, gallaryAlbum.imgId, bucketIdColum);
                albumImage.imgUri = uri;
                albumImage.imgId = id;
                // -1 marks the image as not selected; SelectionTask and onBackPressed gather only
                // entries with imgPos >= 0.
                albumImage.imgPos = -1;

                albumImages.add(albumImage);
            } while (cur.moveToNext());

            // The last folder has no following bucket to trigger its store, so it is added after
            // the loop.
            selectBucket.bucketid = currentBucketId;

            selectBucket.imgUri = new ArrayList<>();
            selectBucket.imgUri.addAll(albumImages);

            Utils.imageUri.add(selectBucket);
        }
        cur.close();
    }

    /**
     * Turns a content URI into a file path through the DATA column, calling loadInBackground
     * directly so the query runs on the calling thread. PrepareImageTask calls it from
     * onPreExecute, on the main thread. It reads the first row without checking that one exists.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mContext, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Called once in onCreate and again from onAdClosed, so a fresh interstitial is requested
     * after each one is shown.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Request code 0 makes onActivityResult recount the selection total when the picker returns.
     */
    private void loadGalleryActivity() {
        Intent intent = new Intent(AlbumListActivity.this, PickGalleryImgsActivity.class);
        intent.putExtra("foldername", galleryName);
        intent.putExtra("buckid", bucketId);
        startActivityForResult(intent, 0);
    }

    /**
     * Maps the layout's views onto the ad's assets. The image is set only when the ad has at least
     * one, and the logo view is hidden when the ad has no logo.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView
                .findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView
                .findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd
                .getHeadline());
        ((TextView) adView.getBodyView())
                .setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd
                .getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd
                .getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images
                    .get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage
                    .getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Makes sure the project directory exists and holds a .nomedia file, then writes Utils.bitmap
     * as a JPEG at quality 70. Its name is slide_ plus Utils.imgCount padded to five digits:
     * imgCount 3 gives slide_00003.jpg. A failure to create .nomedia is only logged.
     */
    private String saveImage() {
        File dir = new File(Utils.project_dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = null;
        try {
            file = new File(dir, ".nomedia");
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        file = new File(dir, "slide_"
                + String.format(Locale.US, "%05d", Utils.imgCount) + ".jpg");
        // The counter goes up before the write, so a failed write still uses up that number.
        Utils.imgCount++;
        // A failed write throws, so the caller adds no path for a file that was not written.
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                Utils.bitmap.compress(Bitmap.CompressFormat.JPEG, 70,
                        outStream);
                outStream.flush();
                outStream.close();
                return file.getAbsolutePath();
            } catch (Exception e) {

                e.printStackTrace();
                outStream.close();
                throw new RuntimeException(e);

            }
        } catch (IOException e) {

            e.printStackTrace();
            throw new RuntimeException(e);

        }

    }

    /**
     * Only builds and configures the interstitial; loadAdmobAd does the first load.
     */
    private InterstitialAd showAdmobFullAd() {
        // create the interstitial.
        InterstitialAd interstitialAdMob = new InterstitialAd(this);
        interstitialAdMob.setAdUnitId(getString(R.string.admob_inter));

        // set the ad listener.
        interstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        return interstitialAdMob;
    }

    /**
     * Does nothing when the ad is missing or not yet loaded.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Requests one native content ad and, once loaded, replaces whatever fl_adplaceholder holds
     * with it; a failure is only logged.
     */
    private void showGOOGLEAdvance() {
        // Instantiate an AdLoader.Builder object, passing it the current activity's Context
        // and the string of your Ad Unit ID.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));

        // Specify that we want to have NativeContentAds returned to this AdLoader.
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                // Show the ad.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAdView(contentAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        // Video ads start with sound.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        // Pass the video options to the native ad options.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Create the AdLoader for NativeContentAds.
        AdLoader adLoader =  builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Show an error.
                Log.e("rina", "Failed to load native ad:: " + errorCode);
            }

        }).build();

        // Request an ad.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * A new non-cancelable dialog is made on each call and kept in progressDialog so the tasks can
     * update and dismiss it; MediaLoadTask and SelectionTask both call this.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog( AlbumListActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setTitle("Please Wait......");
        progressDialog.setMessage("Preparing Album...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Exposes the folder's image list to the picker through Utils.albumData, taking the name from
     * Utils.data at the same position, then opens the picker.
     */
    public void functionToRun(int position) {
        bucketId = position;
        Utils.albumData = Utils.imageUri.get(position).imgUri;
        galleryName = Utils.data.get(position).bucketName;
        loadGalleryActivity();
    }

    /**
     * Request 0 (picker) recomputes the total as the sum of every folder's count and redraws the
     * grid, and request 69 (drag-drop) only redraws. Request 1010 with RESULT_OK closes this
     * screen, passing RESULT_OK back when the "isExit" extra is true. Example: counts 2, 0 and 3
     * show "(5)".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("PhotoSlide", "onActivityResult Requestcode " + requestCode);

        if (adapter != null && requestCode == 0) {
            int size = Utils.imageUri.size();
            Utils.totalCountSelection = 0;

            if(size > 0){
                for (int i = 0; i < size; i++) {
                    if (Utils.imageUri.get(i).count != 0) {

                        Utils.totalCountSelection = Utils.imageUri.get(i).count
                                + Utils.totalCountSelection;
                    }
                }
            }
            totalText.setText("(" + Utils.totalCountSelection + ")");
            adapter.notifyDataSetChanged();
        } else if(adapter != null && requestCode == 69) {
            adapter.notifyDataSetChanged();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
            if (data != null && data.getBooleanExtra("isExit", false))
                setResult(RESULT_OK);

            finish();
        }
    }

    /**
     * Gathers every entry with imgPos >= 0 into Utils.selectImageList before closing, the same way
     * SelectionTask does.
     */
    @Override
    public void onBackPressed() {
        int size = Utils.imageUri.size();
        for (int i = 0; i < size; i++) {
            int gallarySize = Utils.imageUri.get(i).imgUri.size();
            for (int j = 0 ;j < gallarySize; j++) {
                if (Utils.imageUri.get(i).imgUri.get(j).imgPos >= 0) {
                    ImageSelect imageSelect = new ImageSelect();
                    imageSelect.indexId = PreferenceManager.getIndexId();
                    // Each gathered image takes the next persisted index id, so ids keep rising
                    // across calls.
                    PreferenceManager.setIndexId(imageSelect.indexId + 1);
                    imageSelect.imgId = Utils.imageUri.get(i).imgUri.get(j).imgId;
                    imageSelect.imgUri = Utils.imageUri.get(i).imgUri.get(j).imgUri.toString();
                    imageSelect.cropIndex = -1;
                    imageSelect.imgPos = Utils.imageUri.get(i).imgUri.get(j).imgPos;
                    Utils.selectImageList.add(imageSelect);
                }
            }
        }

        // Passing through a HashSet drops entries equal under ImageSelect's equals and hashCode,
        // and the order of the list afterward is unspecified.
        Set<ImageSelect> hs = new HashSet<ImageSelect>();
        hs.addAll(Utils.selectImageList);
        Utils.selectImageList.clear();
        Utils.selectImageList.addAll(hs);

        // Repeated URI strings are removed the same way, also without keeping order.
        Set<String> hs2 = new HashSet<String>();
        hs2.addAll(Utils.selectedImagesUri);
        Utils.selectedImagesUri.clear();
        Utils.selectedImagesUri.addAll(hs2);

        selectedCount = Utils.selectImageList.size();

        finish();
    }

    /**
     * Order matters: act and mContext are set before findById, which reads mContext. The screen
     * stays on until onDestroy clears the flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.lay_album_list);

        showGOOGLEAdvance();
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.i("tag", "Marshmallow");
        } else {
            Log.i("tag", "not Marshmallow");

        }
        act = AlbumListActivity.this;
        mContext = AlbumListActivity.this;

        findById();

    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();

    }

    /**
     * Only reports the outcome of the storage request with a toast; an empty result array counts
     * as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (requestCode == STORAGE_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Displaying a toast
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this,"Oops you just denied the permission",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resets clickGuard, then takes one of three paths. Coming from "DragDrop" with folders
     * loaded, it recounts the total and rebuilds the grid. With no folder data, it empties both
     * lists and loads media in the background. Otherwise it puts a new adapter over the existing
     * data. Coming from "DragDrop" with no folders, nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clickGuard = false;

        String from = getIntent().getStringExtra("from");
        Log.i("PHOTO", "From " + from);
        if (from != null && from.equals("DragDrop")) {
            if (Utils.imageUri != null && Utils.imageUri.size() > 0) {
                int size = Utils.imageUri.size();
                Log.i("PHOTO", "ImageUri lenght " + size);
                Utils.totalCountSelection = 0;
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (Utils.imageUri.get(i).count != 0) {
                            Utils.totalCountSelection = Utils.imageUri.get(i).count + Utils.totalCountSelection;
                            Log.i("PHOTO", "Image Album at " + i + " count " + Utils.imageUri.get(i).count);
                        }
                    }
                }
                totalText.setText("(" + Utils.totalCountSelection + ")");

                Log.i("PHOTO", "data lenght " + Utils.data.size());
                recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                layoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new RecyclerGallaryAlbumAdapter(mContext, Utils.data);
                recyclerView.setAdapter(adapter);
            }
        } else if(Utils.data == null || Utils.data.size() < 1) {
            Utils.data = new ArrayList<>();
            Utils.imageUri = new ArrayList<>();
            new MediaLoadTask().execute();
        } else {
            adapter = new RecyclerGallaryAlbumAdapter(mContext, Utils.data);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the dialog on the main thread, runs getMedia in the background, then attaches the
     * adapter, dismisses the dialog and clears any earlier selection list.
     */
    class MediaLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            getMedia();
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            adapter = new RecyclerGallaryAlbumAdapter(AlbumListActivity.mContext, Utils.data);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
            Utils.selectImageList.clear();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();
        }
    }

    /**
     * Captures the folder count on the main thread, then in the background empties the old slide
     * files and gathers the selected images. It returns true only when at least one image was
     * gathered.
     */
    private class SelectionTask extends AsyncTask<Void, Void, Boolean> {
        int albumCount;

        @Override
        protected Boolean doInBackground(Void... params) {
            deleteTempFile();
            for (int i = 0; i < albumCount; i++) {
                int imgCount = Utils.imageUri.get(i).imgUri.size();
                for (int j = 0 ;j < imgCount; j++) {
                    if (Utils.imageUri.get(i).imgUri.get(j).imgPos >= 0) {
                        ImageSelect imageSelect = new ImageSelect();
                        imageSelect.indexId = PreferenceManager.getIndexId();
                        PreferenceManager.setIndexId(imageSelect.indexId + 1);
                        imageSelect.imgId = Utils.imageUri.get(i).imgUri.get(j).imgId;
                        imageSelect.imgUri = Utils.imageUri.get(i).imgUri.get(j).imgUri.toString();
                        imageSelect.cropIndex = -1;
                        imageSelect.imgPos = Utils.imageUri.get(i).imgUri.get(j).imgPos;
                        Utils.selectImageList.add(imageSelect);
                    }
                }
            }

            selectedCount = Utils.selectImageList.size();
            return selectedCount > 0;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            albumCount = Utils.imageUri.size();
        }

        @Override
        protected void onPostExecute(Boolean t) {
            if (t) {
                // Numbering starts one past the count of existing slides; NextClickListener
                // empties createImageList, so a fresh run gives 1 and the first file is
                // slide_00001.jpg.
                Utils.imgCount = Utils.createImageList.size() + 1;
                if (Utils.imgCount == 0) {
                    Utils.imgCount = 1;
                }
                currentIndex = 0;
                // The screen size is read once before the chain starts; PrepareImageTask scales
                // against screenWidth.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                new PrepareImageTask().execute();
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(mContext, "Select At Least One Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each instance handles the single image at currentIndex. The next instance is started from
     * SaveScaleBitmapTask, so only one decode or save uses Utils.bitmap at a time.
     */
    class PrepareImageTask extends AsyncTask<Boolean, Integer, Boolean> {
        String filePath;
        boolean skipDecode;int scaledWidth, scaledHeight, offsetX, offsetY;
        String previousPath = "";

        @Override
        protected void onPreExecute() {
            // The path is resolved on the main thread before decoding. The URI is recorded in
            // Utils.selectedImagesUri when the path differs from previousPath.
            filePath = getRealPathFromURI(Uri.parse(Utils.selectImageList
                    .get(currentIndex).imgUri));

            if (!previousPath.equals(filePath)) {
                Utils.selectedImagesUri.add(Utils.selectImageList.get(currentIndex).imgUri);
                skipDecode = false;
            } else {
                skipDecode = true;
            }
            previousPath = filePath;
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            // A skipped decode returns false, which ends the chain with an error toast in
            // onPostExecute.
            if (skipDecode)
                return false;
            File file = new File(filePath);
            try {
                // The first decode reads only the bounds, which are used to pick inSampleSize for
                // a screenWidth by screenWidth target; the second decode loads the reduced bitmap.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (FileInputStream in = new FileInputStream(file)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = BitmapCompression.calculateInSampleSize(
                        options, screenWidth, screenWidth);
                options.inJustDecodeBounds = false;
                // The previous image's bitmap is recycled before the next decode so two full
                // bitmaps are not held at once.
                if (Utils.bitmap != null) {
                    Utils.bitmap.recycle();
                    Utils.bitmap = null;
                }
                try (FileInputStream in = new FileInputStream(file)) {
                    Utils.bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                BitmapCompression.adjustImageOrientationUri(mContext,
                        Uri.parse(Utils.selectImageList.get(currentIndex).imgUri));

                 // A decode that returned null is tried once more with the same options.
                 if (Utils.bitmap == null) {
                     try (FileInputStream in = new FileInputStream(file)) {
                         Utils.bitmap = BitmapFactory.decodeStream(in, null, options);
                     }

                 }

                int width = Utils.bitmap.getWidth(), height = Utils.bitmap.getHeight();

                // Fits the bitmap into a screenWidth square and centers it on the shorter side.
                // With screenWidth 1080, a 2000x1000 image gives scaledHeight 540 and offsetY 270,
                // and a 1000x2000 image gives scaledWidth 540 and offsetX 270.
                if (width > height) {
                    scaledWidth = screenWidth;
                    scaledHeight = (height * screenWidth) / width;
                    offsetX = 0;
                    offsetY = (screenWidth - scaledHeight) / 2;
                } else {
                    scaledHeight = screenWidth;
                    scaledWidth = (width * screenWidth) / height;
                    offsetY = 0;
                    offsetX = (screenWidth - scaledWidth) / 2;
                }
                return true;

            } catch (Exception e) {
                // Any failure, such as an unreadable file, returns false, so the screen shows an
                // error and closes.
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean decoded) {
            // true means the image was decoded, so it is saved next. Progress is the share of images
            // done: the second of 3 selected images gives 2 * 100 / 3 = 66.
            if (decoded) {
                SaveScaleBitmapTask saveScaleBitmapTask = new SaveScaleBitmapTask();
                saveScaleBitmapTask.execute();
                progressDialog.setProgress((currentIndex + 1) * 100 / selectedCount);
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(mContext, "Error in Creating Image ",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Writes the current bitmap through saveImage and adds its path to Utils.createImageList; an
     * exception makes doInBackground return false.
     */
    class SaveScaleBitmapTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Utils.createImageList.add(saveImage());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean t) {
            super.onPostExecute(t);
            // While images remain the index advances and another PrepareImageTask starts. With
            // selectedCount 3 the indices run 0, 1, 2, and after index 2 the else branch runs.
            if (currentIndex < selectedCount - 1) {
                currentIndex++;
                new PrepareImageTask().execute();
            } else {
                // After the last image the dialog is closed, the bitmap is recycled and the
                // selection list is cleared. The ordering screen opens with request code 69, and
                // an interstitial is shown if one is loaded.
                currentIndex = 0;
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (Utils.bitmap != null)
                    Utils.bitmap.recycle();

                if (Utils.selectImageList.size() > 0)
                    Utils.selectImageList.clear();

                Intent intent = new Intent(AlbumListActivity.this, ListPhotoDragDropActivity.class);
                startActivityForResult(intent, 69);
                showAdmobInterstitial();
            }
        }
    }

    /**
     * The back button follows the same path as the system back key.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Clears slides and URIs from an earlier run, then starts SelectionTask once while the guard
     * is down. Every tap posts its own reset, so the guard drops two seconds after the tap that
     * raised it.
     */
    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!clickGuard) {
                if (Utils.createImageList != null && Utils.createImageList.size() > 0)
                    Utils.createImageList.clear();

                if (Utils.selectedImagesUri != null && Utils.selectedImagesUri.size() > 0)
                    Utils.selectedImagesUri.clear();

                new SelectionTask().execute();
                clickGuard = true;
            }
            new Handler().postDelayed(new ClickGuardReset(), 2000);
        }

        /**
         * Runs on the main thread through the Handler, so it changes clickGuard on the same thread
         * as the click.
         */
        class ClickGuardReset implements Runnable {
            @Override
            public void run() {
                clickGuard = false;
            }
        }
    }
}
