/*
 * Static helpers shared across screens: resource lookup by name, activity launching with or
 * without closing the caller, an endless rotation animation, and string storage in the private
 * "MyPrefs" preferences file. The public static fields hold state visible to, and changeable by,
 * every caller.
 */
package com.renvavo.ibo4k.twake;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.renvavo.ibo4k.R;
import com.renvavo.ibo4k.flash.activity.modle.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class XUtilits {
    public static List<ItemModel> itemList = new ArrayList<>();
    public static int currentIndex = -1;
    public static boolean isFirstCall = true;

    public static String type_layout ="layout";
    public static String type_ids ="id";
    public static String type_drawable="drawable";


    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package;
     * getIDS("main", context, type_layout) looks up R.layout.main.
     */
    public static int getIDS(String value,Context context,String type){
        return context.getResources().getIdentifier(value, type, context.getPackageName());
    }
    public static void openActivity(Activity mActivity,String className){
        Intent intent = new Intent().setClassName(mActivity, className);
        mActivity.startActivity(intent);
        mActivity.finish();
        // The transition override must follow startActivity and finish to apply to this switch.
        mActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
    /**
     * Leaves the caller on the back stack and keeps the default transition.
     */
    public static void openActivitywithoutfinish(Activity mActivity, String className){
        Intent intent = new Intent().setClassName(mActivity, className);
        mActivity.startActivity(intent);
    }

    public static void startLoopAnimation(ImageView imageView, float from, float to, int duration) {
        // Pivots at the view's centre; from 0 to 360 with duration 1000 turns once per second,
        // evenly and endlessly until the view's animation is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(
                from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE); // repeat the animation indefinitely
        imageView.startAnimation(rotateAnimation);
    }

    public static boolean isKeyAvailable(Activity Mactivity,String key){
        SharedPreferences prefs = Mactivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return prefs.contains(key);
    }
    public static void saveData(Activity Mactivity,String key, String value){
        // Save a string key-value pair
        SharedPreferences prefs = Mactivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, but getData sees the new value at once.
        editor.apply();
    }
    public static String getData(Activity mActivity,String key){
        // Get a string key-value pair
        SharedPreferences prefs = mActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing key yields the string "false", which cannot be told apart from a stored
        // "false"; isKeyAvailable makes that distinction.
        return prefs.getString(key, "false");
    }
}
