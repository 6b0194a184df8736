/*
 * Loads HTML strings into a WebView and formats level names with Chinese numerals.
 */
package com.velbenor.sports.views.utils;

import android.webkit.WebView;

/**
 * 活动规则的 html 显示
 */
public class HtmlLoader {

    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static void loadHtml(WebView webView, String html) {
        if (webView != null) {
            // A null html loads an empty page; a null view does nothing.
            webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        }
    }

    /** 大腿等级名称，如 1 为“一级” */
    public static String getLevelName(int level) {
        // Levels 1 to 10 use the numeral table; any other level falls back to digits, for example
        // 12 gives "12级".
        return (level >= 1 && level <= NUMBERS.length ? NUMBERS[level - 1] : String.valueOf(level)) + "级";
    }
}
