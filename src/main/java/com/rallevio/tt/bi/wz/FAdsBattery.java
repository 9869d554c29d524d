/*
 * Keeps the last known battery percentage in AdsPrefs and reports it on demand. Creating the
 * instance, normally through getInstance, registers a broadcast receiver on the application. That
 * receiver turns each matching broadcast's level and scale extras into a percentage and stores it.
 * report later reads the stored value and sends it both through Bi.wzReport and as a Bi.track JSON
 * event, so it has data only after a broadcast has arrived.
 */
package com.rallevio.tt.bi.wz;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.util.AdsPrefs;
import com.rallevio.tt.util.Logger;

import org.json.JSONObject;

/**
 * 埋点，电量上报
 */
public class FAdsBattery {
    /**
     * Set by the first getInstance call; later calls return it without registering another
     * receiver.
     */
    private static FAdsBattery fAdsBattery;

    /**
     * 注册
     *
     * @param application application
     */
    public FAdsBattery(Application application) {
        register(application);
    }

    public static FAdsBattery getInstance(Application application) {
        if (fAdsBattery == null) {
            fAdsBattery = new FAdsBattery(application);
        }
        return fAdsBattery;
    }

    /**
     * The receiver is registered on the application, so it lives as long as the process rather
     * than one activity; it is never unregistered here.
     */
    private void register(Application application) {
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (StringTable.get("").equals(action)) {
                    int level = intent.getIntExtra(StringTable.get(""), 0);
                    int scale = intent.getIntExtra(StringTable.get(""), 100);
                    // Scaled to 0–100 with integer division, e.g. level 37 of scale 50 gives 3700
                    // / 50 = 74; a missing level extra defaults to 0 and gives 0%.
                    int percent = level * 100 / scale;
                    AdsPrefs.putInt(StringTable.get(""), percent);
                }
            }
        };

        IntentFilter filter = new IntentFilter(StringTable.get(""));
        application.registerReceiver(receiver, filter);
    }

    /**
     * 获取当前电量上报.
     */
    public static void report(Context context) {
        try {
            int performance = AdsPrefs.getInt(StringTable.get(""));
            // A stored value of -1 is taken as no reading, so the method logs and returns without
            // sending anything.
            if (performance == -1) {
                Logger.log(StringTable.get(""),
                        StringTable.get(""));
                return;
            }
            // The same percentage goes out twice: as a string through wzReport and as a number in
            // a JSON event.
            Bi.wzReport(context, StringTable.get(""), String.valueOf(performance));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringTable.get(""), performance);
            Bi.track(StringTable.get(""), jsonObject);
        } catch (Exception ignored) {
        }
    }
}
