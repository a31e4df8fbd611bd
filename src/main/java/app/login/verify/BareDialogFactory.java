package app.login.verify;

import android.app.Activity;
import android.view.View;

import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;

/**
 * Bare scale dialog: the caller sets its title, content and buttons. showBack shows the back
 * button and showClose the close button; both pop the dialog.
 */
public class BareDialogFactory {

    public ScaleDialogBuilder createDialog(final Activity activity, boolean showBack, boolean showClose) {
        ScaleDialogBuilder builder = new ScaleDialogBuilder(activity);
        View.OnClickListener pop = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogStack.getInstance().pop(activity);
            }
        };
        builder.setBackButton(showBack ? View.VISIBLE : View.GONE, pop);
        builder.setCloseButton(showClose ? View.VISIBLE : View.GONE, pop);
        return builder;
    }
}
