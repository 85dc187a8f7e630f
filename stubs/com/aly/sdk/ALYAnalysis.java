// Stand-in for the ALY analytics library that host apps bundle; no registry serves it. It has the
// members that the SDK calls and the start that a host app calls first. Left out of the SDK's jar.
package com.aly.sdk;

import com.aly.analysis.sdk.api.GetUerIdListener;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ALYAnalysis {
    private static final List<GetUerIdListener> listeners = new CopyOnWriteArrayList<>();
    private static String userId;
    private static String productId;

    /** Started by the host app: makes this device's user id and hands it to the listeners. */
    public static void init(String pdtId) {
        productId = pdtId;
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        for (GetUerIdListener listener : listeners) {
            listener.onSuccess(userId);
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static String getProductId() {
        return productId;
    }

    public static void registGetUserIdListener(GetUerIdListener listener) {
        listeners.add(listener);
    }

    public static void unregistGetUserIdListener(GetUerIdListener listener) {
        listeners.remove(listener);
    }
}
