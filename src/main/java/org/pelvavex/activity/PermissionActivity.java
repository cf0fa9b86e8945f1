/*
 * Asks for storage read and write access when the card is tapped, and closes once both are
 * granted. Request code 786 links that request to its result. If access is refused and the system
 * will no longer show its own prompt, a dialog that cannot be dismissed sends the user to the
 * app's details page in system settings.
 */
package org.pelvavex.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.status.video.downloader.R;

public class PermissionActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public CardView allowPermissionCard;
 

    @Override
    public void onBackPressed() {
       getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 786) {
            // Both results must be granted, in the order requested: index 0 is read access and
            // index 1 is write access.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
               finish();
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                // Nothing happens below Android 6, where storage access is granted at install,
                // when there are no results, or when a rationale is still due. In that last case
                // the user was refused once but can be asked again by tapping the card.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.length <= 0 || shouldShowRequestPermissionRationale(permissions[0])) {
                    return;
                }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(PermissionActivity.this, R.style.AlertDialog);
                    dialog.setTitle("Change Permissions in Settings");
                    dialog.setMessage("\nClick SETTINGS to Manually Set\n" +
                            "Permissions to use Whatsapp Status Saver");
                    // Back and outside taps cannot close this dialog, so the SETTINGS button is
                    // its only way out.
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            i.setData(uri);
                            startActivityForResult(i, 1000);
                        }
                    });
              dialog.create().show();

            }
        }
    }



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission);
        allowPermissionCard = findViewById(R.id.card_view_allow_permission);
        allowPermissionCard.setOnClickListener(view -> {
            // Below Android 6 a tap does nothing, since there is no runtime prompt to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
            }
        });

    }
}
