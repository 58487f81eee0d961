// Stand-in for LinweiJ's LoadingDialog (com.wega.library.loadingDialog), which is not served here: a
// plain Dialog with a spinning progress indicator; loading() shows it.
package com.wega.library.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public void loading() {
        show();
    }
}
