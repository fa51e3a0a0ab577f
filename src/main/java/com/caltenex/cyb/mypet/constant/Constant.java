/*
 * Process-wide singleton that holds the pet's shared state: screen size, alpha and scale, layout
 * bounds, and the animations AnimUtil loads from an archive. Fields are public and are read and
 * written directly without locking; only getInstance is synchronized.
 */
package com.caltenex.cyb.mypet.constant;

import android.graphics.drawable.AnimationDrawable;

import java.util.List;

@SuppressWarnings("ALL")
public class Constant {
    public float width;
    public float height;
    public float statusBarHeight;
    public float minLayoutWidth;
    public float minLayoutHeight;
    /**
     * These grow to the largest default frame size read, and cleanAnim resets them to 0.
     */
    public float layoutWidth;
    public float layoutHeight;
    public Float petSize;
    public AnimationDrawable defaultPose_anim;
    public Integer defaultPose;
    public List<AnimationDrawable> pose_anim;
    public Integer pose1;
    public AnimationDrawable click_anim;
    public Integer click;

    public AnimationDrawable climbTop_anim;
    public Integer climbTop;
    public Integer climbLeft;
    public Integer climbRight;
    public AnimationDrawable drop_anim;
    public Integer drop;
    public AnimationDrawable climb_anim;
    public Integer goLeft;
    public Integer goRight;
    public AnimationDrawable go_anim;
    /**
     * True from construction until AnimUtil.initAnimation stores loaded animations.
     */
    public boolean isDefault = true;
    public float petAlpha;
    private static Constant instance;


    private Constant() {
        petSize = 1f;
        petAlpha = 1.0f;
    }

    public static Constant getInstance() {
        synchronized (Constant.class) {
            if (instance == null) {
                instance = new Constant();
            }
            return instance;
        }
    }
    /**
     * Drops only the animations and layout bounds; screen size, alpha, size and isDefault keep
     * their values.
     */
    public void cleanAnim() {
        drop_anim = null;
        pose_anim = null;
        go_anim = null;
        climb_anim = null;
        climbTop_anim = null;
        defaultPose_anim = null;
        click_anim = null;
        layoutWidth=0;
        layoutHeight=0;
    }
}
