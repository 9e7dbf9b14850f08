/*
 * Runs a full-screen game screen with looping background music and starts it on a splash fragment.
 * onCreate draws the window edge to edge, hides the title and system bars, starts the music,
 * places SplashGameFragment in fl_container_game and sets a preference flag. The player follows
 * the foreground: onPause releases it and nulls the field, and onResume builds a new one whenever
 * the field is null. hideSystemUI runs again when the window regains focus or when the system bars
 * report they are visible, so the bars do not stay on screen.
 */
package vms.com.vn.mymobi.activities;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import me.yokeyword.fragmentation.SupportActivity;

import vms.com.vn.mymobi.R;
import vms.com.vn.mymobi.fragments.game.SplashGameFragment;
import vms.com.vn.mymobi.utils.AppPref;

public class GameActivity extends SupportActivity {
    /**
     * Null between onPause and the next onResume, and after onDestroy.
     */
    private MediaPlayer mediaPlayer;   //Biến xử lý nhạc
    private View mDecorView;
    /**
     * Read from the launching intent under key ctkmId, 0 if the extra is absent.
     */
    private int ctkmId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutInDisplayCutoutMode exists from Android P, so older versions skip this block;
        // SHORT_EDGES lets content extend into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams attr = this.getWindow().getAttributes();
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attr);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        ctkmId = getIntent().getIntExtra("ctkmId", 0);

        // Ẩn tiêu đề
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full màn hình
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // ẩn navbar
        mDecorView = getWindow().getDecorView();
        mDecorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A value of 0 means none of the hide flags are set any more, so the bars
                        // are showing and are hidden again.
                        if (visibility == 0) {
                            hideSystemUI();
                        }
                    }
                });
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        // nạp audio
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game30years);
        // MediaPlayer.create returns an already prepared player, so start can be called at once.
        mediaPlayer.start();

        // set Loop audio
        mediaPlayer.setLooping(true);

        // Kiểm tra cấu hình màn hình
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container_game, SplashGameFragment.newInstance());
        // The splash transaction is added to the back stack with no name.
        transaction.addToBackStack(null);
        transaction.commit();

        // Sets isShowComplete to true in AppPref every time the activity is created.
        new AppPref(this).setBoolean("isShowComplete", true);

        // A 24 by 24 bitmap filled with magenta becomes the window background, visible wherever
        // the fragment content does not cover it.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        BitmapDrawable backgroundColor = new BitmapDrawable(getResources(), bitmap);
        getWindow().setBackgroundDrawable(backgroundColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player was released in onPause, so a new one is created when the activity comes back.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game30years);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the player was already released in onPause, which runs before
        // onDestroy.
        mediaPlayer = null;
    }

    /**
     * Releasing the player here stops the music whenever the activity leaves the foreground.
     * onResume creates the replacement.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing first stops playback immediately; release then frees the player, so it can no
        // longer be used.
        mediaPlayer.pause();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus, because dialogs or the notification shade take focus and may have
        // brought the bars back.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void hideSystemUI() {
        // IMMERSIVE keeps the bars hidden until the user swipes from an edge; that swipe clears
        // the flags and fires the listener set in onCreate, which calls this again. The LAYOUT
        // flags lay content out as if the bars were absent, so it does not shift when they appear.
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen and portrait clears the flag; any other orientation leaves
        // the flags unchanged here, while onCreate's else branch clears the flag for every
        // non-landscape value.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
