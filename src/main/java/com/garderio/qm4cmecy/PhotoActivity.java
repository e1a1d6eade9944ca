/*
 * Shows the photos saved in the app's myFace folder in a four-column grid, with the selected one
 * enlarged above it, and lets the user edit, share or delete that photo or go back. iniSourse
 * lists and sorts the folder, and it runs again after each delete. The pos field holds the
 * selection, and setLeftPhoto, editBtn, shareBtn and delBtn all read the path at that index from
 * the adapter. Edit, share and back run only after an interstitial ad closes, while delete first
 * opens a confirmation dialog whose choice is read when the dialog is dismissed.
 */
package com.garderio.qm4cmecy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garderio.qm4cmecy.View.Dia_dele;
import com.garderio.qm4cmecy.adapter.PhotoAdapter;
import com.garderio.qm4cmecy.base.BaseActivity;
import com.garderio.qm4cmecy.interfaces.MyAdListener;
import com.garderio.qm4cmecy.utils.AdaptScreenUtils;
import com.garderio.qm4cmecy.utils.GoogleAdMobleAdsUtils;
import com.garderio.qm4cmecy.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class PhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FrameLayout fLayout;
    private Button btndel;
    private Button btnshare;
    private Button btnedit;
    private Button btnback;
    private GridView gridView;
    private TextView fileNum;
    /**
     * Index of the photo shown in the preview, or -1 while none is shown; findView sets it to 0
     * when the folder holds photos, and delBtn moves it back when the last item is removed.
     */
    private int pos = -1;
    private PhotoAdapter adapter;
    private SoundPool soundPool;
    private int soundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pool plays up to 4 streams on the music stream, and the sound loaded here plays on
        // each button tap, grid tap and delete-dialog dismissal; onDestroy releases the pool.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        soundId = soundPool.load(this, R.raw.ding, 1);
        setContentView(R.layout.activity_meng);
        findView();
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Builds the whole screen in code: a title bar with the back button, the large preview frame,
     * a bottom bar with the delete, share and edit buttons and the file count, and the grid below.
     * onClick switches on the ids 200 to 203 given to the buttons here.
     */
    @SuppressLint("ResourceType")
    private void findView() {
        setContentView(R.layout.activity_meng);
        LinearLayout layout = findViewById(R.id.LinearLayout01);
        RelativeLayout pLayout = new RelativeLayout(this);
        pLayout.setBackgroundColor(Color.WHITE);
        AdaptScreenUtils adaptScreen = new AdaptScreenUtils(this);
        View titleBar = new View(this);
        adaptScreen.addView(titleBar, new int[]{480, 45, 0, 0}, pLayout);
        titleBar.setBackgroundResource(R.drawable.edit_bar);
        ImageView view = new ImageView(this);
        adaptScreen.addView(view, new int[]{112, 24, 184, 10}, pLayout);
        view.setBackgroundResource(R.drawable.history);
        btnback = new Button(this);
        adaptScreen.addView(btnback, new int[]{20, 30, 20, 7}, pLayout);
        btnback.setBackgroundResource(R.drawable.ic_zd);
        btnback.setOnClickListener(this);
        btnback.setId(203);
        RelativeLayout rLayout = new RelativeLayout(this);
        adaptScreen.addView(rLayout, new int[]{480, 400, 0, 45}, pLayout);
        rLayout.setBackgroundResource(R.drawable.bj);
        fLayout = new FrameLayout(this);
        adaptScreen.addView(fLayout, new int[]{354, 400, 63, 45}, pLayout);
        LinearLayout lLayout = new LinearLayout(this);
        adaptScreen.addView(lLayout, new int[]{480, 45, 0, 445}, pLayout);
        lLayout.setBackgroundResource(R.drawable.sc_photo_bg);
        btnedit = new Button(this);
        adaptScreen.addView(btnedit, new int[]{40, 40, 400, 447}, pLayout);
        btnedit.setBackgroundResource(R.drawable.ic_bj);
        btnedit.setOnClickListener(this);
        btnedit.setId(200);
        btnshare = new Button(this);
        adaptScreen.addView(btnshare, new int[]{40, 40, 220, 447}, pLayout);
        btnshare.setBackgroundResource(R.drawable.ic_fx);
        btnshare.setOnClickListener(this);
        btnshare.setId(201);
        btndel = new Button(this);
        adaptScreen.addView(btndel, new int[]{40, 40, 40, 447}, pLayout);
        btndel.setBackgroundResource(R.drawable.ic_sc);
        btndel.setOnClickListener(this);
        btndel.setId(202);
        fileNum = new TextView(this);
        adaptScreen.addView(fileNum, new int[]{375, 31, 425, 449}, pLayout);
        fileNum.setGravity(Gravity.CENTER);
        gridView = new GridView(this);
        // iniSourse writes the count into fileNum and sets the three buttons' visibility, so those
        // views must already exist when the adapter is built here.
        adapter = new PhotoAdapter(this, iniSourse());
        adapter.setChildSize(adaptScreen.screenTransformW(114),
                adaptScreen.screenTransformH(135) - 6);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(6);
        gridView.setVerticalSpacing(6);
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adaptScreen.addView(gridView, new int[]{480, 310, 0, 490}, pLayout);
        gridView.setOnItemClickListener(this);

        layout.addView(pLayout);
        // With at least one photo, the first (newest) one is selected and enlarged at start;
        // otherwise pos stays -1 and the preview stays empty.
        if (adapter.getCount() > 0) {
            pos = 0;
            setLeftPhoto(pos);
        }
    }

    public void setBtnShow(Boolean show) {
        btndel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        btnshare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        btnedit.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the selected photo's path to the calling activity under "Key" with result code 1 and
     * closes this screen; with nothing selected it does nothing.
     */
    public void editBtn() {
        if (pos > -1) {
            Bundle bundle = new Bundle();
            bundle.putString("Key", (String) adapter.getItem(pos));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(1, intent);
            finish();
        }
    }

    public void shareBtn() {
        File shareFile = new File((String) adapter.getItem(pos));
        if (shareFile.exists()) {
            Utils.sharePhoto(shareFile, this);
        }
    }

    /**
     * Runs only after the user confirms in the delete dialog. After the delete the folder is
     * listed again. Example: with 3 photos and pos 2, the new count of 2 is not above 2, so pos
     * becomes 1; with pos 0 of 3, the count of 2 is above 0, so the photo now at index 0 is shown.
     */
    public void delBtn() {
        File photoFile = new File((String) adapter.getItem(pos));
        if (photoFile.exists()) {
            photoFile.delete();
            adapter.setPaths(iniSourse());
            if (adapter.getCount() > pos) {// a photo still exists at this position
                setLeftPhoto(pos);
            } else if (adapter.getCount() > 0) {// the last photo was deleted, show the new last one
                pos = adapter.getCount() - 1;
                setLeftPhoto(pos);
            } else {// no photo left
                // When no photo is left, setBtnShow inside iniSourse has already hidden the action
                // buttons.
                fLayout.setBackgroundDrawable(null);
            }
        }
    }

    public void backBtn() {
        finish();
    }

    /**
     * Lists the myFace folder under the external app files directory, or under internal storage
     * when there is no external one, and returns the paths sorted newest first. It also writes the
     * count into fileNum and shows the action buttons only when at least one path is found.
     */
    public String[] iniSourse() {
        String pathe = this.getExternalFilesDir(null) == null ? this.getFilesDir().
                getPath() + "/myFace" : this.getExternalFilesDir(null).getPath() + "/myFace";
        File f = new File(pathe);
        File[] files = f.listFiles();
        if (files == null) {// the folder is missing until the first save
            files = new File[0];
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        fileNum.setText(paths.length + "");
        // newest first, by the digits in the file name
        Comparator<String> myComparator = new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                // Only the file name's digits count, e.g. "a/1-2/b34.png" gives 34: the folder's
                // path may hold digits and signs of its own. If the remainder is not a number,
                // parseDouble throws NumberFormatException.
                Double double1 = Double.parseDouble(new File(str1).getName().replaceAll("[^-+\\d]", ""));
                Double double2 = Double.parseDouble(new File(str2).getName().replaceAll("[^-+\\d]", ""));
                // Gives descending order: for b34.png against b12.png this returns 12 - 34 = -22,
                // so b34.png sorts first.
                return (int) (double2 - double1);
            }
        };
        Arrays.sort(paths, myComparator);
        setBtnShow(paths.length > 0);
        return paths;
    }

    private void setLeftPhoto(int pos) {
        Bitmap original = BitmapFactory.decodeFile((String) adapter.getItem(pos));
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), original);
        Utils.setBackground(fLayout, bitmapDrawable);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // A grid tap moves pos to the tapped cell, shows that photo in the preview and lets the
        // adapter mark the cell.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
        pos = position;
        setLeftPhoto(pos);
        adapter.setSelect(position, arg1);
    }

    @Override
    public void onClick(View v) {
        soundPool.play(soundId, 1, 1, 0, 0, 1);
        // Each case pairs a button id set in findView (200 to 203) with a second id (100 to 103)
        // that leads to the same action.
        switch (v.getId()) {
            case 200:
            case 100:
                // Edit, share and back each run from onAdClosed, so the action happens only after
                // the interstitial is closed.
                GoogleAdMobleAdsUtils.showInterstitial(PhotoActivity.this, null, 0, new MyAdListener() {
                    @Override
                    public void onAdClosed() {
                        editBtn();
                    }
                });
                break;
            case 201:
            case 101:
                GoogleAdMobleAdsUtils.showInterstitial(PhotoActivity.this, null, 0, new MyAdListener() {
                    @Override
                    public void onAdClosed() {
                        shareBtn();
                    }
                });
                break;
            case 202:
            case 102:
                // Delete skips the adaptScreen and first asks for confirmation, showing the photo.
                File file = new File((String) adapter.getItem(pos));
                if (file.exists()) {
                    showSaveedAlert((String) adapter.getItem(pos));
                } else {
                    Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
                }
                break;
            case 203:
            case 103:
                GoogleAdMobleAdsUtils.showInterstitial(PhotoActivity.this, null, 0, new MyAdListener() {
                    @Override
                    public void onAdClosed() {
                        backBtn();
                    }
                });
                break;
        }
        Log.i("wp==", "View ID: " + v.getId());
    }

    /**
     * The dialog recycles the decoded bitmap when one of its buttons is pressed. In the dismiss
     * listener, 4 (yes) deletes and 5 (no) does nothing. The value -1 stays set when the dialog
     * closes without a button and matches no case.
     */
    private void showSaveedAlert(String string) {
        Bitmap bitmap = BitmapFactory.decodeFile(string);
        final Dia_dele dia = new Dia_dele(PhotoActivity.this, bitmap);
        dia.setCanceledOnTouchOutside(false);// only the buttons close the dialog
        dia.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
                switch (dia.getSelectId()) {
                    case 4:
                        delBtn();
                        break;
                    case 5:
                        break;
                }
            }
        });
        dia.show();
    }

}
