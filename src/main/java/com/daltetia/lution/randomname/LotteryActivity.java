/*
 * Each tap on the profile image sends a message to the LotteryResultHandler, with a random 0, 1 or
 * 2 stored under "pos". onCreate stores this activity and the image in static fields, so context
 * and getProfileImage return the most recently created instance and stay null until one exists.
 */
package com.daltetia.lution.randomname;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

/**
 * Win, draw or lose: a tap on the image draws 0, 1 or 2 and LotteryResultHandler shows its image.
 */
public class LotteryActivity extends AppCompatActivity {

    public static Context context = null;
    private static ImageView profileImage = null;

    private Random random = new Random();
    private LotteryResultHandler resultHandler = new LotteryResultHandler();

    public static ImageView getProfileImage() {
        return profileImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        context = this;
        profileImage = (ImageView) findViewById(R.id.profile_image);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("pos", random.nextInt(3));
                msg.setData(data);
                resultHandler.sendMessage(msg);
            }
        });
    }
}
