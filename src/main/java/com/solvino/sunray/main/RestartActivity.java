/*
 * Shows a screen with a title and a message taken from optional intent extras, and offers to close
 * it or to restart the app. A caller builds the launch intent with buildIntent, and onCreate reads
 * those extras back and wires one shared click handler to all three buttons. Only the restart
 * button reaches the application object; close and later just finish the activity.
 */
package com.solvino.sunray.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;

public class RestartActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_MESSAGE = "MESSAGE";

    protected ImageButton ibClose;
    protected TextView tvTitle;
    protected TextView tvMessage;
    protected Button bLater;
    protected Button bRestart;

    /**
     * Each extra is added only when it is non-null, so a missing title or message reaches onCreate
     * as an absent extra; both cases end up as empty text.
     */
    public static Intent buildIntent(Context context, String title, String message) {
        Intent intent = new Intent(context, RestartActivity.class);
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (message != null) {
            intent.putExtra(EXTRA_MESSAGE, message);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart);
        ibClose = findViewById(R.id.close);
        tvTitle = findViewById(R.id.title);
        tvMessage = findViewById(R.id.message);
        bLater = findViewById(R.id.later);
        bRestart = findViewById(R.id.restart);

        String title = null;
        // The intent is checked before it is read. A null intent or a missing extra leaves title
        // null, which is shown as an empty string.
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        tvTitle.setText(title == null ? "" : title);

        String message = null;
        if (getIntent() != null) {
            message = getIntent().getStringExtra(EXTRA_MESSAGE);
        }
        tvMessage.setText(message == null ? "" : message);

        ibClose.setOnClickListener(this);
        bLater.setOnClickListener(this);
        bRestart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ibClose) {
            finish();
        } else if (view == bLater) {
            finish();
        } else if (view == bRestart) {
            // The cast requires the app context to be the SunrayApplication instance. The activity
            // does not finish itself after calling restart.
            SunrayApplication application = (SunrayApplication) SunrayApplication.getAppContext();
            application.restart();
        }
    }
}
