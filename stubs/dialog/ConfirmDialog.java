// Stand-in for the base library's ConfirmDialog: a title, a message, a confirm and a cancel button.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    private final TextView titleView, messageView;
    private final Button confirmButton, cancelButton;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView = new TextView(context));
        layout.addView(messageView = new TextView(context));
        layout.addView(confirmButton = new Button(context));
        layout.addView(cancelButton = new Button(context));
        setContentView(layout);
    }

    public void setInfo(String title, String message, String confirmText, String cancelText) {
        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
