package app.chip;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import id.lanlevo.tts.weekly.mission.WeeklySecretMissionActivity;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * The arguments are ordered target then kind, unlike the field order.
     */
    public CheckedChangeForwarder(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only kind 0 takes the Chip path. Any other value treats target as
        // WeeklySecretMissionActivity, so a mismatched target fails on the first check change.
        switch (kind) {
            case 0:
                Chip.a((Chip) target, compoundButton, checked);
                break;
            default:
                WeeklySecretMissionActivity.onMissionCheckedChanged((WeeklySecretMissionActivity) target, compoundButton, checked);
                break;
        }
    }
}
