package com.lanneto.sonnatitrb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanneto.sonnatitrb.activity.MenuActivity;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.pandora.Pandora;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    private ImageView imgLoading;
    DataHeper dataHeper;
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pandora is configured here, before the splash layout is shown.
        Pandora.create(this, "identity").active_end_splash()
                .active_middle_splash().active_app_list().active_banner();
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        // After 2.5 s, MenuActivity starts from the Timer's background thread, unless the splash
        // was destroyed first. The splash is not finished, so it stays below MenuActivity in the
        // back stack.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this,
                        MenuActivity.class));
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
