/*
 * Runs one of three static MyApp routines, chosen by an index fixed at construction, as a
 * Callable, so the work can go anywhere a Callable is accepted; the app and the index never change
 * after the constructor.
 */
package id.lanlevo.tts;

import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class AppTaskCallable implements Callable {
    public final int taskIndex;
    public final MyApp app;

    public AppTaskCallable(MyApp app, int taskIndex) {
        this.taskIndex = taskIndex;
        this.app = app;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, MalformedURLException, JSONException {
        // Only index 1 returns a real result, whatever prepareGlobalState produces; index 0 and
        // every other value yield kotlin.Unit, so for example -1 or 7 both fall to the default
        // branch.
        switch (taskIndex) {
            case 0:
                MyApp.configurePurchasesAndAnalytics(app);
                return kotlin.Unit.INSTANCE;
            case 1:
                return MyApp.prepareGlobalState(app);
            default:
                MyApp.checkInternetConnection(app);
                return kotlin.Unit.INSTANCE;
        }
    }
}
