package com.daltatia.brachaquiz;

import android.os.Bundle;
import android.support.v7.app.c;

// AboutActivity shows a short text about the quiz
public class AboutActivity extends c {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
