/*
 * Builds an Android screen for composing a layered face picture. A FaceChangView draws bitmap
 * layers keyed by integer positions, and the static list of ImageInfo mirrors each layer's asset
 * string and color so the composition can be written out and replayed later. Taps in the pager's
 * grids reach onItemClick, which adds, deletes or recolors the layer at posSences; moveFocus takes
 * that position from the current page's fragment. Saving writes both the list and a JPEG of the
 * view's drawing cache under rootPath, and onActivityResult reloads a saved list and feeds each
 * entry back through addSences. Looping music follows onResume and onStop, and a click sound plays
 * through one shared SoundPool.
 */
package com.garderio.qm4cmecy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gplibs.magicsurfaceview.MagicMultiSurface;
import com.gplibs.magicsurfaceview.MagicSurface;
import com.gplibs.magicsurfaceview.MagicSurfaceView;
import com.gplibs.magicsurfaceview.MagicUpdaterListener;
import com.garderio.data.ImageInfo;
import com.garderio.data.LayoutNode;
import com.garderio.qm4cmecy.View.Dia_col;
import com.garderio.qm4cmecy.View.Dia_save;
import com.garderio.qm4cmecy.View.Dia_saveEdit;
import com.garderio.qm4cmecy.View.FaceChangView;
import com.garderio.qm4cmecy.adapter.PuzzleViewAdapter;
import com.garderio.qm4cmecy.adapter.ViewPageAdapter;
import com.garderio.qm4cmecy.base.BaseActivity;
import com.garderio.qm4cmecy.common.Direction;
import com.garderio.qm4cmecy.fragment.ImageViewFragment;
import com.garderio.qm4cmecy.interfaces.MyAdListener;
import com.garderio.qm4cmecy.updater.MultiScrapUpdater;
import com.garderio.qm4cmecy.updater.WaveAnimUpdater;
import com.garderio.qm4cmecy.utils.AdaptScreenUtils;
import com.garderio.qm4cmecy.utils.ColorList;
import com.garderio.qm4cmecy.utils.DisplayUtil;
import com.garderio.qm4cmecy.utils.GoogleAdMobleAdsUtils;
import com.garderio.qm4cmecy.utils.LogUtil;
import com.garderio.qm4cmecy.utils.PropertiesConfig;
import com.garderio.qm4cmecy.utils.Utils;
import com.garderio.qm4cmecy.xml.DataNode;
import com.garderio.qm4cmecy.xml.XML;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The activity is itself the listener for its buttons, tab icons, pager page changes and pager
 * touches, and it is passed to ViewPageAdapter; onItemClick casts the parent's adapter to
 * PuzzleViewAdapter, so it serves grids backed by that adapter.
 */
@SuppressLint("NewApi")
public class MengActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener{
	private ViewPager viewPage;
	private ViewPageAdapter viewPageAdapter;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout linearLayout;
	/**
	 * Static, so it refers to the view created by the most recent initView call, and
	 * onActivityResult and resetBtn act on that view.
	 */
	private static FaceChangView face;

	/**
	 * Set to true after a saved composition is loaded, which makes saveBtn offer overwrite-or-new
	 * through showSaveedAlert2; resetBtn sets it back to false.
	 */
	private Boolean photoIsEdit = false; // 判断查询照片是编辑页?
	/**
	 * Key of the loaded saved composition, reused as the target name when the user chooses
	 * overwrite (select id 4).
	 */
	private String photoPath = null;

	private ImageView ivSave, ivReset, ivPhoto, ivShare;
	private ArrayList<DataNode> listYjing;// 从 config13.xml 读取的数据
	
	
	/**
	 * Layer position that color edits and repeat-tap deletions act on. Every addSences call
	 * overwrites it, so after resetBtn it holds 11 until moveFocus reads it from the page's
	 * fragment again.
	 */
	int posSences = -1; // 初始添加位置

	/**
	 * Whether the current page allows recoloring; checked by onClick(float[], int) and setColor
	 * together with face.containsSence.
	 */
	Boolean isEnablEdit = false;
	/**
	 * Index of the last selected page; onTouch multiplies it by 80 dp to scroll the tab strip.
	 */
	private int selectItem;
	/**
	 * vTemp is the first tab's row view, highlighted once after startup; preView is the image of
	 * the highlighted tab, whose parent row is turned back to white when another tab is selected.
	 */
	private View vTemp,preView;
	
	private RelativeLayout relativeLayout;
	private AdaptScreenUtils adaptScreen;
	/**
	 * Starts true so the first save writes files. saveBtn(View) clears it, and recoloring or
	 * picking an item sets it again, so a second save with no change in between only shows the
	 * dialog.
	 */
	private Boolean isEdited = true;
	private String rootPath;
	private GestureDetector mGestureDetector;
	
