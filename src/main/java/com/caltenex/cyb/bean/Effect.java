/*
 * Moves an ImageView sprite around a frame of frameWidth by frameHeight pixels as a ten-step loop
 * of stand, walk, jump, climb and drop poses. The constructor loads frame images from subfolders
 * of unZipPath but starts nothing; the loop begins when a caller invokes drop or initEffect. After
 * that, each step's end or cancel listener calls initEffect with the shared state field and then
 * advances it, so state names the step to run next. Steps 1 to 4 go left and 6 to 9 go right, with
 * climb resetting state to 0 after step 9. The fields x and y carry translation targets between
 * steps, and offAnimation cancels the animators and stops the frame animations.
 */
package com.caltenex.cyb.bean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.caltenex.cyb.base.App;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Random;

public class Effect {
    private ImageView effect;
    /**
     * Size of the container the sprite moves in; jump stops at the frameWidth edge and drop lands
     * on the frameHeight bottom.
     */
    private int frameWidth, frameHeight;
    private int effectWidth, effectHeight;
    private File unZipPath;
    ObjectAnimator animator2;
    private ObjectAnimator animator1;
    private AnimatorSet animatorSet;
    private AnimationDrawable animationDrawableDrop = new AnimationDrawable();
    private Drawable drawableDrop;
    private AnimationDrawable animationDrawableStand = new AnimationDrawable();
    private Drawable drawableStand;
    private AnimationDrawable animationDrawableGo = new AnimationDrawable();
    private Drawable drawableGo;
    private AnimationDrawable animationDrawableClimb = new AnimationDrawable();
    private Drawable drawableClimb;
    private Interpolator interpolatorX = new LinearInterpolator();
    private Interpolator interpolatorY = new AccelerateInterpolator();
    private Interpolator interpolatorElasticity = new BounceInterpolator();
    private Interpolator interpolatorJump = new CycleInterpolator(0.5f);
    /**
     * Target translationX carried from step to step: walk and jump add to it, and drop sets it
     * back to 0.
     */
    private int x=0 ;
    /**
     * Base translationY for climb; jump stores the translationY it was cancelled at here.
     */
    int y=0 ;
    /**
     * Index 0 to 9 of the next step; each listener starts the step it names, then advances it.
     */
    int state = 0;
    /**
     * Loads every frame from disk before returning, but starts no animation.
     */
    public Effect(ImageView effect, int frameWidth, int frameHeight, File unZipPath){
        this.effect = effect;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.unZipPath = unZipPath;
        loadingResource();
    }

