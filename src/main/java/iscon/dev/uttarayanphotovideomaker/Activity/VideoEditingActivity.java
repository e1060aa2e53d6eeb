/*
 * Runs the slideshow editor: it previews the images in ListPhotoDragDropActivity.list, lets the
 * user pick a seconds-per-slide value, a colour filter, a frame theme, stickers and a music track,
 * and then turns the images into an mp4. Bottom-bar clicks either toggle one panel or open a
 * dialog, and these set static choices (checkFilter/positionFilter, checkTheme/positionFrame,
 * checksticker, slideSecond, musicuri). Pressing done runs processImages on the UI thread, which
 * saves one 640x640 composite per image through Utils.SaveImage; CreateVideo then has Utils encode
 * those frames, with or without the chosen track. The preview is a background loop in
 * startTimerThread that posts each image change to the UI thread and stops when flag is cleared.
 * The audio views are bound only in startMusic, so the audio bar stays null until a track has been
 * loaded.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import iscon.dev.uttarayanphotovideomaker.Model.Effects;
import iscon.dev.uttarayanphotovideomaker.Model.FilterModel;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.StickerView.StickerView;
import iscon.dev.uttarayanphotovideomaker.Utility.Utils;
import iscon.dev.uttarayanphotovideomaker.adapter.FilterAdapter;
import iscon.dev.uttarayanphotovideomaker.adapter.StickerAdapter;
import iscon.dev.uttarayanphotovideomaker.adapter.ThemeOverallAdapter;
import iscon.dev.uttarayanphotovideomaker.ringtoneCutter.FileSaveDialog;
import iscon.dev.uttarayanphotovideomaker.ringtoneCutter.RingEditActivity;
import iscon.dev.uttarayanphotovideomaker.utils.CacheActivity;
import iscon.dev.uttarayanphotovideomaker.utils.PreferenceManager;
import iscon.dev.uttarayanphotovideomaker.view.HorizontalListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VideoEditingActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Shown by selected_mp3_resume once a track loads, and set invisible again when the track is
     * removed or fails to load.
     */
    RelativeLayout musicSeekBarLayout;
    /**
     * Off-screen ImageView that processImages uses as a work surface: each image is set on it, an
     * Effects method runs on it, and its drawing cache is read back as the filtered bitmap.
     */
    public static ImageView tmpimg;
    /**
     * Holds every StickerView. processImages snapshots the whole frame with
     * Utils.getMainFrameBitmap and uses it as the sticker layer.
     */
    public static FrameLayout frame;
    /**
     * Display-only progress bar for the slideshow. Its max is list size × slideSecond × 1000 ms,
     * set by the preview loop.
     */
    public static SeekBar videoplayer;
    /**
     * Bound only inside startMusic, so it is null until a track has loaded. Its progress is in
     * milliseconds, the same unit as mediaPlayer positions. CreateVideo reads it to get the audio
     * start offset.
     */
    public static SeekBar audioplayer;
    /**
     * Seconds each image stays on screen. Buttons 1–4 set it to 1–4, and the custom dialog sets
     * any other positive value. The preview sleep and the video encoder both use it.
     */
    public static int slideSecond = 2;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private static final int MY_REQUEST_CODE = 1;
    /**
     * Indexes chosen in the theme grid (into dThemeList) and in the filter list (0–18).
     * processImages reads them only when checkTheme or checkFilter is set.
     */
    public static int positionFrame, positionFilter;
    LinearLayout llFilter;
    LinearLayout headerBarPreview;
    SeekBar audioSeekBar2;
    /**
     * Filled by the preview loop as images × slideSecond. Pausing uses it to restore the bar max
     * in milliseconds; for example, 4 images at 3 s gives 12 s and a max of 12000.
     */
    float videoDurationSeconds;
    public RadioButton radioButton5;
    /**
     * Set to true right before MycreationActivity is opened after a successful render.
     */
    public static boolean set_fragement = false;
    /**
     * Built each time the theme dialog opens. positionFrame is an index into it, so processImages
     * must not run with checkTheme set before this list exists.
     */
    public static ArrayList<Integer> dThemeList;
    /**
     * Reset to false in onCreate and set to true once the user confirms the success dialog.
     */
    public static boolean save;
    /**
     * Set in the theme dialog on item click. Once set, processImages draws the chosen frame over
     * every image.
     */
    public static boolean checkTheme;
    /**
     * Set as soon as the sticker dialog opens, even if no sticker is picked. From then on
     * processImages overlays the frame snapshot.
     */
    public static boolean checksticker;
    /**
     * Set on any filter tap. When false, processImages skips the Effects switch entirely.
     */
    public static boolean checkFilter;
    private final static int REQUEST_CODE_GALLERY = 1;
    private final static int REQ_EDIT = 112;
    /**
     * Offset between the raw touch point and the view's margins, recorded at ACTION_DOWN so
     * ACTION_MOVE keeps the view at the same spot under the finger.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Index of the image the preview timer shows next. startTimerThread reloads it from
     * Glob.CountValue so a paused slideshow resumes where it stopped, or from 0 when that place
     * lies past the end of the list.
     */
    private int count = 1;
    /**
     * Loop condition of the preview thread. Clearing it stops the loop after its current sleep
     * rather than at once.
     */
    private boolean flag = true;
    /**
     * Counts play-button presses, and its parity decides the action: odd means start, even means
     * pause. For example, from 0 a press gives 1 (start). The loop decrements it when the last
     * image shows, back to 0, so the next press starts playback again instead of pausing.
     */
    private int playingv = 0;
    private int stickerId;
    /**
     * Sticker drawable ids filled by setArraylistForSticker. The grid position maps straight to an
     * index here.
     */
    private ArrayList<Integer> stickerList = new ArrayList<>();
    private ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    private Thread timerThread;
    /**
     * Scratch bitmaps that processImages overwrites on each image. Only finalImg is passed on to
     * Utils.SaveImage.
     */
    private Bitmap finalImg = null, original = null, original2 = null, theme = null,
            theme2 = null, stickerlay = null, stickerlay2 = null;
    final Context context = this;
    private Runnable notification;
    private int LOAD_AUDIO_GALLARY = 1;
    /**
     * Replaced by a new player in startMusic and released when the track is removed. Between those
     * two points the field can hold a released player.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    public ImageView btnplay, closedialog, done, frame_f1, timer, sticker,
            icback, img, backPreview;
    public ImageView setposition;
    ImageView imgFilter;
    public TextView txtFilter, txtMusic, txtsticker, txtposition, txttimer;
    public ImageView imagepreview, addimage;
    private EditText sec;
    private Dialog customDialog;
    private ImageView imgMusic;
    private FilterAdapter filterAdapter;
    private SegmentedGroup radioGroup;
    ArrayList<FilterModel> filterModels;
    private TextView audiopathtitle, vDuration, txtDuration;
    private LinearLayout llMusicPlayer;
    private LinearLayout lltheme, llImageEdit, headerBar, bottombar;
    private LinearLayout musicbar, llsticker;
    private ImageView imgPlayAudio, btnAddAudio;
    /**
     * Path of the chosen track; null means the video is made without music. It is cleared by back,
     * by track removal, on load failure and after a render.
     */
    public static String musicuri;
    /**
     * Track length and current position in milliseconds, taken from the player in startMusic and,
     * for startTime, refreshed each second by the progress updater.
     */
    private int finalTime, startTime;
    LinearLayout llSlideTime;
    GridView themeGrid;
    /**
     * Created on the main thread with the activity, so runnables posted to it, such as the audio
     * progress tick, run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * True while the audio preview started from imgPlayAudio is running. onBackPressed checks it
     * to end the preview instead of leaving the screen.
     */
    private boolean flagAudio = false;
    /**
     * Makes processImages save the first image under index 0 as well as its normal index 1.
     */
    private boolean flagforzero;

    /**
     * StickerViews in stacking order. A sticker's onTop callback moves it to the end of this list.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode. It is null until the first sticker is added and then
     * always points at some sticker.
     */
    private StickerView mCurrentView;
    private boolean checkColor;
    private int view_id;
    /**
     * Guards done so that a second press cannot start a second render while the first is running.
     */
    private boolean flagForDone = false;
    private StickerAdapter stickerAdapter;
    public TextView txttheme;
    HorizontalListView filterList;
    private ProgressBar progressBar;
    SweetAlertDialog creatingDialog;
    private SweetAlertDialog pDialognew;
    private InterstitialAd interstitialAdFB;

    /**
     * Creates a sticker from a drawable id, adds it to frame at full size, records it in mViews
     * and makes it the one being edited. Its callbacks keep mViews and frame in step on delete,
     * move edit mode between stickers, and move a sticker to the end of mViews.
     */
    private void addStickerView(final int s_id) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(s_id);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                frame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here, because addStickerView made this or another
                // sticker current before any of its callbacks could fire.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                // A sticker already at the end is left as is. Otherwise it is removed and
                // appended; for example, order [A,B,C] with A tapped becomes [B,C,A].
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        frame.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Deletes the image folder first, so frames from an earlier render are not picked up by the
     * encoder's numbered pattern, then recreates it along with the app and video folders.
     */
    private void createdirectory() {
        Utils.deleteDirectory(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder));
        Utils.createDir(Utils.AppFolder);
        Utils.createDir(Utils.AppFolder + "/" + Utils.ImageFolder);
        Utils.createDir(Utils.AppFolder + "/" + Utils.VideoFolder);
    }

    /**
     * Dialog that reads a custom seconds-per-slide value for the fifth segmented button. It writes
     * slideSecond and the button label of the outer activity directly.
     */
    public class CustomDialogForTime extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;

        public CustomDialogForTime(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_dailog_time);
            closedialog = (ImageView) findViewById(R.id.close);
            sec = (EditText) findViewById(R.id.secedt);

            System.out.println("DD-" + ListPhotoDragDropActivity.list);
            System.out.println("DD-" + ListPhotoDragDropActivity.list.size());

            closedialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text or 0 keeps the dialog open with a toast. Any other number becomes
                    // slideSecond and the fifth button's label; for example, typing 6 gives
                    // 6-second slides and a button reading 6.
                    if (sec.getText().toString().length() == 0 || Integer.parseInt(sec.getText().toString()) == 0) {

                        Toast.makeText(c, "Enter Second..", Toast.LENGTH_SHORT).show();
                    } else {
                        int sec1 = Integer.parseInt(sec.getText().toString());
                        slideSecond = sec1;
                        radioButton5.setText("" + sec1);
                        dismiss();

                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Looks up the editing, preview and slide-time views, registers the activity as click listener
     * for the bottom bar, and hides every option panel at start. The audio seek bars and text
     * views are bound later, in startMusic.
     */
    public void bindview() {
        videoplayer = (SeekBar) findViewById(R.id.seekvideo);
        // The video seek bar only shows progress; touches are consumed
        videoplayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        vDuration = (TextView) findViewById(R.id.vDuration);
        icback = (ImageView) findViewById(R.id.ic_back);
        backPreview = (ImageView) findViewById(R.id.backPreview);
        done = (ImageView) findViewById(R.id.done);
        btnplay = (ImageView) findViewById(R.id.btnvideoplay);
        imagepreview = (ImageView) findViewById(R.id.imagepreview);
        sticker = (ImageView) findViewById(R.id.sticker);
        setposition = (ImageView) findViewById(R.id.setposition);
        setposition.setOnClickListener(this);
        frame = (FrameLayout) findViewById(R.id.frameLayout3);
        headerBar = (LinearLayout) findViewById(R.id.headerBar);
        frame_f1 = (ImageView) findViewById(R.id.frame_f1);
        timer = (ImageView) findViewById(R.id.timer);
        txttimer = (TextView) findViewById(R.id.txttimer);
        txtsticker = (TextView) findViewById(R.id.txtsticker);
        txttheme = (TextView) findViewById(R.id.txttheme);
        imgPlayAudio = (ImageView) findViewById(R.id.imgPlayAudio);
        llSlideTime = (LinearLayout) findViewById(R.id.llSlideImage);
        lltheme = (LinearLayout) findViewById(R.id.lltheme);
        llImageEdit = (LinearLayout) findViewById(R.id.llImageEdit);
        radioGroup = (SegmentedGroup) findViewById(R.id.radioGroup);
        radioButton5 = (RadioButton) findViewById(R.id.button5);
        imgFilter = (ImageView) findViewById(R.id.imgfilter);
        filterList = (HorizontalListView) findViewById(R.id.hvEffect);
        txtFilter = (TextView) findViewById(R.id.txtimgfilter);
        tmpimg = (ImageView) findViewById(R.id.tmp);
        addimage = (ImageView) findViewById(R.id.addimage);
        txtMusic = (TextView) findViewById(R.id.imgMusictxt);
        txtposition = (TextView) findViewById(R.id.txtposition);
        imgMusic = (ImageView) findViewById(R.id.imgMusic);
        llMusicPlayer = (LinearLayout) findViewById(R.id.llMusicPlayer);
        musicbar = (LinearLayout) findViewById(R.id.musicbar);
        musicSeekBarLayout = (RelativeLayout) findViewById(R.id.music_seek_bar);
        headerBarPreview = (LinearLayout) findViewById(R.id.headerBarPreview);
        bottombar = (LinearLayout) findViewById(R.id.bottomBar);
        btnAddAudio = (ImageView) findViewById(R.id.btnAddAudio);
        img = (ImageView) findViewById(R.id.img);
        llFilter = (LinearLayout) findViewById(R.id.llfilter);

        radioGroup.setOnCheckedChangeListener(this);
        imgMusic.setOnClickListener(this);
        frame_f1.setOnClickListener(this);
        timer.setOnClickListener(this);
        sticker.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        btnAddAudio.setOnClickListener(this);
        addimage.setOnClickListener(this);

        llMusicPlayer.setVisibility(View.GONE);
        llFilter.setVisibility(View.GONE);
        musicbar.setVisibility(View.VISIBLE);
        llImageEdit.setVisibility(View.GONE);
        llSlideTime.setVisibility(View.GONE);
        lltheme.setVisibility(View.GONE);

        // Leaves audio preview: it restores the editing bars, clears flag so the image loop ends
        // after its sleep, and pauses the track after saving its position on the bar.
        backPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerBar.setVisibility(View.VISIBLE);
                bottombar.setVisibility(View.VISIBLE);
                headerBarPreview.setVisibility(View.GONE);
                flag = false;
                imgPlayAudio.setImageResource(R.drawable.ic_play);
                audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                mediaPlayer.pause();
            }
        });
        // Toggles audio preview. Starting it hides the editing bars, restarts the image loop from
        // the saved place, plays the track and begins the one-second progress updates; stopping it
        // does what backPreview does.
        imgPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    headerBar.setVisibility(View.VISIBLE);
                    bottombar.setVisibility(View.VISIBLE);
                    headerBarPreview.setVisibility(View.GONE);
                    flag = false;
                    imgPlayAudio.setImageResource(R.drawable.ic_play);
                    audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                    mediaPlayer.pause();
                } else {
                    flagAudio = true;
                    headerBar.setVisibility(View.INVISIBLE);
                    bottombar.setVisibility(View.INVISIBLE);
                    headerBarPreview.setVisibility(View.VISIBLE);
                    flag = true;
                    startTimerThread();
                    mediaPlayer.start();
                    imgPlayAudio.setImageResource(R.drawable.pause);
                    startPlayProgressUpdater();
                }
            }
        });
        icback.setOnClickListener(this);
        done.setOnClickListener(this);
        btnplay.setOnClickListener(this);
    }

    /**
     * Builds one output frame per list image, in list order. Each image is decoded and scaled to
     * 640x640; if a filter is chosen it goes through tmpimg and Effects; then the chosen theme and
     * the sticker snapshot are drawn on top. The result is saved by index. Everything runs on the
     * calling thread, and it reads tmpimg, frame and dThemeList, so it must run where those views
     * and lists are ready.
     */
    void processImages() {

        flagforzero = true;
        int size = ListPhotoDragDropActivity.list.size();
        for (int i = 0; i < size; i++) {

            Log.i("dd---", "processing: " + ListPhotoDragDropActivity.list.get(i));
            // List entries are turned into a path string by concatenation and opened as a plain
            // file path.
            File imageFile = new File(ListPhotoDragDropActivity.list.get(i) + "");
            BitmapFactory.Options options = new BitmapFactory.Options();
            original = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            // Scaling to a fixed 640x640 does not keep the aspect ratio, so a 1920x1080 photo is
            // stretched to a square. Theme and sticker layers are scaled to the same size so that
            // overlay lines up pixel for pixel.
            original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
            if (checkFilter) {
                original = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                tmpimg.setImageBitmap(original2);
                // Case numbers must match the filter positions set in setFilterList, and each case
                // calls the same Effects method that the preview used for that position (for
                // example, 3 maps to applyEffect4 and 7 to applyEffect9), so the saved frames look
                // like the preview.
                switch (positionFilter) {
                    case 0:
                        tmpimg = Effects.applyEffectNone(tmpimg);
                        // The drawing cache returns tmpimg as drawn after the effect, and that
                        // bitmap is scaled back to 640x640 as the filtered image.
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 1:
                        tmpimg = Effects.applyEffect1(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 2:
                        tmpimg = Effects.applyEffect2(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 3:
                        tmpimg = Effects.applyEffect4(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 4:
                        tmpimg = Effects.applyEffect5(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 5:
                        tmpimg = Effects.applyEffect6(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 6:
                        tmpimg = Effects.applyEffect7(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 7:

                        tmpimg = Effects.applyEffect9(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 8:
                        tmpimg = Effects.applyEffect11(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 9:
                        tmpimg = Effects.applyEffect12(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 10:
                        tmpimg = Effects.applyEffect14(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 11:
                        tmpimg = Effects.applyEffect15(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 12:
                        tmpimg = Effects.applyEffect16(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 13:
                        tmpimg = Effects.applyEffect17(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 14:
                        tmpimg = Effects.applyEffect18(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 15:
                        tmpimg = Effects.applyEffect19(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 16:
                        tmpimg = Effects.applyEffect20(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 17:
                        tmpimg = Effects.applyEffect21(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                    case 18:
                        tmpimg = Effects.applyEffect22(tmpimg);
                        tmpimg.buildDrawingCache();
                        original = tmpimg.getDrawingCache();
                        original2 = Bitmap.createScaledBitmap(original, 640, 640, false);
                        break;
                }
            }
            // Without theme or stickers, the scaled (and possibly filtered) image is what gets
            // saved.
            finalImg = original2;
            if (checkTheme) {
                // The frame drawable chosen in the theme dialog is decoded for every image and
                // scaled to the same 640x640 as the photo.
                theme = BitmapFactory.decodeResource(context.getResources(), dThemeList.get(positionFrame));
                theme2 = Bitmap.createScaledBitmap(theme, 640, 640, false);
                finalImg = overlay(original2, theme2);
            }
            if (checksticker) {
                // One snapshot of frame holds all stickers at their current places; the same layer
                // goes on every image. Layering is photo, then theme, then stickers.
                stickerlay = Utils.getMainFrameBitmap(frame);
                stickerlay2 = Bitmap.createScaledBitmap(stickerlay, 640, 640, false);
                if (checkTheme) {
                    finalImg = overlay(finalImg, stickerlay2);
                } else {
                    finalImg = overlay(original2, stickerlay2);
                }
            }

            // Only on the first pass, the first image is also saved under index 0. For example, 3
            // images are saved under indices 0, 1, 2 and 3, with 0 and 1 both holding the first
            // image.
            if (flagforzero) {
                Utils.SaveImage(finalImg, i);
                flagforzero = false;
            }

            Utils.SaveImage(finalImg, (i + 1));
        }
    }

    /**
     * onActivityResult runs before onResume, so a track chosen in SongEditActivity (musicuri set
     * in the REQ_EDIT case) is loaded here on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (musicuri != null) {
            selected_mp3_resume();
        }
        System.gc();
    }

    /**
     * Shows the music bar only when a track path is set.
     */
    public void getMusic() {
        if (musicuri != null) {
            musicbar.setVisibility(View.VISIBLE);
        } else {
            musicbar.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the music panel. It first resets the other bar icons to their unpressed images, then
     * shows music and hides every other panel, or hides them all if music was already showing.
     */
    public void getMusicLayout() {
        txtFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
        txttimer.setTextColor(getResources().getColor(R.color.colorPrimary));
        imgFilter.setImageResource(R.drawable.ic_filter_unpressed);
        timer.setImageResource(R.drawable.ic_time_unpressed);
        frame_f1.setImageResource(R.drawable.ic_theme_unpressed);
        sticker.setImageResource(R.drawable.ic_sticker_unpressed);
        setposition.setImageResource(R.drawable.ic_position_unpressed);

        if (llMusicPlayer.getVisibility() == View.GONE) {
            llMusicPlayer.setVisibility(View.VISIBLE);

            txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgMusic.setImageResource(R.drawable.ic_music_pressed);
            llImageEdit.setVisibility(View.GONE);
            llSlideTime.setVisibility(View.GONE);
            lltheme.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            getMusic();
        } else {
            txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgMusic.setImageResource(R.drawable.ic_music_unpressed);
            llMusicPlayer.setVisibility(View.GONE);
            llImageEdit.setVisibility(View.GONE);
            llSlideTime.setVisibility(View.GONE);
            lltheme.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. loadInBackground runs the query on the calling thread, and the cursor is closed before
     * the path is returned.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Toggles the seconds-per-slide panel the same way getMusicLayout toggles music, so at most
     * one option panel is visible at a time.
     */
    public void getSlideTimeLayout() {

        txtFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));
        imgFilter.setImageResource(R.drawable.ic_filter_unpressed);
        imgMusic.setImageResource(R.drawable.ic_music_unpressed);
        frame_f1.setImageResource(R.drawable.ic_theme_unpressed);
        sticker.setImageResource(R.drawable.ic_sticker_unpressed);
        setposition.setImageResource(R.drawable.ic_position_unpressed);
        if (llSlideTime.getVisibility() == View.GONE) {
            txttimer.setTextColor(getResources().getColor(R.color.colorPrimary));
            timer.setImageResource(R.drawable.ic_time_pressed);

            llSlideTime.setVisibility(View.VISIBLE);
            llMusicPlayer.setVisibility(View.GONE);
            llImageEdit.setVisibility(View.GONE);
            lltheme.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
        } else {
            txttimer.setTextColor(getResources().getColor(R.color.colorPrimary));
            timer.setImageResource(R.drawable.ic_time_unpressed);
            llSlideTime.setVisibility(View.GONE);
            llMusicPlayer.setVisibility(View.GONE);
            llImageEdit.setVisibility(View.GONE);
            lltheme.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Fifteen frame drawables. A grid position in the theme dialog is used directly as
     * positionFrame, so the order here is the order shown.
     */
    private ArrayList<Integer> setThemeArray() {
        ArrayList<Integer> themeCategoryItemArrayList = new ArrayList<Integer>();
        themeCategoryItemArrayList.add(R.drawable.frame1);
        themeCategoryItemArrayList.add(R.drawable.frame2);
        themeCategoryItemArrayList.add(R.drawable.frame3);
        themeCategoryItemArrayList.add(R.drawable.frame4);
        themeCategoryItemArrayList.add(R.drawable.frame5);
        themeCategoryItemArrayList.add(R.drawable.frame6);
        themeCategoryItemArrayList.add(R.drawable.frame7);
        themeCategoryItemArrayList.add(R.drawable.frame8);
        themeCategoryItemArrayList.add(R.drawable.frame9);
        themeCategoryItemArrayList.add(R.drawable.frame10);
        themeCategoryItemArrayList.add(R.drawable.frame11);
        themeCategoryItemArrayList.add(R.drawable.frame12);
        themeCategoryItemArrayList.add(R.drawable.frame13);
        themeCategoryItemArrayList.add(R.drawable.frame14);
        themeCategoryItemArrayList.add(R.drawable.frame15);

        return themeCategoryItemArrayList;
    }

    /**
     * Buttons 1–4 set slideSecond to their number and reset the fifth button's label. The fifth
     * opens CustomDialogForTime and leaves slideSecond unchanged until a valid value is entered
     * there.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button1:
                radioButton5.setText(" ? ");
                slideSecond = 1;
                break;

            case R.id.button2:
                radioButton5.setText(" ? ");
                slideSecond = 2;
                break;

            case R.id.button3:
                radioButton5.setText(" ? ");
                slideSecond = 3;
                break;

            case R.id.button4:
                radioButton5.setText(" ? ");
                slideSecond = 4;
                break;

            case R.id.button5:
                CustomDialogForTime timeDialog = new CustomDialogForTime(this);
                timeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                timeDialog.show();
                break;

        }
    }

    /**
     * Touch handler for the audio bar. While playing, it seeks the player to the bar's progress
     * and returns false so the SeekBar still handles the touch. When paused, it returns true,
     * which consumes the touch so the bar cannot be dragged.
     */
    private boolean seekChange(View v) {
        if (mediaPlayer.isPlaying()) {
            SeekBar sb = (SeekBar) v;
            mediaPlayer.seekTo(sb.getProgress());
            return false;
        }
        return true;
    }

    /**
     * Routes bottom-bar and header clicks by view id. Most cases switch which option panel is
     * shown; done starts the render and btnplay toggles the image preview.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ic_back:
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {

                }
                // musicuri is static, so it is cleared before finishing to keep the track from
                // carrying over into the next time this screen opens.
                musicuri = null;
                VideoEditingActivity.this.finish();
                break;
            case R.id.done:
                // Steps run in this order: show the blocking dialog, pause audio, take the current
                // sticker out of edit mode so the frame snapshot shows no edit state, build all
                // frames synchronously, and only then start encoding in the background.
                if (!flagForDone) {
                    flagForDone = true;
                    creatingDialog.show();
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {

                    }
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                    processImages();
                    new CreateVideo().execute();
                }
                break;

            case R.id.btnvideoplay:
                playingv++;
                // Even count means pause: clearing flag ends the loop after its current sleep, and
                // the bar max is restored from videoDurationSeconds. Odd means play, restarting
                // the loop from Glob.CountValue.
                if (playingv % 2 == 0) {
                    flag = false;
                    btnplay.setImageResource(R.drawable.ic_play);
                    videoplayer.setMax(Math.round(videoDurationSeconds * 1000));
                } else {
                    flag = true;
                    startTimerThread();
                    btnplay.setImageResource(R.drawable.pause);
                }
                break;

            // Resets the other icons, hides the music, filter and slide-time panels, and opens the
            // theme grid. The dialog itself marks the theme icon as pressed.
            case R.id.frame_f1:
                txtFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));
                txttimer.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgFilter.setImageResource(R.drawable.ic_filter_unpressed);
                imgMusic.setImageResource(R.drawable.ic_music_unpressed);
                timer.setImageResource(R.drawable.ic_time_unpressed);
                llMusicPlayer.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llSlideTime.setVisibility(View.GONE);
                CustomDialogforTheme themeDialog = new CustomDialogforTheme(VideoEditingActivity.this);
                themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                themeDialog.show();
                break;

            case R.id.timer:
                getSlideTimeLayout();
                break;

            case R.id.imgMusic:
                count = 0;
                getMusicLayout();
                break;

            case R.id.imgfilter:
                getFilterLayout();
                break;

            // Acts as a toggle: with a track loaded it removes it and switches back to the
            // image-play controls; otherwise it opens the song editor, first checking storage read
            // permission on Android 6 and later.
            case R.id.btnAddAudio:
                if (musicuri != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            flag = false;
                            imgPlayAudio.setImageResource(R.drawable.ic_play);
                            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                    }
                    musicuri = null;
                    try {
                        // Until startMusic creates a new player, the field holds this released
                        // one. MediaPlayer throws IllegalStateException from isPlaying on a
                        // released instance, and the try blocks around such calls here swallow it.
                        mediaPlayer.release();
                    } catch (Exception e) {

                    }
                    musicbar.setVisibility(View.VISIBLE);
                    musicSeekBarLayout.setVisibility(View.INVISIBLE);
                    btnplay.setVisibility(View.VISIBLE);
                    btnAddAudio.setImageResource(R.drawable.music_plus);
                    audiopathtitle.setText("");
                } else {
                    // When permission is missing, the branch only requests it and does not open
                    // the editor itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            intentMP3();
                        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);

                        }
                    } else {
                        intentMP3();
                    }
                }

                break;


            // Resets every other icon and panel, then opens the sticker picker, which marks the
            // sticker icon as pressed.
            case R.id.sticker:
                txtFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));
                txttimer.setTextColor(getResources().getColor(R.color.colorPrimary));
                imgFilter.setImageResource(R.drawable.ic_filter_unpressed);
                imgMusic.setImageResource(R.drawable.ic_music_unpressed);
                timer.setImageResource(R.drawable.ic_time_unpressed);
                sticker.setImageResource(R.drawable.ic_sticker_unpressed);

                llSlideTime.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llMusicPlayer.setVisibility(View.GONE);
                showStickerDialog();
                break;
        }
    }

    /**
     * Copies the player position to the audio bar. While the track plays, it posts a runnable one
     * second later that calls this method again, so each tick schedules the next and the chain
     * stops on the first tick that finds the player paused. That tick also resets the play icon.
     */
    public void startPlayProgressUpdater() {
        try {
            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
        } catch (Exception e) {

        }
        try {
            if (mediaPlayer.isPlaying()) {
                notification = new Runnable() {
                    public void run() {
                        startPlayProgressUpdater();
                        try {
                            startTime = mediaPlayer.getCurrentPosition();
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(startTime);
                            // Seconds within the minute. For example, 75000 ms gives 1 minute and
                            // 75 − 60 = 15 seconds, shown as 01:15. Under ten the "0%d:0%d"
                            // pattern pads the seconds: 65000 ms shows 01:05.
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(startTime) -
                                    TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.MILLISECONDS.toMinutes(startTime)
                                    );
                            if (seconds < 10) {
                                String second = "0" + Long.toString(seconds);
                                txtDuration.setText("" + String.format("0%d:0%d",
                                        minutes,
                                        Long.parseLong(second))
                                );
                            } else
                                txtDuration.setText("" + String.format("0%d:%d",
                                        minutes,
                                        seconds)
                                );
                        } catch (Exception ignored) {

                        }
                    }
                };
                handler.postDelayed(notification, 1000);
            } else {
                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_play);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reloads the edited track stored in Utils.musicData, without playing it, and swaps the
     * image-play controls for the music bar. Nothing happens if the file is missing. startMusic
     * catches its own errors, so this catch only sees failures from the view calls that follow it.
     */
    private void selected_mp3_resume() {
        FileSaveDialog.nameAudio = "";
        String track_path = Utils.musicData.track_data;
        File f = new File(track_path);
        System.out.println("DD=" + f);
        if (f.exists()) {
            try {
                System.out.println("DD=" + track_path);
                startMusic(Uri.parse(track_path), false);
                startTimerThread();
                musicSeekBarLayout.setVisibility(View.VISIBLE);
                videoplayer.setProgress(0);
                btnplay.setVisibility(View.INVISIBLE);
                vDuration.setVisibility(View.INVISIBLE);
                videoplayer.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
                musicSeekBarLayout.setVisibility(View.INVISIBLE);
                vDuration.setVisibility(View.VISIBLE);
                videoplayer.setVisibility(View.VISIBLE);
                btnplay.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Toggles the filter panel like the other layout methods, and rebuilds the filter list and its
     * adapter on every call, including when the panel is being hidden.
     */
    private void getFilterLayout() {

        txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));
        txttimer.setTextColor(getResources().getColor(R.color.colorPrimary));
        imgMusic.setImageResource(R.drawable.ic_music_unpressed);
        timer.setImageResource(R.drawable.ic_time_unpressed);
        frame_f1.setImageResource(R.drawable.ic_theme_unpressed);
        sticker.setImageResource(R.drawable.ic_sticker_unpressed);
        setposition.setImageResource(R.drawable.ic_position_unpressed);
        if (llFilter.getVisibility() == View.GONE) {

            txtFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgFilter.setImageResource(R.drawable.ic_filter_pressed);

            llFilter.setVisibility(View.VISIBLE);
            llSlideTime.setVisibility(View.GONE);
            llMusicPlayer.setVisibility(View.GONE);

        } else {

            txtFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgFilter.setImageResource(R.drawable.ic_filter_unpressed);
            llFilter.setVisibility(View.GONE);
            llSlideTime.setVisibility(View.GONE);
            llMusicPlayer.setVisibility(View.GONE);
        }
        setFilterList();
    }

    /**
     * During audio preview, back only stops the preview and stays on the screen; otherwise the
     * default back handling runs. In both branches musicuri is then cleared and any playing audio
     * is paused.
     */
    @Override
    public void onBackPressed() {

        if (flagAudio) {
            headerBar.setVisibility(View.VISIBLE);
            bottombar.setVisibility(View.VISIBLE);
            headerBarPreview.setVisibility(View.GONE);
            flag = false;
            imgPlayAudio.setImageResource(R.drawable.ic_play);
            audioplayer.setProgress(mediaPlayer.getCurrentPosition());
            mediaPlayer.pause();
            flagAudio = false;
        } else super.onBackPressed();

        musicuri = null;
        try {
            if (mediaPlayer.isPlaying()) {

                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_play);
                videoplayer.setProgress(0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pauses audio and clears both Utils.musicData and musicuri, so no earlier track survives,
     * then opens SongEditActivity. Its result comes back under REQ_EDIT, and onResume loads the
     * track.
     */
    public void intentMP3() {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlayAudio.setImageResource(R.drawable.ic_play);
            }
        } catch (Exception ignored) {

        }
        Utils.musicData = null;
        musicuri = null;

        Intent i = new Intent(this, SongEditActivity.class);
        startActivityForResult(i, REQ_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 is MycreationActivity opened after a render. When it returns OK, this screen
        // passes OK back to its caller and finishes.
        if (resultCode == RESULT_OK && requestCode == 200) {
            setResult(RESULT_OK);
            finish();
        }else {

            if (resultCode == RESULT_OK) {
                // The preview is reset to the first image of the list.
                if (requestCode == INTENT_REQUEST_GET_IMAGES) {
                    if (ListPhotoDragDropActivity.list != null) {
                        imagepreview.setImageURI(Uri.parse(ListPhotoDragDropActivity.list.get(0)));
                        System.out.println("DD-" + ListPhotoDragDropActivity.list);

                    }
                } else if (requestCode == LOAD_AUDIO_GALLARY) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            imgPlayAudio.setImageResource(R.drawable.ic_play);
                        }
                    } catch (Exception ignored) {
                    }
                    Log.d("Switch Audio Case", "Start");
                    // The picked audio is converted to a file path, wrapped in a new
                    // Utils.MusicData, and handed to RingEditActivity through that static field
                    // rather than through the intent.
                    musicuri = getRealPathFromURI(data.getData());
                    Utils.musicData = new Utils.MusicData(musicuri);
                    Log.d("File Audio--" + musicuri, "Select File" + musicuri);
                    Log.d("Activity Audio select", "Start");

                    Intent intent = new Intent(this, RingEditActivity.class);
                    startActivity(intent);
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            imgPlayAudio.setImageResource(R.drawable.ic_play);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQ_EDIT:
                        try {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                imgPlayAudio.setImageResource(R.drawable.ic_play);
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                imgPlayAudio.setImageResource(R.drawable.ic_play);
                            }
                        } catch (Exception ignored) {

                        }
                        // The edited track path set by the song editor becomes musicuri, and
                        // onResume loads it right after this returns.
                        musicuri = Utils.musicData.track_data;
                        break;
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Modal theme picker: it cannot be cancelled by back or by touching outside, only by picking a
     * frame or pressing close. Picking shows the frame over the preview in img and sets
     * positionFrame and checkTheme.
     */
    public class CustomDialogforTheme extends Dialog {

        public Activity c;
        public Dialog d;
        public Button yes, no;
        ImageView closeButton;

        public CustomDialogforTheme(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_dailog_theme);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            frame_f1.setImageResource(R.drawable.ic_theme_pressed);
            txttheme.setTextColor(getResources().getColor(R.color.colorPrimary));
            closeButton = (ImageView) findViewById(R.id.back_dialog_theme);
            themeGrid = (GridView) findViewById(R.id.grid_More_Apps);
            // The list is rebuilt on every open, so its order must stay as setThemeArray defines
            // it for positionFrame to keep pointing at the same frame.
            dThemeList = setThemeArray();
            ThemeOverallAdapter adapterTheme = new ThemeOverallAdapter(VideoEditingActivity.this, dThemeList);
            themeGrid.setAdapter(adapterTheme);
            themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    img.setImageResource(dThemeList.get(position));
                    positionFrame = position;
                    checkTheme = true;
                    dismiss();
                    frame_f1.setImageResource(R.drawable.ic_theme_unpressed);
                    txttheme.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    frame_f1.setImageResource(R.drawable.ic_theme_unpressed);
                    txttheme.setTextColor(getResources().getColor(R.color.colorPrimary));
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters: bindview must come before showMedia and the preview
        // calls that use its views, createdirectory clears old frames before any render, and
        // mViews is created before any sticker can be added. The static choices are reset because
        // static fields keep their values from an earlier instance of this screen.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_editing);
        loadFBInterstitialAd();
        bindview();
        creatingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        creatingDialog.getProgressHelper().setBarColor(this.getResources().getColor(R.color.colorPrimary));
        creatingDialog.setTitleText("Creating Video...");
        creatingDialog.setCancelable(false);
        showMedia();
        createdirectory();
        mViews = new ArrayList<>();
        setArraylistForSticker();
        checkFilter = false;
        // showMedia leaves the preview on the last image; this puts it back on the first.
        imagepreview.setImageURI(Uri.parse(ListPhotoDragDropActivity.list.get(0)));
        checkTheme = false;
        checkColor = false;
        checksticker = false;
        checkFilter = false;
        save = false;

        // Tapping empty frame space takes the current sticker out of edit mode.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
            }
        });

    }

    /**
     * Sets each path in turn, so the preview ends on the last image. An empty list only triggers a
     * toast here.
     */
    private void showMedia() {
        for (String path : ListPhotoDragDropActivity.list) {
            imagepreview.setImageURI(Uri.parse(path));
        }
        if (ListPhotoDragDropActivity.list.size() >= 1) {
            imagepreview.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "select multiple image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a translucent grid of stickers. Picking one adds it to frame through addStickerView
     * and closes the dialog; back closes it with nothing added. checksticker becomes true as soon
     * as the dialog opens.
     */
    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker);
        sticker.setImageResource(R.drawable.ic_sticker_pressed);
        checksticker = true;
        txtsticker.setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        ImageView imgBack = (ImageView) dialog.findViewById(R.id.back_dialog_theme);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sticker.setImageResource(R.drawable.ic_sticker_unpressed);
                txtsticker.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerList);
        GridView MoreAppsGrid = (GridView) dialog.findViewById(R.id.grid_More_Apps);
        MoreAppsGrid.setAdapter(stickerAdapter);
        MoreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addStickerView(stickerList.get(position));
                dialog.dismiss();
                sticker.setImageResource(R.drawable.ic_sticker_unpressed);
                txtsticker.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        dialog.show();
    }

    /**
     * Twenty sticker drawables, listed from s_20 down to s_1; the grid shows them in this order.
     */
    private void setArraylistForSticker() {

        stickerList.add(R.drawable.s_20);
        stickerList.add(R.drawable.s_19);
        stickerList.add(R.drawable.s_18);
        stickerList.add(R.drawable.s_17);
        stickerList.add(R.drawable.s_16);
        stickerList.add(R.drawable.s_15);
        stickerList.add(R.drawable.s_14);
        stickerList.add(R.drawable.s_13);
        stickerList.add(R.drawable.s_12);
        stickerList.add(R.drawable.s_11);
        stickerList.add(R.drawable.s_10);
        stickerList.add(R.drawable.s_9);
        stickerList.add(R.drawable.s_8);
        stickerList.add(R.drawable.s_7);
        stickerList.add(R.drawable.s_6);
        stickerList.add(R.drawable.s_5);
        stickerList.add(R.drawable.s_4);
        stickerList.add(R.drawable.s_3);
        stickerList.add(R.drawable.s_2);
        stickerList.add(R.drawable.s_1);

    }

    /**
     * Keeps at most one sticker in edit mode: the previous one is switched off before the new one
     * is switched on.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw screen coordinates are used so the offset stays valid while the view itself moves.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // The cast needs the dragged view to sit in a FrameLayout. The offset is touch
                // minus margin; for example, a touch at Y 500 on a view with topMargin 120 gives
                // _yDelta 380.
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the top margin follows the finger, so the view moves vertically: with
                // _yDelta 380, a move to Y 560 sets topMargin 180. Returning true keeps the MOVE
                // events coming.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.bottomMargin = -50;
                view.setLayoutParams(layoutParams);
                break;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Showing dialogs are dismissed so none stays attached to the window of a destroyed
        // activity.
        super.onDestroy();
        if (creatingDialog != null && creatingDialog.isShowing()) {
            creatingDialog.dismiss();
        }
        if (pDialognew != null && pDialognew.isShowing())
            pDialognew.dismiss();
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
    }

    /**
     * Releases mediaPlayer and replaces it with a player for the given Uri, and sets the audio bar
     * max to the track length in ms. playornot starts playback and the progress updates at once. On
     * any exception the player is released, musicuri is cleared and a toast is shown.
     */
    public void startMusic(Uri partName, boolean playornot) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(VideoEditingActivity.this, partName);
            // The audio bar and labels are looked up here, on each load, not in bindview.
            audioplayer = (SeekBar) findViewById(R.id.seekAudio);
            audioSeekBar2 = (SeekBar) findViewById(R.id.seekAudio2);
            audiopathtitle = (TextView) findViewById(R.id.audiopathtitle);
            txtDuration = (TextView) findViewById(R.id.txtDuration);
            audioplayer.setMax(mediaPlayer.getDuration());
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();
            btnAddAudio.setImageResource(R.drawable.music_minus);
            imgMusic.setImageResource(R.drawable.ic_music_pressed);
            txtMusic.setTextColor(getResources().getColor(R.color.colorPrimary));

            if (playornot) {
                mediaPlayer.start();
                startPlayProgressUpdater();
                // After playback starts the add button shows the plus icon and the title is
                // cleared, though the title is set again from the file name just below.
                btnAddAudio.setImageResource(R.drawable.music_plus);
                audiopathtitle.setText("");
            }

            // Every new player gets a fresh touch listener, so seeking always targets the current
            // mediaPlayer.
            audioplayer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return seekChange(v);
                }
            });
            // The file name is the last path segment of the Uri string.
            audiopathtitle.setText(new File(partName.toString()).getName());
            musicbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            Toast.makeText(getApplicationContext(), "Music load failed...Try Agian !!", Toast.LENGTH_SHORT).show();
            musicuri = null;
            audiopathtitle.setText("");
            mediaPlayer.stop();
        }
    }

    /**
     * Starts a background loop that shows the next image every slideSecond seconds until flag is
     * cleared or the last image passes. Image changes are posted to the UI thread. A loop started
     * earlier is interrupted and ends, so only one advances count.
     */
    public void startTimerThread() {
        Log.i("TIMER", "START");
        // Interrupting the old thread makes its sleep throw, and its catch returns, so two loops
        // do not both advance count.
        if (timerThread != null) {
            timerThread.interrupt();
        }
        // A place saved in a longer list, before slides were deleted, starts again at the first.
        count = Glob.CountValue < ListPhotoDragDropActivity.list.size() ? Glob.CountValue : 0;
        timerThread = new Thread() {
            @Override
            public void run() {

                // Each pass shows image count, sleeps slideSecond seconds, then advances. For
                // example, 3 images at 2 s show indexes 0, 1 and 2 and stop 6 s after the start.
                while (flag) {
                    // The posted runnable reads count when it runs on the UI thread, and it is
                    // guarded against count having already reached the list size.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("Image Set", "Start");
                            if (count != ListPhotoDragDropActivity.list.size()) {
                                imagepreview.setImageURI(Uri.parse(ListPhotoDragDropActivity.list.get(count)));
                                Glob.CountValue = count;
                                // On the last image the play icon is reset and playingv is stepped
                                // back, so the next btnplay press starts playback again.
                                if ((count + 1) == ListPhotoDragDropActivity.list.size()) {
                                    Log.e("in run imageset", "in run imageset");
                                    btnplay.setImageResource(R.drawable.ic_play);
                                    playingv--;
                                }
                                // The shown length is slideSecond seconds per image, e.g. 5 images
                                // at 2 s give 10 s and a bar max of 10000 ms.
                                videoDurationSeconds = ListPhotoDragDropActivity.list.size() * slideSecond;
                                vDuration.setText(iscon.dev.uttarayanphotovideomaker.utils.Utils.formatTimeUnit(ListPhotoDragDropActivity.list.size() * slideSecond * 1000) + "");
                                videoplayer.setProgress(0);
                                videoplayer.setMax(ListPhotoDragDropActivity.list.size() * slideSecond * 1000);
                            }
                        }
                    });
                    try {
                        Log.w("In TRY METHOD", "TRY");
                        Thread.sleep(slideSecond * 1000);
                        count++;
                        // At the end the loop stops itself and resets the saved place to 0, so the
                        // next start begins from the first image.
                        if (count == ListPhotoDragDropActivity.list.size()) {
                            flag = false;
                            Glob.CountValue = 0;
                        }
                        Log.d("Image Change", "value" + count);
                    } catch (InterruptedException e) {
                        Log.w("In CATCH METHOD", "CATCH");
                        e.printStackTrace();
                        return;
                    }
                }
            }
        };
        timerThread.start();
    }

    /**
     * Encodes the saved frames into an mp4 off the UI thread, then shows a success dialog.
     * Confirming it clears the frame folder and opens MycreationActivity for request 200.
     * onPreExecute reads the audio offset on the UI thread before the work starts.
     */
    private class CreateVideo extends AsyncTask<String, String, String> {
        private int secondAudio;
        boolean prepared;

        @Override
        protected String doInBackground(String... f_url) {
            // The hour-minute-second then year-month-day stamp gives each output file a different
            // name for each second.
            String timeStamp = new SimpleDateFormat("HH_mm_ss_yyyy_MM_dd").format(new Date());
            // A %d pattern for the numbered frames that processImages saved in the image folder.
            String images = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder + "/image_%d.jpg";
            Log.i("==dd==", "doInBackground: " + images);
            String output = Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.VideoFolder + "/movie_maker" + timeStamp + ".mp4";
            System.out.println("DD-" + images);
            Log.e("img", images);
            System.out.println("DD-" + output);
            // With a track, secondAudio tells the encoder where in the track to start; without
            // one, a silent video is built from the same frames.
            if (musicuri != null) {
                Utils.CreateVideoImageWithMusic(images, slideSecond, secondAudio, musicuri, output);
            } else {
                Utils.CreateVideoImage(images, slideSecond, output);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            creatingDialog.dismiss();
            final SweetAlertDialog alertDailog = new SweetAlertDialog(VideoEditingActivity.this);
            alertDailog.setTitleText("Successfully created.!").setConfirmText("OK");
            alertDailog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            alertDailog.show();
            alertDailog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Wipes and recreates the image folder so the next render starts empty, then
                    // opens the creations screen for request 200, whose OK result makes this
                    // screen finish as well.
                    save = true;
                    Utils.deleteDirectory(new File(Utils.RootPath + "/" + Utils.AppFolder + "/" + Utils.ImageFolder));
                    Utils.createDir(Utils.AppFolder + "/" + Utils.ImageFolder);
                    Intent picGridIntent = new Intent(VideoEditingActivity.this, MycreationActivity.class);
                    set_fragement = true;
                    picGridIntent.putExtra("flag", true);
                    startActivityForResult(picGridIntent, 200);
                    deleteTempFile();
                    alertDailog.dismiss();
                    showFBInterstitial();
                }
            });
            // The track is dropped once the video is made, so the next render starts without music
            // unless a track is chosen again.
            musicuri = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (musicuri != null) {
                // The bar holds milliseconds, and the division drops the fraction: 15750 ms gives
                // a 15 s offset.
                secondAudio = audioplayer.getProgress() / 1000;
            }
            prepared = true;
        }
    }

    /**
     * Runs the package manager's clear command on this app's own package, which wipes its stored
     * data. Failures are only printed.
     */
    private void deleteAppData() {
        try {
            String packageName = getPackageName();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("pm clear " + packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the direct children of the project folder and then the folder, and does the same for
     * its temp subfolder. After each deletion it sends a media-scan broadcast, or a media-mounted
     * broadcast before Android 4.4, so the media index forgets the removed files. It then resets
     * the shared selection state in utils.Utils and PreferenceManager, empties the memory cache,
     * and ends the process.
     */
    private void deleteTempFile() {
        File f = new File(iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir);
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File child : files) {
                    child.delete();
                }
            }
            f.delete();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir)));
                this.sendBroadcast(intent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir)));
            }
        }

        File f1 = new File(iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir + "/temp");
        if (f1.exists()) {
            File[] files = f1.listFiles();
            if (files != null) {
                for (File child : files) {
                    child.delete();
                }
            }
            f1.delete();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir)));
                this.sendBroadcast(intent);
            } else {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + iscon.dev.uttarayanphotovideomaker.utils.Utils.project_dir)));
            }
        }

        iscon.dev.uttarayanphotovideomaker.utils.Utils.imageUri = null;
        iscon.dev.uttarayanphotovideomaker.utils.Utils.selectImageList = null;
        iscon.dev.uttarayanphotovideomaker.utils.Utils.createImageList = null;
        iscon.dev.uttarayanphotovideomaker.utils.Utils.selectedImagesUri = null;
        iscon.dev.uttarayanphotovideomaker.utils.Utils.totalCountSelection = 0;
        PreferenceManager.setCounter(0);

        CacheActivity.mMemoryCache.evictAll();
        System.exit(0);
        deleteAppData();
    }

    /**
     * Returns a new bitmap the size and config of bmp1, with bmp1 drawn and then bmp2 on top, both
     * at the origin with no transform. Any part of bmp2 beyond bmp1's bounds is clipped, and both
     * are 640x640 here so they match exactly.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    /**
     * Runs the same two steps as done, inside a horizontal progress dialog: processImages is
     * posted to the UI thread, and once this task finishes, CreateVideo is started.
     */
    private class ProcessDial extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoEditingActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.progress_dialog_loading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {

            VideoEditingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processImages();
                }
            });

            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            new CreateVideo().execute();

        }
    }

    /**
     * Creates the interstitial with the placement id from resources and starts loading it. After
     * each dismissal another ad is loaded, so one can be ready for the next render.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdFB.loadAd();
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAdFB.loadAd();
    }



    /**
     * Shows the ad only if one has finished loading; otherwise nothing is shown.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Rebuilds the filter strip. A tap sets checkFilter and positionFilter and applies the
     * matching Effects method to the preview. Positions skip some effect numbers: 3 uses
     * applyEffect4, 7 uses applyEffect9, 8 uses applyEffect11 and 10 uses applyEffect14.
     * processImages must map each position to the same method for saved frames to match.
     */
    private void setFilterList() {
        setArraylistForFilter();
        filterAdapter = new FilterAdapter(VideoEditingActivity.this, filterModels);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {

                checkFilter = true;
                switch (pos) {
                    case 0:
                        positionFilter = 0;

                        Effects.applyEffectNone(imagepreview);
                        break;
                    case 1:
                        positionFilter = 1;
                        Effects.applyEffect1(imagepreview);
                        break;
                    case 2:
                        positionFilter = 2;
                        Effects.applyEffect2(imagepreview);
                        break;
                    case 3:
                        positionFilter = 3;
                        Effects.applyEffect4(imagepreview);
                        break;
                    case 4:
                        positionFilter = 4;
                        Effects.applyEffect5(imagepreview);
                        break;
                    case 5:
                        positionFilter = 5;

                        Effects.applyEffect6(imagepreview);
                        break;
                    case 6:
                        positionFilter = 6;
                        Effects.applyEffect7(imagepreview);
                        break;
                    case 7:
                        positionFilter = 7;
                        Effects.applyEffect9(imagepreview);
                        break;
                    case 8:
                        positionFilter = 8;
                        Effects.applyEffect11(imagepreview);
                        break;
                    case 9:
                        positionFilter = 9;
                        Effects.applyEffect12(imagepreview);
                        break;
                    case 10:
                        positionFilter = 10;
                        Effects.applyEffect14(imagepreview);
                        break;
                    case 11:
                        positionFilter = 11;
                        Effects.applyEffect15(imagepreview);
                        break;
                    case 12:
                        positionFilter = 12;
                        Effects.applyEffect16(imagepreview);
                        break;
                    case 13:
                        positionFilter = 13;
                        Effects.applyEffect17(imagepreview);
                        break;
                    case 14:
                        positionFilter = 14;
                        Effects.applyEffect18(imagepreview);
                        break;
                    case 15:
                        positionFilter = 15;
                        Effects.applyEffect19(imagepreview);
                        break;
                    case 16:
                        positionFilter = 16;
                        Effects.applyEffect20(imagepreview);
                        break;
                    case 17:
                        positionFilter = 17;
                        Effects.applyEffect21(imagepreview);
                        break;
                    case 18:
                        positionFilter = 18;
                        Effects.applyEffect22(imagepreview);
                        break;

                }
            }
        });
    }

    /**
     * Nineteen entries: a none icon at position 0, then eighteen entries sharing one icon. The
     * count matches the switch cases 0–18 in setFilterList and processImages, so a tap on the
     * fifth item (position 4) applies applyEffect5.
     */
    private void setArraylistForFilter() {

        filterModels = new ArrayList<FilterModel>();
        filterModels.add(new FilterModel(R.drawable.ic_panel_none));

        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
        filterModels.add(new FilterModel(R.drawable.flower));
    }
}
