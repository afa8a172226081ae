/*
 * Retrofit interface grouping the server calls into login, user and baidu. Most calls send a
 * prebuilt RequestBody, and some also pass appName and token as headers. The document count
 * uploads a multipart file with query parameters, while document translate, OCR and text translate
 * send form fields. Each call returns an RxJava Observable that issues its request only when
 * subscribed, as RequestMap and BaseActivity.getInfo do.
 */
package com.brataren.fanyiruanjian.api;

import com.brataren.fanyiruanjian.entity.bean.BaiduDocBean;
import com.brataren.fanyiruanjian.entity.bean.BaseBean;
import com.brataren.fanyiruanjian.entity.bean.DocCountBean;
import com.brataren.fanyiruanjian.entity.bean.DocTransBean;
import com.brataren.fanyiruanjian.entity.bean.common.CodeBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocuResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.entity.bean.common.LoginBean;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.fun.TextRecognitionBean;
import com.brataren.fanyiruanjian.entity.bean.user.CancelInfoBean;
import com.brataren.fanyiruanjian.entity.bean.user.ConfigBean;
import com.brataren.fanyiruanjian.entity.bean.user.NewAccountIdBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * The app server's endpoints, created through RetrofitUtils.netCreate (the document service's
 * count and translate through RetrofitUtils2).
 */
public interface ApiService {

    /**
     * Sign-in calls. Nothing here builds or encrypts the body, so callers pass one already made,
     * for example by ApiHelper.body.
     */
    interface login {
        @POST(Api.SEND_CODE)
        Observable<CodeBean> SEND_CODE(@Body RequestBody body);

        @POST(Api.LOGIN)
        Observable<LoginBean> LOGIN(@Body RequestBody body);

        @POST(Api.LOGIN_OUT)
        Observable<BaseBean> LOGIN_OUT(@Body RequestBody body);
    }

    /**
     * Profile, feedback, account cancellation and configuration calls share this group with the
     * two document-service calls at its end.
     */
    interface user {
        @POST(Api.USER_INFO)
        Observable<UserInfoBean> GET_USER_INFO(@Body RequestBody body);

        @POST(Api.NEW_ACCOUNT)
        Observable<NewAccountIdBean> GET_NEW_ACCOUNT(@Body RequestBody body);

        @POST(Api.FEED_BACK)
        Observable<BaseBean> FEED_BACK(@Body RequestBody body);

        @POST(Api.CANCEL_APPLY_INFO)
        Observable<CancelInfoBean> CANCEL_APPLY_INFO(@Body RequestBody body);

        @POST(Api.CANCEL_APPLY)
        Observable<BaseBean> CANCEL_APPLY(@Body RequestBody body);

        /**
         * Here the headers come before the body, while the next three methods put them after it.
         * Retrofit binds by annotation, but callers must follow each signature's order.
         */
        @POST(Api.INDEX)
        Observable<IndexBean> GET_INDEX(@Header("appName") String appName, @Header("token") String token, @Body RequestBody body);

        @POST(Api.BAIDU_KEY)
        Observable<ConfigBean> GET_BAIDU_KEY(@Body RequestBody body, @Header("appName") String appName, @Header("token") String token);

        @POST(Api.CONSUME_INIT)
        Observable<BaseBean> CONSUME_INIT(@Body RequestBody body, @Header("appName") String appName, @Header("token") String token);

        @POST(Api.DOCCOUNT_RESULT)
        Observable<DocuResultBean> DOCCOUNT_RESULT(@Body RequestBody body, @Header("appName") String appName, @Header("token") String token);

        /**
         * The file goes as a multipart part, and the options travel as URL query parameters, not
         * in the body.
         */
        @Multipart
        @POST(Api.DOCCOUNT)
        Observable<BaiduDocBean<DocCountBean>> DOCCOUNT(@Part MultipartBody.Part file, @QueryMap Map<String, String> params);

        /**
         * Each map entry becomes one form field; Retrofit rejects a null key or value with
         * IllegalArgumentException.
         */
        @FormUrlEncoded
        @POST(Api.DOCCOUNT_TRAN)
        Observable<BaiduDocBean<DocTransBean>> DOCCOUNT_TRAN(@FieldMap Map<String, String> params);
    }

    /**
     * Plain form-field calls with no envelope or token header; RequestMap fills their maps.
     */
    interface baidu {
        @FormUrlEncoded
        @POST(Api.TEXT_OCR)
        Observable<TextRecognitionBean> TEXT_OCR(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(Api.TEXT_TRAN)
        Observable<TextTranslateBean> TEXT_TRAN(@FieldMap Map<String, String> params);
    }
}
