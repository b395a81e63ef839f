/*
 * Stand-in for afinal's net.tsz.afinal.core.AsyncTask, written from the app's calls: afinal's copy
 * has the contract of android.os.AsyncTask (execute, onPreExecute, doInBackground, onPostExecute),
 * so it hands on to it.
 */
package net.tsz.afinal.core;

public abstract class AsyncTask<Params, Progress, Result> extends
		android.os.AsyncTask<Params, Progress, Result> {
}
