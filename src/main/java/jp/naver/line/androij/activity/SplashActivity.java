package jp.naver.line.androij.activity;

import android.app.Activity;
import android.os.Bundle;

import jp.naver.line.androij.R;

/** The launcher activity: shows the splash. */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
