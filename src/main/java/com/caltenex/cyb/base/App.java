/*
 * Runs once per process at application start: keeps this Application as a static context, plants
 * one Timber debug tree, initialises utilcode, and registers classic header and footer creators
 * that every SmartRefreshLayout uses by default.
 */
package com.caltenex.cyb.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import timber.log.Timber;

/**
 * 应用入口：初始化日志、工具库和下拉刷新的默认头尾
 */
public class App extends Application {

    /**
     * Assigned in onCreate and never cleared; getContext returns null before that.
     */
    private static Context context;

    /**
     * 全局上下文（Application），onCreate 之后可用
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // 日志：只种一棵树，避免重复输出
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        // utilcode（缓存、Toast、服务判断等工具）
        Utils.init(this);

        // SmartRefreshLayout 默认的经典刷新头和加载尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
