/*
 * Shows short toasts through one shared static Toast. Whichever toast is showing is cancelled
 * before the next appears, because both methods replace the same field.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.jiling.R;

/**
 * 全局提示，同一时间只显示一条
 */
public class UserToast {

    private static Toast toast;

    public static void toSetToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        // Using the application context keeps the toast from holding a reference to the calling
        // activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** 带图标、居中显示的提示（如积分 +10） */
    public static void showImageToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(app);
        image.setImageResource(R.drawable.logo);
        TextView tv = new TextView(app);
        tv.setText(text);
        layout.addView(image);
        layout.addView(tv);
        // A toast with a custom view needs new Toast plus setView, because makeText only builds
        // the default text layout.
        toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
