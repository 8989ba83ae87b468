package com.at;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One product of a tag (ATParams.arrProduct), written from its caller: its values keyed by the
 * ATParams.KEY names, written with the product's number after each key.
 */
@SuppressWarnings("serial")
public class ATProductElement extends LinkedHashMap<String, String> {

    public String toString(int index) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                sb.append('&').append(entry.getKey()).append(index).append('=')
                        .append(URLEncoder.encode(entry.getValue()));
            }
        }
        return sb.toString();
    }
}
