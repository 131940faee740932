/*
 * Starts the SDK and wires its shared objects. The order of steps matters: the context is stored
 * before the routes are registered, and the services go into the Router before any route can
 * create a target that needs injection. currentActivity follows the lifecycle callbacks and is
 * what the Router uses to launch Activities; getContext serves code that needs a long-lived
 * Context.
 */
package com.calvalio.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.base.commonlib.toast.ToastUtils;
import com.base.gsc_force_update_library.ForceUpdateService;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.AccountUnregisterDescFragment;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.CommonCodeInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.CommonServiceImpl;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.route_service.UserInfoServiceImpl;
import com.calvalio.route_service.service.AccountUnregisterRouteService;
import com.calvalio.route_service.service.ActivateRouteService;
import com.calvalio.route_service.service.AgreementRouteService;
import com.calvalio.route_service.service.AnnouncementRouteService;
import com.calvalio.route_service.service.AntiAddictedRemindRouteService;
import com.calvalio.route_service.service.AntiAddictedRouteService;
import com.calvalio.route_service.service.InitAgreementRouteService;
import com.calvalio.route_service.service.InitAnnouncementRouteService;
import com.calvalio.route_service.service.InitFloatingBallRouteService;
import com.calvalio.route_service.service.InitForceUpdateRouteService;
import com.calvalio.route_service.service.JigsawContainerService;
import com.calvalio.route_service.service.LoginResultRouteService;
import com.calvalio.route_service.service.LoginRouteService;
import com.calvalio.route_service.service.NoticeRouteService;
import com.calvalio.route_service.service.RealNameRouteService;
import com.calvalio.route_service.service.TouristUpgradeRealNameRouteService;
import com.calvalio.route_service.service.TouristUpgradeRouteService;
import com.calvalio.route_service.service.TripleNoRouteService;
import com.calvalio.route_service.service.UniversalRouteProcessSerivce;
import com.calvalio.route_service.service.WebContainerRouteService;
import com.calvalio.route_service.service.WelcomeRouteService;
import com.obratix.android.SdkManager;

import unnamed.HttpClientHolder;

/**
 * The SDK start: keeps the application context for the stores, tracks the current Activity,
 * starts the Router with every route of the SDK, and joins the parts that nothing else starts.
 */
public class GSCBaseSdk {
    /**
     * Application context, which outlives every Activity; null until init.
     */
    private static Context context;
    /**
     * The last Activity created or resumed, read through the Router's provider.
     */
    private static Activity currentActivity;

    /**
     * synchronized makes concurrent init calls run one after another.
     */
    public static synchronized void init(Application application) {
        context = application.getApplicationContext();
        // Cleared because the tracker only sees lifecycle events after it is registered; an
        // Activity already on screen stays unseen until its next callback.
        currentActivity = null;
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
        Router.init(application);
        // A method reference, so the Router reads the field's value at each launch rather than a
        // snapshot.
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
        UserInfoServiceImpl userInfoService = new UserInfoServiceImpl();
        // init(context) runs before registration, so every target injected with this service gets
        // an initialised instance.
        userInfoService.init(context);
        router.registerService(UserInfoService.class, userInfoService);
        router.registerService(ICommonService.class, new CommonServiceImpl());
        // These instances are only asked for name(); the Router stores their classes and builds a
        // new instance per navigation, so nothing kept in these objects reaches it.
        BaseRouteProcessService[] steps = {
                new LoginRouteService(), new LoginResultRouteService(), new WelcomeRouteService(),
                new RealNameRouteService(), new TouristUpgradeRealNameRouteService(), new TouristUpgradeRouteService(),
                new TripleNoRouteService(), new AntiAddictedRouteService(), new AntiAddictedRemindRouteService(),
                new ActivateRouteService(), new AgreementRouteService(), new NoticeRouteService(),
                new AnnouncementRouteService(), new InitAgreementRouteService(), new InitAnnouncementRouteService(),
                new InitFloatingBallRouteService(), new InitForceUpdateRouteService(), new JigsawContainerService(),
                new WebContainerRouteService(), new UniversalRouteProcessSerivce(), new AccountUnregisterRouteService()};
        for (BaseRouteProcessService step : steps) {
            // Two steps with the same name() would leave only the later class at that path.
            router.register(step.name(), step.getClass());
        }
        // Class routes, so each navigation creates a new ForceUpdateService, or a new
        // AccountUnregisterDescFragment with the postcard extras as its arguments.
        router.register("/gsc_force_update_library/ForceUpdateInterface", ForceUpdateService.class);
        router.register("/gsc_account_unregister_library/AccountUnregisterDescFragment", AccountUnregisterDescFragment.class);
    }

    /** The SDK's interceptors on the OkHttpClient that every request uses. */
    private static void installInterceptors() {
        // Added in this order, each as a fresh instance; CommonCodeInterceptors is the only one
        // given the application context.
        HttpClientHolder.addInterceptor(new CaptchaInterceptor());
        HttpClientHolder.addInterceptor(new CommonCodeInterceptors(context));
        HttpClientHolder.addInterceptor(new PreInterceptor());
        HttpClientHolder.addInterceptor(new RetryInterceptor());
        HttpClientHolder.addInterceptor(new WaterInterceptors());
    }

    /** The SDK parts that keep state of their own. */
    private static void startServices(Application application) {
        ToastUtils.init(application);
        SdkManager.init(application);
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Set on creation as well as on resume, so a screen counts as current even before it
            // reaches onResume.
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Returning to an earlier screen makes it current again.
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
            // Clears only when the destroyed Activity is the current one, so destroying a
            // background screen keeps the foreground one. After clearing, the Router uses the
            // application context until another Activity is created or resumed.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
