// Stand-in for the base library's NetworkClient: Retrofit services on the forum API at R.string.host.
package network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.pelvemex.forum.R;
import com.wangjing.utilslibrary.ResourceUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();
    private final OkHttpClient client = new OkHttpClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Callbacks run on the main looper. */
    public <S> S getService(Class<S> service) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(ResourceUtils.getString(R.string.host)).client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create()).callbackExecutor(mainHandler::post)
                .build().create(service);
    }
}
