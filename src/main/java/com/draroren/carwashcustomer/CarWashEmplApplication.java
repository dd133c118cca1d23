/*
 * Application subclass that, when the process starts, initializes JPush, Universal Image Loader
 * and the Baidu map SDK, and holds a Repository plus a raw Stack meant for activities.
 */
package com.draroren.carwashcustomer;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.draroren.carwashcustomer.core.data.DefaultRepository;
import com.draroren.carwashcustomer.core.data.Repository;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Stack;

public class CarWashEmplApplication extends Application {
    private Repository repository;
    public Stack activityStack;

    /**
     * Synchronized lazy getter: it creates a DefaultRepository only if none exists yet, so a call
     * made before onCreate still gets an instance.
     */
    public final synchronized Repository getRepository() {
        if (repository == null) {
            repository = new DefaultRepository(this);
        }
        return repository;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
        // Assigns unconditionally, replacing any instance that getRepository may have created
        // earlier.
        repository = new DefaultRepository(this);
        Context context = getApplicationContext();
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3; LIFO starts the most
        // recently queued image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Must run before any ImageLoader display or load call.
        ImageLoader.getInstance().init(config);
        SDKInitializer.initialize(this);
        // activityStack stays null until this line runs.
        activityStack = new Stack();
    }
}
