// Stand-in for the base library's PrivateUrlsRequest: asks the forum API to sign urls for files in the
// private space.
package request;

import com.qianfan.qfim.entity.QiNiuMediaInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ForumApi;
import net.BaseCallback;
import network.NetworkClient;

public class PrivateUrlsRequest {
    public void getPrivateUrls(int spaceType, int uploadType, List<QiNiuMediaInfoEntity> mediaList, BaseCallback callback) {
        List<String> keys = new ArrayList<>();
        for (QiNiuMediaInfoEntity media : mediaList) {
            keys.add(media.getKey());
        }
        Map<String, Object> body = new HashMap<>();
        body.put("space", spaceType);
        body.put("uploadType", uploadType);
        body.put("keys", keys);
        NetworkClient.getInstance().getService(ForumApi.class).privateUrls(body).enqueue(callback);
    }
}
