/*
 * Screen that shows a running text log built from every DebugLogEvent posted on the Otto bus.
 * onCreate finds the views first and only then registers with the bus, because eventUpdate appends
 * to tvLogContent and scrolls scrollView. A checkable menu item switches isBottomAlign, which
 * decides whether each new entry is followed by a delayed scroll to the bottom. The activity
 * unregisters from the bus in onDestroy. A button opens ProtocolV20TestActivity.
 */
package com.solvino.sunray.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Objects;

import javax.inject.Inject;

public class DebugLoggerActivity extends AppCompatActivity {
    @Inject
    Bus eventBus;

    protected TextView tvLogContent;
    private ScrollView scrollView;
    private Button btnTestProtocol_2_0;
    private boolean isBottomAlign = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_logger);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        ((SunrayApplication) getApplicationContext()).getAppComponent().inject(this);
        tvLogContent = findViewById(R.id.tv_log_content);
        scrollView = findViewById(R.id.scroll_view_debug_logger);
        btnTestProtocol_2_0 = findViewById(R.id.btn_test_2_0);

        tvLogContent.setText("Start.... ");
        // Registration must come after tvLogContent and scrollView are assigned; an event
        // delivered earlier would hit null views.
        eventBus.register(this);
        btnTestProtocol_2_0.setOnClickListener(v -> {
            startActivity(new Intent(this, ProtocolV20TestActivity.class));
        });

        AnalyticsUtil.INSTANCE.screenViewEvent(this.getClass().getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_logger_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_align_bottom) {
            // The new state is the opposite of the item's current check mark: an item shown
            // checked turns auto-scroll off, and vice versa.
            isBottomAlign = !item.isChecked();
            item.setChecked(isBottomAlign);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void eventUpdate(final DebugLogEvent testDataEvent) {
        // Otto calls subscribers on the thread that posted the event, so the view updates are
        // moved onto the UI thread.
        runOnUiThread(() -> {
            String TAG = "TestActivity";
            Log.wtf(TAG, "routeEventUpdate => " + testDataEvent.getLogString());
            tvLogContent.append("\n");
            tvLogContent.append("==================");
            tvLogContent.append("\n" + testDataEvent.getLogString());
            tvLogContent.append("\n");
            tvLogContent.append("==================");
        });

        // The scroll is queued on scrollView with a 1000 ms delay, which gives the appended text
        // time to be laid out so getBottom reflects the new height.
        if (isBottomAlign) {
            scrollView.postDelayed(
                    () -> scrollView.smoothScrollTo(0, tvLogContent.getBottom()), 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with register in onCreate; without it the bus keeps a reference to the
        // destroyed activity and still delivers events to it.
        eventBus.unregister(this);
    }

}
