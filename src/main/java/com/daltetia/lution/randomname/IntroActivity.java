/*
 * Shows the activity_intro layout and nothing more; it reads no extras and keeps no state.
 */
package com.daltetia.lution.randomname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * How to use the app.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }
}
