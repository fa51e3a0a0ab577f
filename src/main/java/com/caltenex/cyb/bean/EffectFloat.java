/*
 * Drives a screen-overlay sprite whose frames are read from an unpacked folder, moving its window
 * by changing WindowManager.LayoutParams from animators. Construction loads six frame sets, and
 * the public drop call starts an endless chain: each action's end listener calls initEffect, which
 * randomly picks stand, walk, jump or skill, while jump, climb and drop hand off to each other at
 * screen edges. Every action writes layoutParams.x/y, calls updateViewLayout, and stores its
 * animators in animator1, animator2 and animatorSet so the drag listener and offAnimation can
 * cancel them. Listeners must be removed before such a cancel, because cancel still fires
 * onAnimationEnd and would start a new action.
 */
package com.caltenex.cyb.bean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.util.Random;

/**
 * ValueAnimator needs a thread with a Looper and runs its callbacks there, and those callbacks
 * call updateViewLayout, so construct and call this from the UI thread.
 */
public class EffectFloat {
    private WindowManager windowManager;
    /**
     * Shared, mutable window position: x and y are read as each action's start values and
     * overwritten on every animation frame and drag step.
     */
    private WindowManager.LayoutParams layoutParams;
    private ImageView effect;

    /**
     * Screen size in pixels, captured once; bound checks treat frameWidth - effectWidth as the
     * rightmost x and frameHeight - effectHeight as the floor y.
     */
    private int frameWidth;
    private int frameHeight;
    /**
     * Copied from layoutParams.width/height at construction, so these must already be pixel sizes;
     * later changes to layoutParams are not seen by the bound checks.
     */
    private int effectWidth;
    private int effectHeight;

    //属性动画
    private AnimatorSet animatorSet;
    /**
     * Animators of the current action; each action replaces them, so only the latest ones can be
     * cancelled.
     */
    private ValueAnimator animator1;
    private ValueAnimator animator2;


    //位图动画
    private AnimationDrawable animationDrawableDrop;
    private AnimationDrawable animationDrawableStand;
    private AnimationDrawable animationDrawableGo;
    private AnimationDrawable animationDrawableClimb;
    private AnimationDrawable animationDrawableSkill;
    private AnimationDrawable animationDrawableTouch;

    //位图资源
    private Drawable drawableDrop;
    private Drawable drawableStand;
    private Drawable drawableGo;
    private Drawable drawableClimb;
    private Drawable drawableSkill;
    /**
     * Ends up holding the first entry listed in the touch folder, because frames are added in
     * reverse; the drag shows this single image.
     */
    private Drawable drawableTouch;

    //插值器
    private Interpolator interpolatorX;
    private Interpolator interpolatorY;
    private Interpolator interpolatorElasticity;
    /**
     * CycleInterpolator(0.5) maps t to sin(πt): 0 at the start, 1 at t = 0.5 and 0 again at the
     * end, so a jump rises and lands back at its start height.
     */
    private Interpolator interpolatorJump;

    //特效包
    private File unZipPath;

    //技能动画帧数
    private int skillSize = 0;

    /**
     * All frame images are decoded here synchronously; the folders drop, default, goleft, left,
     * pose1 and touch must exist under unZipPath, since listFiles returns null for a missing
     * directory and loading would then throw.
     */
    public EffectFloat(WindowManager windowManager, WindowManager.LayoutParams layoutParams
            , ImageView effect, File unZipPath) {
        //初始化对象
        this.animationDrawableDrop = new AnimationDrawable();
        this.animationDrawableStand = new AnimationDrawable();
        this.animationDrawableGo = new AnimationDrawable();
        this.animationDrawableClimb = new AnimationDrawable();
        this.animationDrawableSkill = new AnimationDrawable();
        this.animationDrawableTouch = new AnimationDrawable();

        this.interpolatorX = new LinearInterpolator();
        this.interpolatorY = new AccelerateInterpolator();
        this.interpolatorElasticity = new BounceInterpolator();
        this.interpolatorJump = new CycleInterpolator(0.5f);

        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.effect = effect;
        this.effectWidth = layoutParams.width;
        this.effectHeight = layoutParams.height;
        this.unZipPath = unZipPath;
        this.frameWidth = ScreenUtils.getScreenWidth();
        this.frameHeight = ScreenUtils.getScreenHeight();


        // Runs last because it reads unZipPath and fills the AnimationDrawables created above.
        loadingResource();
    }


