package com.daltetia.lution.randomname;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the name that MainActivity.openDisplay picked. Closing it tells NameSelectHandler to put
 * the load button back to its start state.
 */
public class DisplayScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_screen);

        TextView nameView = (TextView) findViewById(R.id.display_name);
        nameView.setText(getIntent().getStringExtra("com.example.lution.RandomName.MESSAGE"));
    }

    @Override
    public void finish() {
        super.finish();

        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("name", "222222");
        msg.setData(data);
        MainActivity.getNameHandler().sendMessage(msg);
    }
}
