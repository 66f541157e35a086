// Working replacement for the YFDataAgent analytics client, which no registry serves. Events (laid over the super
// properties) and user records are queued; flushData writes each as one line to the Android log, tag YFDataAgent:
// "track <event> {json}", "user_set {json}" or "user_add {json}". With the log switch on, each call is logged too.
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquExitCallBack;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YFDataAgent {
    private static final String TAG = "YFDataAgent";
    private static final List<String> queue = new ArrayList<>();
    private static JSONObject superProperties = new JSONObject();
    private static boolean logSwitch;

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static void init(Context context, AcquInitCallBack callBack) {
        callBack.onInitSuccess();
    }

    public static synchronized void setSuperProperties(JSONObject properties) {
        superProperties = properties;
    }

    public static synchronized void trackEvents(String event, Map<String, Object> properties) {
        Map<String, Object> merged = new HashMap<>();
        for (Iterator<String> keys = superProperties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            merged.put(key, superProperties.opt(key));
        }
        merged.putAll(properties);
        queue("track " + event, merged);
    }

    public static void trackUserSet(Map<String, Object> properties) {
        queue("user_set", properties);
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        queue("user_add", properties);
    }

    private static synchronized void queue(String kind, Map<String, Object> properties) {
        String line = kind + " " + new JSONObject(properties);
        if (logSwitch) {
            Log.d(TAG, "queued: " + line);
        }
        queue.add(line);
    }

    public static synchronized void flushData() {
        for (String line : queue) {
            Log.i(TAG, line);
        }
        queue.clear();
    }

    public static void exitAcquApp(AcquExitCallBack callBack) {
        callBack.onExit();
    }
}
