/*
 * Retrofit interface whose proxy comes from RetrofitClient. translatePicture posts the image to
 * pic/translate with token, app name, language pair, version and type as query fields; renew posts
 * only the token to pic/renew.
 */
package net;

import com.brataren.fanyiruanjian.entity.newBean.XResult;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The picture translation service: the image as multipart, the rest as query fields.
 */
public interface ApiService {

    @Multipart
    @POST("pic/translate")
    Call<XResult> translatePicture(@Part MultipartBody.Part file, @Query("token") String token,
                                   @Query("appName") String appName, @Query("from") String from,
                                   @Query("to") String to, @Query("version") String version,
                                   @Query("type") int type);

    @POST("pic/renew")
    Call<XResult> renew(@Query("token") String token);
}
