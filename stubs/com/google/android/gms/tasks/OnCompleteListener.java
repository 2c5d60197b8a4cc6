// Stands in for OnCompleteListener of play-services-tasks (used with the location stand-ins).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
