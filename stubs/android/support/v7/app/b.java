// Stand-in for the support library's alert dialog and its builder, handed on to the framework's AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b extends AlertDialog {

    protected b(Context context) {
        super(context);
    }

    // What the builder collects: h the message, t the listener run whenever the dialog closes.
    public static final class Params {
        final Context context;
        CharSequence title;
        public CharSequence h;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnDismissListener t;

        Params(Context context) {
            this.context = context;
        }
    }

    public static class a {
        public final Params a;

        public a(Context context) {
            a = new Params(context);
        }

        // The title.
        public a a(CharSequence title) {
            a.title = title;
            return this;
        }

        // The positive button.
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        // Creates the dialog from what was collected.
        public b a() {
            b dialog = new b(a.context);
            dialog.setTitle(a.title);
            dialog.setMessage(a.h);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            dialog.setOnDismissListener(a.t);
            return dialog;
        }
    }
}
