/*
 * Builds a WebView in code as the whole content of the screen, with no layout file, and loads the
 * address held in Globals.privacyPolicy each time the activity is created.
 */
package iscon.dev.uttarayanphotovideomaker.splash.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;

/**
 * Shows the privacy policy at Globals.privacyPolicy.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Globals.privacyPolicy);
    }
}
