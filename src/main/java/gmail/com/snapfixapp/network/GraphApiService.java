/*
 * Declares a single Retrofit GET for the /v1.0/me path of its base URL. The caller supplies the
 * complete Authorization header value on each call, and the reply is a UserResponse.
 */
package gmail.com.snapfixapp.network;

import gmail.com.snapfixapp.model.UserResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface GraphApiService {

    @GET("/v1.0/me")
    @Headers("Content-Type: application/json")
    Call<UserResponse> getUserProfile(@Header("Authorization") String accessToken);

}
