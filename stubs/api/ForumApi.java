// Stand-in for the base library's other forum API endpoints that the stand-ins call.
package api;

import com.alibaba.fastjson.JSONObject;
import com.qianfan.qfim.entity.PrivateUrlsEntity;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuToken;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForumApi {
    @GET("config")
    Call<BaseEntity<JSONObject>> config();

    @POST("user/logout")
    Call<BaseEntity<Object>> logout(@Query("uid") int uid);

    @GET("im/account")
    Call<BaseEntity<JSONObject>> imAccount(@Query("uid") int uid);

    @GET("upload/token")
    Call<BaseEntity<QiNiuToken>> uploadToken(@Query("space") int space, @Query("types") String types);

    @POST("upload/private-urls")
    Call<BaseEntity<PrivateUrlsEntity>> privateUrls(@Body Map<String, Object> body);
}
