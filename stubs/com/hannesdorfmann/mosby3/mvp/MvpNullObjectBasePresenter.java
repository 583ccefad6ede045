// Stand-in for Mosby 3's mvp-nullobject-presenter, written from its callers: the served 3.0.4
// keeps getView() protected, while the project calls presenter.getView() from other packages.
package com.hannesdorfmann.mosby3.mvp;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * A presenter whose getView() never returns null: while no view is attached it hands out a
 * "null object" of the view interface whose methods do nothing (and return default values).
 * Subclasses that override the older detachView(boolean) hear of each detach through it: with
 * true when the view goes (detachView()), with false when the presenter ends (destroy()).
 */
public class MvpNullObjectBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> view;
    private V nullView;

    @Override
    public void attachView(@NonNull V view) {
        this.view = new WeakReference<>(view);
    }

    @NonNull
    public V getView() {
        if (view != null) {
            V realView = view.get();
            if (realView != null) {
                return realView;
            }
        }
        if (nullView == null) {
            nullView = createNullView();
        }
        return nullView;
    }

    @Override
    public void detachView(boolean retainInstance) {
    }

    @Override
    public void detachView() {
        detachView(true);
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    public void destroy() {
        detachView(false);
    }

    @SuppressWarnings("unchecked")
    private V createNullView() {
        Class<?> viewClass = findViewInterface(getClass());
        return (V) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class<?>[]{viewClass},
                (proxy, method, args) -> defaultValue(proxy, method, args));
    }

    private static Object defaultValue(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return args != null && args.length == 1 && proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "NullView(" + method.getDeclaringClass().getName() + ")";
        }
        Class<?> type = method.getReturnType();
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return 0d;
    }

    /** Walks up from the concrete presenter to the type argument bound to V. */
    private static Class<?> findViewInterface(Class<?> presenterClass) {
        Type bound = resolve(presenterClass, MvpNullObjectBasePresenter.class.getTypeParameters()[0]);
        if (bound instanceof Class && ((Class<?>) bound).isInterface()) {
            return (Class<?>) bound;
        }
        if (bound instanceof ParameterizedType && ((ParameterizedType) bound).getRawType() instanceof Class) {
            return (Class<?>) ((ParameterizedType) bound).getRawType();
        }
        return MvpView.class;
    }

    private static Type resolve(Class<?> start, TypeVariable<?> variable) {
        // Collect the chain from start up to MvpNullObjectBasePresenter, then map V back down.
        java.util.ArrayList<Class<?>> chain = new java.util.ArrayList<>();
        for (Class<?> c = start; c != null && c != MvpNullObjectBasePresenter.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Type current = variable;
        for (int i = chain.size() - 1; i >= 0 && current instanceof TypeVariable; i--) {
            Type superType = chain.get(i).getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                return MvpView.class;
            }
            Class<?> raw = (Class<?>) ((ParameterizedType) superType).getRawType();
            TypeVariable<?>[] params = raw.getTypeParameters();
            Type[] actual = ((ParameterizedType) superType).getActualTypeArguments();
            Type next = null;
            for (int p = 0; p < params.length; p++) {
                if (params[p].getName().equals(((TypeVariable<?>) current).getName())) {
                    next = actual[p];
                }
            }
            if (next == null) {
                return MvpView.class;
            }
            current = next;
        }
        if (current instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) current).getBounds();
            return bounds.length > 0 ? bounds[0] : MvpView.class;
        }
        return current;
    }
}
