package com.linecorp.line.ladsdk.ui.inventory.timeline.video;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import fendedex.MultiCaseThunk;
import jp.naver.line.androij.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/** An ad video's link: shows the landing page that the intent names in a web view. */
public class LadVideoLinkActivity extends Activity {
    public static final String EXTRA_LANDING_URL = "landingUrl";

    private final Lazy<WebView> landingWebView = LazyKt.lazy(new MultiCaseThunk(this, 2));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lad_video_link);
        landingWebView.getValue().loadUrl(getIntent().getStringExtra(EXTRA_LANDING_URL));
    }
}
