/*
 * Turns taps on one ad view into reports of the tap position. report gives the view a touch
 * listener that remembers the down position. On up, the listener treats the gesture as a tap when
 * it moved less than 10 pixels on each axis. A tap fires the view's click handler and sends the up
 * coordinates through Bi.wzReport and a Bi.track event keyed by the given id.
 */
package com.rallevio.tt.bi.wz;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.util.Logger;

import org.json.JSONObject;

/**
 * 埋点，广告视图点击位置
 */
public class FAdsView {

    public static void report(final Context cxt, View view, final String id) {

        // A ViewGroup is only logged, not refused; the listener is still attached below.
        if (view instanceof ViewGroup) {
            Logger.log(StringTable.get(""),
                    StringTable.get(""));
        }

        // setOnTouchListener replaces any touch listener set earlier on this view.
        view.setOnTouchListener(new View.OnTouchListener() {
            // Down position kept between calls of this listener; 0,0 until the first ACTION_DOWN.
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Logger.log(StringTable.get(""), StringTable.get(""));
                float x1, y1;
                String msg;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = motionEvent.getX();
                        y = motionEvent.getY();
                        Logger.log(StringTable.get(""), StringTable.get("")+x+ StringTable.get("") +y );
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        break;
                    case MotionEvent.ACTION_UP:
                        x1 = motionEvent.getX();
                        y1 = motionEvent.getY();
                        Logger.log(StringTable.get(""), StringTable.get("")+x1+ StringTable.get("")+y1);
                        msg = x1 + StringTable.get("") + y1;
                        // Tap test in view-local pixels: down at (100, 200) and up at (106, 195)
                        // differ by 6 and 5, both under 10, so it counts; 10 or more on either
                        // axis does not.
                        if (Math.abs(x1 - x) < 10 && Math.abs(y1 - y) < 10) {
                            Logger.log(StringTable.get(""),StringTable.get("")+ x1 + StringTable.get("")+y1);
                            // Because onTouch returns true, the view's own touch handling never
                            // runs, so this call is what still delivers the click to its click
                            // listener.
                            view.callOnClick();
                            try {
                                Bi.wzReport(cxt, id, msg);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(id + StringTable.get(""), msg);
                                Bi.track(id, jsonObject);
                            } catch (Exception ignored) {
                            }
                            return true;
                        }
                        break;
                }
                // Returning true for every action, drags and cancels included, stops the view from
                // handling any touch itself.
                return true;
            }
        });
    }

}
