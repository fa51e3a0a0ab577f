/*
 * Shows one pet's detail page from the PetEntity passed in the intent: its preview, price, name
 * and the user's gold balance. It asks BuyPresenter whether the pet is already bought, and that
 * presenter answers through the BuyContract.View callbacks here, which refresh the balance and
 * swap the not-got and got panels. The pet's effect animation plays from a per-pet unzip
 * directory, which is downloaded and unzipped first when it is empty. Buying, logging in and
 * putting the pet on the desktop run through center popups. Starting the pet passes petDir and the
 * slider values to FloatingService and caches the pet under "pet", and stopping removes that
 * cache.
 */
package com.caltenex.cyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.bean.Effect;
import com.caltenex.cyb.callback.DownloadCallback;
import com.caltenex.cyb.contract.BuyContract;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.BuyPresenter;
import com.caltenex.cyb.ui.floating.FloatingService;
import com.caltenex.cyb.ui.popup.LoginPopup;
import com.caltenex.cyb.utils.DownloadUtil;
import com.caltenex.cyb.utils.PetUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Description: 置于桌面上的宠物详情页
 */
public class DetailPetFixationActivity extends BaseActivity<BuyPresenter> implements BuyContract.View {
    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.iv_pet)
    ImageView ivPet;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_interaction)
    LinearLayout llInteraction;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.iv_effect_skill)
    ImageView ivEffectSkill;
    @BindView(R.id.rl_effect)
    RelativeLayout rlEffect;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_pet_together)
    ImageView ivPetTogether;
    @BindView(R.id.iv_pet_partner)
    ImageView ivPetPartner;
    @BindView(R.id.tv_name_partner)
    TextView tvNamePartner;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_type_partner)
    ImageView ivTypePartner;
    @BindView(R.id.tv_help_interaction)
    TextView tvHelpInteraction;
    @BindView(R.id.ll_fixation)
    LinearLayout llFixation;
    @BindView(R.id.tv_on)
    TextView tvOn;
    @BindView(R.id.tv_off)
    TextView tvOff;
    @BindView(R.id.rl_no_get)
    RelativeLayout rlNoGet;
    @BindView(R.id.rl_get)
    RelativeLayout rlGet;
    @BindView(R.id.nsv_pet_detail) NestedScrollView nsvPetDetail;
    /**
     * Set from the "petEntity" intent extra at the start of initView; every popup, click and
     * presenter callback reads it, so nothing may use it before initView runs.
     */
    private PetEntity petEntity;
    /**
     * Per-pet unzip target built from DownloadUtil.getFilePath() + "unZip/" + id, so a pet with id
     * 7 unzips into ".../unZip/7".
     */
    private File unZipPath;
    /**
     * First entry listed in unZipPath; stays null until the resource has been unzipped, which
     * OnPetPopup checks before starting the service.
     */
    private File petDir;
    /**
     * Measured width and height of ivEffectSkill, read inside a View.post so the layout pass has
     * already run; the Effect is sized from them.
     */
    private int effectSkillWidth;
    /**
     * Created 200x200 in initView but added to rlEffect only once the effect resource is ready.
     */
    private ImageView ivEffect;
    private int effectSkillHeight;
    /**
     * Null until the resource is ready, which is why onDestroy checks it before stopping the
     * animation.
     */
    private Effect petEffect;
    /**
     * Each share callback only logs its event name.
     */
    private UMShareListener umShareListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_pet_fixation;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BuyPresenter();
    }

    @Override
    protected void initView() {
        // The cast expects a PetEntity extra; everything after this line dereferences petEntity.
        petEntity = (PetEntity) getIntent().getSerializableExtra("petEntity");

        Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
        tvConsume.setText(String.valueOf(petEntity.getPrice()));
        tvName.setText(petEntity.getPetName());
        // With no saved user the balance shows "未登录" and neither pullUserInfo nor toIsBuy runs, so
        // the not-got panel stays visible.
        if (PreferenceHelper.getInstance().getUserEntity() == null) {
            tvTotal.setText("未登录");
        } else {
            tvTotal.setText(String.valueOf(PreferenceHelper.getInstance().getUserEntity().getGold()));
            // The saved user may be stale: the server's balance replaces it, for the popups too.
            mPresenter.pullUserInfo(user -> tvTotal.setText(String.valueOf(user.getGold())));
            // A lockType of 0 shows the got panel at once without waiting for toIsBuy's answer.
            if (petEntity.getLockType() == 0) {
                rlNoGet.setVisibility(View.GONE);
                rlGet.setVisibility(View.VISIBLE);
            }
            //请求服务端判断当前宠物是否购买
            mPresenter.toIsBuy(petEntity.getId());
        }

        // The extra defaults to false, so the interaction row stays hidden unless the caller asks
        // for it.
        if (getIntent().getBooleanExtra("interaction", false)) {
            llInteraction.setVisibility(View.VISIBLE);
        }

        // The on/off buttons follow whether FloatingService is already running, so reopening the
        // page while the pet is on the desktop shows the off button.
        if (ServiceUtils.isServiceRunning(FloatingService.class)) {
            tvOn.setVisibility(View.GONE);
            tvOff.setVisibility(View.VISIBLE);
        }
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.e("onResult");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e("onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.e("onCancel");
            }
        };
        // 设置特效ivEffect, 并最后添加
        ivEffect = new ImageView(baseContext);
        // 200 by 200 pixels, centred horizontally inside rlEffect.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivEffect.setLayoutParams(layoutParams);

        // Both helpers read petEntity, so they must run after it has been read from the intent.
        initTitleBar();
        unZipResource();
    }

    private void initTitleBar() {
        // The left title item closes the activity.
        titleBar.setBgResource(R.mipmap.status_title_360).setTitleMainText(petEntity.getPetName())
                .setLeftTextDrawable(R.mipmap.details_icon_22).setOnLeftTextClickListener(v -> finish());
    }

    private void unZipResource() {
        unZipPath = new File(DownloadUtil.getFilePath() + "unZip/" + petEntity.getId());
        // If the unzip directory already holds the pet, it is reused with no new download. A
        // missing or empty directory is downloaded again.
        if (!FileUtils.listFilesInDir(unZipPath).isEmpty()) {
            // The effect is built from the first path the unzipped directory lists. That path is
            // also kept in petDir and later handed to FloatingService as "unZipPath".
            petDir = new File(getFilesAllName(unZipPath.getPath()).get(0));
            // Before layout, getWidth and getHeight return 0, so the measurement and the Effect
            // creation are posted until ivEffectSkill has been laid out.
            ivEffectSkill.post(() -> {
                effectSkillWidth = ivEffectSkill.getWidth();
                effectSkillHeight = ivEffectSkill.getHeight();

                // ivEffect joins the layout only here, so no empty effect view is shown while the
                // resource is missing.
                rlEffect.addView(ivEffect);
                petEffect = new Effect(ivEffect, effectSkillWidth, effectSkillHeight, petDir);
                petEffect.drop(-1);
            });
        } else {
            // The completed callback unzips the file that PetUtil.getPetFile(petEntity, 0)
            // returns, not the File handed to completed.
            PetUtil.downloadPet(petEntity, 1, new DownloadCallback() {
                @Override
                public void completed(File file) {
                    File pet = PetUtil.getPetFile(petEntity, 0);
                    // A failed unzip leaves no folder behind, so the next visit downloads again.
                    try {
                        ZipUtils.unzipFile(pet, unZipPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        FileUtils.delete(unZipPath);
                        return;
                    }
                    // Same setup as the cached branch, run only after a successful unzip.
                    petDir = new File(getFilesAllName(unZipPath.getPath()).get(0));
                    // View.post runs the block on the main thread, whichever thread completed is
                    // called on, so addView and the Effect start run there.
                    ivEffectSkill.post(() -> {
                        effectSkillWidth = ivEffectSkill.getWidth();
                        effectSkillHeight = ivEffectSkill.getHeight();

                        rlEffect.addView(ivEffect);
                        petEffect = new Effect(ivEffect, effectSkillWidth, effectSkillHeight, petDir);
                        petEffect.drop(-1);
                    });
                }
            });
        }
    }

    /**
     * The iv_effect_skill case is bound but has no action.
     */
    @OnClick({R.id.tv_buy, R.id.tv_invitation, R.id.tv_on, R.id.tv_off, R.id.tv_share, R.id.iv_effect_skill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                // Without a saved user, buying first opens LoginPopup, which shares this
                // presenter; a successful login comes back through loginSuccess, and the next
                // click then opens BuyPopup.
                if (PreferenceHelper.getInstance().getUserEntity() == null) {
                    new XPopup.Builder(baseContext).asCustom(new LoginPopup(baseContext, baseActivity, mPresenter)).show();
                } else {
                    new XPopup.Builder(baseContext).asCustom(new BuyPopup(baseContext)).show();
                }
                break;
            case R.id.iv_effect_skill:
                break;
            case R.id.tv_invitation:
                nextActivity(InvitationActivity.class);
                break;
            case R.id.tv_off:
                // Stopping swaps the buttons back and removes the "pet" cache entry that the start
                // path in OnPetPopup saves.
                stopService(new Intent(baseContext, FloatingService.class));

                tvOn.setVisibility(View.VISIBLE);
                tvOff.setVisibility(View.GONE);
                LogUtils.e("宠物已关闭");
                Toast.makeText(baseContext, "宠物已关闭", Toast.LENGTH_SHORT).show();
                CacheHelper.getInstance().removeCache("pet");
                break;
            case R.id.tv_on:
                // Starting goes through OnPetPopup so the user can choose alpha and size before
                // FloatingService is launched.
                new XPopup.Builder(baseContext).asCustom(new OnPetPopup(baseContext)).show();
                break;
            case R.id.tv_share:
                LogUtils.e("分享");
                nextActivity(InviteActivity.class);
                break;
        }
    }

    @Override
    public void buySuccess(Boolean data) {
        new XPopup.Builder(baseContext).asCustom(new SuccessPopup(baseContext)).show();
        mPresenter.pullUserInfo(user -> tvTotal.setText(String.valueOf(user.getGold())));
        // 重新请求服务端,判断当前宠物是否购买
        mPresenter.toIsBuy(petEntity.getId());
    }

    @Override
    public void buyError(int code, String message) {
        LogUtils.e(code, message);
        // Only code 410 opens FailurePopup, which offers a recharge; every other code shows the
        // server's message in a toast.
        if (code == 410) {
            new XPopup.Builder(baseContext).asCustom(new FailurePopup(baseContext)).show();
        } else {
            Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isBuySuccess(Boolean data) {
        /*
        true:已购买
         */
        if (data) {
            rlNoGet.setVisibility(View.GONE);
            rlGet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isBuyError() {
    }

    @Override
    public void loginSuccess(UserEntity userEntity) {
        tvTotal.setText(String.valueOf(userEntity.getGold()));
        PreferenceHelper.getInstance().saveUserEntity(userEntity);
        // 重新请求服务器,判断当前宠物是否已购买
        mPresenter.toIsBuy(petEntity.getId());
    }

    @Override
    public void loginError() {

    }

    @Override
    public void getPetLevelSuccess(PetEntity data) {

    }

    @Override
    public void getPetLevelError() {

    }

    /**
     * Description: 获取指定文件夹下所有文件的路径
     */
    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            LogUtils.e("error", "空目录");
            return null;
        }
        List<String> fileArrayList = new ArrayList<>();
        for (File value : files) {
            String absolutePath = value.getAbsolutePath();
            fileArrayList.add(absolutePath);
        }
        return fileArrayList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 特效可能尚未创建(资源仍在下载)
        if (petEffect != null) {
            petEffect.offAnimation();
        }
    }

    /**
     * Confirms a purchase: it shows the pet's preview over a card background and closes on
     * tv_sure.
     */
    private class SuccessPopup extends CenterPopupView {

        public SuccessPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_buy_success;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ImageView ivPet = findViewById(R.id.iv_pet);
            // Pet type 0 gets the fixed card background and any other type the selected one; the
            // same rule is used in BuyPopup.
            if (petEntity.getPetType() == 0) {
                ivPet.setBackgroundResource(R.mipmap.details_card_fixed);
            } else {
                ivPet.setBackgroundResource(R.mipmap.details_card_selected);
            }
            Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
            findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Shown for buy error 410. It shows the saved user's balance, with cancel and recharge buttons
     * that both dismiss; recharge also opens RechargeActivity.
     */
    private class FailurePopup extends CenterPopupView {
        public FailurePopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_buy_failure;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTotal = findViewById(R.id.tv_total);

            // The balance comes from the user saved in PreferenceHelper, not from the activity's
            // tvTotal.
            tvTotal.setText(String.valueOf(PreferenceHelper.getInstance().getUserEntity().getGold()));
            findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.tv_recharge).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    nextActivity(RechargeActivity.class);
                }
            });
        }
    }

    /**
     * Asks the user to confirm the purchase; confirming dismisses it and calls toBuy, whose result
     * arrives in buySuccess or buyError.
     */
    private class BuyPopup extends CenterPopupView {

        public BuyPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_buy;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ImageView ivPet = findViewById(R.id.iv_pet);
            TextView tvConsume = findViewById(R.id.tv_consume);
            TextView tvTotal = findViewById(R.id.tv_total);
            if (petEntity.getPetType() == 0) {
                ivPet.setBackgroundResource(R.mipmap.details_card_fixed);
            } else {
                ivPet.setBackgroundResource(R.mipmap.details_card_selected);
            }
            Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
            tvConsume.setText("花费 " + petEntity.getPrice() + " 金币购买 " + petEntity.getPetName() + " 吗？");
            // The balance text is read from the saved user entity, which loginSuccess writes.
            tvTotal.setText("当前余额：" + PreferenceHelper.getInstance().getUserEntity().getGold() + "金币");

            findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    //购买
                    mPresenter.toBuy(petEntity.getId());
                }
            });
        }
    }

    /**
     * Lets the user preview alpha and size on the pet image, then starts FloatingService with
     * those values if overlay permission is granted.
     */
    private class OnPetPopup extends CenterPopupView {

        public OnPetPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_on_pet;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvName = findViewById(R.id.tv_name);
            ImageView ivPet = findViewById(R.id.iv_pet);
            TextView tvSure = findViewById(R.id.tv_sure);
            SeekBar sbAlpha = findViewById(R.id.sb_alpha);
            SeekBar sbSize = findViewById(R.id.sb_size);
            tvName.setText(petEntity.getPetName());
            Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
            sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //调用 setImageAlpha――改变ImageAlpha的值 或者 setAlpha――改变View的alpha的值 来实现View透明度的动态设置
                    //0=完全透明，255 = 完全不透明
                    // 通过sbAlpha返回0~255,但是setAlpha(int)动态设置0=完全透明，255 = 完全不透明后,和我们动态调节时的正好相反了，就把它相反的一下。
                    ivPet.setImageAlpha(-(progress - 255));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The preview grows from a 200-pixel base, so progress 50 gives a 250 by 250
                    // image.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200 + progress, 200 + progress);
                    ivPet.setLayoutParams(layoutParams);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            tvSure.setOnClickListener(v -> {
                // Without overlay permission, manageDrawOverlays is called instead and nothing
                // starts; the popup stays open.
                if (canDrawOverlays()) {
                    File pet = PetUtil.getPetFile(petEntity, 0);
                    // The pet only starts when the PetUtil file for 0 is on disk and has been
                    // unzipped (petDir set); otherwise a "not downloaded" toast is shown and the
                    // popup stays open.
                    if (pet.exists() && petDir != null) {
                        Timber.d("文件已存在  直接开启宠物");
                        // The same inversion as the preview slider, so the service receives the
                        // alpha the user saw; size is sent as the raw progress, without the
                        // 200-pixel base.
                        int petAlpha = -(sbAlpha.getProgress() - 255);
                        int petSize = sbSize.getProgress();

                        // The service takes the unzipped pet directory as "unZipPath" plus the
                        // chosen "petAlpha" and "petSize".
                        startService(new Intent(baseContext, FloatingService.class)
                                .putExtra("unZipPath", petDir.toString())
                                .putExtra("petAlpha", petAlpha)
                                .putExtra("petSize", petSize));

                        dismiss();

                        tvOn.setVisibility(View.GONE);
                        tvOff.setVisibility(View.VISIBLE);
                        LogUtils.e("宠物开启成功");
                        // Caches the started pet under "pet"; tv_off removes this entry when the
                        // service is stopped.
                        CacheHelper.getInstance().saveCache("pet", petEntity);
                    } else {
                        Toast.makeText(baseContext, "资源未下载完成", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    manageDrawOverlays();
                }
            });
        }
    }

}
