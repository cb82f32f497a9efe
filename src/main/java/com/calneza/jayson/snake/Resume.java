/*
 * Counts down before starting MainActivity again with the same SPEED extra this screen received. A
 * background thread wakes once a second and posts an update to the UI thread that shows count and
 * decrements it; when count reaches zero it starts MainActivity and finishes. Whenever the screen
 * stops, every pause row is deleted and the screen finishes.
 */
package com.calneza.jayson.snake;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class Resume extends AppCompatActivity {

    int count;
    TextView text;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);

        // Starting at 3 the text reads 3, 2 and 1 seconds left, and MainActivity starts on the
        // third tick, when count drops to 0.
        count=3;
        db= new DatabaseHandler(this);
        text = findViewById(R.id.text);
        Log.d("OPENED","YES");


    }



    @Override
    public void onStop() {
        super.onStop();
        List<pause> pauses=db.getAllPauses();
        for(pause cn:pauses){
            db.deletePause(cn);
        }

        Log.d("DB REMOVED","OFC");
        finish();
    }


    public void click(View view) {
        startGame();
    }

    public void goBack(View view) {
        Intent i=new Intent(getApplicationContext(),Main2Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);
        finish();


    }

    public void startGame() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // The loop ends once it sees count below zero; count is read and decremented on
                // the UI thread, not here.
                while (!Thread.interrupted() && count>-1)
                    try
                    {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                text.setText(count+" Seconds left");
                                count--;
                                // isFinishing stops the start when the screen is already closing,
                                // for example after goBack or onStop.
                                if(count==0 && !isFinishing()){
                                    Intent i=new Intent(getApplicationContext(),MainActivity.class);
                                    i.putExtra("SPEED",getIntent().getStringExtra("SPEED"));
                                    startActivity(i);
                                    finish();
                                }

                            }
                        });
                    }
                    catch (InterruptedException e)
                    {
                    }
            }
        });

        t.start();
    }
}
