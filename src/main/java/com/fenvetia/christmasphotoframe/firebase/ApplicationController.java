/*
 * Application subclass whose onCreate only runs the platform's own setup.
 */
package com.fenvetia.christmasphotoframe.firebase;

public class ApplicationController extends android.app.Application {


    @Override
    public void onCreate() {
        super.onCreate();

    }
}
