/*
 * Runs a foreground service that shows an animated pet in a system overlay window and moves it
 * around the screen. onCreate posts the notification, then, when the Constant singleton's
 * isDefault flag is off and overlay permission exists, inflates the view, adds it through
 * WindowManager and starts an 18 ms Handler loop that calls checkPetPosition. Each tick sorts the
 * window position into a PET_STATUS, swaps the drawable on a change of status, steps walking or
 * climbing through checkAnimationType, then applies falling or random behaviour in setAI. A touch
 * pauses the loop, drags the window and resumes the loop on release, with the drag speed seeding
 * the fall. All of these steps share the window coordinates, status, animation and speed fields,
 * plus Constant for sizes and drawables.
 */
package com.caltenex.cyb.mypet.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.caltenex.cyb.mypet.R;
import com.caltenex.cyb.mypet.constant.Constant;

import java.util.Date;
import java.util.Random;

public class MyPetServices extends Service {
    /**
     * Movement mode stepped once per tick by checkAnimationType; null means no stepping.
     */
    private ANIMATION_TYPE animation_type;
    /**
     * Drawable currently shown; each setImage call replaces the view's drawable, so this is
     * re-read from the view after a swap.
     */
    private AnimationDrawable animation;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ImageView my_pet_layout;
    private View petView;
    /**
     * Index into pose_anim of the last chosen pose; -1 means none, so a different pick always
     * counts as new.
     */
    private int poseIndex = -1;
    private int poseTimes = 3;
    /**
     * Length of the current pose in ms: first frame duration times frame count.
     */
    private long poseTime;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Set on each status transition so the newly swapped drawable is started once in
     * checkPetPosition.
     */
    private boolean statusIsChanged = false;
    /**
     * Status of the previous tick; drawable swaps and clamping happen only when status differs
     * from it.
     */
    private PET_STATUS oldStatus;
    private PET_STATUS status;
    /**
     * Per-tick pixel offsets applied only while status is DROP.
     */
    private int x_speed;
    private int y_speed;
    /**
     * Added to y_speed on every DROP tick.
     */
    private static int gravity = 1;
    /**
     * Wall-clock ms of the last random decision, shared by all AI methods; 0 means no decision
     * yet.
     */
    private long oldTime;
    private long newTime;
    /**
     * ACTION_UP event kept until the next DROP transition, which derives the throw speed from it.
     */
    private MotionEvent mEvent;
    private float oldX;
    private float oldY;
    private long oldEventTime;
    /**
     * Drag sample point, refreshed at most every 250 ms; used for facing and for the throw vector.
     */
    private float oldPressX,oldPressY;
    private long lastPressTime, newPressTime;

    /**
     * Channel id used both when creating the channel and when building the notification, so the
     * two must match.
     */
    private String notificationId = "channelId";

    /**
     * Where the pet is, derived from the window position every tick; CLICK is set only while a
     * finger is down.
     */
    enum PET_STATUS {
        DEFAULT,//站在屏幕下方
        TOP,
        LEFT,
        RIGHT,
        DROP,//从空中掉落
        CLICK

    }

    /**
     * Per-tick movement along the bottom, a side or the top; CLIMB_STOP halts the animation and so
     * halts stepping.
     */
    enum ANIMATION_TYPE {
        GO_LEFT,
        GO_RIGHT,//屏幕下方
        CLIMB_LEFT_UP,
        CLIMB_LEFT_DOWN,//左侧
        CLIMB_RIGHT_UP,
        CLIMB_RIGHT_DOWN,//右侧
        CLIMB_UP_LEFT,
        CLIMB_UP_RIGHT,//顶部
        CLIMB_STOP,//攀爬停止
        POSE //摆姿势
    }


