/*
 * Form field contract: required flag, text result, and JSON form.
 */
package com.velbenor.sports.views;

import org.json.JSONObject;

public interface FormItem {
    boolean isRequired();

    String getResult();

    JSONObject getJson();
}