    //下落，startLeft为朝向，dislodge为水平偏移量
    public void drop(int startLeft, int dislodge) {
        effect.setImageDrawable(animationDrawableDrop);
        effect.setScaleX(startLeft * -1);
        int startY, floorY;
        int endX;
        floorY = frameHeight - effectHeight;
        // Fraction of the full fall still left, scaling both duration and drift: with a 2000 px
        // screen and 200 px sprite, y = 900 gives (1800 - 900) / 1800 = 0.5, so 2000 ms and half
        // of dislodge. At the floor it is 0, the set ends at once and the next action starts.
        double time = (float) (floorY - layoutParams.y) / (frameHeight - effectHeight);
        startY = layoutParams.y;
        animator1 = ValueAnimator.ofInt(startY, floorY);
        animator1.setInterpolator(interpolatorY);
        animator1.setInterpolator(interpolatorElasticity);
        // startLeft gives the drift its sign; dislodge 0 falls straight down.
        endX = (int) (layoutParams.x + (startLeft * dislodge) * time);
        animator2 = ValueAnimator.ofInt(layoutParams.x, endX);
        animator2.setInterpolator(interpolatorX);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration((long) (4000 * time));
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        // Only animator1 carries the update listener and it also reads animator2's current value,
        // which keeps x and y in step because the set gives both the same duration.
        animator1.addUpdateListener(animation -> {
            layoutParams.x = (int) animator2.getAnimatedValue();
            layoutParams.y = (int) animation.getAnimatedValue();
            windowManager.updateViewLayout(effect, layoutParams);
        });
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // getNum(1, 4) yields 1 to 3, used as the walk length in seconds if initEffect
                // picks a walk.
                int num = getNum(1, 4);
                initEffect(num);
            }
        });
    }

    //站立保持五秒
    //stand保持站立
    private void stand() {
        animationDrawableStand.setOneShot(false);
        effect.setImageDrawable(animationDrawableStand);
        animationDrawableStand.start();
        // The animator runs from x to x and moves nothing; it only serves as a 5 s timer whose end
        // picks the next action while the standing frames loop.
        animator1 = ValueAnimator.ofInt(layoutParams.x, layoutParams.x).setDuration(5000);
        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int num = getNum(1, 4);
                initEffect(num);
            }
        });
    }

    //行走
    //walk:左右走动
    private void walk(int second, int startLeft) {
        animationDrawableGo.setOneShot(false);
        effect.setImageDrawable(animationDrawableGo);
        effect.setScaleX(startLeft * -1);
        animationDrawableGo.start();
        // Speed is 100 px per second: walk(3, -1) from x = 500 targets x = 200 over 3000 ms.
        animator1 = ValueAnimator.ofInt(layoutParams.x, layoutParams.x + 100 * startLeft * second).setDuration(second * 1000);
        animator1.setInterpolator(interpolatorX);
        animator1.start();
        animator1.addUpdateListener(animation -> {
            layoutParams.x = (int) animation.getAnimatedValue();
            windowManager.updateViewLayout(effect, layoutParams);
            // Crossing either side bound cancels the walk; cancel still calls onAnimationEnd, so a
            // new action is chosen from the edge, and initEffect then sends a walk away from that
            // edge.
            if (layoutParams.x < 0 || layoutParams.x >= frameWidth - effectWidth) {
                animation.removeAllUpdateListeners();
                animation.cancel();
            }
        });
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int num = getNum(1, 4);
                initEffect(num);
            }
        });
    }

    //技能动画，持续时间由帧数决定
    private void skill() {
        animationDrawableSkill.setOneShot(false);
        effect.setImageDrawable(animationDrawableSkill);
        int facing = getNum(1, 3);
        // facing is 1 or 2, so the scale is -1 or 1 and the facing is random.
        effect.setScaleX((float) Math.pow(-1.0, facing));
        animationDrawableSkill.start();
        // Each skill frame shows for 200 ms but the timer allows 300 ms per frame, so the loop
        // plays one and a half times: 10 frames run 3000 ms against a 2000 ms cycle. With no
        // frames the timer is 0 ms.
        animator1 = ValueAnimator.ofInt(layoutParams.x, layoutParams.x).setDuration(skillSize * 300);
        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int num = getNum(1, 4);
                initEffect(num);
            }
        });
    }

    //跳跃一下，靠近边缘抓住边缘爬墙
    //jump：跳跃
    private void jump(int startLeft) {
        effect.setImageDrawable(animationDrawableDrop);
        effect.setScaleX(startLeft * -1);
        animator1 = ValueAnimator.ofInt(layoutParams.x, layoutParams.x + startLeft * 300);
        animator1.setInterpolator(interpolatorX);
        // Over 1000 ms x moves 300 px in the facing direction while y follows the cycle curve:
        // from y = 1000 it peaks at 700 halfway and lands back at 1000.
        animator2 = ValueAnimator.ofInt(layoutParams.y, layoutParams.y - 300);
        animator2.setInterpolator(interpolatorJump);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        animator2.addUpdateListener(animation -> {
            layoutParams.x = (int) animator1.getAnimatedValue();
            layoutParams.y = (int) animation.getAnimatedValue();
            windowManager.updateViewLayout(effect, layoutParams);
            // Reaching the side the sprite heads toward switches to climbing: the set's listeners
            // are removed before cancel so its end listener does not also start an action, then
            // climb goes up at 350 px/s for 1 or 2 s.
            if (startLeft == -1 && layoutParams.x <= 0) {
                animation.removeAllUpdateListeners();
                animatorSet.removeAllListeners();
                animatorSet.cancel();
                climb(-350, getNum(1, 3), startLeft);
            } else if (startLeft == 1 && layoutParams.x >= frameWidth - effectWidth) {
                animation.removeAllUpdateListeners();
                animatorSet.removeAllListeners();
                animatorSet.cancel();
                climb(-350, getNum(1, 3), startLeft);
            }
        });
        // Reached only when no wall was hit: the jump lands and the next random action follows.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int num = getNum(1, 4);
                initEffect(num);
            }
        });
    }

    //爬墙：到达上边缘或接近下边缘时掉落，否则随机继续上爬、下爬、停住或掉落
    //climb:爬墙
    private void climb(int speedY, int second, int startLeft) {
        animationDrawableClimb.setOneShot(false);
        effect.setImageDrawable(animationDrawableClimb);
        effect.setScaleX(startLeft * -1);
        // A zero speed stops the frame loop so the sprite hangs still during the pause.
        if (speedY == 0) {
            animationDrawableClimb.stop();
        } else {
            animationDrawableClimb.start();
        }
        // speedY is pixels per second. For example, -200 for 2 s moves up 400 px over 2000 ms,
        // and 0 holds position as a timed pause.
        animator1 = ValueAnimator.ofInt(layoutParams.y, layoutParams.y + speedY * second).setDuration(second * 1000);
        animator1.setInterpolator(interpolatorX);
        animator1.start();
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.y = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(effect, layoutParams);
                //条件判断
                if (layoutParams.y <= 0 || layoutParams.y >= frameHeight - effectHeight - 200) {
                    animation.removeAllUpdateListeners();
                    animation.removeAllListeners();
                    animation.cancel();
                    drop(startLeft * -1, 400);
                }
            }
        });
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int speedY = 0;
                int second = 0;
                // status 0 to 3 picks up, down, hold or let go with equal chance, and second is 1
                // or 2; each branch starts another climb or a fall, so the wall cycle runs until a
                // bound is hit or case 3 is drawn.
                int status = getNum(0, 4);
                second = getNum(1, 3);
                switch (status) {
                    case 0:
                        speedY = -200;//往上爬
                        climb(speedY, second, startLeft);
                        break;
                    case 1:
                        speedY = 200;//往下爬
                        climb(speedY, second, startLeft);
                        break;
                    case 2:
                        speedY = 0;//保持不变
                        climb(speedY, second, startLeft);
                        break;
                    case 3:
                        //抓住掉落
                        drop(startLeft * -1, 400);
                        break;
                }
            }
        });

    }

    //特效触摸特效
    public void touch() {
        // Needed for dragging; without it the sprite only runs its random cycle.
        effect.setOnTouchListener(new FloatingOnTouchListener());
    }

    //随机选择下一个动作
    private void initEffect(int num) {
        // status is 0 to 10: stand takes 1 of 11 slots, walk 6 (three each way), jump 2 and skill
        // 2. num is used only as walk seconds.
        int status = getNum(0, 11);
        switch (status) {
            case 0:
                stand();
                break;
            case 1:
            case 6:
            case 7:
                // Walks left unless already at the left edge, where it turns right; cases 2, 8 and
                // 9 mirror this at the right edge.
                if (layoutParams.x <= 0) {
                    walk(num, 1);
                } else {
                    walk(num, -1);
                }
                break;
            case 2:
            case 8:
            case 9:
                if (layoutParams.x >= frameWidth - effectWidth) {
                    walk(num, -1);
                } else {
                    walk(num, 1);
                }
                break;
            case 3:
                // Within 100 px of the left edge it jumps right, otherwise left; case 4 mirrors
                // this for the right edge.
                if (layoutParams.x < 100) {
                    jump(1);
                } else {
                    jump(-1);
                }
                break;
            case 4:
                if (layoutParams.x >= frameWidth - effectWidth - 100) {
                    jump(-1);
                } else {
                    jump(1);
                }
                break;
            case 5:
            case 10:
                skill();
                break;
        }
    }

    //加载资源
    private void loadingResource() {
        // Each folder's files are added from the last listFiles entry to the first, so frame order
        // is the reverse of the listing. Frame times are 150 ms for drop, walk and touch, 300 ms
        // for stand and 200 ms for climb and skill.
        File file = new File(unZipPath.getPath() + "/drop");
        for (int i = 1; i < file.listFiles().length + 1; i++) {
            drawableDrop = Drawable.createFromPath(file.listFiles()[file.listFiles().length - i].getPath());
            animationDrawableDrop.addFrame(drawableDrop, 150);
        }
        file = new File(unZipPath.getPath() + "/default");
        for (int i = 1; i < file.listFiles().length + 1; i++) {
            drawableStand = Drawable.createFromPath(file.listFiles()[file.listFiles().length - i].getPath());
            animationDrawableStand.addFrame(drawableStand, 300);
        }
        file = new File(unZipPath.getPath() + "/goleft");
        for (int i = 1; i < file.listFiles().length + 1; i++) {
            drawableGo = Drawable.createFromPath(file.listFiles()[file.listFiles().length - i].getPath());
            animationDrawableGo.addFrame(drawableGo, 150);
        }
        file = new File(unZipPath.getPath() + "/left");
        for (int i = 1; i < file.listFiles().length + 1; i++) {
            drawableClimb = Drawable.createFromPath(file.listFiles()[file.listFiles().length - i].getPath());
            animationDrawableClimb.addFrame(drawableClimb, 200);
        }
        file = new File(unZipPath.getPath() + "/pose1");
        // Frame count kept for skill's timer length.
        skillSize = file.listFiles().length;
        for (int i = 1; i < file.listFiles().length + 1; i++) {
            drawableSkill = Drawable.createFromPath(file.listFiles()[file.listFiles().length - i].getPath());
            animationDrawableSkill.addFrame(drawableSkill, 200);
        }
        file = new File(unZipPath.getPath() + "/touch");
        for (int i = 1; i < file.listFiles().length + 1; i++) {
            drawableTouch = Drawable.createFromPath(file.listFiles()[file.listFiles().length - i].getPath());
            animationDrawableTouch.addFrame(drawableTouch, 150);
        }
    }

    //生成[min, max)范围内的随机数，max不大于min时返回0
    private int getNum(int min, int max) {
        // The guard keeps nextInt's bound positive; getNum(1, 3) returns 1 or 2 and getNum(0, 11)
        // returns 0 to 10.
        if (max > min) {
            Random random = new Random();
            int end = random.nextInt(max - min);
            return end + min;
        } else {
            return 0;
        }
    }

    //关闭所有动画
    public void offAnimation() {
        // Listeners go before cancel so no end callback starts a new action after shutdown.
        if (animator1 != null) {
            animator1.removeAllListeners();
            animator1.removeAllUpdateListeners();
            animator1.cancel();
        }
        if (animator2 != null) {
            animator2.removeAllListeners();
            animator2.removeAllUpdateListeners();
            animator2.cancel();
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animationDrawableStand.stop();
        animationDrawableGo.stop();
        animationDrawableDrop.stop();
        animationDrawableSkill.stop();
        animationDrawableClimb.stop();

        // Detaches the sprite window, ending its display.
        windowManager.removeView(effect);
    }

    //监听的实现类
    private class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * Last raw screen position seen, so each MOVE adds only the change since the previous
         * event.
         */
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    //停止所有动画
                    if (animator1 != null) {
                        animator1.removeAllUpdateListeners();
                        animator1.removeAllListeners();
                        animator1.cancel();
                    }
                    if (animator2 != null) {
                        animator2.removeAllUpdateListeners();
                        animator2.removeAllListeners();
                        animator2.cancel();
                    }
                    if (animatorSet != null) {
                        animatorSet.removeAllListeners();
                        animatorSet.cancel();
                    }

                    effect.setImageDrawable(drawableTouch);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // The new position is clamped to the screen: dragging to x = -50 sets x = 0,
                    // so a release there counts as touching the left wall.
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }
                    if (layoutParams.x > frameWidth - effectWidth) {
                        layoutParams.x = frameWidth - effectWidth;
                    }
                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }
                    if (layoutParams.y > frameHeight - effectHeight) {
                        layoutParams.y = frameHeight - effectHeight;
                    }
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    //判断是否贴近边界
                    if (layoutParams.x <= 0) {
                        int second = getNum(1, 3);
                        climb(-350, second, -1);
                    } else if (layoutParams.x >= frameWidth - effectWidth) {
                        int second = getNum(1, 3);
                        climb(-350, second, 1);
                    } else {
                        drop(-1, 0);
                    }
                    break;
            }
            // Consumed, so the MOVE and UP of the drag follow the DOWN.
            return true;
        }
    }
}
