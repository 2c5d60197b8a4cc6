/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one request and
 * returns a Call that sends nothing until execute() or enqueue() is called on it. Two request
 * styles sit side by side. Form-urlencoded POSTs and query-string GETs under mobileapp/api2 and
 * mobileapp/api4 carry credentials and ids as separate api_key, hack_api_key and merchant fields.
 * JSON POSTs send their whole payload as one @Body object, serialized by the converter the client
 * was built with. Every path is relative, so the host and prefix come from the base URL passed
 * when the implementation was created.
 */
package com.privonex.rest_client;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.pojo.LoadCartItems.LoadCartItemsInJsonObject;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryRequest;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryResponse;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.OtpResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForOtpNewLoginFlow;
import com.privonex.pojo.Noti_Fication.Param_Notification;
import com.privonex.pojo.Noti_Fication.Response_Notification;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRequest;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRespons;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.privonex.pojo.PlaceOrder.Pojo_PlaceOrder;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.pojo.SignInResponse.SignInResponse;
import com.privonex.pojo.addressBookResponse.AddressBookDialog;
import com.privonex.pojo.login_register.LoginOrRegister;
import com.privonex.pojo.paymentOptions.PaymentOptions;
import com.privonex.pojo.restarurantlist.V1.Param_FindRestaurantListById;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.pojo.signupresponse.SignUpResponse;
import com.privonex.pojo.versioncode.SendInputParamsForVer_Code;
import com.privonex.pojo.versioncode.V1.VersionCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {


    //  API For Registration
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId,
                                                      @Query("device_platform") String device_platform,
                                                      @Query("merchant_id") String merchant_id,
                                                      @Query("client_token") String client_token);


    /**
     * The form fields go out as api_key, mobile, main_merchant_id and hack_api_key, but the Java
     * arguments are positional and their order differs from method to method. Here the mobile
     * number is second, in getSignInResponse it comes after hack_api_key, and in
     * reqOtpForgotPassword hack_api_key comes before main_merchant_id. Every argument is a String,
     * so the compiler cannot catch a swap, and callers must follow each method's own signature
     * rather than a shared pattern.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,
                                             @Field("mobile") String mobileNumber,
                                             @Field("main_merchant_id") String main_merchant_id,
                                             @Field("hack_api_key") String hack_api_key);

    // Api For Sign In
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(
            @Field("api_key") String api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("hack_api_key") String hack_api_key,
            @Field("mobile") String mobileNumber,
            @Field("password") String password);


    // API For SignUp Account Registration
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(
            @Field("api_key") String api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("hack_api_key") String hack_api_key,
            @Field("contact_phone") String mobileNumber,
            @Field("first_name") String userName,
            @Field("email_address") String emailId,
            @Field("password") String password);

    /*Api For Version Code*/
    @Headers("Content-Type: application/json")
    @POST("version/get")
     Call<VersionCode> getVersionCode(@Body SendInputParamsForVer_Code versionCode);


    // Api For Forgot Password
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("mobile") String mobile);


    //  Api for Verify Forgot password OTP
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("client_id") String client_id,
            @Field("code") String code,
            @Field("mobile") String mobile);


    /**
     * Unlike the other password calls, this one carries no main_merchant_id or mobile and
     * identifies the user by client_token. Its reply is read into ForgotPasswordPojo, the same
     * type reqOtpForgotPassword uses. VerifyForgotPasswordCode and getOtpVerfication share
     * OtpVerificationResponse and take identical fields in identical order. getCartDetails and
     * placeOrder likewise share the LoadCartItemsInJsonObject body type, so a change to that class
     * alters both requests at once.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_token, @Field("password") String password);


    // Api For Fetch The Restaurant Menu
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchant_id);


    // Api For Restaurant List

    @Headers("Content-Type: application/json")
    @POST("merchant/get")
    Call<Response_FindRestaurantListById> getRestaurantList(@Body Param_FindRestaurantListById paramObj);


    // Api for get all past oders history
    @Headers("Content-Type: application/json")
    @POST("user/orders")
    Call<OrderHistoryRespons> getOrderHistory(@Body OrderHistoryRequest loginHistoryRequest);


    //Api To Validate Address
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_token,
            @Field("merchant_id") String merchant_id,
            @Field("search_address") String search_address);


    //Api To Verify Mobile Number
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("client_id") String client_id,
            @Field("code") String code,
            @Field("mobile") String moblie);

    //Api for Load Cart Items
    @Headers("Content-Type: application/json")
    @POST("cart/load")
    Call<ReceiveLoadCartItems> getCartDetails(@Body LoadCartItemsInJsonObject loadCartItems);

    //Api for PlaceOrder
    @Headers("Content-Type: application/json")
    @POST("cart/order")
    Call<Pojo_PlaceOrder> placeOrder(@Body LoadCartItemsInJsonObject placeOrderJson);

    //Api for get AddressBook Details
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);


    //Api For Confirm Address and get Payment Options
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(
            @Field("client_token") String client_token,
            @Field("api_key") String api_key,
            @Field("merchant_id") String merchant_id,
            @Field("street") String street,
            @Field("city") String city,
            @Field("state") String state,
            @Field("contact_phone") String contact_phone,
            @Field("zipcode") String zipcode,
            @Field("location_name") String location_name,
            @Field("delivery_instruction") String delivery_instruction,
            @Field("save_address") int save_address,
            @Field("transaction_type") String transaction_type);

    // api for resend mobile verification code
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("mobile") String mobile);

    // api for get all notifications
    @Headers("Content-Type:application/json")
    @POST("user/notifications")
    Call<Response_Notification> getAllNotifications(@Body Param_Notification paramObj);


    //Api for get UserLoyalty History
    @Headers("Content-Type: application/json")
    @POST("user/loyalityhistory")
    Call<LoyaltyHistoryResponse> userLoyaltyHistory(@Body LoyaltyHistoryRequest loyaltyHistoryRequest);

// enter mobilenumber to login in the app

    @Headers("Content-Type: application/json")
    @POST("user/sendotp")
    Call<LoginResponseNewLoginFlow> getOtpResponse(@Body ParamsForNewLoginFlow params);


    /**
     * Pairs with getOtpResponse: that call posts ParamsForNewLoginFlow to user/sendotp, and this
     * one posts ParamsForOtpNewLoginFlow to user/verifyotp, each with its own response type. The
     * only non-String form value in the interface is confirmAddress's int save_address, which
     * Retrofit sends as decimal text, so 1 goes out as "1".
     */
    @Headers("Content-Type: application/json")
    @POST("user/verifyotp")
    Call<OtpResponseNewLoginFlow> otpVerificationResponse(@Body ParamsForOtpNewLoginFlow params);
}
