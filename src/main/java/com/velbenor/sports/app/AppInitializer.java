package com.velbenor.sports.app;

import android.content.Context;

import com.velbenor.sports.model.SessionManager;

/**
 * 应用启动时的初始化
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        SessionManager.getInstance().context = context;
    }
}
