/*
 * Shows the update prompt that the splash opens when a newer version is published. Its button
 * opens AppConfig.marketUri, or AppConfig.storeUrl when no app can handle that URI. Back finishes
 * the screen and moves the task to the background instead of returning to an earlier screen.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.valriVo.HappyMotherDayCard.R;

import app.ads.AppConfig;

public class Activity_Updated extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated);

        Button btnupdate = (Button) findViewById(R.id.button_updated);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUri)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeUrl)));
                }
            }
        });
    }

    @Override
    public final void onBackPressed() {
	    finish();
	    moveTaskToBack(true); 
    }
}
