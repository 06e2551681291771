/*
 * Declares the Retrofit HTTP calls the app makes to its backend, where each method returns a Call
 * that sends nothing until it is executed or enqueued. Every method takes its target as an @Url
 * argument, so the caller picks the endpoint for each request. Most calls send a JSON string the
 * caller has already built as the whole body, and others send multipart parts or URL-encoded form
 * fields. Most replies are wrapped in CommonResponse with a data type that varies by call.
 * SaveDataResponse, CheckResponse, String and JSONObject are used as reply types for a few calls.
 */
package gmail.com.snapfixapp.network;

import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.model.AssetParentDetails;
import gmail.com.snapfixapp.model.AssetParentRules;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessUpdateCount;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.DeviceData;
import gmail.com.snapfixapp.model.EncryptedPayload;
import gmail.com.snapfixapp.model.GSMStatus;
import gmail.com.snapfixapp.model.IndustryRolesTemplates;
import gmail.com.snapfixapp.model.InviteUserData;
import gmail.com.snapfixapp.model.InvitedUser;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobReminder;
import gmail.com.snapfixapp.model.MarketingPopupData;
import gmail.com.snapfixapp.model.NPSResponse;
import gmail.com.snapfixapp.model.OnCallUser;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.ParentDetail;
import gmail.com.snapfixapp.model.ParentOnCall;
import gmail.com.snapfixapp.model.ParentOnCallStatus;
import gmail.com.snapfixapp.model.ParentUpdateCount;
import gmail.com.snapfixapp.model.ParentUser;
import gmail.com.snapfixapp.model.PaywallPackHash;
import gmail.com.snapfixapp.model.QRModel;
import gmail.com.snapfixapp.model.ReadUpdateTask;
import gmail.com.snapfixapp.model.ScheduleJob;
import gmail.com.snapfixapp.model.ShareTaskURL;
import gmail.com.snapfixapp.model.SingleJobData;
import gmail.com.snapfixapp.model.SubscribedParent;
import gmail.com.snapfixapp.model.SurveyCheckResponse;
import gmail.com.snapfixapp.model.TaskCount;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserJobLastViewed;
import gmail.com.snapfixapp.model.UserNotificationSetting;
import gmail.com.snapfixapp.model.ValidateUserResponse;
import gmail.com.snapfixapp.model.VoiceAIData;
import gmail.com.snapfixapp.model.VoiceTranscript;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import app.sync.CheckResponse;

/**
 * Retrofit generates the implementation at runtime from each method's annotations, which fix the
 * HTTP verb, the body encoding and any headers. Methods that return a raw CommonResponse leave its
 * data field untyped, so only the result flag, message and token fields are typed for those calls.
 */
