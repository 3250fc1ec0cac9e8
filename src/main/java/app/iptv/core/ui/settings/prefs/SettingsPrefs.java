/*
 * Gives the app's device type. A "device_type" value saved in the settings preferences wins; only
 * when none is saved does the system UI mode decide.
 */
package app.iptv.core.ui.settings.prefs;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import app.iptv.core.util.common.AppConstants;

/* App settings; the device type is saved there, or else taken from the UI mode. */
public class SettingsPrefs {
    public static final String PREFS_NAME = "settingsPrefs";
    private final Context context;

    public SettingsPrefs(Context context) {
        this.context = context;
    }

    public String getDeviceType() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Detection runs on every call, even when a saved value will override it. A television UI
        // mode gives "tv" and any other mode gives "mobile".
        String detected = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                ? AppConstants.DEVICE_TYPE_TV : "mobile";
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("device_type", detected);
    }
}
