/*
 * Validates a new password and its confirmation. When both pass, it sends the new password with a
 * reset token to the setNewPassword endpoint and reports the result to the ResetPasswordView.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.presenter.ResetPasswordPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView){
        this.resetPasswordView=resetPasswordView;
    }

    /**
     * The checks run in order: empty fields, then mismatch, then the request, and each failure
     * stops with one view call. For example, "abc123" and "abc124" give fieldsNotMatched and no
     * request. Both strings must be non-null, and no minimum length is enforced here.
     */
    @Override
    public void setNewPassword(String newPassword, String confirmPassword,String token) {
        if(newPassword.equals("") || confirmPassword.equals("")){
            resetPasswordView.emptyFields();
        }else{
            if(!newPassword.equals(confirmPassword)){
                resetPasswordView.fieldsNotMatched();
            }else{
                // Only the token and newPassword are sent; confirmPassword is used for the local
                // comparison alone.
                RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,token,newPassword)
                        .enqueue(new Callback<ForgotPasswordPojo>() {
                            @Override
                            public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                                if(response.isSuccessful()){
                                    resetPasswordView.successPasswordReset(response.body());
                                }else{
                                    // A non-2xx status logs the error body and shows the fixed
                                    // Constants.errorMessage.
                                    Log.i("errorBody",String.valueOf(response.errorBody()));
                                    resetPasswordView.errorMsg(Constants.errorMessage);
                                }
                            }

                            @Override
                            public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                                // Network failures show the throwable's localized message, which
                                // becomes "null" when it has none.
                                Log.i("errorBody",String.valueOf(t.getMessage()));
                                resetPasswordView.errorMsg(String.valueOf(t.getLocalizedMessage()));
                            }
                        });
            }
        }
    }
}
