package com.lannovan.booking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): a first start of the app in its host, as a user goes through it.
 * It prints each screen it reaches and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shot;

    @Test
    public void start() throws Exception {
        AppHost.start();

        IntroActivity_first intro = Robolectric.buildActivity(IntroActivity_first.class).setup().get();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.lannovan.booking.dialog.PermissionDialog, 20000);
        Dialog notice = ShadowDialog.getLatestDialog();
        show(intro, notice.getWindow().getDecorView(), "permission notice");
        notice.findViewById(R.id.btn_positive).performClick();

        MainActivity main = AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));
        show(main, main.getWindow().getDecorView(), "permission request");
        // The user allows; the app restarts its task and ends the process (System.exit, trapped).
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(main.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        try {
            main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        } catch (AppHost.AppExit exit) {
            System.out.println("SCREEN process ended (" + exit.getMessage() + "), launcher started again");
        }

        Intent restart = shadowOf(main.getApplication()).getNextStartedActivity();
        intro = Robolectric.buildActivity(IntroActivity_first.class, restart).setup().get();
        show(intro, intro.getWindow().getDecorView(), "splash");
        main = AppHost.launch(MainActivity.class, AppHost.nextStarted(intro, MainActivity.class, 20000));
        WebView home = main.findViewById(R.id.main_webview);
        show(main, main.getWindow().getDecorView(), "home page " + shadowOf(home).getLastLoadedUrl());
    }

    private void show(Activity activity, View root, String what) throws Exception {
        shot++;
        String name = shot + "-" + activity.getClass().getSimpleName();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + activity.getClass().getName() + ": " + what + " -> " + file);
    }
}
