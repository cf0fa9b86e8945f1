/*
 * Wraps the app's private "my_app" SharedPreferences, exposing the parsed ads configuration, a
 * download counter, a stored media folder path and a notification flag. One editor is created in
 * the constructor and reused by every write.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.pelvavex.models.AdsModel;

public class AppPreferences {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public String prefsName = "my_app";
    public String adsModelKey = "ADS_MODEL";
    public String notificationKey = "ENABLE_NOTI";
    public String locationKey = "CURRENT_WHATSAPP_LOCATION";
    public String downloadCountKey = "how_many_download";

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Never returns null. An empty stored string makes Gson return null, and malformed JSON
     * throws; both cases fall back to a new AdsModel.
     */
    public AdsModel getAdsModel() {
        AdsModel adsModel;
        try {
            String temp = prefs.getString(adsModelKey, "");
            Gson gson = new Gson();
            adsModel = gson.fromJson(temp, AdsModel.class);
            if (adsModel == null) {
                adsModel = new AdsModel();
            }

        } catch (Exception e) {
            adsModel = new AdsModel();
        }
        return adsModel;
    }

    public void setDownloadCount(int count) {
        editor.putInt(downloadCountKey, count);
        // commit writes synchronously, and its boolean result is discarded.
        editor.commit();
    }

    public String getWhatsappLocation() {
        // Defaults apply when the key is absent: this path, notifications on, and a download count
        // of 0.
        return prefs.getString(locationKey, "/WhatsApp/Media/.Statuses");
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean(notificationKey, true);
    }

    public int getDownloadCount() {
        return prefs.getInt(downloadCountKey, 0);
    }

}
