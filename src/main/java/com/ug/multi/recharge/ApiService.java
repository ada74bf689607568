/*
 * Declares every endpoint as a Retrofit call, each path relative to the base URL that ApiClient
 * builds. The POST calls are form-encoded, so each @Field becomes a name=value pair in the request
 * body, while the GET calls put their @Query values in the URL. Nothing runs until a caller
 * enqueues the returned Call, and Gson parses each reply into the model named in its type.
 */
package com.ug.multi.recharge;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call the app makes. The app's own calls take the user's token first; the plan, offer,
 * state and DTH-info calls take the plan service's credentials instead.
 */
public interface ApiService {

    /**
     * Sends the typed credentials without a token; the reply carries the token that every later
     * token call sends back.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<LoginResponse> logincallback(@Field("UserName") String userName, @Field("Password") String password);

    /**
     * Only the mobile number is sent; the reply is the plain ERROR/MESSAGE model.
     */
    @FormUrlEncoded
    @POST("ForgotPassword")
    Call<ChangePasswordResponse> forgot_callback(@Field("Mobile") String mobile);

    /**
     * A GET with no parameters and no token, parsed into DetailsResponse.
     */
    @GET("ContactDetails")
    Call<DetailsResponse> contact_callback();

    @FormUrlEncoded
    @POST("Profile")
    Call<ProfileResponse> profileCallback(@Field("Token") String token);

    @FormUrlEncoded
    @POST("ChangePassword")
    Call<ChangePasswordResponse> changePassword_callback(@Field("Token") String token, @Field("NewPassword") String newPassword);

    /**
     * Type chooses which kind of operators the list holds.
     */
    @FormUrlEncoded
    @POST("OperatorList")
    Call<OperatorResponse> postpaid_spinner_callback(@Field("Token") String token, @Field("Type") String type);

    /**
     * MasterService passes the target member type, "Admin" or "Master", so each target has its own
     * banks.
     */
    @FormUrlEncoded
    @POST("BankList")
    Call<BankListResponse> banklist_spinner_callback(@Field("Token") String token, @Field("MemberType") String memberType);

    /**
     * Amount is sent as text, exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("Recharge")
    Call<RechargeResponse> prepaid_recharge_callback(@Field("Token") String token, @Field("OperatorCode") String operatorCode,
                                                     @Field("Amount") String amount, @Field("Number") String number,
                                                     @Field("Source") String source);

    /**
     * MasterService sends BankId 0 when the chosen target has no bank, and PaymentMode as the
     * spinner's label text.
     */
    @FormUrlEncoded
    @POST("WalletRequest")
    Call<ChangePasswordResponse> wallet_reqSubmit_callback(@Field("Token") String token, @Field("MemberType") String memberType,
                                                           @Field("Amount") String amount, @Field("PaymentMode") String paymentMode,
                                                           @Field("BankId") int bankId, @Field("ReferenceNo") String reference);

    @FormUrlEncoded
    @POST("WalletAction")
    Call<ChangePasswordResponse> wallet_callback(@Field("Token") String token, @Field("RequestId") String requestId,
                                                 @Field("Action") String action);

    @FormUrlEncoded
    @POST("WalletRequestToMe")
    Call<PaymentRequestResponse> wallet_req_to_me_callback(@Field("Token") String token);

    /**
     * Page and PageSize are ints that select one slice of the history.
     */
    @FormUrlEncoded
    @POST("RechargeHistory")
    Call<RechargeHistoryResponse> recharge_history_callback(@Field("Token") String token, @Field("Page") int page,
                                                            @Field("PageSize") int pageSize);

    @FormUrlEncoded
    @POST("SearchRecharge")
    Call<RechargeHistoryResponse> search_recharge_callback(@Field("Token") String token, @Field("Number") String number);

    /**
     * FromDate and ToDate are sent as plain strings, so their format is whatever the caller
     * builds.
     */
    @FormUrlEncoded
    @POST("SearchRechargeByDate")
    Call<RechargeHistoryResponse> search_recharge_date_callback(@Field("Token") String token, @Field("Number") String number,
                                                                @Field("FromDate") String fromDate, @Field("ToDate") String toDate);

    @FormUrlEncoded
    @POST("CreditList")
    Call<CreditResponse> credit_list_callback(@Field("Token") String token);

    @FormUrlEncoded
    @POST("DebitList")
    Call<DebitHistoryResponse> debit_list_callback(@Field("Token") String token);

    @FormUrlEncoded
    @POST("FundRequestList")
    Call<FundRequestResponse> fund_list_callback(@Field("Token") String token);

    @FormUrlEncoded
    @POST("Ledger")
    Call<LedgerBase> ledger_callback(@Field("Token") String token);

    @FormUrlEncoded
    @POST("MemberList")
    Call<MemberListResponse> member_list_callback(@Field("Token") String token);

    @FormUrlEncoded
    @POST("ComplaintList")
    Call<ReportResponse> complaintlist(@Field("Token") String token, @Field("Page") int page, @Field("PageSize") int pageSize);

    /**
     * Complaint sends the transaction and recharge ids it received as extras, plus the trimmed
     * message.
     */
    @FormUrlEncoded
    @POST("Complaint")
    Call<ChangePasswordResponse> complaint_callback(@Field("Token") String token, @Field("TransactionId") String transactionId,
                                                    @Field("RechargeId") String rechargeId, @Field("Message") String message);

    /**
     * Authenticates with ApiUserId and ApiPassword in the query string, where the plan and DTH
     * calls send ApiKey instead.
     */
    @GET("Roffer")
    Call<OfferResponse> getOffer(@Query("ApiUserId") String apiUserId, @Query("ApiPassword") String apiPassword,
                                 @Query("Mobile") String mobile, @Query("OperatorCode") String operatorCode);

    @GET("StateList")
    Call<StateListResponse> statelist(@Query("Type") int type);

    @GET("DthInfo")
    Call<DthInfoResponse> dthcallbackInfo(@Query("ApiUserId") String apiUserId, @Query("ApiKey") String apiKey,
                                          @Query("DthId") String dthId, @Query("OperatorCode") String operatorCode);

    /**
     * BrowserFrag fills these from its static credentials and the number, operator and state held
     * in Services.
     */
    @GET("Plans")
    Call<DataResponse> plan_callback(@Query("ApiUserId") String apiUserId, @Query("ApiKey") String apiKey,
                                     @Query("Mobile") String mobile, @Query("OperatorCode") String operatorCode,
                                     @Query("StateCode") String stateCode);
}
