// Stand-in for the base library's TipDialog: a ConfirmDialog shown with its texts in one call.
package dialog;

import android.content.Context;
import android.view.View;

public class TipDialog extends ConfirmDialog {
    public TipDialog(Context context) {
        super(context);
    }

    public void showInfo(String title, String message, String confirmText, String cancelText) {
        setInfo(title, message, confirmText, cancelText);
        show();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        getConfirmButton().setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        getCancelButton().setOnClickListener(listener);
    }
}
