package com.draroren.carwashcustomer;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.a.a.a.a.b.c;
import com.a.a.b.a.l;
import com.a.a.b.f_2;
import com.a.a.b.g;
import com.a.a.b.h;
import com.baidu.mapapi.SDKInitializer;
import com.draroren.carwashcustomer.core.data.DefaultRepository;
import com.draroren.carwashcustomer.core.data.Repository;

import java.util.Stack;

/**
 * Sets up process-wide state: the shared repository and a stack of activities. The stack exists
 * only after onCreate.
 */
public class CarWashEmplApplication extends Application {
    private Repository repository;
    /**
     * Null until onCreate runs. It is a raw Stack, so its elements are untyped.
     */
    public Stack activityStack;

    /**
     * Synchronized so two threads never build separate repositories. The null check covers calls
     * made before onCreate assigns one.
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
        // Overwrites any repository built lazily earlier, so from here on every caller gets this
        // instance.
        repository = new DefaultRepository(this);
        Context context = getApplicationContext();
        g config = new h(context)
                .a()
                .b()
                .a(new c())
                .a(l.b)
                .c()
                .d();
        f_2.a().a(config);
        SDKInitializer.initialize(this);
        activityStack = new Stack();
    }
}