    /**
     * No binding is offered; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_NOT_STICKY asks the system not to recreate the service after killing it; all setup
     * happens in onCreate.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before both stop paths, so the foreground notification is posted even when the
        // service then stops itself.
        openServiceStatusLife();
        if (Constant.getInstance().isDefault) {
            stopSelf();
        } else {
            // The runtime overlay permission exists only from API 23; below that no check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                LogUtils.e("没有悬浮窗权限");
                stopSelf();
            } else {
                // Order matters: bindView creates petView and animation, createPet adds the window
                // and fills windowParams, and checkPetPosition reads both. A failure is only
                // logged, leaving the service running without a pet.
                try {
                    bindView();
                    createPet();
                    checkPetPosition(null);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

        }
    }

    /**
     * On API 26+ a channel must exist before a notification on it can be posted; the notification
     * is shown under id 1.
     */
    private void openServiceStatusLife() {//使服务拥有高优先级
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, "channelName", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }
        startForeground(1, getNotification());
    }

    private Notification getNotification() {

        Notification.Builder builder = new Notification.Builder(this).setContentTitle("互动漫宠").setContentText("正在运行");
        // setChannelId is only called where channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    /**
     * Inflates the pet view with no parent because it becomes the root of its own overlay window.
     * The chosen drawable must be an AnimationDrawable or the cast below throws.
     */
    private void bindView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        petView = inflater.inflate(R.layout.my_pet_layout, null);
        my_pet_layout = petView.findViewById(R.id.my_pet);
        if (Constant.getInstance().isDefault) {
            my_pet_layout.setImageResource(Constant.getInstance().defaultPose);
        } else {
            my_pet_layout.setImageDrawable(Constant.getInstance().defaultPose_anim);
        }
        animation = (AnimationDrawable) my_pet_layout.getDrawable();
        animation.start();
        // Setting a click listener makes the view clickable, so it keeps receiving MOVE and UP
        // after a DOWN even though the touch listener returns false.
        petView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The Handler is created on the thread that runs onCreate, the main thread, so ticks run
     * alongside touch events and view updates; the runnable reposts itself every 18 ms, about 55
     * ticks a second.
     */
    private void createPet() {//设置初始位置
        setLayout();
        setMove();
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                checkPetPosition(null);
                // Reposting from inside run keeps the loop going until removeCallbacks is called.
                mHandler.postDelayed(this, 18);
            }
        };
        mHandler.postDelayed(mRunnable, 0);
    }

    private void setMove() {//设置宠物移动事件
        petView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Both status fields become CLICK, so the first tick after release sees a
                    // transition and re-runs the setup for the new position.
                    case MotionEvent.ACTION_DOWN:
                        status = PET_STATUS.CLICK;
                        oldStatus = PET_STATUS.CLICK;
                        // CLICK is not an edge state, so this clears any edge padding while the
                        // pet is held.
                        setLayoutPadding(status);
                        animation.stop();
                        oldX = event.getRawX();
                        oldY = event.getRawY();
                        oldEventTime = event.getEventTime();
                        if (Constant.getInstance().isDefault) {
                            my_pet_layout.setImageResource(Constant.getInstance().click);
                        } else {
                            my_pet_layout.setImageDrawable(Constant.getInstance().click_anim);
                        }
                        // Stops ticking while held so edge clamping and falling do not fight the
                        // drag.
                        mHandler.removeCallbacks(mRunnable);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A zero lastPressTime marks that no drag sample has been taken yet.
                        if (lastPressTime == 0) {
                            lastPressTime = event.getEventTime();
                            oldPressX = event.getRawX();
                            oldPressY = event.getRawY();
                        }
                        newPressTime = event.getEventTime();
                        LogUtils.e(lastPressTime, newPressTime);
                        // Resamples the reference point once more than 250 ms of event time has
                        // passed, so oldPressX/Y trails the finger by at most about that much.
                        if (lastPressTime != newPressTime && newPressTime - lastPressTime > 250) {
                            lastPressTime = newPressTime;
                            oldPressX = event.getRawX();
                            oldPressY = event.getRawY();
                        }

                        double distance_sqrt =
                                Math.sqrt(Math.pow(event.getRawY() - oldY, 2) + Math.pow(event.getRawX() - oldX, 2));
                        // Distance is measured from the press-down point; moves of 0.1 px or less
                        // do not move the window.
                        if (distance_sqrt > 0.1) {
                            // Facing follows the drag relative to the sample point: more than 10
                            // px right flips to scaleX -1, more than 10 px left restores 1, and
                            // within ±10 px it stays.
                            if (event.getRawX() - oldPressX > 10) {
                                my_pet_layout.setScaleX(-1);
                            } else if (event.getRawX() - oldPressX < -10) {
                                my_pet_layout.setScaleX(1);
                            }
                            //更新悬浮球控件位置
                            windowParams.y = (int) (event.getRawY() - windowParams.height / 2);
                            // Centres the window on the finger: with width 150 and rawX 500, x
                            // becomes 425.
                            windowParams.x = (int) (event.getRawX() - windowParams.width / 2);
                            windowManager.updateViewLayout(v, windowParams);
                        }

                        break;
                    // Posting the runnable resumes the loop; the stored event lets the DROP
                    // transition turn the last drag segment into a throw.
                    case MotionEvent.ACTION_UP:
                        mEvent = event;
                        mHandler.post(mRunnable);
                        break;
                }
                // Returning false leaves the view's own handling, and with it the click listener,
                // in play.
                return false;
            }
        });
    }

    /**
     * Tests run in order top, left, right, bottom, else airborne, so a top corner counts as TOP
     * and a bottom corner as LEFT or RIGHT. Each branch does its setup only on a transition: stop
     * the old animation, clamp to the edge, swap the drawable and zero the speeds.
     */
    private void checkPetPosition(MotionEvent event) {//设置对应位置的动作
        // Seeds oldStatus from status when only status is set, marking a change.
        if (oldStatus == null && status != null) {
            oldStatus = status;
            statusIsChanged = true;
        }
        // The window may sit up to statusBarHeight above the top; e.g. with 60 and y = -75 the
        // status is TOP and y is clamped to -60.
        if (windowParams.y <= -Constant.getInstance().statusBarHeight) {//小球在屏幕最上方->倒立
            status = PET_STATUS.TOP;
            if (oldStatus != status) {
                animation.stop();
                animation_type = null;
                my_pet_layout.setScaleY(1);
                windowParams.y = (int) -Constant.getInstance().statusBarHeight;
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().climbTop);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().climbTop_anim);
                }
                // The climb drawable is started below on this tick and halted by
                // checkAnimationType on the next, until topAI picks a move.
                animation_type = ANIMATION_TYPE.CLIMB_STOP;
                x_speed = 0;
                y_speed = 0;
                oldStatus = status;
                statusIsChanged = true;
            }
        } else if (windowParams.x <= 0) {//屏幕最左边->攀爬
            status = PET_STATUS.LEFT;
            if (status != oldStatus) {
                animation.stop();
                animation_type = null;
                windowParams.x = 0;
                my_pet_layout.setScaleY(1);
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().climbLeft);
                } else {
                    // One climb drawable serves both sides; the left side shows it unmirrored and
                    // the right side mirrors it with scaleX -1.
                    my_pet_layout.setImageDrawable(Constant.getInstance().climb_anim);
                    my_pet_layout.setScaleX(1);
                }
                animation_type = ANIMATION_TYPE.CLIMB_STOP;
                x_speed = 0;
                y_speed = 0;
                oldStatus = status;
                statusIsChanged = true;
            }
        } else if (windowParams.x >= Constant.getInstance().width - windowParams.width) {//屏幕最右边->攀爬
            status = PET_STATUS.RIGHT;
            if (status != oldStatus) {
                animation.stop();
                animation_type = null;
                my_pet_layout.setScaleY(1);
                windowParams.x = (int) (Constant.getInstance().width - windowParams.width);
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().climbRight);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().climb_anim);
                    my_pet_layout.setScaleX(-1);
                }
                animation_type = ANIMATION_TYPE.CLIMB_STOP;
                x_speed = 0;
                y_speed = 0;
                oldStatus = status;
                statusIsChanged = true;
            }
        } else if (windowParams.y >= Constant.getInstance().height - windowParams.height) {//最下方->站立
            status = PET_STATUS.DEFAULT;
            if (status != oldStatus) {
                animation.stop();
                animation_type = null;
                my_pet_layout.setScaleY(1);
                windowParams.y = (int) (Constant.getInstance().height - windowParams.height);
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().defaultPose);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().defaultPose_anim);
                    my_pet_layout.setScaleX(1);
                }
                // animation_type stays null here, so the pet stands still until defaultAI chooses
                // an action.
                x_speed = 0;
                y_speed = 0;
                oldStatus = status;
                statusIsChanged = true;
            }
        } else {//空中->下落
            status = PET_STATUS.DROP;
            if (status != oldStatus) {
                animation.stop();
                animation_type = null;
                my_pet_layout.setScaleY(1);
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().drop);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().drop_anim);
                }
                // A throw speed is derived only when the last drag sample is under 250 ms old. The
                // cast applies before the division, so a release 300 px below the sample gives
                // y_speed 30, and -125 px gives -12.
                if (mEvent != null) {
                    if (newPressTime - lastPressTime < 250) {
                        y_speed = (int) (mEvent.getRawY() - oldPressY) / 10;
                        x_speed = (int) (mEvent.getRawX() - oldPressX) / 10;
                        LogUtils.e(y_speed, x_speed);
                    }
                }
                oldStatus = status;
                statusIsChanged = true;
                // Clearing the event keeps later drops started by the AI methods from reusing this
                // throw; those drops keep the speeds they set.
                mEvent = null;
            }
        }
        // After a transition the field still points at the stopped old drawable, so it is reloaded
        // from the view and started once; a pose that simply finished stays stopped because
        // statusIsChanged is false.
        if (animation.isRunning() == false) {
            animation = (AnimationDrawable) my_pet_layout.getDrawable();
            if (statusIsChanged) {
                animation.start();
                statusIsChanged = false;
            }
        } else {
            // Stepping happens only while the animation runs, so a stopped animation also freezes
            // walking and climbing; the null check matters because switching on a null enum
            // throws.
            if (animation_type != null) {
                checkAnimationType();
            }
        }

        // Pushes this tick's coordinates, including any clamping above, to the overlay.
        windowManager.updateViewLayout(petView, windowParams);
        setLayoutPadding(status);
        // setAI runs after the update, so its coordinate changes appear on the next tick unless
        // the AI method updates the layout itself.
        setAI();
    }

    /**
     * For TOP, LEFT and RIGHT, pads the image by half the gap between layout size and drawable
     * size, scaled to the window, and doubles one side to push the image toward that side. E.g.
     * layoutWidth 200 and intrinsic width 120 give padding_x 40 before scaling; Math.abs keeps it
     * positive when the drawable is the larger.
     */
    private void setLayoutPadding(PET_STATUS petStatus) {
        if (petStatus != PET_STATUS.TOP && petStatus != PET_STATUS.LEFT && petStatus != PET_STATUS.RIGHT) {
            my_pet_layout.setPadding(0, 0, 0, 0);
        } else {
            final float padding_x = Math.abs((int) ((Constant.getInstance().layoutWidth -
                    my_pet_layout.getDrawable().getIntrinsicWidth()) / 2f));
            final float padding_y = Math.abs((int) ((Constant.getInstance().layoutHeight -
                    my_pet_layout.getDrawable().getIntrinsicHeight()) / 2f));
            final float scale = windowParams.width / Constant.getInstance().layoutWidth;

            // TOP doubles the bottom padding, pushing the image up against the top edge.
            if (petStatus == PET_STATUS.TOP) {
                my_pet_layout.setPadding(
                        (int) (padding_x * scale),
                        0,
                        (int) (padding_x * scale),
                        (int) (padding_y * scale * 2)
                );
            } else if (petStatus == PET_STATUS.LEFT) {
                // LEFT doubles the right padding, pushing the image toward the left edge.
                my_pet_layout.setPadding(
                        0,
                        (int) (padding_y * scale),
                        (int) (padding_x * 2 * scale),
                        (int) (padding_y * scale)
                );
            } else {
                my_pet_layout.setPadding(
                        0,
                        (int) (padding_y * scale),
                        (int) (padding_x * 2 * scale),
                        (int) (padding_y * scale)
                );
            }
        }
    }

    /**
     * Each case moves 5 px per tick and reverses within 30 px of a boundary; at 18 ms ticks that
     * is roughly 278 px per second.
     */
    private void checkAnimationType() {
        switch (animation_type) {
            case GO_LEFT:
                // Turning at the left: the walk drawable is swapped, mirrored in animated mode,
                // restarted, and the pet steps right at once.
                if (windowParams.x < 30) {
                    if (Constant.getInstance().isDefault) {
                        my_pet_layout.setImageResource(Constant.getInstance().goRight);
                        animation = (AnimationDrawable) my_pet_layout.getDrawable();
                    } else {
                        my_pet_layout.setImageDrawable(Constant.getInstance().go_anim);
                        my_pet_layout.setScaleX(-1);
                    }
                    animation = (AnimationDrawable) my_pet_layout.getDrawable();
                    animation_type = ANIMATION_TYPE.GO_RIGHT;
                    animation.start();
                    windowParams.x += 5;

                } else {
                    my_pet_layout.setScaleX(1);
                    windowParams.x -= 5;
                }
                break;
            case GO_RIGHT:
                // With width 1080 and window 150, a right walk turns once x exceeds 900.
                if (windowParams.x > Constant.getInstance().width - windowParams.width - 30f) {
                    if (Constant.getInstance().isDefault) {
                        my_pet_layout.setImageResource(Constant.getInstance().goLeft);
                    } else {
                        my_pet_layout.setImageDrawable(Constant.getInstance().go_anim);
                        my_pet_layout.setScaleX(1);
                    }

                    animation = (AnimationDrawable) my_pet_layout.getDrawable();
                    animation_type = ANIMATION_TYPE.GO_LEFT;
                    animation.start();
                    windowParams.x -= 5;
                } else {
                    my_pet_layout.setScaleX(-1);
                    windowParams.x += 5;
                }
                break;


            case CLIMB_RIGHT_UP:
                if (windowParams.y < 30) {
                    animation_type = ANIMATION_TYPE.CLIMB_RIGHT_DOWN;
                    windowParams.y += 5;
                } else {
                    windowParams.y -= 5;
                }
                break;
            case CLIMB_RIGHT_DOWN:
                if (windowParams.y > Constant.getInstance().height - windowParams.height - 30f) {
                    animation_type = ANIMATION_TYPE.CLIMB_RIGHT_UP;
                    windowParams.y -= 5;
                } else {
                    windowParams.y += 5;
                }
                break;
            case CLIMB_LEFT_UP:
                // Same bounce as on the right side, with the condition written the other way
                // round: climbing continues while y is above 30.
                if (windowParams.y > 30) {
                    windowParams.y -= 5;
                } else {
                    animation_type = ANIMATION_TYPE.CLIMB_LEFT_DOWN;
                    windowParams.y += 5;
                }
                break;
            case CLIMB_LEFT_DOWN:
                if (windowParams.y > Constant.getInstance().height - windowParams.height - 30f) {
                    animation_type = ANIMATION_TYPE.CLIMB_LEFT_UP;
                    windowParams.y -= 5;
                } else {
                    windowParams.y += 5;
                }
                break;

            case CLIMB_UP_LEFT:
                // Along the top the image is mirrored on each turn so it faces the direction of
                // travel.
                if (windowParams.x < 30) {
                    animation_type = ANIMATION_TYPE.CLIMB_UP_RIGHT;
                    my_pet_layout.setScaleX(-1);
                    windowParams.x += 5;
                } else {
                    windowParams.x -= 5;

                }
                break;
            case CLIMB_UP_RIGHT:
                if (windowParams.x > Constant.getInstance().width - windowParams.width - 30f) {
                    animation_type = ANIMATION_TYPE.CLIMB_UP_LEFT;
                    my_pet_layout.setScaleX(1);
                    windowParams.x -= 5;
                } else {
                    windowParams.x += 5;
                }
                break;

            case CLIMB_STOP:
                // Stopping here also stops stepping on later ticks, because the caller only steps
                // a running animation.
                animation.stop();
                break;
        }

    }

    /**
     * status is set by checkPetPosition just before this call, so it is never null here; CLICK has
     * no case, so nothing moves while held.
     */
    private void setAI() {
        switch (status) {
            case DROP:
                // Each tick falls by y_speed + 10, then y_speed grows by 1. From y_speed -30 the
                // pet rises 20, 19 … 1 px over 20 ticks, about 210 px, before falling.
                windowParams.y += (y_speed + 10);
                y_speed += gravity;
                // Faces the direction of horizontal travel; zero speed faces scaleX 1.
                if (x_speed > 0) {
                    my_pet_layout.setScaleX(-1);
                } else {
                    my_pet_layout.setScaleX(1);
                }
                windowParams.x += x_speed;
                break;
            case TOP:
                topAI();
                break;
            case LEFT:
                leftAI();
                break;
            case RIGHT:
                rightAI();
                break;
            case DEFAULT:
                defaultAI();
                break;
        }
    }

    /**
     * Every 1.5 s, a roll of 0–9 picks: 0–4 halt (50%), 5–6 crawl left (20%), 7–8 crawl right
     * (20%), 9 drop (10%).
     */
    private void topAI() {
        if (oldTime == 0) {
            oldTime = new Date().getTime();
        }
        newTime = new Date().getTime();
        if (newTime - oldTime > 1500) {
            Random random = new Random();
            int i = random.nextInt(10);
            if (i < 5) {
                animation.stop();
                animation_type = ANIMATION_TYPE.CLIMB_STOP;
            } else if (i < 7) {
                animation.start();
                animation_type = ANIMATION_TYPE.CLIMB_UP_LEFT;
                my_pet_layout.setScaleX(1);
            } else if (i < 9) {
                animation.start();
                animation_type = ANIMATION_TYPE.CLIMB_UP_RIGHT;
                my_pet_layout.setScaleX(-1);
            } else {//下落
                animation.stop();
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().drop);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().drop_anim);
                }
                animation_type = null;
                x_speed = 0;
                y_speed = 1;

                // Moving 50 px down takes the window off the top edge, so the next tick classifies
                // DROP; with no pending touch event the DROP transition keeps these speeds.
                windowParams.y += 50;
                windowManager.updateViewLayout(petView, windowParams);
            }
            oldTime = new Date().getTime();
        }

    }

    /**
     * Same 1.5 s, 50/20/20/10 split as topAI, climbing up or down the right edge.
     */
    private void rightAI() {
        if (oldTime == 0) {
            oldTime = new Date().getTime();
        }
        newTime = new Date().getTime();
        if (newTime - oldTime > 1500) {
            Random random = new Random();
            int i = random.nextInt(10);
            if (i < 5) {
                animation.stop();
                animation_type = ANIMATION_TYPE.CLIMB_STOP;
            } else if (i < 7) {
                animation.start();
                animation_type = ANIMATION_TYPE.CLIMB_RIGHT_UP;
            } else if (i < 9) {
                animation.start();
                animation_type = ANIMATION_TYPE.CLIMB_RIGHT_DOWN;
            } else {//下落
                animation.stop();
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().drop);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().drop_anim);
                }
                animation_type = null;
                // The drop leaps away leftward: 8 px per tick sideways and an upward arc, first
                // rising 5 px, then 4, and so on.
                x_speed = -8;
                y_speed = -15;

                // Stepping 10 px in takes the window off the right edge so the next tick
                // classifies it as airborne.
                windowParams.x -= 10;
                windowManager.updateViewLayout(petView, windowParams);

            }
            oldTime = new Date().getTime();
        }

    }

    /**
     * Mirror of rightAI for the left edge; the drop pushes right, 8 px per tick.
     */
    private void leftAI() {
        if (oldTime == 0) {
            oldTime = new Date().getTime();
        }
        newTime = new Date().getTime();
        if (newTime - oldTime > 1500) {
            Random random = new Random();
            int i = random.nextInt(10);
            if (i < 5) {
                animation.stop();
                animation_type = ANIMATION_TYPE.CLIMB_STOP;
            } else if (i < 7) {
                animation.start();
                animation_type = ANIMATION_TYPE.CLIMB_LEFT_UP;
            } else if (i < 9) {
                animation.start();
                animation_type = ANIMATION_TYPE.CLIMB_LEFT_DOWN;
            } else {//下落
                animation.stop();
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().drop);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().drop_anim);
                }
                status = PET_STATUS.DROP;
                animation_type = null;
                x_speed = 8;
                y_speed = -15;

                windowParams.x += 10;
                windowManager.updateViewLayout(petView, windowParams);

            }
            oldTime = new Date().getTime();
        }
    }

    /**
     * While a pose plays, waits poseTime plus 1 s from the last decision and then stops it.
     * Otherwise, every second a roll of 0–99 picks: stand under 10, pose under 25, walk left under
     * 60, walk right under 95, jump otherwise.
     */
    private void defaultAI() {
        if (oldTime == 0) {
            oldTime = new Date().getTime();
        }
        newTime = new Date().getTime();
        boolean isFirst = true;
        if (animation_type == ANIMATION_TYPE.POSE && animation.isRunning()) {
            if (poseTimes == 0) {
                poseTimes = 1;
            }
            // E.g. 8 frames of 100 ms give poseTime 800, so the pose is stopped 1800 ms after it
            // was chosen.
            if (newTime - oldTime >= poseTime + 1000) {
                animation.stop();
                poseTime = 0;
            }
        } else if (newTime - oldTime > 1000) {
            Random random = new Random();
            int i = random.nextInt(100);
            if (i < 10) {
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().defaultPose);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().defaultPose_anim);
                }
                animation.stop();
                poseIndex = -1;
                animation_type = null;
            } else if (i < 25) {
                animation.stop();
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().pose1);
                } else {
                    int index = random.nextInt(Constant.getInstance().pose_anim.size());
                    // Repicking the pose already shown leaves the drawable unchanged and clears
                    // isFirst, so it is not restarted and the pet holds still until the next roll.
                    if (poseIndex != index) {
                        my_pet_layout.setImageDrawable(Constant.getInstance().pose_anim.get(index));
                        my_pet_layout.setScaleX(1);
                        poseTimes = random.nextInt(5);
                        poseTime = Constant.getInstance().pose_anim.get(index).getDuration(0) * Constant.getInstance().pose_anim.get(index).getNumberOfFrames();
                        poseIndex = index;
                    } else isFirst = false;
                }
                animation_type = ANIMATION_TYPE.POSE;
            } else if (i < 60) {
                animation.stop();
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().goLeft);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().go_anim);
                }
                poseIndex = -1;
                animation_type = ANIMATION_TYPE.GO_LEFT;
            } else if (i < 95) {
                animation.stop();
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().goRight);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().go_anim);
                    my_pet_layout.setScaleX(-1);
                }
                poseIndex = -1;
                animation_type = ANIMATION_TYPE.GO_RIGHT;
            } else if (i < 100) {//下落
                if (Constant.getInstance().isDefault) {
                    my_pet_layout.setImageResource(Constant.getInstance().drop);
                } else {
                    my_pet_layout.setImageDrawable(Constant.getInstance().drop_anim);
                }
                animation_type = null;
                int direction = random.nextInt(2);
                if (direction == 0) {
                    x_speed = 8;
                    my_pet_layout.setScaleX(-1);
                } else {
                    x_speed = -8;
                    my_pet_layout.setScaleX(1);
                }


                // Lifting 50 px moves the window above the bottom threshold, so the next tick
                // classifies DROP and the upward speed makes a hop about 210 px higher.
                y_speed = -30;
                windowParams.y -= 50;
                poseIndex = -1;
            }
            oldTime = new Date().getTime();
            // The drawable may have been swapped above, so the field is reloaded before starting.
            animation = (AnimationDrawable) my_pet_layout.getDrawable();
            if (isFirst)
                animation.start();
        }


    }


    /**
     * Must run after bindView, since addView needs petView. Not focusable keeps key input with the
     * app underneath, not touch modal lets touches outside reach other windows, and layout in
     * screen lets y go above the status bar.
     */
    private void setLayout() {//创建layout参数实例
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.alpha = Constant.getInstance().petAlpha;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // x and y are offsets of the window's top-left corner from the screen's top-left corner.
        windowParams.gravity = Gravity.START | Gravity.TOP;//以左上角为坐标原点
        windowParams.x = (int) (Constant.getInstance().width / 2f);
        // Starting at y = 20, off every edge for a typical size, makes the first tick classify the
        // pet as airborne.
        windowParams.y = 20;
        LogUtils.e(Constant.getInstance().petSize);
        // A square window 150 px per unit of petSize: 1.2 gives 180 px.
        windowParams.width = (int) (Constant.getInstance().petSize * 150f);
        windowParams.height = (int) (Constant.getInstance().petSize * 150f);
        windowManager.addView(petView, windowParams);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields can be null when onCreate stopped early; pending ticks are dropped first so
        // none runs against a removed view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (windowManager != null) {
            windowManager.removeView(petView);
        }
        Constant.getInstance().cleanAnim();
    }

    /**
     * Both orientations refresh the stored screen size so later edge tests use the rotated
     * dimensions.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {//屏幕方向变化
        super.onConfigurationChanged(newConfig);
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            LogUtils.e("切换到竖屏");
            Constant.getInstance().width = ScreenUtils.getScreenWidth();
            Constant.getInstance().height = ScreenUtils.getScreenHeight();
            LogUtils.e(Constant.getInstance().width, Constant.getInstance().height);
        } else {//横屏
            LogUtils.e("切换到横屏");
            Constant.getInstance().width = ScreenUtils.getScreenWidth();
            Constant.getInstance().height = ScreenUtils.getScreenHeight();
            LogUtils.e(Constant.getInstance().width, Constant.getInstance().height);
        }
    }
}
