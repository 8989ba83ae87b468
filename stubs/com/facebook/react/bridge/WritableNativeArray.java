/* Stand-in for React Native (not loadable here: its engine and renderer are native libraries). Called members only. */
package com.facebook.react.bridge;

import java.util.ArrayList;

/** An array handed between Java and JavaScript; here a plain list. */
public class WritableNativeArray implements WritableArray {
    private final ArrayList<Object> values = new ArrayList<>();

    @Override public int size() { return values.size(); }
    @Override public String getString(int index) { return (String) values.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }
    @Override public void pushString(String value) { values.add(value); }
    @Override public void pushMap(ReadableMap value) { values.add(value); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : values) out.add(v instanceof ReadableMap ? ((ReadableMap) v).toHashMap() : v);
        return out;
    }
}
