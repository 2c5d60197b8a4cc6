// Stands in for ResultCallback of play-services-base (it needs the Play services app).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
