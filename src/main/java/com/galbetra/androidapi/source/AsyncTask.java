package com.galbetra.androidapi.source;

/**
 * The library's AsyncTask: the platform one, under the name the app imports.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
