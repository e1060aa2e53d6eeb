/*
 * Shows a name field for RingEditActivity; OK with a non-blank name closes the dialog and passes
 * the name to saveClip. The name is trimmed first, so " ring " becomes "ring".
 */
package iscon.dev.uttarayanphotovideomaker.ringtoneCutter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import iscon.dev.uttarayanphotovideomaker.R;

/**
 * Asks for the clip's name. An empty name keeps the dialog open.
 */
public class FileSaveDialog extends Dialog {
    /**
     * Path of the last clip saved.
     */
    public static String nameAudio;

    public FileSaveDialog(final RingEditActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_file_save);
        final EditText name = (EditText) findViewById(R.id.tvFileName);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty, so "   " is refused with a toast.
                if (name.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, "Enter a name..", Toast.LENGTH_SHORT).show();
                } else {
                    // Dismissed before saveClip, which starts the cut and later finishes the
                    // activity.
                    dismiss();
                    activity.saveClip(name.getText().toString().trim());
                }
            }
        });
    }
}
