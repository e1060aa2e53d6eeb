/*
 * Shows the images of one album bucket in a grid, lets the user toggle each image's selection, and
 * can add a new camera photo to a strip of thumbnails. onCreate calls init, which measures the
 * display, fills allImages from Utils.albumData and prepares a styled progress dialog. A worker
 * thread then posts to loadHandler, whose handler puts an ImageAdapter on the grid. Selection
 * state lives in the shared Utils.imageUri entry at bucketPos: imgPos is -1 when an image is
 * unselected and otherwise holds an order number taken from PreferenceManager's counter. The
 * camera flow runs takePicture, then getOutputMediaFile, onActivityResult and addCameraPick.
 */
package iscon.dev.uttarayanphotovideomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.object.AlbumImages;
import iscon.dev.uttarayanphotovideomaker.utils.CacheActivity;
import iscon.dev.uttarayanphotovideomaker.utils.FileUtils;
import iscon.dev.uttarayanphotovideomaker.utils.PreferenceManager;
import iscon.dev.uttarayanphotovideomaker.utils.ProgressWheel;
import iscon.dev.uttarayanphotovideomaker.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

@SuppressLint("DefaultLocale")
public class PickGalleryImgsActivity extends CacheActivity implements View.OnClickListener {

	/**
	 * Static list of camera thumbnail views in insertion order; each thumbnail's remove button
	 * carries its index here as a tag. init resets the list.
	 */
	private static ArrayList<View> selectedViews;
	/**
	 * Read once when the class loads; when null, init turns off the second storage pass in
	 * selectImage.
	 */
	static String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
	private GridView grid;

	// for getting full list of all images from album(sdcard)
	private ArrayList<String> allImages;
	private ImageAdapter mAdapter;

	/**
	 * Set by getOutputMediaFile before the camera starts and read by addCameraPick after it
	 * returns, so the two must pair up.
	 */
	public static String selectedMediaBitmapPath = null;
	private ImageView selectedImageView;

	private int displayWidth;
	private int displayHeight;
	private String galleryName;
	private int animIndex = 0;
	private int bucketPos = 0;
	private ProgressDialog progressDialog;
	private ArrayList<String> itemPaths;
	private String[] defaultSdcardArray;
	private ArrayList<String> headerNames;
	private ArrayList<Integer> headerPositions;
	int pendingCount = 0;
	private String[] externalDefaultFolder;
	@SuppressLint("HandlerLeak")
	Handler loadHandler = new LoadCompleteHandler();
	private ArrayList<String> extraImages;
	protected int selectedCount;
	private int index = 0;
	boolean useSecondaryStorage = true;

	int thumbWidth;

	int thumbSize;

	private int coordinateX;

	private int coordinateY;

	private void BindView() {
		grid = (GridView) findViewById(R.id.grid);
	}

	private void Listener() {
		findViewById(R.id.ivConfirm).setOnClickListener(this);
		findViewById(R.id.ivTakePicFromCamera).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
	}

