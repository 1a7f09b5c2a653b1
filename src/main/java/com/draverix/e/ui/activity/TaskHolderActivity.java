/*
 * Sends its own task to the background whenever it is created, receives a new intent or resumes.
 * Each resume schedules TaskR on the main thread two seconds later. If the activity is still
 * resumed at that point and moveTaskToBack returns false, it finishes itself.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class TaskHolderActivity extends AppCompatActivity {
    private static final String TAG = "TaskHolderActivity";
    /**
     * Cleared in onPause, so a TaskR that fires after pausing does nothing.
     */
    private boolean isResumed = false;
    private TaskR taskR = new TaskR();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTaskToBack(true);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        moveTaskToBack(true);
        Log.d(TAG, "onNewIntent: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        moveTaskToBack(true);
        Log.d(TAG, "onResume: ");
        isResumed = true;
        // Removing any pending run first keeps at most one TaskR queued, however often the
        // activity resumes.
        handler.removeCallbacks(taskR);
        handler.postDelayed(taskR, 2000);
    }

    final class TaskR implements Runnable {
        public void run() {
            if (isResumed) {
                if (!moveTaskToBack(true)) {
                    Log.d(TAG, "run: finish");
                    finish();
                }
            }
        }
    }

}
