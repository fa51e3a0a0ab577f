/*
 * Drives the home pet screen. It shows a cached module list in a pull-to-refresh RecyclerView, a
 * panel for the current pet while FloatingService runs, and one button that either signs in or
 * collects gold, followed by a one-minute cooldown. Requests go out through PetPresenter and come
 * back through the PetContract.View callbacks, which update the views, the shared list and the
 * caches. The button's state lives in three places that must agree: its label text, the "lastTime"
 * and "timeEnd" preferences, and the single countDownTimer. getPetLevelSuccess reads the pet that
 * onResume stores in petEntity.
 */
package com.caltenex.cyb.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseFragment;
import com.caltenex.cyb.contract.PetContract;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.SignEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.PetPresenter;
import com.caltenex.cyb.ui.adapter.HomeAdapter;
import com.caltenex.cyb.ui.floating.FloatingService;
import com.caltenex.cyb.ui.popup.LoginPopup;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PetFragment extends BaseFragment<PetPresenter> implements PetContract.View {

    @BindView(R.id.ll_nothing)
    LinearLayout llNothing;
    @BindView(R.id.rv_pet)
    RecyclerView rvPet;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.iv_get_style)
    ImageView ivGetStyle;
    @BindView(R.id.rtv_get_style)
    RadiusTextView rtvGetStyle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_name_message)
    TextView tvNameMessage;
    @BindView(R.id.tv_num_message)
    TextView tvNumMessage;
    @BindView(R.id.iv_pet)
    ImageView ivPet;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.rfl_current_pet)
    RadiusRelativeLayout rflCurrentPet;
    @BindView(R.id.iv_level)
    ImageView ivLevel;

    private ObjectAnimator animator1;
    private ObjectAnimator animator2;

    private HomeAdapter homeAdapter;

    /**
     * Same list instance the adapter holds. Callbacks change it in place rather than reassigning
     * it; a new list would leave the adapter showing the old one.
     */
    private List<ModuleEntity> moduleEntities;

    /**
     * At most one cooldown timer exists at a time. Null means none is running, and countDown
     * checks this before starting another.
     */
    private CountDownTimer countDownTimer;
    private long timeStart;
    private long timeEnd;
    /**
     * Cooldown length after signing or collecting gold, 60,000 ms. timeEnd is always timeStart +
     * timeInterval.
     */
    private long timeInterval = 60 * 1000;
    private int level;

    private View empty;
    /**
     * Pet read from the cache in onResume. getPetLevelSuccess takes level names, images and
     * thresholds from it.
     */
    private PetEntity petEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pet;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PetPresenter();
    }

    @Override
    protected void initView() {
        // Falls back to an empty list when nothing is cached, so the adapter never gets null. On a
        // cache hit the cache is read twice.
        if (CacheHelper.getInstance().listFromJson("moduleEntities",new TypeToken<List<ModuleEntity>>() {}.getType()) == null){
            moduleEntities = new ArrayList<>();
        }else {
            moduleEntities = CacheHelper.getInstance().listFromJson("moduleEntities",new TypeToken<List<ModuleEntity>>() {}.getType());
        }
        // The pet panel is shown only while the floating service runs. In that case the cached
        // "pet" entry is read and its level is requested.
        if (ServiceUtils.isServiceRunning(FloatingService.class)) {
            rlOpen.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
            PetEntity entity = CacheHelper.getInstance().fromJson("pet", PetEntity.class);
            tvNameMessage.setText(entity.getPetName());
            Glide.with(baseContext).load(entity.getPreviewImage()).into(ivPet);
            mPresenter.toGetPetLevel(entity.getId());
        } else {
            rlOpen.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
        }
        // Sign status is requested only when a user is stored. Otherwise loginSuccess requests it
        // later.
        if (PreferenceHelper.getInstance().getUserEntity()!=null){
            mPresenter.getIsSign();
        }
        initTitleBar();
        initPet();
        mPresenter.getPet();
        // A pull requests the list again, and getDataSuccess or getDataError ends the refresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getPet());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setPrimaryColorsId(R.color.colorPrimaryDark, R.color.colorWhite);
    }

    private void initTitleBar() {
        // Pivot at the left edge, so the label grows rightward from zero to full width over one
        // second.
        rtvGetStyle.setPivotX(0);
        Glide.with(baseContext).load(R.mipmap.home_icon_charge).into(ivCharge);
        Glide.with(baseContext).load(R.mipmap.home_icon_sign).into(ivGetStyle);
        animator1 = ObjectAnimator.ofFloat(rtvGetStyle, "scaleX", 0, 1).setDuration(1000);
        animator1.start();
        // Endless spin; onDestroyView cancels it.
        animator2 = ObjectAnimator.ofFloat(ivGetStyle, "rotation", 0, 360).setDuration(2000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.start();
        boolean isShownCharge = PreferenceHelper.getInstance().getSharedPreferences().getBoolean("isCharge", false);
        if (isShownCharge) {
            ivCharge.setVisibility(View.GONE);
        }
        // A lastTime of today means the user has already signed today. The button then switches to
        // the label that onViewClicked matches to call toGetGold, and any cooldown left is
        // resumed. Example: timeEnd 1,060,000 and now 1,030,000 give a 30,000 ms timer; a timeEnd
        // in the past starts no timer.
        boolean isSign = TimeUtils.isToday(PreferenceHelper.getInstance().getSharedPreferences().getLong("lastTime", 0));
        if (isSign) {
            Glide.with(baseContext).load(R.mipmap.home_icon_video).into(ivGetStyle);
            rtvGetStyle.setText("点击得金币");
            long time = PreferenceHelper.getInstance().getSharedPreferences().getLong("timeEnd", 0);
            time = time - System.currentTimeMillis();
            if (time > 0) {
                countDown(time);
            }
        }
    }

    private void initPet() {
        homeAdapter = new HomeAdapter(baseContext, moduleEntities);
        empty = View.inflate(baseContext, R.layout.layout_null, null);
        // The adapter shows this view while moduleEntities is empty.
        homeAdapter.setEmptyView(empty);
        rvPet.setLayoutManager(new LinearLayoutManager(baseContext));
        rvPet.setAdapter(homeAdapter);
    }

    @Override
    public void getDataSuccess(ArrayList<ModuleEntity> moduleEntities) {
        // Cleared in place because homeAdapter holds this list, and a null result leaves it empty.
        // The argument, not the field, is what goes to saveCache.
        this.moduleEntities.clear();
        if (moduleEntities != null) {
            this.moduleEntities.addAll(moduleEntities);
        }
        homeAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        CacheHelper.getInstance().saveCache("moduleEntities",moduleEntities);
    }

    @Override
    public void getDataError() {
        // Ends a failed pull as failed; a refresh left running takes no further pull.
        refreshLayout.finishRefresh(false);
        Toast.makeText(baseContext, "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void signSuccess(GetGoldEntity getGoldEntity) {
        // Starts the cooldown and stores lastTime and timeEnd so initTitleBar and onResume can
        // resume it later. Example: timeStart 1,000,000 gives timeEnd 1,060,000. If a timer is
        // already running, countDown keeps it and starts no new one.
        timeStart = System.currentTimeMillis();
        timeEnd = timeStart + timeInterval;
        countDown(timeInterval);
        new XPopup.Builder(baseContext).asCustom(new SignPopup(baseContext, getGoldEntity.getGold(), getGoldEntity.isVideoDouble())).show();
        PreferenceHelper.getInstance().getSharedPreferences().edit()
                        .putLong("lastTime", timeStart)
                        .putLong("timeEnd", timeEnd)
                        .apply();
                Glide.with(baseContext).load(R.mipmap.home_icon_video).into(ivGetStyle);
    }

    @Override
    public void signError() {
        Toast.makeText(baseContext, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the gold amount, then starts the cooldown and stores the same two times as
     * signSuccess.
     */
    @Override
    public void getGoldSuccess(GetGoldEntity getGoldEntity) {
        new XPopup.Builder(baseContext).asCustom(new GetGoldPopup(baseContext, getGoldEntity.getGold())).show();
        timeStart = System.currentTimeMillis();
        timeEnd = timeStart + timeInterval;
        countDown(timeInterval);
        PreferenceHelper.getInstance().getSharedPreferences().edit()
                        .putLong("lastTime",timeStart)
                        .putLong("timeEnd",timeEnd)
                        .apply();
    }

    @Override
    public void getGoldError() {
        Toast.makeText(baseContext, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the user first so later getUserEntity checks pass, then requests sign status to set
     * the button.
     */
    @Override
    public void loginSuccess(UserEntity userEntity) {
        PreferenceHelper.getInstance().saveUserEntity(userEntity);
        mPresenter.getIsSign();
    }

    @Override
    public void loginError() {
        Toast.makeText(baseContext, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a signed reply changes the button. An unsigned reply leaves the label as initTitleBar
     * or onResume set it.
     */
    @Override
    public void getIsSignSuccess(SignEntity signEntity) {
        if (signEntity.isSign()) {
            Glide.with(baseContext).load(R.mipmap.home_icon_video).into(ivGetStyle);
            rtvGetStyle.setText("点击得金币");
        }
    }

    @Override
    public void getIsSignError() {

    }

    /**
     * Level n uses index n-1 of the cached pet's levelImgUrls, levelNames and levels; the argument
     * supplies only level and stars. At level 1, a type-0 pet keeps its preview and shows stars
     * out of 5. Example: level 2, 3 stars and levels[1] = 10 show "3/10" with the second star
     * icon. Levels other than 1 to 3 change nothing.
     */
    @Override
    public void getPetLevelSuccess(PetEntity petEntity) {
        level = petEntity.getLevel();
        switch (level) {
            case 1:
                if (this.petEntity.getPetType() == 0) {
                    tvNumMessage.setText(petEntity.getStars() + "/" + 5);
                    ivLevel.setImageResource(R.mipmap.details_icon_star);
                } else {
                    Glide.with(baseContext).load(this.petEntity.getLevelImgUrls()[0]).into(ivPet);
                    tvNameMessage.setText(this.petEntity.getLevelNames()[0]);
                    tvNumMessage.setText(petEntity.getStars() + "/" + this.petEntity.getLevels()[0]);
                    ivLevel.setImageResource(R.mipmap.details_icon_star);
                }
                break;
            case 2:
                Glide.with(baseContext).load(this.petEntity.getLevelImgUrls()[1]).into(ivPet);
                tvNameMessage.setText(this.petEntity.getLevelNames()[1]);
                tvNumMessage.setText(petEntity.getStars() + "/" + this.petEntity.getLevels()[1]);
                ivLevel.setImageResource(R.mipmap.home_icon_star2);
                break;
            case 3:
                Glide.with(baseContext).load(this.petEntity.getLevelImgUrls()[2]).into(ivPet);
                tvNameMessage.setText(this.petEntity.getLevelNames()[2]);
                tvNumMessage.setText(petEntity.getStars() + "/" + this.petEntity.getLevels()[2]);
                ivLevel.setImageResource(R.mipmap.home_icon_star3);
                break;
        }
    }

    @Override
    public void getPetLevelError() {

    }

    /**
     * Starts a timer of time ms that ticks every 5 s, but only if none is running. A call while
     * one runs is ignored, so initTitleBar and onResume may both call it. While it runs the label
     * shows the time left and is disabled; on finish it returns to the gold-collect text.
     */
    private void countDown(long time) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Checked again on each tick. Once lastTime is no longer today, the cooldown
                    // is dropped and the button gets back the text that makes onViewClicked call
                    // toSign.
                    boolean sign = TimeUtils.isToday(PreferenceHelper.getInstance().getSharedPreferences().getLong("lastTime", 0));
                    if (sign) {
                        rtvGetStyle.setEnabled(false);
                        // The time left is formatted as a moment after the epoch; for example,
                        // 45,000 ms formats as 00:45.
                        Date date = new Date(millisUntilFinished);
                        // Shows only minutes and seconds of the remaining time, which fits a
                        // cooldown of up to timeInterval. A duration, so read in UTC, not the
                        // phone's zone (one half an hour off UTC would shift the minutes).
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        rtvGetStyle.setText(formatter.format(date));
                    } else {
                        cancel();
                        rtvGetStyle.setEnabled(true);
                        rtvGetStyle.setText("签到领金币");
                        // Cleared so a later countDown can start a new timer; onFinish does the
                        // same.
                        countDownTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    rtvGetStyle.setEnabled(true);
                    rtvGetStyle.setText("点击得金币");
                    countDownTimer = null;
                }
            }.start();
        }
    }

    /**
     * Looks through at most 30 running services for an exact class-name match. An empty or null
     * name returns false without asking ActivityManager.
     */
    private static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both views need a stored user and otherwise open LoginPopup. For rtvGetStyle, the current
     * label alone chooses the request: the gold-collect text calls toGetGold, and any other text
     * calls toSign(false).
     */
    @OnClick({R.id.iv_charge, R.id.rtv_get_style})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_charge:
                if (PreferenceHelper.getInstance().getUserEntity() == null) {
                    new XPopup.Builder(baseContext).asCustom(new LoginPopup(baseContext,baseActivity, mPresenter)).show();
                } else {
                    new XPopup.Builder(baseContext).asCustom(new ChargePopup(baseContext)).show();
                }
                break;
            case R.id.rtv_get_style:
                if (PreferenceHelper.getInstance().getUserEntity() == null) {
                    new XPopup.Builder(baseContext).asCustom(new LoginPopup(baseContext,baseActivity, mPresenter)).show();
                } else {
                    if (rtvGetStyle.getText().toString().equals("点击得金币")) {
                        mPresenter.toGetGold();
                    } else {
                        mPresenter.toSign(false);
                    }
                }
                break;
        }
    }

    /**
     * Dialog whose tv_buy view only closes it.
     */
    private class ChargePopup extends CenterPopupView {

        public ChargePopup(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvBuy = findViewById(R.id.tv_buy);
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_charge;
        }
    }

    /**
     * Shows the gold amount from signing. The iv_double view is shown, and closes the dialog on
     * click, only when isVideoDouble is true. Otherwise it stays invisible and disabled but still
     * takes up its space.
     */
    private class SignPopup extends CenterPopupView {
        private int gold;
        private boolean isVideoDouble;

        public SignPopup(Context context, int gold, boolean isVideoDouble) {
            super(context);
            this.gold = gold;
            this.isVideoDouble = isVideoDouble;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvGold = findViewById(R.id.tv_gold);
            ImageView ivDouble = findViewById(R.id.iv_double);
            ivDouble.setVisibility(View.GONE);
            tvGold.setText(String.valueOf(gold));
            if (isVideoDouble) {
                ivDouble.setVisibility(View.VISIBLE);
                ivDouble.setOnClickListener(view -> {
                    dismiss();
                });
            } else {
                ivDouble.setVisibility(View.INVISIBLE);
                ivDouble.setEnabled(false);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_sign;
        }
    }

    /**
     * Shows the gold amount after a "+ " prefix, so 50 reads "+ 50". iv_sure closes the dialog.
     */
    private class GetGoldPopup extends CenterPopupView {

        private int gold;

        public GetGoldPopup(Context context, int gold) {
            super(context);
            this.gold = gold;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvGold = findViewById(R.id.tv_gold);
            TextView ivSure = findViewById(R.id.iv_sure);
            tvGold.setText("+ " + gold);
            ivSure.setOnClickListener(view -> dismiss());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_get_gold;
        }
    }

    /**
     * The endless spin and the cooldown would go on against the released views; initTitleBar
     * starts both again for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animator2.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Set to null so countDown on the next view makes a new timer instead of treating this
            // one as still running.
            countDownTimer = null;
        }
    }

    /**
     * Brings the screen up to date each time it returns: it resumes any cooldown left, reloads the
     * cached pet and its level, and resets the label when no user is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean sign = TimeUtils.isToday(PreferenceHelper.getInstance().getSharedPreferences().getLong("lastTime", 0));
        if (sign) {
            Glide.with(baseContext).load(R.mipmap.home_icon_video).into(ivGetStyle);
            rtvGetStyle.setText("点击得金币");
            long time = PreferenceHelper.getInstance().getSharedPreferences().getLong("timeEnd", 0);
            time = time - System.currentTimeMillis();
            if (time > 0) {
                countDown(time);
            }
        }
        if (ServiceUtils.isServiceRunning(FloatingService.class)) {
            rlOpen.setVisibility(View.VISIBLE);
            llNothing.setVisibility(View.GONE);
            petEntity = CacheHelper.getInstance().fromJson("pet", PetEntity.class);
            // Only type-0 pets take their name and image from the cache here; other types get them
            // by level from getPetLevelSuccess.
            if (petEntity.getPetType() == 0) {
                tvNameMessage.setText(petEntity.getPetName());
                Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
            }
            mPresenter.toGetPetLevel(petEntity.getId());
        } else {
            rlOpen.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
        }
        // With no stored user, the label is set to the sign text even if lastTime is today, so it
        // no longer shows the gold-collect text.
        if (PreferenceHelper.getInstance().getUserEntity() == null) {
            rtvGetStyle.setText("签到领金币");
        }
    }
}
