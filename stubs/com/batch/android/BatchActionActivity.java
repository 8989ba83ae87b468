/* Stand-in for the Batch push SDK (not served): called members only; it keeps the state the app hands it and logs what it is given. */
package com.batch.android;

import android.app.Activity;

/** The activity Batch opens to run a notification's action. */
public class BatchActionActivity extends Activity {
}
