package com.salesforce.android.sos.signals;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.salesforce.android.sos.drawing.Curve;
import com.salesforce.android.sos.util.Coordinate;

/**
 * The signals exchanged with the agent over the video session, each with its key and the JSON
 * form of its data.
 */
enum SignalType {
    AgentMouseDown("mouseDown", Coordinate.class),
    DrawCoordinate("draw", Coordinate.class),
    DrawCurve("drawCurve", Curve.class),
    DrawingCleared("drawingCleared", Boolean.class),
    Orientation("orientation", String.class);

    private static final Gson GSON = new Gson();

    private final String mKey;
    private final Class<?> mDataType;

    SignalType(String key, Class<?> dataType) {
        mKey = key;
        mDataType = dataType;
    }

    String getKey() {
        return mKey;
    }

    static SignalType getType(String key) {
        for (SignalType type : values()) {
            if (type.mKey.equals(key)) {
                return type;
            }
        }
        return null;
    }

    /** The data as JSON, or null when it is not of this signal's type. */
    String serialize(Object data) {
        if (!mDataType.isInstance(data)) {
            return null;
        }
        return GSON.toJson(data);
    }

    /** The data read from JSON, or null when it cannot be. */
    Object deserialize(String data) {
        try {
            return GSON.fromJson(data, mDataType);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
