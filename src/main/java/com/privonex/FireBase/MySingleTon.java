/*
 * Keeps one Volley request queue for the whole process, built lazily on the first getmInstance
 * call; later calls ignore their context and return the same object, and addToRequestQue hands
 * requests to that queue.
 */
package com.privonex.FireBase;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MySingleTon {
    private static MySingleTon mInstance;
    private RequestQueue requestQueue;

    private MySingleTon(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MySingleTon getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleTon(context);
        }
        return mInstance;
    }

    public void addToRequestQue(Request<?> request) {
        requestQueue.add(request);
    }
}
