/*
 * Null-or-empty list check, and construction of a frame animation in which every drawable of a
 * list shows for the same duration.
 */
package com.online.library.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ListUtils {
    /**
     * 集合校验
     *
     * @param list 集合
     * */
    public static boolean isEmpty(List<?> list){
        if (list == null){
            return true;
        }
        if (list.size() == 0){
            return true;
        }
        return false;
    }


    /**
     * 帧动画
     * */
    public static AnimationDrawable createAnimationDrawable(List<Drawable> drawableList, boolean isLoop, int duration) {
        AnimationDrawable animationDrawable = new AnimationDrawable();

        //属性OneShot:如果是true，表示只播放一次，如果是false，表示循环播放
        animationDrawable.setOneShot(!isLoop);

        // A null or empty list gives an AnimationDrawable with no frames instead of an exception.
        if (!ListUtils.isEmpty(drawableList)) {
            for (int i = 0; i < drawableList.size(); i++) {
                // The same duration in milliseconds applies to every frame, in list order.
                animationDrawable.addFrame(drawableList.get(i), duration);
            }
        }
        return animationDrawable;
    }


}
