/* Stand-in for SweetAlertDialog (cn.pedant.sweetalert), which is not served: a small working dialog
 * with a title, a spinner for PROGRESS_TYPE and a confirm button. */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int SUCCESS_TYPE = 2;
    public static final int PROGRESS_TYPE = 5;

    private final TextView title;
    private final ProgressBar spinner;
    private final Button confirm;
    private final ProgressHelper progressHelper = new ProgressHelper();
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public class ProgressHelper {
        public void setBarColor(int color) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(40, 40, 40, 40);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        confirm = new Button(context);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(title);
        layout.addView(spinner);
        layout.addView(confirm);
        setContentView(layout);
        changeAlertType(alertType);
    }

    /**
     * Unlike the library, which shows an animated icon for the success type, this stub only turns
     * the title green.
     */
    public void changeAlertType(int alertType) {
        spinner.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        confirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        title.setTextColor(alertType == SUCCESS_TYPE ? Color.rgb(46, 125, 50) : Color.DKGRAY);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
