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
        // The clicked view is forwarded as is. Any code above 7 or below 0 runs the music handler,
        // so a mistyped code still does something instead of failing.
        switch (payloadCode) {
            case 0: id.lanlevo.tts.home.HomeActivity.onDebugButtonClick(activity, v); return;
            case 1: id.lanlevo.tts.home.HomeActivity.onContinueButtonClick(activity, v); return;
            case 2: id.lanlevo.tts.home.HomeActivity.onCategoryButtonClick(activity, v); return;
            case 3: id.lanlevo.tts.home.HomeActivity.onWeeklyButtonClick(activity, v); return;
            case 4: id.lanlevo.tts.home.HomeActivity.onDailyChallengeButtonClick(activity, v); return;
            case 5: id.lanlevo.tts.home.HomeActivity.onShopButtonClick(activity, v); return;
            case 6: id.lanlevo.tts.home.HomeActivity.onDailyRewardButtonClick(activity, v); return;
            case 7: id.lanlevo.tts.home.HomeActivity.onNightModeClick(activity, v); return;
            default: id.lanlevo.tts.home.HomeActivity.onMusicButtonClick(activity, v); return;
        }
    }
}
