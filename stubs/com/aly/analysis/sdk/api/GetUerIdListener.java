// Stand-in for the ALY analytics library that host apps bundle; no registry serves it.
package com.aly.analysis.sdk.api;

public interface GetUerIdListener {
    void onSuccess(String userId);
}
