package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Result of one request, called on the main thread; onSuccess gets the body as T
 * (String, JSONObject or a bean of getClz()).
 */
public abstract class RequestCallBack<T> {

    private volatile String requestUrl;

    public RequestCallBack() {
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /** T as given by the subclass chain of this callback (its bound when left open). */
    @SuppressWarnings("unchecked")
    public Class<T> getClz() {
        Map<TypeVariable<?>, Type> types = new HashMap<TypeVariable<?>, Type>();
        Class<?> c = getClass();
        while (c != null && c != RequestCallBack.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                Class<?> raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    types.put(vars[i], types.containsKey(arg) ? types.get(arg) : arg);
                }
                c = raw;
            } else {
                c = (Class<?>) sup;
            }
        }
        return (Class<T>) toClass(types.get(RequestCallBack.class.getTypeParameters()[0]));
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof TypeVariable) {
            return toClass(((TypeVariable<?>) type).getBounds()[0]);
        } else if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }
}
