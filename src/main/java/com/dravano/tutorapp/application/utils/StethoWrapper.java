/*
 * Entry points for network debugging setup whose bodies are empty, so calls change nothing.
 */
package com.dravano.tutorapp.application.utils;

import android.content.Context;

import okhttp3.OkHttpClient;

public class StethoWrapper {

    public static void init(Context context) {
    }

    public static void addNetworkIntercetor(OkHttpClient.Builder builder) {
    }
}
