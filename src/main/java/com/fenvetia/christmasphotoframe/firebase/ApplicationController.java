package com.fenvetia.christmasphotoframe.firebase;

/**
 * Application entry point that only defers to its superclass.
 */
public class ApplicationController extends c.m.b_2 {


    @Override
    public void onCreate() {
        super.onCreate();

    }
}
