/*
 * Stand-in for ksoap2-android (not served by Maven Central): only what this app calls.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An XML element with named child values: Strings for text elements, SoapObjects for the others. */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.get(index);
    }
}
