// Stand-in for the base library's BaseCallback: sorts a forum API answer by its ret code.
package net;

import com.pelvemex.forum.util.AccountDialogUtil;
import com.qianfanyun.base.entity.BaseEntity;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseEntity> implements Callback<T> {
    /** ret 0. */
    public abstract void onSuc(T response);

    /** Any other ret, after AccountDialogUtil has dealt with the code. */
    public void onOtherRet(T response, int ret) {
    }

    /** No answer, or an answer without a body. */
    public void onFail(Call<T> call, Throwable t, int code) {
    }

    /** After each of the three. */
    public void onAfter() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onFail(call, new IOException("HTTP " + response.code()), response.code());
        } else if (body.getRet() == 0) {
            onSuc(body);
        } else {
            AccountDialogUtil.dealWithCode(body.getRet());
            onOtherRet(body, body.getRet());
        }
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t, -1);
        onAfter();
    }
}
