// The host's part of the start: Robolectric stands in for the device. It starts the rewards API stand-in,
// launches MainActivity as the launcher would, with the user given as -Duser_id and the points as
// -Dcurrent_points, prints the texts the reward screen shows and writes its picture to target/reward-screen.png.
package com.sk.zapak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.zapak.api.RewardsApiServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        RewardsApiServer server = new RewardsApiServer(System.getProperty("rewards.data", RewardsApiServer.DEFAULT_DATA));
        server.serveAsProxy();
        Activity activity = launch(System.getProperty("user_id"), System.getProperty("current_points"));
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/reward-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/reward-screen.png");
        server.stop();
    }

    //starts the app's launcher activity with the user and points and waits for the first answer
    public static Activity launch(String userId, String currentPoints) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("user_id", userId).putExtra("current_points", currentPoints);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        awaitLoader();
        return activity;
    }

    //runs the main thread until the loader of the running API call is closed
    public static void awaitLoader() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (!(latest instanceof ProgressDialog) || !latest.isShowing()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
