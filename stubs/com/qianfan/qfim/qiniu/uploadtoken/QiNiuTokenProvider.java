// Stand-in for the IM library's QiNiuTokenProvider: asks the forum API for upload tokens.
package com.qianfan.qfim.qiniu.uploadtoken;

import com.qianfanyun.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import api.ForumApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import net.BaseCallback;
import network.NetworkClient;
import retrofit2.Call;

public class QiNiuTokenProvider {
    public static final QiNiuTokenProvider INSTANCE = new QiNiuTokenProvider();

    public void requestToken(SpaceType space, Position position, TokenMineType[] types,
                             final Function1<QiNiuToken, Unit> onToken, final Function1<String, Unit> onError) {
        List<String> typeNames = new ArrayList<>();
        for (TokenMineType type : types) {
            typeNames.add(type.name());
        }
        NetworkClient.getInstance().getService(ForumApi.class).uploadToken(space.getValue(), String.join(",", typeNames))
                .enqueue(new BaseCallback<BaseEntity<QiNiuToken>>() {
                    @Override
                    public void onSuc(BaseEntity<QiNiuToken> response) {
                        onToken.invoke(response.getData());
                    }

                    @Override
                    public void onOtherRet(BaseEntity<QiNiuToken> response, int ret) {
                        onError.invoke(response.getText());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<QiNiuToken>> call, Throwable t, int code) {
                        onError.invoke(t.getMessage());
                    }
                });
    }
}
