// Stand-in for the Facebook Android SDK 3.x: a Graph API object read over its JSON.
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import org.json.JSONObject;

public interface GraphObject {
    Object getProperty(String propertyName);

    <T extends GraphObject> T cast(Class<T> graphObjectClass);

    final class Factory {
        private Factory() {
        }

        public static GraphObject create(JSONObject json) {
            return create(json, GraphObject.class);
        }

        /** getFirstName reads "first_name"; a JSON object read through a GraphObject type comes back as one. */
        static <T extends GraphObject> T create(final JSONObject json, Class<T> graphObjectClass) {
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    if (name.equals("getProperty")) {
                        return json.opt((String) args[0]);
                    } else if (name.equals("cast")) {
                        return create(json, (Class<? extends GraphObject>) args[0]);
                    } else if (name.startsWith("get")) {
                        Object value = json.opt(name.substring(3).replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase());
                        if (value instanceof JSONObject && GraphObject.class.isAssignableFrom(method.getReturnType())) {
                            return create((JSONObject) value, (Class<? extends GraphObject>) method.getReturnType());
                        }
                        return value;
                    }
                    // Anything else, including toString, equals and setters, throws here; the real
                    // factory's proxy handles those.
                    throw new UnsupportedOperationException(name);
                }
            };
            return graphObjectClass.cast(Proxy.newProxyInstance(GraphObject.class.getClassLoader(),
                    new Class<?>[] {graphObjectClass}, handler));
        }
    }
}
