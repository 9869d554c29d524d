/*
 * Describes List<element> as a Type, so Gson can decode a JSON array into a list of that class.
 */
package com.rp.una.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * List&lt;element&gt; for Gson
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class element;

    public ParameterizedTypeImpl(Class element) {
        this.element = element;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The single type argument is the element class passed to the constructor.
        return new Type[]{element};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // There is no owner type, because List is a top-level type.
        return null;
    }
}
