package com.velbenor.sports.h5;

import android.util.Log;

import com.google.gson.Gson;
import com.velbenor.sports.views.activitys.WebActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Map;

public class H5Bridge {
    private static final String PAKAGE_NAME = "com.velbenor.sports.h5";
    private static final String LOG_TAG = "H5Bridge";

    public static String promptOnJsPrompt(WebActivity activity, String message, String defaultValue) {
        String result = "";
        try {
            // If decoding fails, the message is kept exactly as received.
            message = URLDecoder.decode(message, "UTF-8");
        }catch (Exception e){
        }
        do {
            if (message == null || !message.startsWith("bridge://")) {
                break;
            }
            Log.i(LOG_TAG, "message:" + message);

            try {
                int num = "bridge://".length();
                String action = message.substring(num, message.indexOf("?params="));
                String content = message.substring(message.indexOf("?params=") + "?params=".length());
                // Gson's Map parsing turns JSON numbers into Double, which is why plugins convert
                // numeric values themselves.
                Map params = new Gson().fromJson(content, Map.class);
                Log.i(LOG_TAG, "className:" + PAKAGE_NAME + "." + action);
                Class clazz = Class.forName(PAKAGE_NAME + "." + action);
                Method method = clazz.getMethod("handle", WebActivity.class, Map.class);
                Log.i(LOG_TAG, ("method:" + method));
                result = (String) (method.invoke(clazz.newInstance(), new Object[]{activity, params}));

                break;
            } catch (Exception e) {
                handleException(e);
            }
        } while (false);
        return result;
    }

    private static void handleException(Exception e) {
        String errorMsg;
        // Exceptions thrown inside handle arrive wrapped, so the inner exception's message is
        // logged instead of the wrapper's.
        if (e instanceof InvocationTargetException) {
            InvocationTargetException e1 = (InvocationTargetException) e;
            Throwable targetException = e1.getTargetException();
            errorMsg = targetException == null ? null : targetException.getMessage();
        } else {
            errorMsg = e.getMessage();
        }
        Log.i(LOG_TAG, "error:" + errorMsg);
        e.printStackTrace();
    }
}