	/**
	 * Truncates toward zero; for example, 15 dp at density 1.5 is 22.5 and gives 22 px.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	@SuppressLint("NewApi")
	private void init() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// getRealSize reports the full panel, including system bar areas; the fallback uses the
		// older Display getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point point = new Point();
			display.getRealSize(point);
			displayWidth = point.x;
			displayHeight = point.y;
		} else {
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();
		}

		allImages = new ArrayList<String>();

		// Album name for the header and bucket index into Utils.imageUri, taken from the launching
		// intent; the bucket index defaults to 0.
		galleryName = getIntent().getStringExtra("foldername");
		TextView tv = (TextView) findViewById(R.id.tvHeaderGrid);
		tv.setText(galleryName);

		Utils.setFont(PickGalleryImgsActivity.this, tv);

		bucketPos = getIntent().getIntExtra("buckid", 0);

		// The adapter uses grid position i both for allImages and for entry i of
		// Utils.imageUri.get(bucketPos).imgUri, so this list must keep albumData's order and
		// length.
		Iterator<AlbumImages> itr = Utils.albumData.iterator();
		while (itr.hasNext()) {
			allImages.add(Utils.getPath(getApplicationContext(),
					itr.next().imgUri));
		}

		selectedViews = new ArrayList<View>();

		// The path is split into segments so selectImage can use the last one as a folder name and
		// the whole array as a root prefix.
		if (secondaryStoragePath != null)
			externalDefaultFolder = secondaryStoragePath.split("/");
		else
			useSecondaryStorage = false;

		Utils.setFont(PickGalleryImgsActivity.this, R.id.tvHeader);

		progressDialog = new ProgressDialog(this, R.style.dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.progress_dialog);
		TextView tvPdTitle = (TextView) progressDialog
				.findViewById(R.id.tvPdTitle);
		TextView tvPdMessage = (TextView) progressDialog
				.findViewById(R.id.tvPdMessage);

		Utils.setFont(PickGalleryImgsActivity.this, tvPdTitle);
		Utils.setFont(PickGalleryImgsActivity.this, tvPdMessage);

		ImageView ivDialogIcon = (ImageView) progressDialog
				.findViewById(R.id.ivDialogIcon);
		ivDialogIcon.setImageResource(R.mipmap.ic_launcher);
		ProgressWheel pw = (ProgressWheel) progressDialog
				.findViewById(R.id.progress_wheel);
		tvPdTitle.setText(getString(R.string.fetch_images));
		tvPdMessage.setText(getString(R.string.please_wait));
		Utils.setFont(PickGalleryImgsActivity.this, tvPdTitle);
		Utils.setFont(PickGalleryImgsActivity.this, tvPdMessage);
		progressDialog.setCancelable(false);

		progressDialog.setProgress(0);
		// The thread only posts message 0; loadHandler was created on the main thread, so
		// initControls runs there.
		Thread thr = new Thread(new StartLoadRunnable());
		thr.start();
	}

	class StartLoadRunnable implements Runnable {

		@Override
		public void run() {
			loadHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Handles the load-complete message on the main thread by dismissing the dialog and attaching
	 * the adapter.
	 */
	class LoadCompleteHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			initControls();
		}
	}

	private void initControls() {
		mAdapter = new ImageAdapter(this);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new GridItemClickLogger());
	}

	/**
	 * Builds a sectioned image list from MediaStore in up to two passes: the given gallery and
	 * root segments, then the secondary storage folder when useSecondaryStorage is set. For each
	 * image outside "AutoChangeLW", the path segment just below the root becomes a section. For
	 * example, with root ["", "mnt", "sdcard"] and image /mnt/sdcard/DCIM/x.jpg, the segment is
	 * "DCIM". The first time an existing folder is seen, it gets a header at the current allImages
	 * size and all its images through mAddImgs. Picture files lying directly under the root go to
	 * a final "sdcard" section.
	 */
	private File[] selectImage(String gallery, String[] sdcardArray) {
		itemPaths = new ArrayList<String>();
		headerNames = new ArrayList<String>();
		headerPositions = new ArrayList<Integer>();
		allImages = new ArrayList<String>();
		extraImages = new ArrayList<String>();

		ArrayList<String> folderNames = new ArrayList<String>();
		ArrayList<File> folders = new ArrayList<File>();
		String[] defaultSdcardArray2 = sdcardArray;
		String gallery2 = gallery;
		for (int j = 0; j < 2; j++) {

			if (j == 1 && useSecondaryStorage) {
				gallery2 = externalDefaultFolder[externalDefaultFolder.length - 1];
				defaultSdcardArray2 = externalDefaultFolder;

			} else if (j == 1) {
				break;
			}
			String selection = MediaStore.Images.Media.DATA + " like ? ";
			String path = "%/" + gallery2 + "/%";
			Cursor c = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaColumns.DATA, BaseColumns._ID },
					selection, new String[] { path }, "datetaken DESC");

			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				int path_index = c.getColumnIndex(MediaColumns.DATA);
				// Skips the folder where getOutputMediaFile saves camera captures.
				if (!c.getString(path_index).contains("AutoChangeLW")) {
					itemPaths.add(c.getString(path_index));
					String[] split = c.getString(path_index).split("/");
					defaultSdcardArray = defaultSdcardArray2;
					String mPath = null;
					for (int t = 0; t < defaultSdcardArray.length; t++) {
						if (t == 0) {
							mPath = "/" + defaultSdcardArray[0];
						} else {
							mPath = mPath + "/" + defaultSdcardArray[t];
						}
					}
					if (defaultSdcardArray.length < split.length) {
						File folder = new File(mPath + "/"
								+ split[defaultSdcardArray.length]);
						if (folder.exists()
								&& !folderNames
										.contains(split[defaultSdcardArray.length])) {
							if (FileUtils.isPicture(split[defaultSdcardArray.length]))
								extraImages.add(c.getString(path_index));
							else {
								folderNames
										.add(split[defaultSdcardArray.length]);
								folders.add(folder);
								headerNames
										.add(split[defaultSdcardArray.length]);
								// Recorded before mAddImgs appends, so each header position is the
								// index of its section's first image.
								headerPositions.add(allImages.size());

								mAddImgs(split[defaultSdcardArray.length]);
							}
						}
					}
				}
			}
			c.close();

		}
		// The "sdcard" header is added only when at least one loose image was found.
		for (int i = 0; i < extraImages.size(); i++) {
			if (i == 0) {
				headerNames.add("sdcard");
				headerPositions.add(allImages.size());

			}
			allImages.add(extraImages.get(i));
		}
		return folders.toArray(new File[folders.size()]);
	}

	private void takePicture() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		/* for save pic store in storage */
		Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", getOutputMediaFile(this, "image"));
		i.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// The camera app writes through the FileProvider, also when the file is in the app cache.
		i.setClipData(ClipData.newRawUri("", output));
		i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Request code 2 is the only code onActivityResult handles.
		startActivityForResult(i, 2);
	}

	/**
	 * Adds the captured photo as a square thumbnail in llCameraShots; nothing is added if
	 * Utils.decodeFile returns null. The side of the square is a quarter of the display width; for
	 * example, 1080 px gives 270 px.
	 */
	@SuppressLint("InflateParams")
	public void addCameraPick() {
		File file = new File(selectedMediaBitmapPath);
		Bitmap bitmap = Utils.decodeFile(file, 100);
		Log.d("tag", "Gridview Call");
		if (bitmap != null) {

			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater
					.inflate(R.layout.selected_img_inflater, null);
			view.setTag(file.getAbsoluteFile());
			selectedImageView = (ImageView) view
					.findViewById(R.id.ivSelectedImgForSelectedImgInflater);

			selectedImageView.setImageBitmap(bitmap);
			RelativeLayout rl = (RelativeLayout) view
					.findViewById(R.id.rlSelectedContainerForSelImgInflater);
			ImageView ivRemoveSelectedImage = (ImageView) view
					.findViewById(R.id.ivRemoveSelectedImgForSelImgInflater);

			// index and selectedViews grow together, so this tag is the view's position in
			// selectedViews.
			ivRemoveSelectedImage.setTag(String.valueOf(index));

			ivRemoveSelectedImage.setOnClickListener(new RemoveImageClickListener());

			android.widget.RelativeLayout.LayoutParams relparams = new android.widget.RelativeLayout.LayoutParams(
					displayWidth / 4, displayWidth / 4);
			rl.setLayoutParams(relparams);
			thumbWidth = relparams.width;
			thumbSize = relparams.height;
			View animatedView = inflater.inflate(R.layout.animated_img_inflater, null);
			ImageView iView = (ImageView) animatedView
					.findViewById(R.id.ivAnimatedImgForAnimatedImgInflater);
			android.widget.RelativeLayout.LayoutParams relparams1 = new android.widget.RelativeLayout.LayoutParams(
					thumbSize, thumbSize);
			relparams1.setMargins(coordinateX, coordinateY, 0, 0);
			iView.setLayoutParams(relparams1);

			iView.setImageBitmap(bitmap);
			iView.setScaleType(ImageView.ScaleType.FIT_XY);


			// With a 270 px thumbnail this gives 2 × 270 − 30 = 510.
			thumbWidth = (thumbWidth * 2) - 30;
			((ViewGroup) findViewById(R.id.llCameraShots)).addView(view);
			selectedViews.add(view);
			index++;

		}
	}

	/**
	 * Caches child lookups in a SparseArray kept as the row's tag, so findViewById runs once per
	 * id per recycled row. A row's tag must be empty or already that SparseArray; any other tag
	 * fails the cast.
	 */
	public static class ViewHolder {

		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}

			return (T) childView;
		}
	}

	class GridItemClickLogger implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Log.i("PhotoSlide", "Position " + position + " bucketPos "
					+ bucketPos);

		}
	}

	/**
	 * Grid adapter over allImages; each row's overlay shows whether the matching imgUri entry is
	 * selected.
	 */
	private class ImageAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflater;

		public ImageAdapter(Context c) {
			mContext = c;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return allImages.size();
		}

		@Override
		public Object getItem(int i) {
			return allImages.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewgroup) {

			if (view == null)
				view = mInflater.inflate(R.layout.grid_item, viewgroup, false);

			ImageView ivImage = ViewHolder.get(view, R.id.image);
			final ImageView ivOverlay = ViewHolder
					.get(view, R.id.imgOverlay);

			// Loads from the file path, with empty_photo shown while loading and on failure, and
			// resizes to a square half of Utils.width.
			Picasso.with(mContext).load("file://" + allImages.get(position))
					.error(R.drawable.empty_photo)
					.placeholder(R.drawable.empty_photo)
					.resize(Utils.width / 2, Utils.width / 2)
					.into(ivImage);

			int getpos = Utils.imageUri.get(bucketPos).imgUri.get(position).imgPos;

			if(getpos == -1)
				ivOverlay.setVisibility(View.GONE);
			 else 
				ivOverlay.setVisibility(View.VISIBLE);
			 
			
			// A new listener is set on every bind, so a recycled row always acts on its current
			// position.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.i("PhotoSlide", "onclick Position " + position);
					int getpos = Utils.imageUri.get(bucketPos).imgUri.get(position).imgPos;
					selectedCount = PreferenceManager.getCounter();
					
					// Selecting takes the next counter value as the order number; for example, a
					// counter of 3 gives the image 4 and stores 4. Deselecting only writes -1 and
					// leaves the counter as it is, so order numbers can have gaps.
					if(getpos >= 0)
					{
						Utils.imageUri.get(bucketPos).imgUri.get(position).imgPos = -1 ;
						ivOverlay.setVisibility(View.GONE);
					}else
					{
						ivOverlay.setVisibility(View.VISIBLE);
						
						selectedCount++;
						Utils.imageUri.get(bucketPos).imgUri.get(position).imgPos = selectedCount;
						PreferenceManager.setCounter(selectedCount);
					}
					
				}
			});

			return view;
		}
	}

	/**
	 * Stores the bucket's number of selected entries (imgPos >= 0) in its count before finishing.
	 * For example, imgPos values {-1, 2, 5} store 2.
	 */
	@Override
	public void onBackPressed() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int count = 0;
		for (int i = 0, l = Utils.imageUri.get(bucketPos).imgUri.size(); i < l; i++) {
			count += Utils.imageUri.get(bucketPos).imgUri.get(i).imgPos >= 0 ? 1
					: 0;
		}
		Utils.imageUri.get(bucketPos).count = count;
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.ivTakePicFromCamera:
			takePicture();
			break;
		// Confirm takes the same path as back, so the selection count is saved before the screen
		// closes.
		case R.id.ivConfirm:
			onBackPressed();
			super.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);

		init();
		BindView();
		Listener();
	}

	/**
	 * Picks the "AutoChangeLW" folder on external storage when it is mounted, or the app cache
	 * otherwise, and creates it if needed. The timestamp has one-second resolution, so two
	 * captures within the same second get the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	public File getOutputMediaFile(Context context, String type) {
		File mediaStorageDir;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
					"AutoChangeLW");
		} else {
			mediaStorageDir = context.getCacheDir();
		}
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		if (type.equalsIgnoreCase("image")) {
			mediaFile = new File(mediaStorageDir, timeStamp + ".jpg");
		} else {
			mediaFile = new File(mediaStorageDir, timeStamp + ".mp4");
		}

		selectedMediaBitmapPath = mediaFile.getPath();

		return mediaFile;
	}

	/**
	 * Appends to allImages every MediaStore image whose path has a segment named folderName
	 * anywhere in it, newest first by datetaken.
	 */
	public void mAddImgs(String folderName) {

		String selection = MediaStore.Images.Media.DATA + " like ? ";

		String path = "%/" + folderName + "/%";
		Cursor c = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaColumns.DATA, BaseColumns._ID }, selection,
				new String[] { path }, "datetaken DESC");

		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			int path_index = c.getColumnIndex(MediaColumns.DATA);
			allImages.add(c.getString(path_index));
		}
		c.close();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// A cancelled capture adds nothing; selectedMediaBitmapPath keeps pointing at the unused
		// file.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				addCameraPick();
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, i);
		}
	}

	/**
	 * Plays gone_anim on the thumbnail named by the button's index tag, then hides it when the
	 * animation ends. The view stays in selectedViews and in the layout, so the other thumbnails
	 * keep their indices.
	 */
	class RemoveImageClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(final View v) {
			Log.d("tag", "Tag is  : " + v.getTag().toString());
			Animation gone = AnimationUtils.loadAnimation(
					PickGalleryImgsActivity.this.getApplicationContext(),
					R.anim.gone_anim);
			gone.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					selectedViews.get(Integer.parseInt(v.getTag().toString()))
							.setVisibility(View.GONE);
				}
			});

			selectedViews.get(Integer.parseInt(v.getTag().toString()))
					.startAnimation(gone);
			animIndex--;
		}

	}
}
