package com.daltatia.brachaquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.daltatia.brachaquiz.room.AppDatabase;

// MainActivity is the first screen user sees when opening the app
public class MainActivity extends Activity {

    // Called when the PLAY button is clicked
    public void playClicked (View view) {

        // After clicking PLAY, we start a new Level Activity (screen)
        Intent intent = new Intent(this, LevelActivity.class);
        startActivity(intent);
    }

    // Called when the INFO button is clicked
    public void infoClicked (View view)
    {
        // After clicking INFO, we start a new About Activity (screen)
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The database is seeded only while it holds no levels, so saved progress survives a
        // restart of this screen.
        final AppDatabase database = AppDatabase.getInstance(this);

        //noinspection Convert2Lambda
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                if (database.getLevelDao().countLevels() == 0) {

                    // Delete all existing data from tables
                    database.deleteAllData();

                    // Generate fresh data
                    database.insertInitialData();
                }
            }
        });

    }
}
