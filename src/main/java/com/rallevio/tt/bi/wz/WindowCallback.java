/*
 * Stands in as an activity's Window.Callback: every method calls the same-named method of the
 * wrapped activity and returns its result. Only two methods add work. dispatchKeyEvent logs the
 * key action. dispatchTouchEvent pairs each down with the next up, and when the pointer moved less
 * than 10 pixels on both axes it reports the up position through Bi.wzReport and a Bi.track event
 * before forwarding. The down position lives in the x and y fields, shared across calls.
 */
package com.rallevio.tt.bi.wz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.util.Logger;

import org.json.JSONObject;

/**
 * 拦截activity处理，输出告警信息.
  */
public class WindowCallback implements Window.Callback {
    /**
     * Receives every forwarded call and is also the Context handed to Bi.wzReport; every callback
     * dereferences it.
     */
    private Activity activity;
    /**
     * Position of the latest ACTION_DOWN, read at ACTION_UP for the tap test; both start at 0.
     */
    float x = 0;
    float y = 0;

    public WindowCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return activity.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(StringTable.get(""), StringTable.get("")+event.getAction());
        // The key event is only observed; the activity's result is returned unchanged.
        return activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return activity.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logger.log(StringTable.get(""), StringTable.get(""));

         // These locals shadow the fields: this.x and this.y hold the down position, plain x and y
         // the up position.
         float x ,y;
         String msg;
         // getAction is used rather than getActionMasked, so secondary-pointer events carry index
         // bits and match none of the cases.
         switch (event.getAction()) {
             case MotionEvent.ACTION_DOWN:
                 this.x = event.getX();
                 this.y = event.getY();
                 Logger.log(StringTable.get(""), StringTable.get("")+ this.x + StringTable.get("")+ this.y);
                 break;
             case MotionEvent.ACTION_MOVE:
                 Logger.log(StringTable.get(""), StringTable.get(""));
                 break;
             case MotionEvent.ACTION_UP:
                 x = event.getX();
                 y = event.getY();
                 Logger.log(StringTable.get(""), StringTable.get("")+ x + StringTable.get("")+y);
                 msg = x + StringTable.get("") + y;
                 // E.g. down at (50, 80) and up at (57, 88) differ by 7 and 8, so the tap is
                 // reported; an up at (50, 95) differs by 15 and is not.
                 if (Math.abs(x - this.x) < 10 && Math.abs(y - this.y) < 10) {
                     Logger.log(StringTable.get(""), StringTable.get("")+x + StringTable.get("")+y);
                     Logger.log(StringTable.get(""), StringTable.get("")+ activity.getClass().getName());
                     // Report failures are swallowed so they cannot stop the dispatch below.
                     try {
                         Bi.wzReport(activity, StringTable.get(""), msg);
                         JSONObject jsonObject = new JSONObject();
                         jsonObject.put(StringTable.get(""), msg);
                         Bi.track(StringTable.get(""), jsonObject);
                     } catch (Exception ignored) {
                     }
                 }
                 break;
         }
        // Every action is forwarded after any reporting, tap or not, so the activity still
        // receives the whole gesture.
        return activity.dispatchTouchEvent(event);
    }

    /**
     * From here on each callback only delegates to the activity, keeping its normal handling.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return activity.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        activity.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        activity.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        activity.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        activity.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return activity.onCreatePanelMenu(featureId, menu);
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return activity.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        activity.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return activity.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return activity.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        activity.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        return activity.onPreparePanel(featureId, v, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return activity.onSearchRequested();
    }

    /**
     * SearchEvent and this overload exist from API 23 (M), hence the annotation; the same holds
     * for the typed onWindowStartingActionMode below.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return activity.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        activity.onWindowFocusChanged(hasFocus);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return activity.onWindowStartingActionMode(callback);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return activity.onWindowStartingActionMode(callback, type);
    }
}
