package com.norvolio.games.basketball;

import android.os.Bundle;
import android.webkit.WebView;

import com.norvolio.util.view.AEPortraitActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BasketballGameMoreGamesActivity extends AEPortraitActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gamemoregames);
        WebView webview = (WebView) findViewById(R.id.webview);

        webview.getSettings().setJavaScriptEnabled(true);
        Properties properties = null;
        // Used when norvolio.properties has no MoreGamesURL. If the asset cannot be opened or
        // read, the exception is swallowed and no page is loaded at all.
        String moregamesURL = "http://www.studio.example/moregames/";

        try {
            properties = new Properties();
            InputStream in = getAssets().open("norvolio.properties");
            properties.load(in);
            in.close();
            moregamesURL = properties.getProperty("MoreGamesURL", moregamesURL);
            webview.loadUrl(moregamesURL);
        } catch (IOException e) {
        } catch (Exception e) {
        }

        integrateAd(findViewById(R.id.adView));
    }
}
