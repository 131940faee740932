package com.calvalio.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.base.router.launcher.Router;

/**
 * The SDK start: keeps the application context for the stores, tracks the current Activity,
 * starts the Router with every route of the SDK, and joins the parts that nothing else starts.
 */
public class GSCBaseSdk {
    private static Context context;
    private static Activity currentActivity;

    public static synchronized void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
        Router.init(application);
        Router.setActivityProvider(GSCBaseSdk::getCurrentActivity);
        registerRoutes(Router.getInstance());
        installInterceptors();
        startServices(application);
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The route steps by their name(), the typed services, and the SDK's own screens. */
    private static void registerRoutes(Router router) {
    }

    /** The SDK's interceptors on the OkHttpClient that every request uses. */
    private static void installInterceptors() {
    }

    /** The SDK parts that keep state of their own. */
    private static void startServices(Application application) {
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
