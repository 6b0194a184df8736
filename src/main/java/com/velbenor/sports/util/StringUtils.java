/*
 * The login, registration and permission checks return 0 on success and otherwise a code for the
 * first failing field, so callers can choose a message. The rest formats gender, category names,
 * times and sizes, and converts Chinese text to pinyin with one shared transliterator.
 */
package com.velbenor.sports.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import com.velbenor.sports.R;

import java.util.Locale;

/**
 * 字符串的检查和格式化
 */
public class StringUtils {

    /**
     * Created on first use by toPinyin and reused; access goes through that method's lock.
     */
    private static Transliterator pinyin;

    public static boolean isNotEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text != null && text.trim().length() > 0;
    }

    /** 11 位、1 开头的手机号 */
    public static boolean isValidPhone(String phone) {
        // matches covers the whole string, so "13800001111" passes but a number with spaces or a
        // leading +86 fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 密码 6 到 16 位 */
    public static boolean isValidPassword(String password) {
        // Counts characters only; any content is accepted.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /**
     * 登录输入检查：0 通过，-1 没有帐号，-2 没有密码
     */
    public static int checkLogin(Context context, String userName, String password) {
        // Fields are checked in order and the first empty one decides, so when both are empty the
        // result is -1.
        if (TextUtils.isEmpty(userName)) {
            return -1;
        }
        if (TextUtils.isEmpty(password)) {
            return -2;
        }
        return 0;
    }

    /**
     * 注册输入检查：0 通过；-1 手机号，-2 密码，-3 验证码，-4 头像，-5 昵称，-6 性别 没有填
     */
    public static int validateRegister(Context context, String phone, String password, String code,
                                       String photo, String nickname, String gender) {
        // The phone is checked for format, not just presence, so a badly formed number also gives
        // -1.
        if (!isValidPhone(phone)) {
            return -1;
        }
        if (TextUtils.isEmpty(password)) {
            return -2;
        }
        if (TextUtils.isEmpty(code)) {
            return -3;
        }
        if (TextUtils.isEmpty(photo)) {
            return -4;
        }
        if (TextUtils.isEmpty(nickname)) {
            return -5;
        }
        if (TextUtils.isEmpty(gender)) {
            return -6;
        }
        return 0;
    }

    /**
     * 权限结果：0 全部允许，否则为第一个被拒绝的位置（从 1 起）
     */
    public static int checkPermissions(int[] grantResults, String[] permissions) {
        // A null array counts as all granted. Results {granted, denied, denied} give 2.
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 第三方平台的性别（微信 1/2，微博 m/f）转为 男/女
     */
    public static String formatGender(String gender) {
        // "M" and "F" match in any case, and values already in Chinese pass through.
        if ("1".equals(gender) || "m".equalsIgnoreCase(gender) || "男".equals(gender)) {
            return "男";
        }
        if ("2".equals(gender) || "f".equalsIgnoreCase(gender) || "女".equals(gender)) {
            return "女";
        }
        // Anything unrecognised, including null, gives an empty string.
        return "";
    }

    public static int getSexResource(String sex) {
        // Any value other than "女", including null or empty, gets the male icon.
        return "女".equals(sex) ? R.drawable.icon_nvxing : R.drawable.icon_nanxing;
    }

    public static String getCategoryText(Context context, String category) {
        String name = CategoryUtils.getCategoryName(category);
        // Falls back to the raw code when no name is known; a null code returns whatever the
        // lookup gave.
        return TextUtils.isEmpty(name) && category != null ? category : name;
    }

    /** 秒数转 HH:mm:ss */
    public static String formatSeconds(long seconds) {
        return DateUtils.formatHms(seconds);
    }

    /** HH:mm:ss 或 mm:ss 转毫秒 */
    public static long parseTimeMillis(String time) {
        long seconds = 0;
        if (time != null) {
            for (String part : time.trim().split(":")) {
                try {
                    // Each part multiplies the running total by 60 before adding, so "01:02:03"
                    // gives (1*60 + 2)*60 + 3 = 3723 s and "05:30" gives 330 s.
                    seconds = seconds * 60 + Long.parseLong(part.trim());
                } catch (NumberFormatException e) {
                    // Any part that is not a whole number, including an empty one, makes the whole
                    // result 0.
                    return 0;
                }
            }
        }
        // Null input also gives 0.
        return seconds * 1000;
    }

    /** 大小保留一位小数 */
    public static String formatSize(float size) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; 2.46 gives
        // "2.5".
        return String.format(Locale.US, "%.1f", size);
    }

    /**
     * 汉字转拼音（不带声调，空格分隔），用于按首字母分组；Android 10 以下没有转换器，原样返回
     */
    public static synchronized String toPinyin(String text) {
        // android.icu.text.Transliterator exists only from API 29, so older devices get the text
        // back unchanged.
        if (text == null || Build.VERSION.SDK_INT < 29) {
            return text;
        }
        if (pinyin == null) {
            // "Han-Latin" turns Han characters into pinyin with tone marks, and "Latin-ASCII" then
            // reduces them to plain letters.
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return pinyin.transliterate(text);
    }
}
