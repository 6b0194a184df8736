/*
 * Keeps one process-wide stack of activities, and the top is the most recent push. Callers push
 * each activity themselves. Removing only takes an entry off the stack, while finishing also calls
 * Activity.finish. The bulk methods combine the two, working down from the top.
 */
package com.velbenor.sports.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    /**
     * Created by the first pushActivity call; until then getStackSize reports 0.
     */
    private static Stack<Activity> stack = null;

    private static ActivityStack instance = new ActivityStack();

    private ActivityStack(){

    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void removeActivity(Activity activity) {
        if(null != activity) {
            stack.remove(activity);
        }
    }

    public void finishActivity(Activity activity) {
        if(null != activity) {
            activity.finish();
            stack.remove(activity);
        }
    }

    public Activity currentActivity(){
        return !stack.empty() ? stack.lastElement() : null;
    }

    public void pushActivity(Activity activity){
        if(stack == null){
            stack = new Stack<Activity>();
        }
        stack.add(activity);
    }

    /**
     * Drops entries from the top without finishing them. It stops when the top's class equals
     * targetClass exactly or the stack is empty, so a subclass of targetClass does not stop it.
     */
    public void popUntilClass(Class<Activity> targetClass) {
        while (true){
            Activity activity = currentActivity();
            if(activity != null && !activity.getClass().equals(targetClass)){
                removeActivity(activity);
                continue;
            }
            break;
        }
    }

    /**
     * Empties the stack from the top: instances of exactly tClass are only removed and stay alive,
     * and every other activity is finished. With A, B, C pushed and tClass B: C is finished, B is
     * removed, then A is finished.
     */
    public void finishActivitiesOf(Class<? extends Activity> tClass) {
        while (!stack.empty()) {
            Activity activity1 = currentActivity();
            if (activity1.getClass().equals(tClass)) {
                removeActivity(activity1);
                continue;
            }
            finishActivity(activity1);
        }
    }

    public void finishAllActivities(){
        while (!stack.empty()){
            Activity activity = currentActivity();
            finishActivity(activity);
        }
    }

    public int getStackSize(){
        return stack != null ? stack.size() : 0;
    }
}