    /**
     * scaleX becomes -direction, so direction 1 mirrors the image. x is reset to 0,
     * so the sprite slides back to its laid-out column while it falls.
     */
    public void drop(int direction){
        x = 0;
        effect.setImageDrawable(drawableDrop);
        effect.setScaleX(direction*(-1));
        // Posted so the view is laid out first and getWidth, getHeight and getBottom return real
        // values.
        effect.post(()->{
            effectWidth = effect.getWidth();
            effectHeight = effect.getHeight();
            // The translationY that puts the sprite's bottom on the frame's bottom.
            int distanceY = frameHeight-effect.getBottom();
            // Integer division: with frameHeight 1000 and a 200 px view whose bottom is at 200,
            // timeY is 800/800 = 1 and the fall lasts 2000 ms; with the bottom at 400 it is
            // 600/800 = 0.
            int timeY = (frameHeight-effect.getBottom())/(frameHeight-effectHeight);
            animator1 = ObjectAnimator.ofFloat(effect,"translationY",distanceY);
            animator1.setInterpolator(interpolatorY);
            // Makes the sprite bounce as it lands on the frame bottom.
            animator1.setInterpolator(interpolatorElasticity);
            animator2 = ObjectAnimator.ofFloat(effect,"translationX",x);
            animator2.setInterpolator(interpolatorX);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(timeY*2000);
            animatorSet.playTogether(animator1,animator2);
            animatorSet.start();
            // On end it runs the step named by state, which is 5 after the drop of step 4 and 0
            // after the drop of step 9.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    y = (int)((float)animator2.getAnimatedValue());
                    initEffect(state,0);
                    state++;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animation.removeAllListeners();
                }
            });
        });
    }

    /**
     * Loops the stand frames while translationX animates to its current x over 2000 ms, which
     * holds the sprite still for two seconds before the walk.
     */
    private void stand(){
        animationDrawableStand.setOneShot(false);
        effect.setImageDrawable(animationDrawableStand);
        animationDrawableStand.start();
        animator1 = ObjectAnimator.ofFloat(effect,"translationX",x).setDuration(2000);
        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Walk length in 10 px units: with left 300 and translation 0, t is 30 - 10 = 20,
                // so a left walk moves 200 px and brings the left edge to about 100 px.
                int t = (((int)((effect.getLeft() + (float) animator1.getAnimatedValue())/10))-10);
                initEffect(state,t);
                state++;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeAllListeners();
            }
        });
    }

    private void walk(int time, int direction){
        // 10 px per time unit at 100 ms each, i.e. 100 px/s. direction is -1 for left and 1 for
        // right.
        x = x + direction*10*time;
        animationDrawableGo.setOneShot(false);
        effect.setImageDrawable(animationDrawableGo);
        effect.setScaleX(direction*(-1));
        animationDrawableGo.start();
        animator1 = ObjectAnimator.ofFloat(effect,"translationX",x).setDuration(time*100);
        animator1.setInterpolator(interpolatorX);
        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The same time is passed on, so the jump lasts time*50 ms, half as long as the
                // walk.
                initEffect(state,time);
                state++;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeAllListeners();
            }
        });
    }

    /**
     * Moves distance px sideways while translationY goes toward 300 and back, since
     * CycleInterpolator(0.5) traces half a sine wave over the time*50 ms run.
     */
    private void jump(int time,int distance,int direction){
        x = x + distance*direction;
        effect.setImageDrawable(drawableDrop);
        effect.setScaleX(direction*(-1));
        animator1 = ObjectAnimator.ofFloat(effect,"translationX",x);
        animator1.setInterpolator(interpolatorX);
        animator2 = ObjectAnimator.ofFloat(effect,"translationY",300);
        animator2.setInterpolator(interpolatorJump);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(time*50);
        animatorSet.playTogether(animator1,animator2);
        animatorSet.start();
        // Cancels the jump once the sprite's edge reaches the frame edge in that direction, and
        // saves translationY as the start of the climb.
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(direction==-1){
                    // Left edge in frame coordinates; 0 or less means it touched the frame's left
                    // side.
                    float num = effect.getLeft()+(float)animation.getAnimatedValue();
                    if(num <=0){
                        y = (int)(float)animator2.getAnimatedValue();
                        animatorSet.cancel();
                        animation.removeAllUpdateListeners();
                    }
                }else{
                    // Room left between the sprite's right edge and the frame's right side after
                    // the translation.
                    float num = frameWidth-effect.getRight()-(float)animator1.getAnimatedValue();
                    if(num <=0){
                        y = (int)(float)animator2.getAnimatedValue();
                        animatorSet.cancel();
                        animation.removeAllUpdateListeners();
                    }
                }
            }
        });
        // Only a cancel moves the loop on from a jump, so climb starts once the edge check above
        // fires.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                initEffect(state,0);
                state++;
            }
        });
    }

    /**
     * Both callers pass -200, so the sprite rises 200 px from where the jump stopped, over 2000
     * ms.
     */
    private void climb(int distance,int direction){
        y = y+distance;
        animationDrawableClimb.setOneShot(false);
        effect.setImageDrawable(animationDrawableClimb);
        effect.setScaleX(direction*(-1));
        animationDrawableClimb.start();
        animator1 = ObjectAnimator.ofFloat(effect,"translationY",y).setDuration(2000);
        animator1.setInterpolator(interpolatorX);
        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                initEffect(state,0);
                // Step 9 is the last; resetting to 0 means the drop it just started is followed by
                // stand.
                if(state == 9){
                    state = 0;
                }else {
                    state++;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeAllListeners();
            }
        });
    }

    // Starts the animation step that belongs to the given state
    final void initEffect(int state, int time){
        switch (state){
            case 0:
            case 5:
                stand();
                break;
            case 1:
                walk(time,-1);
                break;
            case 2:
                jump(time,200,-1);
                break;
            case 3:
                climb(-200,-1);
                break;
            case 4:
                drop(1);
                break;
            case 6:
                walk(time,1);
                break;
            case 7:
                jump(time,200,1);
                break;
            case 8:
                climb(-200,1);
                break;
            case 9:
                drop(-1);
                break;
            default:
                break;
        }
    }

    /**
     * Each subfolder's files become frames in reverse listFiles order, last index first; listFiles
     * has no guaranteed order, so frame order follows the file system. Frames from drop and
     * default last 500 ms, those from goleft and left 200 ms.
     */
    private void loadingResource(){
        try {
            File dropDir = new File(unZipPath.getPath()+"/drop");
            for(int i=1;i<dropDir.listFiles().length+1;i++){
                // After the loop drawableDrop holds the file at index 0; drop and jump show it as
                // a still image.
                drawableDrop = Drawable.createFromPath(dropDir.listFiles()[dropDir.listFiles().length-i].getPath());
                animationDrawableDrop.addFrame(drawableDrop,500);
            }

            File defaultDir = new File(unZipPath.getPath()+"/default");
            for(int i=1;i<defaultDir.listFiles().length+1;i++){
                drawableStand = Drawable.createFromPath(defaultDir.listFiles()[defaultDir.listFiles().length-i].getPath());
                animationDrawableStand.addFrame(drawableStand,500);
            }

            File goLeftDir = new File(unZipPath.getPath()+"/goleft");
            for(int i=1;i<goLeftDir.listFiles().length+1;i++){
                drawableGo = Drawable.createFromPath(goLeftDir.listFiles()[goLeftDir.listFiles().length-i].getPath());
                animationDrawableGo.addFrame(drawableGo,200);
            }

            File leftDir = new File(unZipPath.getPath()+"/left");
            for(int i=1;i<leftDir.listFiles().length+1;i++){
                drawableClimb = Drawable.createFromPath(leftDir.listFiles()[leftDir.listFiles().length-i].getPath());
                animationDrawableClimb.addFrame(drawableClimb,200);
            }
        }catch (Exception e){
            Toasty.warning(App.getContext(), "资源有问题，请到设置页反馈").show();
        };
    }

    /**
     * Returns 0 when max <= min, which also keeps nextInt from receiving a bound of 0 or less.
     */
    private int getNum(int min,int max){
        if(max>min){
            Random random = new Random();
            return random.nextInt(max-min)+min;//包含min不包含max
        }
        return 0;
    }

    /**
     * Cancels animator1, animator2 and animatorSet and drops their listeners, then stops all four
     * frame animations.
     */
    public void offAnimation(){
        if (animator1 != null){
            animator1.cancel();
            animator1.removeAllListeners();
        }
        if (animator2 != null){
            animator2.cancel();
            animator2.removeAllListeners();
        }
        if (animatorSet != null){
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
        animationDrawableStand.stop();
        animationDrawableGo.stop();
        animationDrawableDrop.stop();
        animationDrawableClimb.stop();
    }
}
