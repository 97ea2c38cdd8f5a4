package com.norvolio.games.basketball;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvolio.util.view.recommend.Recommendations;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Shows a recommendation page in a WebView. The "type" extra "big" selects the big URL; any other
 * value selects the icon URL.
 */
public class GameRecommandGamesActivity extends Activity{
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamemoregames);
        try{
        	WebView webView = (WebView) this.findViewById(R.id.webview);
	        WebSettings settings = webView.getSettings();
	        settings.setJavaScriptEnabled(true);
	        
	        String type = getIntent().getStringExtra("type");
	        String url;
	        if ("big".equals(type)) {
	        	url = Recommendations.getBigUrl();
	        	// An empty or null big URL falls back to DEFAULT_FUNNYBOUNCE from the
	        	// norvolio.properties asset, or to the built-in default when the key is absent. If
	        	// reading fails, url stays as it was.
	        	if ("".equals(url) || url == null) {
	        		try {
						Properties property = new Properties();
						InputStream in = getAssets().open("norvolio.properties");
						property.load(in);
						in.close();
						url = property.getProperty("DEFAULT_FUNNYBOUNCE", "http://market.android.com/details?id=com.norvolio.games.funnybounce");
					} catch (IOException e) {
					} catch(Exception e) {
					}
	        	}
	        } else {
	        	url = Recommendations.getIconUrl();
	        }
	        // Any exception in this block is swallowed and the page stays blank.
	        webView.loadUrl(url);
        }catch(Exception e){

        }
    }
}
