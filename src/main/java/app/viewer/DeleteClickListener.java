/*
 * Dialog button handler that deletes the video shown in a VideoViewerActivity and then closes that
 * activity.
 */
package app.viewer;

import android.content.DialogInterface;
import android.widget.Toast;

import c.d.a.a_2;

import org.pelvavex.activity.VideoViewerActivity;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final VideoViewerActivity activity;

    public DeleteClickListener(VideoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // finish runs only after deleteFromMediaStore returns. Any exception skips it, passes the
        // exception to a_2.a and shows an error toast, so the viewer stays open.
        try {
            activity.deleteFromMediaStore(activity.videoFile);
            Toast.makeText(activity, "Video deleted successfully", Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (Exception e) {
            a_2.a(e);
            Toast.makeText(activity, "Error Please try again...", Toast.LENGTH_SHORT).show();
        }
    }
}
