/*
 * Fetches the saved address book for a client token and hands it to an AddressBookView. One
 * Retrofit request is enqueued while a loading dialog is shown. The callback dismisses the dialog
 * and passes a successful body to the view. Otherwise it shows an alert built from the error body
 * or the failure message, and the view is not called.
 */
package com.privonex.model;

import android.app.ProgressDialog;
import android.content.Context;

import com.privonex.R;
import com.privonex.activity.AddressBook;
import com.privonex.pojo.addressBookResponse.AddressBookDialog;
import com.privonex.presenter.AddressBookPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.view.AddressBookView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBookPresenterIml implements AddressBookPresenter {

    private AddressBookView addressBookView;
    private Context mCtx;
    private ProgressDialog progressDialog;

    /**
     * The activity is kept as the Context used for the loading dialog, the alerts and the error
     * string resource.
     */
    public AddressBookPresenterIml(AddressBookView addressBookView, AddressBook mCtx)
    {
        this.addressBookView=addressBookView;
        this.mCtx=mCtx;
    }


    @Override
    public void checkForSavedAddressBook(String clientToken)
    {

        // The dialog is held in a field so the asynchronous callbacks can dismiss it; a second
        // call before the first completes replaces the reference.
        progressDialog = ConstantMethods.ShowLoading ( mCtx, "Fetching Address..." );

        Call<AddressBookDialog> call = RestClient.getApiClient( Constants.baseUrl).getAddressBook ( clientToken );
        call.enqueue ( new Callback<AddressBookDialog>() {
            @Override
            public void onResponse ( Call<AddressBookDialog> call, Response<AddressBookDialog> response ) {

                progressDialog.dismiss();

                if (response.isSuccessful ())
                {
                    addressBookView.successGetAddressbook ( response.body () );

                }
                else
                {
                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,mCtx.getString ( R.string.responseError ),response.errorBody ().toString (),"OK" );
                }

            }

            @Override
            public void onFailure ( Call<AddressBookDialog> call, Throwable t ) {

                // String.valueOf turns a null localized message into the text "null" rather than
                // failing.
                Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,mCtx.getString ( R.string.responseError ),String.valueOf ( t.getLocalizedMessage () ),"OK" );
                progressDialog.dismiss();

            }
        } );

    }
}
