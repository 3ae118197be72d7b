/*
 * Routes a dialog button press to one activity action fixed by the code passed at construction,
 * casting the stored activity to the concrete type that action needs.
 */
package homeui;

import android.content.DialogInterface;

/** DialogInterface.OnClickListener: 0=HomeActivity force-update exit, 1=HomeActivity.openGooglePlay, otherwise GameActivity.openReportUrl. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public DialogClickListener(androidx.appcompat.app.AppCompatActivity activity, int code) { this.code = code; this.activity = activity; }

    /**
     * Neither the dialog nor the pressed button matters; only code picks the branch.
     */
    @Override public void onClick(DialogInterface d, int w) {
        switch (code) {
            case 0: ((id.lanlevo.tts.home.HomeActivity) activity).finish(); return;
            case 1: ((id.lanlevo.tts.home.HomeActivity) activity).openGooglePlay(); return;
            default: ((id.lanlevo.tts.game.GameActivity) activity).openReportUrl(); return;
        }
    }
}
