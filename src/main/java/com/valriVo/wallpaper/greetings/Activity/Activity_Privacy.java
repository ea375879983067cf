/*
 * Shows the bundled privacy.html asset in a WebView below a toolbar whose navigation arrow closes
 * the screen.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valriVo.HappyMotherDayCard.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

// Activity to open app's privacy policy
public class Activity_Privacy extends AppCompatActivity {

    public Toolbar toolbar;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // Use the toolbar as action bar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable Back Navigation
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the back handling and finish run, so a tap on the arrow closes this screen.
                onBackPressed();
                finish();
            }
        });

        webView = findViewById(R.id.webView1);
        try {
            InputStream is = getAssets().open("privacy.html");
            // available() is used as the full asset size and one read fills the buffer; new String
            // then decodes the bytes with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // From API N the HTML goes through loadDataWithBaseURL with a null base URL; older
            // versions use loadData.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, new String(buffer), "text/html;charset=UTF-8", "UTF-8", null);
            } else {
                webView.loadData(new String(buffer), "text/html;charset=UTF-8", "UTF-8");
            }

        } catch (IOException e) {
            // A failed asset read only prints the stack trace and leaves the WebView empty.
            e.printStackTrace();
        }
    }
}