public interface ApiService {
    /**
     * The JSON string goes out as the entire request body, and the Content-Type declared here
     * labels that body as JSON rather than plain text.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> verifyCodeV8(@Url String url,
                                      @Body String jsonObject);

    /**
     * This call has the same request shape as createParentWithoutTemplates, and both reply with
     * AllTableData; the two differ only in the URL the caller passes.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<AllTableData>> createParentWithTemplates(@Url String url,
                                                                 @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<AllTableData>> createParentWithoutTemplates(@Url String url,
                                                                    @Body String jsonObject);

    /**
     * The reply carries a single Parent as its data.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<Parent>> updateParentData(@Url String url,
                                                  @Body String jsonObject);

    /**
     * The version string is sent in the snapfix-key header, and Retrofit leaves the header out
     * when the value is null. The reply is an EncryptedPayload rather than plain fields.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<EncryptedPayload>> setDeviceData(@Url String url,
                                                         @Body String jsonObject,
                                                         @Header("snapfix-key") String version);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> validateParentName(@Url String url,
                                            @Body String jsonObject);

    /**
     * This POST has no body parameter, so Retrofit sends an empty request body. The reply is a
     * list of ApiEndPoint entries.
     */
    @POST
    Call<CommonResponse<ArrayList<ApiEndPoint>>> getAPIEndPoints(@Url String url);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> saveParentImage(@Url String url,
                                         @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<DeviceData>>> getLoggedInDevicesList(@Url String url,
                                                                       @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> loggedOutFromDevices(@Url String url,
                                              @Body String jsonObject);

    /**
     * This GET form of token refresh sends the access token only in the Authorization header,
     * exactly as given, so any scheme prefix must already be in the string.
     */
    @GET
    Call<CommonResponse> getRefreshToken(@Url String url,
                                         @Header("Authorization") String accessToken);

    /**
     * This call and getParentOtherBusinessList take the same kind of body and both return a
     * Business list; the URL is the only difference between them.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<Business>>> getParentBusinessList(@Url String url,
                                                                    @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<Business>>> getParentOtherBusinessList(@Url String url,
                                                                         @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<AllTableData>> getParentBusinessData(@Url String url,
                                                             @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ShareTaskURL>> generateShareTaskURL(@Url String url,
                                                            @Body String jsonObject);


    /**
     * Each map entry becomes its own multipart form part named by its key. A null key or null
     * value in the map makes Retrofit throw when the request is built.
     */
    @Multipart
    @POST
    Call<CommonResponse<ParentDetail>> getParentDetails(@Url String url, @PartMap HashMap<String, String> map);

    /**
     * Unlike most calls, the reply is not wrapped in CommonResponse. SaveDataResponse carries the
     * record counts for inserts, updates and failures.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<gmail.com.snapfixapp.network.SaveDataResponse> saveJobData(@Url String url,
                                                                    @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<AllTableData>> readData(@Url String url, @Body String jsonObject);

    /**
     * The body is returned as a String, and how the response bytes become that String depends on
     * the converters the Retrofit instance is built with.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<String> getPackagePermission(@Url String url, @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<PaywallPackHash>>> getParentPackages(@Url String url, @Body String jsonObject);

    /**
     * This uses the same multipart form encoding as getParentDetails, so a null key or value in
     * the map fails the call before it is sent.
     */
    @Multipart
    @POST
    Call<CommonResponse> sendNotification(@Url String url, @PartMap HashMap<String, String> map);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> blockUnblockUserFromParent(@Url String url, @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<SubscribedParent>>> getSubscriptionParentDetails(@Url String url, @Body String jsonObject);


    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<User>>> getUserData(@Url String url, @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<ParentUser>>> getParentUserList(@Url String url, @Body String jsonObject);

    /**
     * This call and getParentUpdateCount return lists of update counts, one typed per business and
     * the other per parent.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<BusinessUpdateCount>>> getBusinessUpdateCount(@Url String url, @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<ParentUpdateCount>>> getParentUpdateCount(@Url String url, @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<TaskCount>> getTaskCount(@Url String url, @Body String jsonObject);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<ReadUpdateTask>>> getReadAndUpdateData(@Url String url, @Body String jsonObject);

    /**
     * A JSON content type is declared, but the method takes no body, so an empty body is sent and
     * the URL is the only input.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<ParentUpdateCount>>> getParentTaskCount(@Url String url);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<AllTableData>> getGroupJobData(@Url String url, @Body String jsonObject);

    /**
     * Several endpoints share this one multipart form call, and the URL and map the caller passes
     * decide which endpoint is reached. The raw CommonResponse leaves the reply's data untyped.
     */
    @Multipart
    @POST
    Call<CommonResponse> commonForAutoLoginApis(@Url String url, @PartMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST
    Call<CommonResponse<AllTableData>> appleSSO(@Url String url,
                                                @Field("token") String token,
                                                @Field("app_src") String app_src,
                                                @Field("email") String email,
                                                @Field("name") String name);

    /**
     * This call sends the same form fields as appleSSO plus access_token and user_id.
     */
    @FormUrlEncoded
    @POST
    Call<CommonResponse<AllTableData>> googleSSO(@Url String url,
                                                @Field("token") String token,
                                                @Field("app_src") String app_src,
                                                @Field("email") String email,
                                                @Field("name") String name,
                                                @Field("access_token") String access_token,
                                                @Field("user_id") String userId);

    /**
     * This form POST refresh sends the Authorization header together with login_src, app_src and
     * sso_token fields, whereas getRefreshToken sends only the header.
     */
    @FormUrlEncoded
    @POST
    Call<CommonResponse> refreshToken(@Url String url,
                                      @Header("Authorization") String accessToken,
                                      @Field("login_src") String loginSrc,
                                      @Field("app_src") String applicationSrc,
                                      @Field("sso_token") String ssoToken);

    /**
     * This call sends the same fields as googleSSO except user_id.
     */
    @FormUrlEncoded
    @POST
    Call<CommonResponse<AllTableData>> azureSSO(@Url String url,
                                                @Field("token") String token,
                                                @Field("app_src") String app_src,
                                                @Field("email") String email,
                                                @Field("name") String name,
                                                @Field("access_token") String accessToken);


    /**
     * This call and deleteGroupInvitation both post a JSON body; only the listing call returns
     * typed InvitedUser data.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse<ArrayList<InvitedUser>>> listGroupInvitation(@Url String url, @Body String json_data);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse> deleteGroupInvitation(@Url String url, @Body String json_data);

    /**
     * The RequestBody values are sent as form parts, each keeping the content type the caller gave
     * it, even though the parameter is named jsonObject. A null key or value in the map is
     * rejected.
     */
    @Multipart
    @POST
    Call<CommonResponse<ArrayList<Job>>> getScheduledJobs(@Url String url, @PartMap HashMap<String, RequestBody> jsonObject);

    /**
     * Only one form field, username_estimate, is sent, and the reply's data is a
     * ValidateUserResponse.
     */
    @FormUrlEncoded
    @POST
    Call<CommonResponse<ValidateUserResponse>> validateUserName(@Url String url, @Field("username_estimate") String userName);

    /**
     * The photo part has no name here, so the MultipartBody.Part must carry its own form-data
     * name. A null photo is left out of the request, while every other value is sent as a
     * RequestBody under the part name in its annotation.
     */
    @Multipart
    @POST
    Call<CommonResponse<AllTableData>> registrationNew(
            @Url String url,
            @Part MultipartBody.Part photo,
            @Part("name_of_user") RequestBody fullName,
            @Part("fFirstName") RequestBody fullFirstName,
            @Part("fLastName") RequestBody fullLastName,
            @Part("fOrigin") RequestBody fOrigin,
            @Part("email") RequestBody email,
            @Part("country_code") RequestBody country_code,
            @Part("mobile") RequestBody phone,
            @Part("password_new") RequestBody password,
            @Part("account_and_product_updates") RequestBody account_and_product_updates,
            @Part("terms_and_conditions_agreed") RequestBody terms_and_conditions_agreed,
            @Part("terms_and_conditions_text") RequestBody terms_and_conditions_text,
            @Part("verification_code_uuid") RequestBody verification_code_uuid,
            @Part("verification_code") RequestBody verification_code,
            @Part("onboarding_code") RequestBody onboarding_code);

    /**
     * The reply type is CheckResponse from the sync package rather than CommonResponse. The file
     * part must carry its own name, and the filename goes in a separate part.
     */
    @Multipart
    @POST
    Call<CheckResponse> uploadImageToServer(
            @Url String url,
            @Part MultipartBody.Part photo,
            @Part("filename") RequestBody filename);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse> inviteUserAPI(@Url String url,
                                       @Body String jsonData);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse> npsFeedback(@Url String url,
                                     @Body String jsonData);

    /**
     * This GET carries no body, so the URL alone selects what is checked, and the reply data is a
     * SurveyCheckResponse.
     */
    @Headers("Content-Type: application/json")
    @GET
    Call<CommonResponse<SurveyCheckResponse>> checkSurvey(@Url String url);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse> surveyFeedback(@Url String url,
                                        @Body String jsonData);

    /**
     * This PUT has no body parameter, so Retrofit sends an empty body; the URL is the only input,
     * and the reply's data is a ScheduleJob.
     */
    @Headers("Content-Type: application/json")
    @PUT
    Call<CommonResponse<ScheduleJob>> playPauseSchedule(@Url String url);

    /**
     * getTaskReminder, setTaskReminder and removeTaskReminder each use a different verb (GET, POST
     * and DELETE), and all three reply with a JobReminder.
     */
    @Headers("Content-Type: application/json")
    @GET
    Call<CommonResponse<JobReminder>> getTaskReminder(@Url String url);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse<JobReminder>> setTaskReminder(@Url String url,
                                                      @Body String jsonObject);

    @Headers("Content-Type: application/json")
    @DELETE
    Call<CommonResponse<JobReminder>> removeTaskReminder(@Url String url);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse> removeUserFromGroup(@Url String url,
                                             @Body String jsonObject);

    @Headers("Content-Type: application/json")
    @GET
    Call<CommonResponse<NPSResponse>> checkNPS(@Url String url);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse<ArrayList<UserJobLastViewed>>> getJobLastViewed(@Url String url, @Body String jsonObject);

    /**
     * This call reads on-call status by URL alone, while updateOnCallStatus writes it through a
     * multipart part map and gets back the same list type.
     */
    @Headers("Content-Type: application/json")
    @GET
    Call<CommonResponse<ArrayList<ParentOnCallStatus>>> getOnCallParentStatus(@Url String url);

    @Multipart
    @POST
    Call<CommonResponse<ArrayList<ParentOnCallStatus>>> updateOnCallStatus(@Url String url,
                                                                           @PartMap HashMap<String, RequestBody> map);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse<ArrayList<ParentOnCall>>> readAllParentOnCallUsers(@Url String url, @Body String jsonObject);

    /**
     * The request matches getGroupJobData, but the reply is an org.json JSONObject. Whether that
     * object can be built depends on the converters the Retrofit instance is built with.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<JSONObject> getGroupJobDataJson(@Url String url, @Body String jsonObject);

    /**
     * The audio is the only part and has no name here, so the MultipartBody.Part must supply its
     * own form-data name.
     */
    @Multipart
    @POST
    Call<CommonResponse<VoiceAIData>> getVoiceAiData(@Url String url,
                                                     @Part MultipartBody.Part audioPart);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse<ArrayList<VoiceTranscript>>> getVoiceTranscript(@Url String url,
                                                                        @Body String jsonObject);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse<ArrayList<MarketingPopupData>>> getMarketingPopupData(@Url String url,
                                                                              @Body String
                                                                                      jsonObject);


    /**
     * This uses the same part-map encoding as updateOnCallStatus, but it replies with OnCallUser
     * entries.
     */
    @Multipart
    @POST
    Call<CommonResponse<ArrayList<OnCallUser>>> readOnCallUser(@Url String url, @PartMap HashMap<String, RequestBody> map);


    @GET
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<Currency>>> getCurrencyList(@Url String url);

    @GET
    @Headers("Content-Type: application/json")
    Call<CommonResponse<SingleJobData>> getSingleJobData(@Url String url);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<SingleJobData>> copyMoveJobV2(@Url String url, @Body String jsonObject);

    /**
     * The unnamed file part must carry its own name, and the second RequestBody goes under the
     * part name mzip.
     */
    @Multipart
    @POST
    Call<CommonResponse> uploadUserCts(@Url String url, @Part MultipartBody.Part cts_part, @Part("mzip") RequestBody m_zip);

    @GET
    @Headers("Content-Type: application/json")
    Call<CommonResponse<GSMStatus>> checkGSMStatus(@Url String url);

    /**
     * The version is sent in the snapfix-key header, as in setDeviceData, and an EncryptedPayload
     * comes back. resendCode has the same shape.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<EncryptedPayload>> generateCode(@Url String url,
                                         @Body String body,
                                         @Header("snapfix-key") String appVersionCode);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<EncryptedPayload>> resendCode(@Url String url,
                                                      @Body String body,
                                                      @Header("snapfix-key") String appVersionCode);

    /**
     * Unlike generateCode, this call and generateCodeV8 send no snapfix-key header and return a
     * raw CommonResponse.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> generateCodeV7(@Url String url,
                                        @Body String body);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<AssetParentDetails>>> getParentAssetDetails(
            @Url String url,
            @Body String body
    );

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<AssetParentDetails>>> getAssetDetail(
            @Url String url,
            @Body String body
    );

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<AssetParentRules>>> getAssetParentRules(
            @Url String url,
            @Body String body
    );

    /**
     * This POST takes no body parameter, so Retrofit sends an empty body, and the URL is the only
     * input.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<IndustryRolesTemplates>>> getIndustryRolesTemplate(
            @Url String url
    );

    /**
     * The reply is a JSONObject rather than a CommonResponse, so its fields are read from the JSON
     * object itself.
     */
    @GET
    @Headers("Content-Type: application/json")
    Call<JSONObject> getInvitedUserList(@Url String url);

    /**
     * This call has the same signature and reply type as getBusinessQR, and only the URL the
     * caller passes tells the two apart.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<QRModel>>> generateBusinessQR(
            @Url String url,
            @Body String body
    );

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<QRModel>>> getBusinessQR(
            @Url String url,
            @Body String body
    );

    @GET
    @Headers("Content-Type: application/json")
    Call<CommonResponse<UserNotificationSetting>> getUserNotificationSetting(@Url String url);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> createUserProfile(@Url String url, @Body String body);

    /**
     * This DELETE sends no body, so the URL alone identifies what is deleted.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    Call<CommonResponse> deleteSnapfixProfile(@Url String url);

    @Headers("Content-Type: application/json")
    @POST
    Call<CommonResponse> generateCodeV8(@Url String url,
                                        @Body String body);

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<ScheduleJob>>> getScheduledMainTaskList (
            @Url String url,
            @Body String body
    );

    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse> resendGroupInvitation(
            @Url String url,
            @Body String body
    );

    /**
     * The JSON body is posted, and the reply is a list of InviteUserData.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<CommonResponse<ArrayList<InviteUserData>>> checkUsersInSnapfixNetworkOrNot(
            @Url String url,
            @Body String body
    );
}
