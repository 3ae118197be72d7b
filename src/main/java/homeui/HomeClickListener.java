package homeui;

/**
 * Click listeners on HomeActivity's widgets — all OnClickListener.onClick.
 * payload code: 0=debug,1=continue,2=category,3=weekly,4=dailyChallenge,5=shop,6=dailyReward,7=night,other=music.
 */
public final class HomeClickListener implements android.view.View.OnClickListener {

    public final int payloadCode;
    public final id.lanlevo.tts.home.HomeActivity activity;

    /**
     * The activity comes first and the code second.
     */
    public HomeClickListener(id.lanlevo.tts.home.HomeActivity activity, int payloadCode) {
        this.payloadCode = payloadCode;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // Any code above 7 or below 0 lands on the music slot, which does nothing.
        switch (payloadCode) {
            case 0: activity.onDebugButtonClick(); return;
            case 1: activity.continueGamePressed(); return;
            case 2: activity.openCategoryPage(); return;
            case 3: activity.weeklyTTSClicked(); return;
            case 4: activity.startTTSHarian(); return;
            case 5: activity.shopClicked(); return;
            case 6: activity.dailyRewardClicked(); return;
            case 7: activity.changeNightMode(); return;
            // The app has no music button, so no such handler: nothing to do.
            default: return;
        }
    }
}
