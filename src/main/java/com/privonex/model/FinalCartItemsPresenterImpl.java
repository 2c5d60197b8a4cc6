/*
 * Drives the final cart screen: it asks the v1 server to price the cart given at construction, and
 * later submits an order body. Both requests share the progressDialog field, which each method
 * replaces when it starts and each callback dismisses before anything else. Successful bodies go
 * to the FinalCartItemsView, and the cart body is also logged as JSON. HTTP errors and network
 * failures show an "Alert" dialog instead of reaching the view.
 */
package com.privonex.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.privonex.pojo.LoadCartItems.LoadCartItemsInJsonObject;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.pojo.PlaceOrder.Pojo_PlaceOrder;
import com.privonex.presenter.FinalCartItemsPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FinalCartItemsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {

    private FinalCartItemsView finalCartItemsView;
    /**
     * Shared by both methods; each start overwrites it, so a callback dismisses whichever dialog
     * was created last.
     */
    private ProgressDialog progressDialog;
    PreferenceStorage preferenceStorage;
    Context mCtx;
    /**
     * Cart request supplied by the caller at construction and sent unchanged by every
     * getCartDetails call.
     */
    LoadCartItemsInJsonObject cartItemsInJsonArray;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, LoadCartItemsInJsonObject cartItemsInJsonArray)
    {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx=mCtx;
        this.preferenceStorage=new PreferenceStorage ( mCtx );
        this.cartItemsInJsonArray=cartItemsInJsonArray;
    }

    @Override
    public void getCartDetails()
    {
        progressDialog = ConstantMethods.ShowLoading ( mCtx, "Updating your cart..." );


        Call<ReceiveLoadCartItems> call =RestClient.getApiClient ( Constants.baseUrlNewV1 ).getCartDetails ( cartItemsInJsonArray );
        call.enqueue ( new Callback<ReceiveLoadCartItems>() {
            @Override
            public void onResponse ( Call<ReceiveLoadCartItems> call, Response<ReceiveLoadCartItems> response )
            {

                // Dismissing first means the dialog closes on every HTTP outcome, including the
                // error branch.
                progressDialog.dismiss ();

                if (response.isSuccessful ())
                {

                    finalCartItemsView.successLoadingCartDetails ( response.body () );

                    Log.i ( "successLoadingCart",new GsonBuilder().create ().toJson ( response.body () ) );
                }
                else
                {
                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Alert",response.errorBody ().toString (),"OK" );
                }

            }

            @Override
            public void onFailure ( Call<ReceiveLoadCartItems> call, Throwable t ) {

                progressDialog.dismiss ();
                Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Alert",String.valueOf ( t.getLocalizedMessage () ),"OK" );
            }
        } );

    }

    @Override
    public void placeOrder(LoadCartItemsInJsonObject reqBody)
    {

        // placeOrder takes its own request body rather than the one stored at construction.
        progressDialog = ConstantMethods.ShowLoading ( mCtx, "Placing your order..." );

        Call<Pojo_PlaceOrder> call=RestClient.getApiClient ( Constants.baseUrlNewV1 ).placeOrder ( reqBody );
        // The request body is serialized to the log before the call is enqueued, so it appears
        // even if the request later fails.
        Log.i ( "gsonToJson",new GsonBuilder ().create ().toJson ( reqBody ) );
        call.enqueue ( new Callback<Pojo_PlaceOrder>() {
            @Override
            public void onResponse ( Call<Pojo_PlaceOrder> call, Response<Pojo_PlaceOrder> response )
            {
                progressDialog.dismiss ();
                if (response.isSuccessful ())
                {

                    finalCartItemsView.isOrderPlaced ( response.body () );

                }
                else
                {

                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Alert",response.errorBody ().toString (),"OK" );
                    // The error body text is both shown to the user and written through
                    // printResponse under its own tag.
                    ConstantMethods.printResponse ( "responseErrorBody",response.errorBody ().toString () );

                }

            }
            @Override
            public void onFailure ( Call<Pojo_PlaceOrder> call, Throwable t ) {
                progressDialog.dismiss ();
                Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Alert", String.valueOf ( t.getLocalizedMessage () ),"OK" );
                // Failure text goes to printResponse under a tag separate from the HTTP-error one,
                // so the two cases can be told apart in the log.
                ConstantMethods.printResponse ( "responseErrorFalure",String.valueOf ( t.getLocalizedMessage () ) );
            }
        } );

    }


}
