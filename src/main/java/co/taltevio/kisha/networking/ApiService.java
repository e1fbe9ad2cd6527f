/*
 * Retrofit interface for the app's backend; every method is asynchronous, returns void and hands
 * the parsed body or the failure to its trailing Callback. All methods but getSettings send a
 * form-encoded POST whose keys are the @Field names.
 */
package co.taltevio.kisha.networking;

import co.taltevio.kisha.models.ChangePassword;
import co.taltevio.kisha.models.ForgotPasswordCheck;
import co.taltevio.kisha.models.ForgotPasswordReset;
import co.taltevio.kisha.models.LoginData;
import co.taltevio.kisha.models.RegisterData;
import co.taltevio.kisha.models.UserSettings;
import co.taltevio.kisha.models.WeatherReport;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface ApiService {

    /**
     * Sends the coordinates together with country, state and city fields in one form body; the
     * result is parsed into WeatherReport.
     */
    @FormUrlEncoded
    @POST("/api/weather")
    void getWeather(@Field("lat") double latitude,
                    @Field("lng") double longitude,
                    @Field("countryCode") String countryCode,
                    @Field("stateCode") String stateCode,
                    @Field("cityName") String cityName,
                    Callback<WeatherReport> cb);

    /**
     * The push flag travels as an int field, so a boolean setting has to be turned into a number
     * by the caller before this call.
     */
    @FormUrlEncoded
    @POST("/api/user/settings-save")
    void saveSettings(@Field("pushNotifications") int pushNotifications,
                      Callback<Void> cb);

    /**
     * Beacon UUID, minor and major are sent as strings, together with os and deviceId, in the same
     * form as the credentials.
     */
    @FormUrlEncoded
    @POST("/api/user/registration")
    void registerUser(@Field("email") String email,
                      @Field("password") String password,
                      @Field("beaconUUID") String beaconUUID,
                      @Field("beaconMinor") String beaconMinor,
                      @Field("beaconMajor") String beaconMajor,
                      @Field("os") String os,
                      @Field("deviceId") String deviceId,
                      Callback<RegisterData> cb);

    /**
     * Sends the same email and beacon UUID as checkForgotPassword, plus the new password.
     */
    @FormUrlEncoded
    @POST("/api/user/forgot-password-reset")
    void resetForgotPassword(@Field("email") String email,
                             @Field("beaconUUID") String beaconUUID,
                             @Field("password") String password,
                             Callback<ForgotPasswordReset> cb);

    /**
     * Takes email and beacon UUID only, no password.
     */
    @FormUrlEncoded
    @POST("/api/user/forgot-password-check")
    void checkForgotPassword(@Field("email") String email,
                             @Field("beaconUUID") String beaconUUID,
                             Callback<ForgotPasswordCheck> cb);

    @FormUrlEncoded
    @POST("/api/user/device-token")
    void registerDeviceToken(@Field("deviceToken") String deviceToken,
                             Callback<Void> cb);

    /**
     * The only GET request here; it sends no fields and reads the settings back as UserSettings.
     */
    @GET("/api/user/settings")
    void getSettings(Callback<UserSettings> cb);

    @FormUrlEncoded
    @POST("/api/user/login")
    void login(@Field("email") String email,
               @Field("password") String password,
               Callback<LoginData> cb);

    @FormUrlEncoded
    @POST("/api/user/change-password")
    void changePassword(@Field("oldPassword") String oldPassword,
                        @Field("newPassword") String newPassword,
                        Callback<ChangePassword> cb);
}
