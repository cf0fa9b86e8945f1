/*
 * Settings screen with a notification switch that starts or stops FileSystemObserverService and
 * stores the choice under preferenceHelper.notificationKey, plus a link that opens the privacy
 * policy in a browser. Both the back key and the toolbar's up arrow leave with the same reverse
 * transition animation.
 */
package org.pelvavex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.AppPreferences;
import app.ads.ServiceUtils;

import com.status.video.downloader.R;

import org.pelvavex.service.FileSystemObserverService;

public class SettingsActivity extends AppCompatActivity {
    public LinearLayout policyPrivacyLayout;
    public Switch notificationSwitch;
    public AppPreferences preferenceHelper;
    public TextView versionView;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // The reverse animation is applied after the back dispatch so that it replaces the default
        // exit transition.
        overridePendingTransition( R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        preferenceHelper = new AppPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_settings));
        setSupportActionBar(toolbar);
        // setSupportActionBar replaces the earlier action bar, so the up arrow has to be enabled
        // again on the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        notificationSwitch = findViewById(R.id.switch_button_notification);
        versionView = findViewById(R.id.text_view_version);
        policyPrivacyLayout = findViewById(R.id.linearLayout_policy_privacy);
        versionView.setText("1.0.3");
        // The initial state is set before the listener is attached, so restoring it does not start
        // or stop the service.
        notificationSwitch.setChecked(preferenceHelper.isNotificationEnabled());
        notificationSwitch.setOnCheckedChangeListener((b,isChecked) -> {
            if(isChecked){
                // The service is started only if it is not already running. On Android 8 and later
                // a background start must use startForegroundService, and the service must then
                // call startForeground promptly or the system stops the app.
                if (!ServiceUtils.isServiceRunning(FileSystemObserverService.class,SettingsActivity.this)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this,FileSystemObserverService.class));
                    } else
                    {
                        startService(new Intent(this, FileSystemObserverService.class));
                    }
                }
                // The flag is saved even if the service was already running; commit writes it
                // synchronously.
                preferenceHelper.editor.putBoolean(preferenceHelper.notificationKey, true);
                preferenceHelper.editor.commit();
            }else{
                preferenceHelper.editor.putBoolean(preferenceHelper.notificationKey, false);
                preferenceHelper.editor.commit();
                // Stop failures are only logged, and the preference has already been set to false.
                try {
                    stopService(new Intent(SettingsActivity.this, FileSystemObserverService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        policyPrivacyLayout.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy-policy.example/home"));
                startActivity(intent);
            } catch (Exception e) {
                // Shown when no installed app can handle the link intent.
                Toast.makeText(SettingsActivity.this, "No app found to open the URL", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow uses the same back dispatch and animation as the back key; other items go
        // to the superclass.
        if (menuItem.getItemId() == android.R.id.home)
 {
            getOnBackPressedDispatcher().onBackPressed();
            overridePendingTransition( R.anim.back_enter, R.anim.back_exit);
            return true;
        } else
            return super.onOptionsItemSelected(menuItem);
    }
}