	private MediaPlayer bgMp3;
	private long mPauseMs = 0;
	private long mTmpMs = 0;

	/**
	 * At most one entry per layer position, because addImage replaces the entry with a matching
	 * position instead of adding a second one.
	 */
	private static ArrayList<ImageInfo> list = new ArrayList<ImageInfo>(); // 存放
	/**
	 * One node per tab icon and pager page, read from config1.xml in initViewData.
	 */
	private ArrayList<LayoutNode> layoutList = new ArrayList<LayoutNode>();
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Set when a tab icon is tapped, so that the next onPageSelected skips scrolling the strip
	 * once and then clears the flag.
	 */
	private Boolean isCilikItem = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meng);
		// getExternalFilesDir returns null when shared storage is unavailable, so internal files
		// storage is used instead.
		if (getExternalFilesDir(null)==null) {
			rootPath = getFilesDir().getPath()+"/myFace"; // 获取根路径
		}else{
			rootPath = getExternalFilesDir(null).getPath() + "/myFace"; // 获取根路径

		}
		new File(rootPath).mkdirs(); // saveImage writes into this folder
		
		soundPool = new SoundPool(4,  // 同时播放的流的最大数量
				 AudioManager.STREAM_MUSIC, // 流的类型
				 2);
		
		//加载音频，返回音频的ID，优先级默认为1.
		soundId = soundPool.load(this, R.raw.ding,1); 
		
		try {
			// listYjing is only read later, in onActivityResult, to expand saved names of
			// position-10 layers.
			listYjing = XML.readConfig(getAssets().open("xml/config13.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// initView must run first: initViewData fills linearLayout and viewPage created there, and
		// its resetBtn call draws into face.
		initView();
		initViewData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPauseMs=System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		mTmpMs=System.currentTimeMillis();
		// 600000 ms is 10 minutes; after a longer pause the stored pause time is moved up to the
		// resume time.
		if (mTmpMs - mPauseMs > 600000) { // 超过10分钟
			mPauseMs=mTmpMs;
		}
		
		// A new looping player is created on every resume and stopped and released in onStop.
		bgMp3 = MediaPlayer.create(this,  R.raw.gmbg);
		bgMp3.setLooping(true);
		bgMp3.start();
		
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		bgMp3.stop();
		bgMp3.release();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the one photoBtn passes along with the PhotoActivity intent; data
		// is null when the user leaves without choosing, and then nothing changes.
		if (requestCode == 1&&data!= null) {
			// Rebuilds the default layers and list first; the read below then replaces the list
			// wholesale.
			resetBtn(null);
			String key = data.getExtras().getString("Key");

			try {
				photoIsEdit = true;
				photoPath = key;
				// Later addImage calls in the loop update entries of this loaded list, so
				// replaying it does not grow it.
				list = (ArrayList<ImageInfo>) PropertiesConfig.getInstance().read(key);
				face.clearSence(); // the saved list lacks the default layers the user deleted
			} catch (IOException e) {
				// On any of the three failures the list is emptied and resetBtn refills it with
				// the seven defaults, so the loop below replays the defaults and photoIsEdit ends
				// up false again.
				e.printStackTrace();
				list = new ArrayList<ImageInfo>();
				resetBtn(null);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				list = new ArrayList<ImageInfo>();
				resetBtn(null);
			}catch (NullPointerException e) {
				e.printStackTrace();
				list = new ArrayList<ImageInfo>();
				resetBtn(null);
			}

			// Carries the color of a position-4 (skin) entry so it can be applied once after the
			// loop; stays null when no such entry exists.
			float[] colS = null ;   
			for (int i = 0; i < list.size(); i++) {
				ImageInfo inf = list.get(i);
				if (inf.sencePos==4) {
					 // Both branches take inf.color; the else branch also logs the digit that
					 // follows the removed "icon/A/a1" prefix.
					 if (inf.color != null&&inf.Filename.contains(",")) {
                          colS = inf.color;
                          }else {
                                  Log.i("inf ", Integer.parseInt(""+inf.Filename.replace("icon/A/a1", "").toCharArray()[0])+" ");
                                  colS = inf.color;
                          }
				
				}else if (inf.sencePos==10) {
						Log.i("inf ", Integer.parseInt(inf.Filename.split(",")[0].replace("icon/A/a3", "").replace(".png", ""))+" "); 
						   // A saved position-10 name is replaced by any config13 icon string
						   // containing it, and the last match wins, so a short stored name can
						   // regain the comma-separated form that addSences splits into layers 10
						   // and 23.
						   for (int j = 0; j < listYjing.size(); j++) {
								DataNode node = listYjing.get(j);
								if (node.getIcon().contains(inf.Filename)) {
									inf.Filename = node.getIcon();
								}
							}
                 

				}else if (inf.sencePos == 0) {
					// Background entries are replayed with every "png" in the name replaced by
					// "jpg", e.g. "icon/F/f2.png" becomes "icon/F/f2.jpg".
					inf.Filename = inf.Filename.replace("png", "jpg");
				}
				// Re-adds the layer to the view and the list, then applies the saved color at the
				// same position.
				addSences(inf.Filename, inf.sencePos);
				face.setColors(inf.color, inf.sencePos);
			}
			face.setFuSe2ShouShiColsors(colS);
			viewPageAdapter.setSelecteds(list);
			// addSences overwrote posSences during the loop, so focus is recomputed from the
			// current page.
			moveFocus(viewPage.getCurrentItem());
		}
	}

	public void initView() {
		// Replaces the layout set in onCreate; everything below is built into LinearLayout01 of
		// activity_puzzle.
		setContentView(R.layout.activity_puzzle);
		LinearLayout layout = findViewById(R.id.LinearLayout01);
		relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.WHITE);

		adaptScreen = new AdaptScreenUtils(this);
		
		View v = new View(this);
		adaptScreen.addView(v, new int[] { 480, 45, 0, 0 }, relativeLayout);
		v.setBackgroundResource(R.drawable.edit_bar);
		
		// The id picks the action in onClick: 1001 shares, 1002 saves, 1003 resets, 1004 opens
		// saved photos.
		ivShare = getImageView(R.drawable.btn_share ,1001);
		adaptScreen.addView(ivShare , new int[]{85, 31, 28, 7}, relativeLayout);
		
		ivSave =  getImageView(R.drawable.btn_save ,1002);
		adaptScreen.addView(ivSave , new int[]{85, 31, 141, 7}, relativeLayout);
		
		ivReset = getImageView(R.drawable.btn_reset ,1003);
		adaptScreen.addView(ivReset , new int[]{85, 31, 254, 7}, relativeLayout);
		
		ivPhoto = getImageView(R.drawable.btn_photo ,1004);
		adaptScreen.addView(ivPhoto , new int[]{85, 31, 367, 7}, relativeLayout);
		
		RelativeLayout bg = new RelativeLayout(this);
		adaptScreen.addView(bg, new int[] { 480, 400, 0, 45 }, relativeLayout);
		bg.setBackgroundResource(R.drawable.bj);
		
		// face and mSurfaceView get the same rectangle; the surface view is added later, so it
		// lies above face in the RelativeLayout, and the animation methods hide face while the
		// surface renders it.
		face = new FaceChangView(this);
		adaptScreen.addView(face, new int[] { 354, 400, 63, 45 }, relativeLayout);

		mSurfaceView = new MagicSurfaceView(this);
		adaptScreen.addView(mSurfaceView,new int[]{354,400,63,45},relativeLayout);
		
		// Handles pager touches other than down and up, turning horizontal drags into strip
		// scrolls through onScroll.
		mGestureDetector = new GestureDetector(this, new BouncyGestureListener());	
		
		View layerSelect = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layer_select, null);
		viewPage = layerSelect.findViewById(R.id.viewPager);
	    horizontalScrollView = layerSelect.findViewById(R.id.horizontalScrollView1) ;
	    linearLayout = layerSelect.findViewById(R.id.linearLayout1);
		// Placed directly under the picture: 445 is the bar height 45 plus the picture height 400.
		adaptScreen.addView(layerSelect, new int[] { 480, 355, 0, 445 }, relativeLayout);
		viewPage.setOnTouchListener(this);
		layout.addView(relativeLayout);
	}
	
	private void initViewData(){
		// One tab icon and one pager page are created for each node.
		layoutList= getIconArray("config1.xml");

		LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < layoutList.size(); i++) {
			
			View view = inflater.inflate(R.layout.layer_button, null);
			view.setBackgroundColor(Color.WHITE);
			ImageView imgView = view.findViewById(R.id.imageView1);
			Bitmap bitmap = Utils.readBitmapFromAsset(this, layoutList.get(i).getLog());
			// Tab ids are 3000 + index. onClick recognises them by id / 1000 == 3, and
			// setPageChangState and scrollTo find them by index + 3000, which holds while there
			// are fewer than 1000 tabs.
			imgView.setId(i+3000);
			imgView.setImageBitmap(bitmap);
			imgView.setOnClickListener(this);
			linearLayout.addView(view);

			if (i==0) {
				vTemp = view;
				preView=imgView;
			}
		}
        
        // Created after the tabs and before resetBtn, which calls setSelecteds on it.
        viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager(),
    			this, this,layoutList);
		viewPage.setOnPageChangeListener(this);
		viewPage.setAdapter(viewPageAdapter);
		resetBtn(null);  
		// Highlights the first tab's row 150 ms later through preView's message queue.
		preView.postDelayed(new Runnable() {
			@Override
			public void run() {
				vTemp.setBackgroundResource(R.drawable.biao_select);
			}
		}, 150);

	}
	

	private ImageView getImageView(int resourceId,int id){
		ImageView img = new ImageView(this);
		img.setId(id);
		img.setOnClickListener(this);
		img.setBackgroundResource(resourceId);
		return img;
	}

	/**
	 * Clears the list and the view's layers, then adds seven default layers; the two-part
	 * position-4 string fills both skin layers and the three-part position-10 string fills layers
	 * 23 and 10.
	 */
	public void resetBtn(View v) {
		photoIsEdit = false;
		resetImage();
		face.clearSence(); // 移除所有添加的元素
			addSences("icon/F/f2.jpg", 0);
			addSences("icon/A/a11_1.png,icon/A/a11_2.png", 4);
			
			addSences("icon/A/a35.png,icon/A/_a35.png,no", 10);
			
			addSences("icon/A/a414.png", 7);
			addSences("icon/A/a55.png", 6);
			addSences("icon/B/b11.png", 18);
			addSences("icon/C/c19.png", 11);
		face.invalidate();
		// Lets the pager grids mark the items that match the current list.
		viewPageAdapter.setSelecteds(list);
	}

	/**
	 * Captures face through its drawing cache, writes it as a JPEG, frees the cache, then shares
	 * that file.
	 */
	public void shareBtn(View v) {
		String fileName = rootPath + "image.jpg";
		face.setDrawingCacheEnabled(true);
		saveImage(face.getDrawingCache(true), fileName);
		face.destroyDrawingCache();

		SharePhoto(fileName, this);
	}
	
	public void saveBtn(View v) {
		// Example: the first tap writes a new timestamped file and clears isEdited; a second tap
		// with no edit in between only shows the dialog. A loaded composition always goes to the
		// overwrite-or-new dialog.
		if (!photoIsEdit) {
			if (isEdited) {
				saveBtn(rootPath+"/photo"+System.currentTimeMillis()+".jpg");
				isEdited = false;
			}
			showSaveedAlert();
		} else {
			showSaveedAlert2();
		}
	}

	/**
	 * The same name is passed to PropertiesConfig.write and to saveImage; onActivityResult later
	 * reads the list back by that name.
	 */
	protected void saveBtn(final String fileName) {

		try {
			PropertiesConfig.getInstance().write(fileName, list);
		} catch (IOException e) {
			e.printStackTrace();
		}

		face.setDrawingCacheEnabled(true);
		saveImage(face.getDrawingCache(true), fileName);
		// The gallery copy runs on a worker thread with its own copy of the drawing cache, which
		// the UI thread releases here.
		final Bitmap bitmap = face.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
		face.destroyDrawingCache();
		new Thread(new Runnable() {

			@Override
			public void run() {
				saveImageToGallery(MengActivity.this, bitmap);
			}
		}).start();
	}

	/**
	 * Writes a separate JPEG into the package-named folder on external storage, registers it with
	 * MediaStore and asks the media scanner to index it. Returns false on file errors; the saving
	 * thread ignores the result.
	 */
	protected Boolean saveImageToGallery(Context context, Bitmap bmp) {
		// 首先保存图片
		File appDir = InitDir();
		String fileName = "photo" + System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);

			// 最后通知图库更新
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * mkdir creates only the last folder level, under the external storage root.
	 */
	private File InitDir() {
		// 创建一个文件夹对象，赋值为外部存储器的目录
		File sdcardDir = Environment.getExternalStorageDirectory();
		// 得到一个路径，内容是sdcard的文件夹路径和名字
		String path = sdcardDir.getPath() + "/" + this.getApplicationInfo().packageName;
		File dir = new File(path);
		if (!dir.exists()) {
			// 若不存在，创建目录
			dir.mkdir();
		}

		return dir;
	}

	/**
	 * Replaces any existing file (append is false). Any exception, including one from a null
	 * bitmap, is printed and reported as false.
	 */
	public Boolean saveImage(Bitmap bitmap, String PATH) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(PATH, false));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Plays the click sound when the user closes the save confirmation.
	 */
	private void showSaveedAlert() {
		final Dia_save fd = new Dia_save(MengActivity.this);
		// 设置点击屏幕Dialog不消失
		fd.setCanceledOnTouchOutside(false);
		fd.show();
		fd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface arg0) {
				soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
		});
	}

	private void showSaveedAlert2() {
		final Dia_saveEdit fd = new Dia_saveEdit(MengActivity.this);
		fd.setCanceledOnTouchOutside(false);
		fd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						soundPool.play(soundId, 1, 1, 0, 0, 1);
						// Id 4 overwrites the loaded composition at photoPath, id 5 saves a new
						// timestamped file, and any other choice saves nothing.
						switch (fd.getSelectId()) {
						case 4:
							saveBtn(photoPath);
							break;
						case 5:
							saveBtn(rootPath+"/photo"+System.currentTimeMillis()+".jpg");
							break;
						}
					}
				});
		fd.show();
	}

	/**
	 * Opens PhotoActivity with request code 1 only when rootPath has at least one entry; its
	 * result comes back to onActivityResult.
	 */
	public void photoBtn(final View v) {
		
		File[] files = new File(rootPath).listFiles();
		if (files != null && files.length>0) {
			GoogleAdMobleAdsUtils.showInterstitial(this,new Intent(this, PhotoActivity.class), 1);
		}else{
			Toast.makeText(this, " No saved", Toast.LENGTH_SHORT).show();
		}
	}

	public void SharePhoto(String pathName, Activity activity) {
		Utils.sharePhoto(new File(pathName), this);
	}

	@Override
	@SuppressLint("ResourceType")
	public void onClick(View view) {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		// Tab icons: e.g. id 3004 gives page 4. isCilikItem is set before setCurrentItem so
		// onPageSelected does not also scroll the strip.
		if (view.getId()/1000==3) {
			int id= view.getId()%1000;
			isCilikItem = true;
			viewPage.setCurrentItem(id);
		}
		
		switch (view.getId()) {
		case 1001:
			// Share and save run only from onAdClosed, after the interstitial is dismissed.
			GoogleAdMobleAdsUtils.showInterstitial(this, null, 0, new MyAdListener() {
				@Override
				public void onAdClosed() {
					shareBtn(view);
				}
			});
			break;
		case 1002:
			GoogleAdMobleAdsUtils.showInterstitial(this, null, 0, new MyAdListener() {
				@Override
				public void onAdClosed() {
					saveBtn(view);
				}
			});
			break;
		case 1003:
			resetBtn(view);
			break;
		case 1004:
			photoBtn(view);
			break;
		}
		Log.i("wp==", "View ID: " + view.getId());
	}

	/**
	 * 添加元素
	 * 
	 * @param str 资源路径，多个用逗号分隔
	 * @param position 元素位置
	 */
	private void addSences(String str, int position) {
		Log.e("addSences", str+","+position);
		// Every add, including the defaults in resetBtn, moves the editing focus to the added
		// position.
		posSences = position;
		// Comma-separated parts: e.g. "icon/A/a35.png,icon/A/_a35.png,no" gives 3.
		int parts = str.split(",").length;
		// Position 21 is paired with 22. One part goes to 22 with 21 cleared; two parts put the
		// first at 21 with 22 cleared; three parts put the first at 21 and the second at 22. The
		// list keeps the whole string under 21.
		if (position==21) {
            del(position);
            switch (parts) {
            case 1:
                    del(position);
                    add(str, 22);
                    break;
            case 2:
                    add(str.split(",")[0], position);
                    del(22);
                    break;
            case 3:
                    add(str.split(",")[0], position);
                    add(str.split(",")[1], 22);
                    break;

            default:
                    break;
            } 
            addImage(str, position);
    }else if(position==10){
    		del(position);
            switch (parts) {
            case 1:
                    add(str, 23);
                    del(position);
                    break;
            case 2:
                    del(23);
                    add(str.split(",")[0], position);
                    break;
            case 3:
                    add(str.split(",")[0], 23);
                    add(str.split(",")[1], position);
                    break;

            default:
                    break;
            } 
            addImage(str, position);
    }else if(position==4){
		System.out.println(str);
		System.out.println(str);
		System.out.println(str);
		addImage(str,position);
		 addImage2FaceView(str.split(",")[1], FaceChangView.SKIN_SECOND_PART);
         addImage2FaceView(str.split(",")[0], position);
	} else {
			addImage(str, position);
			
			// Position 0 becomes the view's background rather than a layer.
			if (position == 0) {
				try {
					InputStream open = getAssets().open(str);
					BitmapDrawable bd = new BitmapDrawable(getResources(), open);
					open.close();
					Utils.setBackground(face, bd);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				addImage2FaceView(str, position);
			}
		}
	}

	/**
	 * On a read failure the error is only printed and the view is left unchanged.
	 */
	private void addImage2FaceView(String path , int Position) {
		InputStream open;
		try {
			open = getAssets().open(path);
			face.addSence(BitmapFactory.decodeStream(open), path, Position);
			open.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void add(String path, int Position) {
		InputStream open;
		try {
			open = getAssets().open(path);
			face.addSence(BitmapFactory.decodeStream(open), path, Position);
			open.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes the layer from the view only; its list entry stays, so a following add at the same
	 * position replaces it.
	 */
	private void del(int position) {
		face.deleteSence(position);
	}

	/**
	 * Removes the layer from both the view and the saved list.
	 */
	private void deleteSences(int position) {
		face.deleteSence(position);
		delImage(position);
	}

	/**
	 * Keeps at most one entry per position and keeps an existing entry's color when only the file
	 * changes.
	 */
	private void addImage(String str, int Position) {
		Boolean found = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos()==Position) {
				list.get(i).setFilename(str);
				found = true;
				break;
			}
		}
		
		if (!found) {
			list.add(new ImageInfo(Position, str));
		}
	}
	
	private void delImage(int position) {
		for (int i = 0; i < list.size(); i++) {
			ImageInfo info = list.get(i);
			if (info.getSencePos()==position) {
				list.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Does nothing when no entry exists at that position.
	 */
	private void setColImage(float[] col,int position) {
		for (int i = 0; i < list.size(); i++) {
			ImageInfo info = list.get(i);
			if (info.getSencePos()==position) {
				list.get(i).setColor(col);
				break;
			}
		}
	}
	
	private void resetImage() {
		list.clear();
	}

	/**
	 * Recolors the layer at posSences only when the view holds it and the page is editable. For
	 * position 4, non-null values are replaced by ColorList.colorf[position], so only null or
	 * non-null matters from the caller. For other layers, index 0 opens the Dia_col dialog instead
	 * of coloring. Null, sent on a repeat tap, is applied and stored as well.
	 */
	public void onClick(float[] prams, int position) {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		if (face.containsSence(posSences)&&isEnablEdit) {
			isEdited = true;
			
			if (posSences == 4) {
				if (prams!=null) {
					prams =ColorList.colorf[position];
				}
				face.setFuSe2ShouShiColsors(prams);
			}else{
                    if (position == 0) {
                    Dia_col dialog_col = new Dia_col(MengActivity.this);
                    dialog_col.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            	soundPool.play(soundId, 1, 1, 0, 0, 1);
                            }
                    });
                    dialog_col.show();
                    return;   
            }
			}
			face.setColors(prams, posSences);
			setColImage(prams,posSences);
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Toast_noChangColor), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same guard as onClick(float[], int), without the sound and without marking the picture as
	 * edited.
	 */
	public void setColor(float[] prams) {
		if (face.containsSence(posSences)&&isEnablEdit) {
			face.setColors(prams, posSences);
			setColImage(prams,posSences);
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Toast_noChangColor), Toast.LENGTH_SHORT).show();
		}
	}
	
	 /**
	  * Returns null when the list has no entry at posSences or the entry has no color.
	  */
	 public float[] getColor(){
		   float[] color=null;
			for (int i = 0; i < list.size(); i++) {
				ImageInfo imageInfo = list.get(i);
				if (imageInfo.getSencePos()==posSences) {
					color =imageInfo.getColor();
					break;
				}
			}
			return color;
	 }

	@Override
	public void onPageScrollStateChanged(int state) {
		LogUtil.e("onPageScrollStateChanged", state+"");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LogUtil.e("onPageScrolled", position+","+positionOffset+","+positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int index) {
		LogUtil.e("onPageSelected", index+" s,s "+isCilikItem);
		selectItem = index;
		
		// A page change started by a tab tap clears the flag; one started by swiping scrolls the
		// strip.
		if (isCilikItem) {
			isCilikItem = false;
		}else{
			scrollTo(selectItem);
		}
		setPageChangState(selectItem);
		moveFocus(selectItem);
	}
	
	/**
	 * getTips gives the page's layer position and getEdit its editability; e.g. if page 5 is a
	 * color page, fragment 4 supplies them.
	 */
	private void moveFocus(int position) {
		// 颜色页使用前一页的元素位置
		int pos = viewPageAdapter.getIsColor(position) ? position - 1 : position;
		ImageViewFragment f = (ImageViewFragment) viewPageAdapter.getItem(pos);
		posSences = f.getTips();
		isEnablEdit = f.getEdit();
	}
	private void setPageChangState(int position) {
		View tabImage = findViewById(position+3000);
		if (preView!=null) {
		((View) preView.getParent()).setBackgroundColor(Color.WHITE);}
		preView = tabImage;
		((View)tabImage.getParent()).setBackgroundResource(R.drawable.biao_select);
	}

	/**
	 * Example: a measured width of 40 gives x = 80; index 3 gives pos = 240, and with scrollX at
	 * 100 the strip scrolls by 140.
	 */
	private void scrollTo(int index){
		View tabImage = findViewById(index+3000);
		
		tabImage.measure(0, 0);
		int x = tabImage.getMeasuredWidth()*2;
		int pos = (index%100)*x ;
		int sc = horizontalScrollView.getScrollX();
		horizontalScrollView.smoothScrollBy(pos-sc , 0);
	}
	
	
	/**
	 * Layer numbers follow file order starting at 0; if the file cannot be read the list comes
	 * back empty.
	 */
	private ArrayList<LayoutNode> getIconArray(String path) {
		ArrayList<LayoutNode> list= new ArrayList<LayoutNode>();
		try {
			ArrayList<DataNode> nodes = XML.readConfig(getAssets().open("xml/"+path));
			for (int i = 0; i < nodes.size(); i++) {
				LayoutNode layoutNode = new LayoutNode();
				layoutNode.setLog(nodes.get(i).getLog());
				layoutNode.setTitle(nodes.get(i).getIcon());
				layoutNode.setNextUrl(nodes.get(i).getNextUrl());
				layoutNode.setLayer(i);
				list.add(layoutNode);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and up snap the strip to selectItem × 80 dp; other actions go only to the gesture
		// detector.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			int x = DisplayUtil.dip2px(this.getApplication(), 80)*selectItem;
			horizontalScrollView.smoothScrollTo(x, 0);
			return super.onTouchEvent(event);
		default:
			return mGestureDetector.onTouchEvent(event);
		}
	}
	
	private MagicSurfaceView mSurfaceView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PuzzleViewAdapter adapter = (PuzzleViewAdapter) parent.getAdapter();
		adapter.setSelect(position);
		adapter.notifyDataSetInvalidated();
		final Boolean isSamePosition = adapter.getSelect()==adapter.getPreSelect();
		final DataNode data = (DataNode) adapter.getItem(position);
        int type = adapter.getType();
        adapter.getLayer();
        
        LogUtil.showToast(MengActivity.this, position+":"+adapter.getItem(position)+":"+adapter.getIcon(position));
		if (type == 1) {
			soundPool.play(soundId, 1, 1, 0, 0, 1);
			// A repeated tap on a deletable item removes the layer; 21 and 10 also remove their
			// companion layers 22 and 23.
			if (isSamePosition&&adapter.isEnabledDelete()) {
				deleteSences(posSences);
				if (posSences==21) {
					deleteSences(22);
				}else if (posSences==10) {
					deleteSences(23);
				}
				adapter.setSelect(-1);
				adapter.notifyDataSetChanged();
				
				return;
			}
			// Item types 1 and 3 apply only after the interstitial closes; other item types only
			// log.
			if (data.getType()==1||data.getType()==3) {
				System.out.println("data.getType()==1");
				isEdited = true;
				final long currentTimeMillis = System.currentTimeMillis();
				GoogleAdMobleAdsUtils.showInterstitial(MengActivity.this,null, 0,new MyAdListener() {
					@Override
					public void onAdClosed() {
						// The wave animation plays only when the ad closed more than 100 ms after
						// the tap.
						if (System.currentTimeMillis()>currentTimeMillis+100) {
							face.setVisibility(View.INVISIBLE);
		        			show(3);
		        		}
		    	        // The item's tips value is the layer position: add its icon there, or
		    	        // delete that layer and its companion.
		    	        if (!data.getDelete()) {
		    	        	isEnablEdit = data.getEdit();
		    	        	addSences(data.getIcon(),data.getTips());
		    	        }else{
		    	        	deleteSences(data.getTips());
		    	        	if (data.getTips()==21) {
								deleteSences(22);
							}else if (data.getTips()==10) {
								deleteSences(23);
							}
		    	        }
					}
				});
			}else{
				System.out.println("data.getType()!=any");
			}
		}else if(type == 2){
	         // Layer 21 colors come from ColorList.colorf; a repeat tap sends null and clears the
	         // selection.
	         if (data.getTips() == 21) {
	                 if (isSamePosition) {	//如果点击的是同一位置
	                         onClick(null, position);
	                         adapter.setSelect(-1);
	                         adapter.notifyDataSetChanged();
	                 }else {
	                         onClick(ColorList.colorf[position], position);
	                 }
	         }else if(data.getTips() == 22){
	                 // Layer 22: index 0 opens the Dia_col dialog, a repeat tap sends null, and
	                 // other indexes use ColorList.color.
	                 if (position==0) {
	                         Dia_col dialog_col = new Dia_col(MengActivity.this);
	                         dialog_col.setOnDismissListener(new DialogInterface.OnDismissListener() {
	
	                                 @Override
	                                 public void onDismiss(DialogInterface dialog) {
	                                	 soundPool.play(soundId, 1, 1, 0, 0, 1);
	                                 }
	                         });
	                         dialog_col.show();
	                 }else if (isSamePosition) {	//如果点击的是同一位置
	                       onClick(null, position);
	                       adapter.setSelect(-1);
	                       adapter.notifyDataSetChanged();
	                 }else {
	                         onClick(ColorList.color[position], position);
	                 }
	         }
		}
	}
	
	/**
	 * Renders face as a scrap animation on the surface view; face is hidden while it runs and
	 * shown again, with the surface released, when it stops.
	 */
	private void show(){
		MultiScrapUpdater updater = new MultiScrapUpdater(false, 2);
		updater.addListener(new MagicUpdaterListener() {
			
			@Override
			public void onStop() {
				face.setVisibility(View.VISIBLE);			
				mSurfaceView.setVisibility(View.GONE);
				mSurfaceView.release();	
			}
			
			@Override
			public void onStart() {
				face.setVisibility(View.INVISIBLE);
			}
		});
		mSurfaceView.render(new MagicMultiSurface(face, 20, 10)
				.setUpdater(updater));		
	}
	
	/**
	 * The reverse of show(): face stays hidden after the animation stops.
	 */
	private void hide(){
		MultiScrapUpdater updater = new MultiScrapUpdater(true, 2);
		updater.addListener(new MagicUpdaterListener() {
			
			@Override
			public void onStop() {
				face.setVisibility(View.INVISIBLE);
				mSurfaceView.setVisibility(View.GONE);
				mSurfaceView.release();	
			}
			
			@Override
			public void onStart() {
				face.setVisibility(View.INVISIBLE);
			}
		});
		mSurfaceView.render(new MagicMultiSurface(face, 20, 10)
				.setUpdater(updater));	
	}
	
	/**
	 * Wave animation: the surface view is made visible and renders face on a grid sized by
	 * direction; when it stops, face returns and the surface is released.
	 */
	private void show(final int direction){
		WaveAnimUpdater updater = new WaveAnimUpdater(false, direction,false);
		updater.addListener(new MagicUpdaterListener() {
			
			@Override
			public void onStop() {
				face.setVisibility(View.VISIBLE);
				mSurfaceView.setVisibility(View.GONE);
				mSurfaceView.release();	
			}
			
			@Override
			public void onStart() {
				face.setVisibility(View.INVISIBLE);
			}
		});
		MagicSurface magicSurface = new MagicSurface(face);
		magicSurface.setGrid(getRowLineCount(direction), getColLineCount(direction))
				.drawGrid(false).setModelUpdater(updater);
				mSurfaceView.setVisibility(View.VISIBLE);
				mSurfaceView.render(magicSurface);		
	}
	
	/**
	 * Reverse wave: face is not made visible again when it stops.
	 */
	private void hide(int direction){
		WaveAnimUpdater updater = new WaveAnimUpdater(true, direction,false);
		updater.addListener(new MagicUpdaterListener() {
			
			@Override
			public void onStop() {
				mSurfaceView.setVisibility(View.GONE);
				mSurfaceView.release();	
			}
			
			@Override
			public void onStart() {
				face.setVisibility(View.INVISIBLE);
			}
		});
		MagicSurface magicSurface = new MagicSurface(face);
		magicSurface.setGrid(getRowLineCount(direction), getColLineCount(direction))
				.drawGrid(false).setModelUpdater(updater);
				mSurfaceView.setVisibility(View.VISIBLE);
				mSurfaceView.render(magicSurface);	
	}

	/**
	 * Vertical directions give 50 rows by 8 columns and horizontal ones 8 by 50, so the grid is
	 * dense along the wave's travel.
	 */
	private int getRowLineCount(int dirction){
		return Direction.isVertical(dirction) ? 50 : 8;
	}
	private int getColLineCount(int dirction){
		return Direction.isVertical(dirction) ? 8 : 50;
	}
	
	/**
	 * Only onScroll acts; onDown returns true so the detector keeps tracking the gesture.
	 */
	class BouncyGestureListener implements GestureDetector.OnGestureListener {
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Example: distanceX 20 gives 19.5, then 9.75, so the strip scrolls by 9 px in the
			// same direction as the finger's scroll distance.
			double dx = distanceX-0.5;
			horizontalScrollView.smoothScrollBy((int)(dx/2), 0);
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
	}

}
