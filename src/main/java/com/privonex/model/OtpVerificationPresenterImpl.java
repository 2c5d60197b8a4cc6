/*
 * Runs the OTP screen. It checks input, sends verification or resend requests through Retrofit's
 * asynchronous enqueue, and reports every outcome to the OtpVerificationView given to the
 * constructor. There are two request families. The older one goes to Constants.baseUrl with keys
 * passed as separate arguments, and OtpVeryfying sends it down the forgot-password or login
 * branch. The newer one goes to Constants.baseUrlNewV1 and posts parameter objects. Callbacks
 * arrive after the calling method has returned, so the view must still accept calls at that point.
 * A successful new-flow verification also passes the returned token to hitServer.
 */
package com.privonex.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.OtpResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForOtpNewLoginFlow;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.privonex.presenter.OtpVerificationPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    /**
     * Set once in the constructor. Every validation result and callback in this class reports
     * through this view.
     */
    OtpVerificationView otpVerificationView;
    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView){
        this.otpVerificationView=otpVerificationView;
    }

    /**
     * An empty otp stops at EmptyField and makes no request; otp must be non-null because equals
     * is called on it. Any non-null forgotPass, even "", selects the forgot-password branch, and
     * only null selects login. For example, otp "1234" with forgotPass "" goes to forgotPass().
     */
    @Override
    public void OtpVeryfying(String otp, String userName, String clientId, boolean b, String mobile,String forgotPass) {
        if(otp.equals("")){
            otpVerificationView.EmptyField();
        }else{
            if(forgotPass!=null){
                forgotPass(otp,userName,clientId,b,mobile,forgotPass);
            }else{
                oldLogin(otp,userName,clientId,b,mobile);
            }
        }
    }

    /**
     * Sends clientId, otp and mobile with the constant keys to VerifyForgotPasswordCode. Any 2xx
     * status hands the body to forgotPassSuccess without checking its message.
     */
    private void forgotPass(String otp, String userName, String clientId, boolean email, String mobile, String forgotPass) {
        RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major
        ,clientId,otp,mobile).enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if(response.isSuccessful()){
                    otpVerificationView.forgotPassSuccess(response.body());
                }else{
                    // For a non-2xx status the error body is only logged, and the view gets the
                    // fixed Constants.errorMessage instead of the server text.
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                    otpVerificationView.errorMsg(Constants.errorMessage);
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                // onFailure covers transport errors such as no connection or a timeout.
                // String.valueOf turns a null message into the text "null".
                Log.i("errorBody",String.valueOf(t.getMessage()));
                otpVerificationView.errorMsg(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Sends the same three values as forgotPass, but to getOtpVerfication. Here a 2xx status alone
     * does not mean success; the body's msg decides.
     */
    private void oldLogin(String otp, String userName, String clientId, boolean b, String mobile) {
        Log.i("userName",
                userName +"\n"+ clientId +"\n"+ mobile);
        RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major
                ,clientId,otp,mobile).enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                if(!response.isSuccessful()){
                    otpVerificationView.errorMsg(Constants.errorMessage);
                }else if(!response.body().getMsg().equals("validation type unrecognize") && !response.body().getMsg().equals("verification code is invalid")){
                    otpVerificationView.SuccessOtpVerification(response.body());
                }else{
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                otpVerificationView.errorMsg(String.valueOf(t.getLocalizedMessage()));
            }
        });

    }

    /**
     * Only userPhone goes into the resendMobileCode request; the name, email, password and
     * platform arguments are not sent.
     */
    @Override
    public void resendOtp(String userPhone, String userName, String userEmail, String password, boolean platform) {
        Log.i("SEND_OTP","New Login RESEND");
        RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY,Constants.Hack_api_key
        ,Constants.MERCHANT_ID_Major,userPhone).enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if(response.isSuccessful()){
                    otpVerificationView.successResendOtp(response.body());
                }else{
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                    otpVerificationView.errorMsg(Constants.errorMessage);
                }
            }
            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
                otpVerificationView.errorMsg(String.valueOf(t.getLocalizedMessage()));
            }
        });



    }

    /**
     * Requires both the otp and the name in params. TextUtils.isEmpty treats null as empty, so a
     * missing value also ends at EmptyField with no request.
     */
    @Override
    public void verifyOtpNewLoginFlow(final Context mCtx, ParamsForOtpNewLoginFlow params, final String firebaseTokenId) {
        if(TextUtils.isEmpty(params.getOtp())){
            otpVerificationView.EmptyField();
        }else{
            if(TextUtils.isEmpty(params.getName())){
                otpVerificationView.EmptyField();
            }else{
                // Before sending, prints the parameters as JSON using Gson's default settings.
                ConstantMethods.printResponse("OTP Params ",new GsonBuilder().create().toJson(params));
                RestClient.getApiClient(Constants.baseUrlNewV1).otpVerificationResponse(params).enqueue(new Callback<OtpResponseNewLoginFlow>() {
                    @Override
                    public void onResponse(Call<OtpResponseNewLoginFlow> call, Response<OtpResponseNewLoginFlow> response) {
                        if(response.isSuccessful()){
                            // The view hears of success first, and then the Firebase token update
                            // starts, using the token from the body's details object.
                            otpVerificationView.successOtpVerificationNewLoginFlow(response.body());
                            hitServer(mCtx,response.body().getDetails().getToken(),firebaseTokenId);
                        }else{
                            // Unlike the older flow, the view gets the error body's toString()
                            // result here rather than the fixed Constants.errorMessage.
                            ConstantMethods.printResponse("Response Error ",response.errorBody().toString());
                            otpVerificationView.errorMsg(response.errorBody().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<OtpResponseNewLoginFlow> call, Throwable t) {
                        ConstantMethods.printResponse("Response Failure ",String.valueOf(t.getLocalizedMessage()));
                        otpVerificationView.errorMsg(String.valueOf(t.getLocalizedMessage()));
                    }
                });
            }

        }
    }

    /**
     * Asks for a new OTP by posting to the same getOtpResponse endpoint, with only the mobile
     * number, the merchant id and an empty name.
     */
    @Override
    public void resendOtpNewLoginFlow(String mobileNumber) {
        ConstantMethods.printResponse("WhichLoginFlow","New Login Flow : Mob Num "+ mobileNumber);
        ParamsForNewLoginFlow params=new ParamsForNewLoginFlow();
        // Integer.parseInt throws NumberFormatException unless Constants.MERCHANT_ID_Major is a
        // plain integer string.
        params.setMain_merchant_id(Integer.parseInt(Constants.MERCHANT_ID_Major));
        params.setMobile(mobileNumber);
        params.setName("");
        ConstantMethods.printResponse("LoginParams",new GsonBuilder().create().toJson(params));
        RestClient.getApiClient(Constants.baseUrlNewV1).getOtpResponse(params).enqueue(new Callback<LoginResponseNewLoginFlow>() {
            @Override
            public void onResponse(Call<LoginResponseNewLoginFlow> call, Response<LoginResponseNewLoginFlow> response) {
                if(response.isSuccessful()){
                    otpVerificationView.successResendOtpNewLoginFlow(response.body());
                }else{
                    ConstantMethods.printResponse("Response Error ",response.errorBody().toString());
                    otpVerificationView.errorMsg(response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<LoginResponseNewLoginFlow> call, Throwable t) {
                ConstantMethods.printResponse("Response Error ",String.valueOf(t.getLocalizedMessage()));
                otpVerificationView.errorMsg(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Hands the context, auth token and Firebase token id to
     * ConstantMethods.upDateFirebaseTokenIdToServer. Nothing is returned or reported to the view
     * from here.
     */
    public void hitServer(Context mCtx,String token,String firebaseTokenId)
    {
        ConstantMethods.upDateFirebaseTokenIdToServer(mCtx,token,firebaseTokenId);
    }

}
