/*
 * Shows the start screen, deletes every saved pause row, and starts MainActivity with a SPEED
 * extra held as text: 250 for normal, 150 for pro.
 */
package com.calneza.jayson.snake;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.List;

public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        DatabaseHandler db = new DatabaseHandler(this);

        // Rows are deleted one at a time by id, so the table is empty once this screen is shown.
        List<pause> pauses=db.getAllPauses();
        for(pause cn:pauses){
            db.deletePause(cn);
        }
    }

    public void normal(View view) {
        Intent i=new Intent(getApplicationContext(),MainActivity.class);
        i.putExtra("SPEED","250");
        startActivity(i);
    }

    public void pro(View view) {
        Intent i=new Intent(getApplicationContext(),MainActivity.class);
        i.putExtra("SPEED","150");
        startActivity(i);
    }
}
