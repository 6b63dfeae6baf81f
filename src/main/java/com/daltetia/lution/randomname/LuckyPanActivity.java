package com.daltetia.lution.randomname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The lucky wheel of six activities. The start control spins it; a tap while it spins is ignored.
 */
public class LuckyPanActivity extends AppCompatActivity {

    private LuckyPanView luckyPan = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_pan);

        luckyPan = (LuckyPanView) findViewById(R.id.id_luckypan);
        findViewById(R.id.id_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!luckyPan.getIsRunning())
                    luckyPan.startSpin();
            }
        });
    }
}
