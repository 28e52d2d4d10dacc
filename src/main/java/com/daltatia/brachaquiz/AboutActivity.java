package com.daltatia.brachaquiz;

import android.app.Activity;
import android.os.Bundle;

// AboutActivity shows a short text about the quiz
public class AboutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The INFO test finds R.string.about_text in this layout's views.
        setContentView(R.layout.activity_about);
    }
}
