// Stand-in for the base library's LoadingDialogFactory: a plain progress dialog.
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogFactory {
    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }
}
