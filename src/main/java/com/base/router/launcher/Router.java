/*
 * Keeps two maps: routes from a path to a Class or a ready object, and services from a type to the
 * instance used for field injection. navigation returns non-Class targets unchanged and starts
 * Activity classes. Any other class gets a new instance on every call, made through its
 * no-argument constructor.
 */
package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.router.facade.Postcard;
import com.base.router.facade.RouteTarget;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes a path to what is registered there: an Activity is started with the extras, a Fragment
 * is returned with them as arguments, any other class is created with its service fields filled
 * (and run when it is a RouteTarget), an object is returned as it is. A path with nothing
 * registered logs "no route" and answers null.
 */
public class Router {
    private static final String TAG = "Router";
    private static final Router INSTANCE = new Router();
    /**
     * Set by init; used only when no current Activity is available, so an Activity route needs
     * init or a provider that returns an Activity, else the context is null.
     */
    private static Application application;
    private static ActivityProvider activityProvider;
    private final Map<String, Object> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public interface ActivityProvider {
        Activity getCurrentActivity();
    }

    public static void init(Application app) {
        application = app;
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public static void setActivityProvider(ActivityProvider provider) {
        activityProvider = provider;
    }

    /** Registers a class to create, or an object to hand out, at a path. */
    public void register(String path, Object target) {
        // A later register on the same path replaces the earlier target.
        routes.put(path, target);
    }

    /** Registers the object that fills fields of the given type in the targets the router creates. */
    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Postcard postcard) {
        Object target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route: " + postcard.getPath() + " " + postcard.getExtras());
            return null;
        }
        // A registered object comes back as the same instance every time, with no injection and no
        // onArrive call.
        if (!(target instanceof Class)) {
            return target;
        }
        Class<?> type = (Class<?>) target;
        if (Activity.class.isAssignableFrom(type)) {
            startActivity(type, postcard);
            return null;
        }
        try {
            Object instance = type.getDeclaredConstructor().newInstance();
            // getFields lists only public fields, inherited ones included. Each field is matched
            // by its exact declared type, so a field typed as a supertype of a registered service
            // stays unset.
            for (Field field : type.getFields()) {
                Object service = services.get(field.getType());
                if (service != null) {
                    field.set(instance, service);
                }
            }
            // Fragment here is android.app.Fragment; its arguments are set before onArrive runs.
            if (instance instanceof Fragment) {
                ((Fragment) instance).setArguments(postcard.getExtras());
            }
            // onArrive runs on the calling thread before the instance is returned.
            if (instance instanceof RouteTarget) {
                ((RouteTarget) instance).onArrive(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            // A missing no-argument constructor, an abstract class, a throwing constructor or a
            // public final service field all end here as an unchecked exception.
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private void startActivity(Class<?> type, Postcard postcard) {
        Activity current = activityProvider == null ? null : activityProvider.getCurrentActivity();
        Context context = current != null ? current : application;
        Intent intent = new Intent(context, type).putExtras(postcard.getExtras());
        // Starting an Activity from the application context needs FLAG_ACTIVITY_NEW_TASK on
        // Android; from a current Activity the new screen joins its task.
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
