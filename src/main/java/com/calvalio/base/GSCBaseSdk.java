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
        com.calvalio.route_service.UserInfoServiceImpl userInfoService = new com.calvalio.route_service.UserInfoServiceImpl();
        userInfoService.init(context);
        router.registerService(com.calvalio.base.service.UserInfoService.class, userInfoService);
        router.registerService(com.calvalio.base.service.ICommonService.class, new com.calvalio.base.service.CommonServiceImpl());
        for (com.calvalio.base.service.BaseRouteProcessService step : new com.calvalio.base.service.BaseRouteProcessService[]{
                new com.calvalio.route_service.service.LoginRouteService(), new com.calvalio.route_service.service.LoginResultRouteService(),
                new com.calvalio.route_service.service.WelcomeRouteService(), new com.calvalio.route_service.service.RealNameRouteService(),
                new com.calvalio.route_service.service.TouristUpgradeRealNameRouteService(), new com.calvalio.route_service.service.TouristUpgradeRouteService(),
                new com.calvalio.route_service.service.TripleNoRouteService(), new com.calvalio.route_service.service.AntiAddictedRouteService(),
                new com.calvalio.route_service.service.AntiAddictedRemindRouteService(), new com.calvalio.route_service.service.ActivateRouteService(),
                new com.calvalio.route_service.service.AgreementRouteService(), new com.calvalio.route_service.service.NoticeRouteService(),
                new com.calvalio.route_service.service.AnnouncementRouteService()}) {
            router.register(step.name(), step.getClass());
        }
        for (com.calvalio.base.service.BaseRouteProcessService step : new com.calvalio.base.service.BaseRouteProcessService[]{
                new com.calvalio.route_service.service.InitAgreementRouteService(), new com.calvalio.route_service.service.InitAnnouncementRouteService(),
                new com.calvalio.route_service.service.InitFloatingBallRouteService(), new com.calvalio.route_service.service.InitForceUpdateRouteService(),
                new com.calvalio.route_service.service.JigsawContainerService(), new com.calvalio.route_service.service.WebContainerRouteService(),
                new com.calvalio.route_service.service.UniversalRouteProcessSerivce(), new com.calvalio.route_service.service.AccountUnregisterRouteService()}) {
            router.register(step.name(), step.getClass());
        }
        router.register("/gsc_force_update_library/ForceUpdateInterface", com.base.gsc_force_update_library.ForceUpdateService.class);
        router.register("/gsc_account_unregister_library/AccountUnregisterDescFragment", com.calvalio.account_unregister.AccountUnregisterDescFragment.class);
    }

    /** The SDK's interceptors on the OkHttpClient that every request uses. */
    private static void installInterceptors() {
        unnamed.HttpClientHolder.addInterceptor(new com.calvalio.base.interceptors.CaptchaInterceptor());
        unnamed.HttpClientHolder.addInterceptor(new com.calvalio.base.interceptors.CommonCodeInterceptors(context));
        unnamed.HttpClientHolder.addInterceptor(new com.calvalio.base.interceptors.PreInterceptor());
        unnamed.HttpClientHolder.addInterceptor(new com.calvalio.base.interceptors.RetryInterceptor());
        unnamed.HttpClientHolder.addInterceptor(new com.calvalio.base.interceptors.WaterInterceptors());
    }

    /** The SDK parts that keep state of their own. */
    private static void startServices(Application application) {
        com.base.commonlib.toast.ToastUtils.init(application);
        com.obratix.android.SdkManager.init(application);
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
