/*
 * Shows one pet's three evolution levels, whether the user owns it, and an animated effect for the
 * chosen level card. initView reads the PetEntity from the intent, fills the cards and labels, and
 * asks BuyPresenter whether the pet is bought. The answers return through the BuyContract.View
 * callbacks: isBuySuccess leads to toGetPetLevel and then getPetLevelSuccess, and a purchase leads
 * to buySuccess or buyError. A card click stops the current Effect, removes its view and calls
 * unZipResource, which plays from an unzipped folder or downloads and unzips first. petDir, the
 * folder last played, is what OnPetPopup sends to FloatingService.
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

public class DetailPetEvolutionActivity extends BaseActivity<BuyPresenter> implements BuyContract.View {
	@BindView(R.id.titleBar)
	TitleBarView titleBar;
	@BindView(R.id.iv_pet_partner)
	ImageView ivPetPartner;
	@BindView(R.id.tv_name_partner)
	TextView tvNamePartner;
	@BindView(R.id.iv_type_partner)
	ImageView ivTypePartner;
	@BindView(R.id.tv_share)
	TextView tvShare;
	@BindView(R.id.iv_pet_message)
	ImageView ivPetMessage;
	@BindView(R.id.tv_name_message)
	TextView tvNameMessage;
	@BindView(R.id.tv_num_message)
	TextView tvNumMessage;
	@BindView(R.id.iv_level)
	ImageView ivLevel;
	@BindView(R.id.iv_effect_skill)
	ImageView ivEffectSkill;
	@BindView(R.id.iv_pet_1)
	ImageView ivPet1;
	@BindView(R.id.iv_pet_2)
	ImageView ivPet2;
	@BindView(R.id.iv_pet_3)
	ImageView ivPet3;
	@BindView(R.id.tv_name_1)
	TextView tvName1;
	@BindView(R.id.tv_name_2)
	TextView tvName2;
	@BindView(R.id.tv_name_3)
	TextView tvName3;
	@BindView(R.id.iv_type_1)
	ImageView ivType1;
	@BindView(R.id.iv_type_2)
	ImageView ivType2;
	@BindView(R.id.iv_type_3)
	ImageView ivType3;
	@BindView(R.id.iv_lock_2)
	ImageView ivLock2;
	@BindView(R.id.iv_lock_3)
	ImageView ivLock3;
	@BindView(R.id.tv_invitation)
	TextView tvInvitation;
	@BindView(R.id.tv_buy)
	TextView tvBuy;
	@BindView(R.id.tv_help_evolution)
	TextView tvHelpEvolution;
	@BindView(R.id.tv_consume)
	TextView tvConsume;
	@BindView(R.id.tv_total)
	TextView tvTotal;
	@BindView(R.id.rl_get)
	RelativeLayout rlGet;
	@BindView(R.id.rl_no_get)
	RelativeLayout rlNoGet;
	@BindView(R.id.tv_help_interaction)
	TextView tvHelpInteraction;
	@BindView(R.id.tv_on)
	TextView tvOn;
	@BindView(R.id.ll_interaction)
	LinearLayout llInteraction;
	@BindView(R.id.rl_effect)
	RelativeLayout rlEffect;
	@BindView(R.id.tv_off)
	TextView tvOff;
	@BindView(R.id.iv_pet_together)
	ImageView ivPetTogether;

	/**
	 * Width and height of ivEffectSkill, read inside a post so layout has already run; Effect gets
	 * them as its drawing area.
	 */
	private int effectSkillWidth;
	private int effectSkillHeight;
	/**
	 * Set from the intent extra "petEntity"; every popup and presenter callback reads it, so
	 * initView fails if the caller left it out.
	 */
	private PetEntity petEntity;
	/**
	 * The running animation, or null between stopping one level and starting the next.
	 */
	private Effect petEffect;
	/**
	 * Per-pet, per-level folder the zip is unpacked into; rebuilt on every unZipResource call.
	 */
	private File unZipPath;
	/**
	 * First entry inside the unzipped folder; it is handed to both Effect and FloatingService.
	 */
	private File petDir;
	/**
	 * A new view is made on each unZipResource call, so a pending download can tell by identity
	 * whether its level is still the one picked.
	 */
	private ImageView ivEffect;
	private UMShareListener umShareListener;
	/**
	 * Level reported by the server in getPetLevelSuccess.
	 */
	private int level;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_detail_pet_evolution;
	}

	@Override
	protected void initPresenter() {
		mPresenter = new BuyPresenter();
	}



	@Override
	protected void initView() {
		petEntity = (PetEntity) getIntent().getSerializableExtra("petEntity");
		// Only the first three URLs are used; a shorter array leaves later cards empty, e.g.
		// length 2 fills ivPet1 and ivPet2 only.
		for (int i = 0; i < petEntity.getLevelImgUrls().length; i++) {
			switch (i) {
				case 0:
					Glide.with(baseContext).load(petEntity.getLevelImgUrls()[0]).into(ivPet1);
					break;
				case 1:
					Glide.with(baseContext).load(petEntity.getLevelImgUrls()[1]).into(ivPet2);
					break;
				case 2:
					Glide.with(baseContext).load(petEntity.getLevelImgUrls()[2]).into(ivPet3);
					break;
				default:
					break;
			}
		}
		for (int i = 0; i < petEntity.getLevelNames().length; i++) {
			switch (i) {
				case 0:
					tvName1.setText(petEntity.getLevelNames()[0]);
					break;
				case 1:
					tvName2.setText(petEntity.getLevelNames()[1]);
					break;
				case 2:
					tvName3.setText(petEntity.getLevelNames()[2]);
					break;
				default:
					break;
			}
		}
		// The number of level resources decides which cards are disabled so their clicks never
		// reach onViewClicked: 1 disables cards 2 and 3, 2 disables card 3, and 0 or 3 or more
		// leaves all enabled.
		switch (petEntity.getLevelResUrls().length) {
			case 1:
				ivPet2.setEnabled(false);
				ivPet3.setEnabled(false);
				break;
			case 2:
				ivPet3.setEnabled(false);
				break;
			case 0:
			default:
				break;
		}

		tvConsume.setText(String.valueOf(petEntity.getPrice()));
		// Index 0 is read without a length check, so an empty names or image array throws here.
		tvNameMessage.setText(petEntity.getLevelNames()[0]);
		Glide.with(baseContext).load(petEntity.getLevelImgUrls()[0]).into(ivPetMessage);
		// Without a saved user no purchase query is made; a later login through LoginPopup runs it
		// from loginSuccess.
		if (PreferenceHelper.getInstance().getUserEntity() == null) {
			tvTotal.setText("未登录");
		} else {
			tvTotal.setText(String.valueOf(PreferenceHelper.getInstance().getUserEntity().getGold()));
			// The saved user may be stale: the server's balance replaces it, for the popups too.
			mPresenter.pullUserInfo(user -> tvTotal.setText(String.valueOf(user.getGold())));
			// lockType 0 shows the owned panel at once, but toIsBuy still runs, and if it succeeds
			// it also loads the level details.
			if (petEntity.getLockType() == 0) { //如果宠物不需要购买，直接显示已获得
				rlNoGet.setVisibility(View.GONE);
				rlGet.setVisibility(View.VISIBLE);
			}

			mPresenter.toIsBuy(petEntity.getId());
		}
		// The boolean extra "interaction" reveals the interaction panel; it stays hidden when the
		// extra is absent.
		if (getIntent().getBooleanExtra("interaction", false)) {
			llInteraction.setVisibility(View.VISIBLE);
		}

		// If the floating pet is already running, the off button replaces the on button.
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

		initTitleBar();
		// Level 1 plays on open, which is also what first gives petDir a value for OnPetPopup.
		unZipResource(1);
	}

	private void initTitleBar() {
		titleBar.setBgResource(R.mipmap.status_title_360)
						.setTitleMainText(petEntity.getPetName())
						.setLeftTextDrawable(R.mipmap.details_icon_22)
						.setOnLeftTextClickListener(view -> finish());
	}


	/**
	 * Builds a fresh effect view for the given level (1 to 3) and plays it in rlEffect. This
	 * overwrites ivEffect, unZipPath and petDir, so callers must first stop petEffect and
	 * remove the old ivEffect from rlEffect.
	 */
	private void unZipResource(int level) {
		ivEffect = new ImageView(baseContext);
		// The effect view is a fixed 200 by 200 pixels, centred horizontally in rlEffect.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ivEffect.setLayoutParams(layoutParams);
		// Id and level are joined with no separator, e.g. id 12 at level 3 gives the folder
		// "unZip/123" under the download path.
		unZipPath = new File(DownloadUtil.getFilePath() + "unZip/" + petEntity.getId() + level);//解压后的文件路径
		LogUtils.e(unZipPath);
		if (!FileUtils.listFilesInDir(unZipPath).isEmpty()) {  //如果目录已存在且不为空，则直接加载
			// Takes whichever entry File.listFiles returns first as the folder to play.
			petDir = new File(getFilesAllName(unZipPath.getPath()).get(0));
			// post waits until ivEffectSkill has been laid out, so its size is not zero, and runs
			// the view work on the UI thread.
			ivEffectSkill.post(() -> {
				effectSkillWidth = ivEffectSkill.getWidth();
				effectSkillHeight = ivEffectSkill.getHeight();
				rlEffect.addView(ivEffect);
				petEffect = new Effect(ivEffect, effectSkillWidth, effectSkillHeight, petDir);
				petEffect.drop(-1);   //开始播放...
			});
		} else {   //否则需要下载并解压
			// This level's folder and view: another card may be picked before the download ends.
			File levelPath = unZipPath;
			ImageView levelView = ivEffect;
			PetUtil.downloadPet(petEntity, level, new DownloadCallback() {
				@Override
				public void completed(File file) {
					// The zip for this pet and level, located by PetUtil rather than taken from
					// the callback's file argument.
					File zipPath = PetUtil.getPetFile(petEntity, level);//文件路径+文件名称
					// A failed unzip leaves no folder behind, so the next visit downloads again.
					try {
						ZipUtils.unzipFile(zipPath, levelPath);   //压缩包  -》 解压路径
					} catch (IOException e) {
						e.printStackTrace();
						FileUtils.delete(levelPath);
						return;
					}

					// Same first-entry rule as the cached branch above.
					File levelPetDir = new File(getFilesAllName(levelPath.getPath()).get(0));   //解压目录下的第一个文件
					// View.post moves the view work onto the UI thread, whichever thread delivers
					// completed. Only the level still picked is played.
					ivEffectSkill.post(() -> {
						if (levelView != ivEffect) {
							return;
						}
						// petDir is assigned only here, after the check, so a superseded download
						// never changes the folder the on-popup sends.
						petDir = levelPetDir;
						effectSkillWidth = ivEffectSkill.getWidth();   //获取控件的宽等信息
						effectSkillHeight = ivEffectSkill.getHeight();
						rlEffect.addView(ivEffect);
						petEffect = new Effect(ivEffect, effectSkillWidth, effectSkillHeight, petDir);
						petEffect.drop(-1);   //开始播放...
					});
				}
			});
		}
	}

	/**
	 * Handles the share, buy, on/off, invitation and three level-card clicks; the off case falls
	 * through into the level 1 case.
	 */
	@OnClick({R.id.tv_help_evolution, R.id.tv_on, R.id.iv_pet_1, R.id.iv_pet_2, R.id.iv_pet_3, R.id.tv_buy, R.id.tv_invitation, R.id.tv_share, R.id.tv_off})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Share opens InviteActivity, while tv_invitation opens InvitationActivity, a
			// different screen.
			case R.id.tv_share:
				LogUtils.e("分享");
				nextActivity(InviteActivity.class);
				break;
			case R.id.tv_buy:
				// LoginPopup gets the presenter so a login comes back through loginSuccess; a
				// logged-in user gets the BuyPopup confirmation instead.
				if (PreferenceHelper.getInstance().getUserEntity() == null) {  //未登录
					new XPopup.Builder(baseContext).asCustom(new LoginPopup(baseContext, baseActivity,mPresenter)).show();
				} else {
					new XPopup.Builder(baseContext).asCustom(new BuyPopup(baseContext)).show();
				}
				break;
			case R.id.tv_on:
				new XPopup.Builder(baseContext).asCustom(new OnPetPopup(baseContext)).show();
				break;
			// Stops the floating service, swaps the buttons back and clears the cached "pet"
			// entry; with no break, it then resets to the level 1 card and effect.
			case R.id.tv_off:
				stopService(new Intent(baseContext, FloatingService.class));
				tvOn.setVisibility(View.VISIBLE);
				tvOff.setVisibility(View.GONE);
				LogUtils.e("宠物已关闭");
				Toast.makeText(baseContext, "宠物已关闭", Toast.LENGTH_SHORT).show();
				CacheHelper.getInstance().removeCache("pet");
				// 关闭后继续执行，切回第一级
			case R.id.iv_pet_1:
				ivPet1.setBackgroundResource(R.mipmap.details_card_selected);
				ivPet2.setBackgroundResource(R.mipmap.details_card_uncheck);
				ivPet3.setBackgroundResource(R.mipmap.details_card_uncheck);
				// Order matters: stop the animation, clear petEffect, and remove the old view
				// before unZipResource replaces ivEffect; the new view makes any pending download
				// for the old level discard its result.
				if (petEffect != null) {
					petEffect.offAnimation();
				}
				petEffect = null;
				rlEffect.removeView(ivEffect);
				unZipResource(1);
				break;
			case R.id.iv_pet_2:
				ivPet1.setBackgroundResource(R.mipmap.details_card_uncheck);
				ivPet2.setBackgroundResource(R.mipmap.details_card_selected);
				ivPet3.setBackgroundResource(R.mipmap.details_card_uncheck);
				// Same switch sequence as card 1, for level 2.
				if (petEffect != null) {
					petEffect.offAnimation();
				}
				petEffect = null;
				rlEffect.removeView(ivEffect);
				unZipResource(2);
				break;
			case R.id.iv_pet_3:
				ivPet1.setBackgroundResource(R.mipmap.details_card_uncheck);
				ivPet2.setBackgroundResource(R.mipmap.details_card_uncheck);
				ivPet3.setBackgroundResource(R.mipmap.details_card_selected);
				// Same switch sequence as card 1, for level 3.
				if (petEffect != null) {
					petEffect.offAnimation();
				}
				petEffect = null;
				rlEffect.removeView(ivEffect);
				unZipResource(3);
				break;
			case R.id.tv_invitation:
				nextActivity(InvitationActivity.class);
				break;

			default:
				break;
		}
	}

	@Override
	public void buySuccess(Boolean success) {
		new XPopup.Builder(baseContext).asCustom(new SuccessPopup(baseContext)).show();
		mPresenter.pullUserInfo(user -> tvTotal.setText(String.valueOf(user.getGold())));
		mPresenter.toIsBuy(petEntity.getId());
	}

	@Override
	public void buyError(int code, String msg) {
		LogUtils.e(code,msg);
		// Code 410 opens FailurePopup, which offers a recharge; any other code shows the server
		// message as a toast.
		if (code == 410) {
			new XPopup.Builder(baseContext).asCustom(new FailurePopup(baseContext)).show();
		}else {
			Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void isBuySuccess(Boolean success) {
		// Only a true answer switches to the owned panel and requests the level; false leaves the
		// screen unchanged.
		if (success) {
			rlNoGet.setVisibility(View.GONE);
			rlGet.setVisibility(View.VISIBLE);
			mPresenter.toGetPetLevel(petEntity.getId());
		}
	}

	@Override
	public void isBuyError() {
	}

	@Override
	public void loginSuccess(UserEntity userEntity) {
		// Saving the user makes later PreferenceHelper checks, such as the buy click, treat the
		// user as logged in; the purchase query then runs for the first time.
		tvTotal.setText(String.valueOf(userEntity.getGold()));
		PreferenceHelper.getInstance().saveUserEntity(userEntity);
		mPresenter.toIsBuy(petEntity.getId());
	}

	@Override
	public void loginError() {
	}

	@Override
	public void getPetLevelSuccess(PetEntity result) {
		// Level 1 to 3 selects array index level minus 1, and the count shows stars over that
		// level's threshold, e.g. 4 stars at level 2 with getLevels()[1] of 10 gives "4/10"; any
		// other level leaves the display as it was.
		level = result.getLevel();
		LogUtils.e(level);
		switch (result.getLevel()) {
			case 1:
				Glide.with(baseContext).load(petEntity.getLevelImgUrls()[0]).into(ivPetMessage);
				tvNameMessage.setText(petEntity.getLevelNames()[0]);
				tvNumMessage.setText(result.getStars() + "/" + petEntity.getLevels()[0]);
				ivLevel.setImageResource(R.mipmap.details_icon_star);
				break;
			case 2:
				Glide.with(baseContext).load(petEntity.getLevelImgUrls()[1]).into(ivPetMessage);
				tvNameMessage.setText(petEntity.getLevelNames()[1]);
				tvNumMessage.setText(result.getStars() + "/" + petEntity.getLevels()[1]);
				ivLevel.setImageResource(R.mipmap.home_icon_star2);
				break;
			case 3:
				Glide.with(baseContext).load(petEntity.getLevelImgUrls()[2]).into(ivPetMessage);
				tvNameMessage.setText(petEntity.getLevelNames()[2]);
				tvNumMessage.setText(result.getStars() + "/" + petEntity.getLevels()[2]);
				ivLevel.setImageResource(R.mipmap.home_icon_star3);
				break;
		}
	}

	@Override
	public void getPetLevelError() {
	}

	//获取指定目录下所有文件的路径
	public static List<String> getFilesAllName(String path) {
		File file = new File(path);
		File[] files = file.listFiles();
		if (files == null) {
			LogUtils.e("error", "空目录");
			return null;
		}
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < files.length; i++) {
			paths.add(files[i].getAbsolutePath());
		}
		return paths;
	}

	/**
	 * Preview popup with alpha and size sliders; confirming starts FloatingService with the chosen
	 * settings.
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
			ImageView ivPet = findViewById(R.id.iv_pet);
			TextView tvName = findViewById(R.id.tv_name);
			Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
			tvName.setText(petEntity.getPetName());
			TextView tvSure = findViewById(R.id.tv_sure);
			SeekBar sbAlpha = findViewById(R.id.sb_alpha);
			SeekBar sbSize = findViewById(R.id.sb_size);
			sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Alpha is inverted from the slider, e.g. progress 55 gives alpha 200, so
					// sliding right makes the preview fainter.
					ivPet.setImageAlpha(255 - progress);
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
					// The preview grows from 200 pixels, e.g. progress 50 gives 250 by 250; the
					// service later receives the raw progress, not 200 plus progress.
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(200 + progress, 200 + progress);
					ivPet.setLayoutParams(linearParams);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			tvSure.setOnClickListener(view -> {
				// Without overlay permission the click only asks for it, and the user must tap
				// confirm again once it is granted.
				if (!canDrawOverlays()) {  //未开启悬浮窗权限，就申请权限
					manageDrawOverlays();
				} else {
					// The path sent to the service is petDir, the folder of the level played;
					// it is null until a level has been unzipped.
					if (petDir != null && petDir.exists()) {  //判断文件是否存在
						Timber.d("文件已存在  直接开启宠物");
						// Alpha uses the same inversion as the preview.
						int alpha = 255 - sbAlpha.getProgress();
						int size = sbSize.getProgress();
						startService(new Intent(baseContext, FloatingService.class)
										.putExtra("unZipPath", petDir.toString())
										.putExtra("petAlpha", alpha)
										.putExtra("petSize", size)
						);
						dismiss();
						tvOn.setVisibility(View.GONE);
						tvOff.setVisibility(View.VISIBLE);
						LogUtils.e("宠物开启成功");
						// The cached "pet" entry is the one the off button removes.
						CacheHelper.getInstance().saveCache("pet", petEntity);
					} else {
						Toast.makeText(baseContext, "资源未下载完成", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * 获取分享的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Confirmation popup: confirm dismisses it and calls toBuy, whose result comes back in
	 * buySuccess or buyError.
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
			// petType 0 gets the fixed card background; every other type gets the selected card
			// background.
			if (petEntity.getPetType() == 0) {
				ivPet.setBackgroundResource(R.mipmap.details_card_fixed);
			} else {
				ivPet.setBackgroundResource(R.mipmap.details_card_selected);
			}
			Glide.with(baseContext).load(petEntity.getPreviewImage()).into(ivPet);
			tvConsume.setText("花费 " + petEntity.getPrice() + " 金币购买 " + petEntity.getPetName() + " 吗？");
			// Reads the saved user, which is non-null here because this popup is opened only from
			// the logged-in branch of the buy click.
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
					mPresenter.toBuy(petEntity.getId());
				}
			});

		}
	}

	/**
	 * Confirms a purchase, using the same card background rule as BuyPopup; its button only closes
	 * it.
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
	 * Shown for buy error 410; it displays the saved gold and offers the recharge screen.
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


	// Activity 销毁时同时销毁动画，释放资源
	@Override
	protected void onDestroy() {
		// After the base class cleanup, the current animation is stopped.
		super.onDestroy();
		// petEffect is null when no animation is attached or a card switch is in progress.
		if (petEffect != null) {
			petEffect.offAnimation();
		}
	}

}
