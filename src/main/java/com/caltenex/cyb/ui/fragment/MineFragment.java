/*
 * Drives the personal-center tab: it shows the saved user's name, avatar, gold and invite code,
 * and a MineEntity of pets, banner actions and task progress. initView first paints from the cache
 * and preferences, wires the task rows, pet list and banner, then asks MinePresenter for fresh
 * data. The presenter answers through the MineContract.View callbacks, which update the views and
 * write back to CacheHelper under "mineEntity" and to PreferenceHelper. onResume repeats the
 * refresh on each return and rebuilds the logged-in or logged-out look. The mineEntity and
 * userEntity fields are shared by these callbacks.
 */
package com.caltenex.cyb.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import com.aries.ui.view.radius.RadiusEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseFragment;
import com.caltenex.cyb.contract.MineContract;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.MineEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.TaskEntity;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.entity.XBannerEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.MinePresenter;
import com.caltenex.cyb.ui.activity.FriendsActivity;
import com.caltenex.cyb.ui.activity.InviteActivity;
import com.caltenex.cyb.ui.activity.RechargeActivity;
import com.caltenex.cyb.ui.activity.SettingActivity;
import com.caltenex.cyb.ui.adapter.MyPetAdapter;
import com.caltenex.cyb.ui.popup.LoginPopup;
import com.caltenex.cyb.utils.ActionClickUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.stx.xhb.xbanner.XBanner;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_buy_gold)
    ImageView ivBuyGold;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_get_gold)
    TextView tvGetGold;
    @BindView(R.id.ll_friends)
    LinearLayout llFriends;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv_mine_pet)
    RecyclerView rvMinePet;
    @BindView(R.id.rl_mission_1)
    RelativeLayout rlMission1;
    @BindView(R.id.rl_mission_2)
    RelativeLayout rlMission2;
    @BindView(R.id.rl_mission_3)
    RelativeLayout rlMission3;
    @BindView(R.id.rl_mission_4)
    RelativeLayout rlMission4;
    @BindView(R.id.xb_pet)
    XBanner xbPet;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.ret_num)
    RadiusEditText retNum;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.tv_is_invite)
    TextView tvIsInvite;

    /**
     * Action label of the video task row; the code switches it between a watch-now text and a
     * done-for-today text as the count reaches 10.
     */
    @BindView(R.id.tv_mission_1_todo)
    TextView tvMission1Todo;


    /**
     * Passed to MyPetAdapter at construction; getInfoSuccess clears and refills this same instance
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<PetEntity> petEntities = new ArrayList<>();
    /**
     * Built in getInfoSuccess with one entry per action, in the actions' order, so a banner
     * position is also an index into mineEntity.getActions().
     */
    private ArrayList<XBannerEntity> xBannerEntities = new ArrayList<>();

    private MyPetAdapter myPetAdapter;


    /**
     * Rounded-corner transform (radius 10, margin 0, all corners) applied to each banner image in
     * initBanner.
     */
    private MultiTransformation multiTransformation;
    /**
     * Latest MineEntity, from the cache in initView and then from each getInfoSuccess; it stays
     * null until one of them supplies a value.
     */
    private MineEntity mineEntity;

    private UserEntity userEntity;
    /**
     * Sign cooldown in milliseconds; signSuccess sets it to 1 * 60 * 1000 = 60000, one minute.
     */
    private long timeInterval;
    private long timeStart;
    private long timeEnd;


    @Override
    protected void initPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Cached values from an earlier getInfoSuccess let the screen show last known data before
        // the network answers; both reads may return null on a first run.
        mineEntity = CacheHelper.getInstance().fromJson("mineEntity", MineEntity.class);
        userEntity = PreferenceHelper.getInstance().getUserEntity();
        if (userEntity != null) {
            tvName.setText(userEntity.getNickname());
            Glide.with(baseContext).load(userEntity.getHeadImgUrl()).circleCrop().into(ivHead);
            tvGetGold.setText("金币仓库：" + userEntity.getGold());
            // Disabling the name stops a logged-in user from reopening the login popup through the
            // tv_name click.
            tvName.setEnabled(false);
            llFriends.setVisibility(View.VISIBLE);
            tvInviteNum.setText(String.valueOf(userEntity.getInviteCode()));
            if (mineEntity != null) {
                // Example: a cached video count of 10 shows the done text and disables the row; a
                // count of 7 shows the watch-now text and enables it.
                if (mineEntity.getTask().getVideo() >= 10){
                    tvMission1Todo.setText("今日已完成");
                    rlMission1.setEnabled(false);
                }else {
                    tvMission1Todo.setText("立即观看");
                    rlMission1.setEnabled(true);
                }
            }
            if (userEntity.isInvited()) {
                llInvite.setVisibility(View.GONE);
                tvIsInvite.setVisibility(View.VISIBLE);
            }
        }
        // initMyPet must run before any getInfoSuccess, which notifies myPetAdapter and would fail
        // on a null adapter.
        initMission();
        initMyPet();
        initBanner();

        // Requested last, after the views and adapter are ready to receive getInfoSuccess.
        mPresenter.toGetUserInfo();

        ivBuyGold.setOnClickListener(v -> {
            nextActivity(RechargeActivity.class);
        });

    }


    private void initMission() {
        // The video task row starts hidden here; its label and enabled state are still kept up to
        // date below and in the callbacks.
        rlMission1.setVisibility(View.GONE);
        if (mineEntity != null) {
            // A finished comment or lock-app task hides its row; these rows are shown again only
            // by onResume on the logged-out path.
            if (mineEntity.getTask().isComment()) {
                rlMission3.setVisibility(View.GONE);
            }
            if (mineEntity.getTask().isLockApp()) {
                rlMission4.setVisibility(View.GONE);
            }
            tvTitle1.setText("看视频赚金币（" + mineEntity.getTask().getVideo() + "/10）");
            if (mineEntity.getTask().getVideo() >= 10){
                tvMission1Todo.setText("今日已完成");
                rlMission1.setEnabled(false);
            }
        }


        // Each task row checks the saved user at tap time rather than the userEntity field, so a
        // login made after setup is honoured.
        rlMission1.setOnClickListener(v -> {
            if (PreferenceHelper.getInstance().getUserEntity() == null) {
                new XPopup.Builder(baseContext)
                        .asCustom(new LoginPopup(baseContext, baseActivity, mPresenter))
                        .show();
            } else {
                mPresenter.toMission("video");
                // Disabled right away so a second tap cannot send another video request; only
                // initView (count below 10) and logged-out onResume enable it again.
                v.setEnabled(false);
            }
        });
        rlMission2.setOnClickListener(v -> {
            if (PreferenceHelper.getInstance().getUserEntity() == null) {
                new XPopup.Builder(baseContext)
                        .asCustom(new LoginPopup(baseContext, baseActivity, mPresenter))
                        .show();
            } else
                nextActivity(InviteActivity.class);
        });
        rlMission3.setOnClickListener(v -> {
            if (PreferenceHelper.getInstance().getUserEntity() == null) {
                new XPopup.Builder(baseContext)
                        .asCustom(new LoginPopup(baseContext, baseActivity, mPresenter))
                        .show();
            } else {
                // Opens this app's store page; the empty market package means no store is forced.
                // The comment task is reported even if launchAppDetail swallowed a failure.
                launchAppDetail(baseContext.getPackageName(), "");
                mPresenter.toMission("comment");
            }
        });
        rlMission4.setOnClickListener(v -> {
            if (PreferenceHelper.getInstance().getUserEntity() == null) {
                new XPopup.Builder(baseContext)
                        .asCustom(new LoginPopup(baseContext, baseActivity, mPresenter))
                        .show();
            } else {
                // startActivity throws when the vendor screen does not exist on the device, so the
                // warning toast points the user to settings instead; the task is reported either
                // way.
                try {
                    baseContext.startActivity(getAutoStartSettingIntent(baseContext));
                } catch (Exception e) {
                    Toasty.warning(baseContext, "快去设置里开启", Toast.LENGTH_SHORT).show();
                }
                mPresenter.toMission("lockApp");
            }
        });

    }

    private void initMyPet() {
        // Horizontal list of the user's pets.
        rvMinePet.setLayoutManager(new LinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false));
        myPetAdapter = new MyPetAdapter(baseContext, petEntities);
        // An inflated placeholder layout is handed to the adapter as its empty view.
        View emptyView = View.inflate(baseContext, R.layout.layout_null, null);
        myPetAdapter.setEmptyView(emptyView);
        rvMinePet.setAdapter(myPetAdapter);
    }

    private void initBanner() {
        multiTransformation =
                new MultiTransformation<>(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL));
        // Each banner item loads its XBannerEntity image URL through Glide with the rounded-corner
        // transform.
        xbPet.loadImage((tvBanner, model, view, position) ->
                Glide.with(baseContext).load(((XBannerEntity) model).getXBannerUrl()).apply(RequestOptions.bitmapTransform(multiTransformation)).into((ImageView) view));
        xbPet.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Uses the click position as an index into mineEntity.getActions(), which matches
                // because xBannerEntities was filled from that list in the same order.
                ActionClickUtil.onActionClick(baseContext, mineEntity.getActions().get(position));
            }
        });
    }

    @Override
    public void getInfoSuccess(MineEntity entity) {

        mineEntity = entity;

        // Both lists are cleared before refilling, so repeated responses replace the data instead
        // of appending duplicates.
        petEntities.clear();
        xBannerEntities.clear();

        petEntities.addAll(entity.getMyPets());
        myPetAdapter.notifyDataSetChanged();

        // Example: three actions produce three banner entries at positions 0 to 2, matching
        // actions 0 to 2.
        for (int i = 0; i < entity.getActions().size(); i++) {
            xBannerEntities.add(new XBannerEntity(entity.getActions().get(i).getActionImage()));
        }

        // With no actions the banner is hidden rather than shown empty.
        if (xBannerEntities != null && xBannerEntities.size() > 0) {
            xbPet.setVisibility(View.VISIBLE);
            xbPet.setBannerData(xBannerEntities);
        } else xbPet.setVisibility(View.GONE);

        // Rows are only hidden here, never shown again, so a task marked done stays hidden until
        // onResume resets a logged-out view.
        if (entity.getTask().isComment()) {
            rlMission3.setVisibility(View.GONE);
        }
        if (entity.getTask().isLockApp()) {
            rlMission4.setVisibility(View.GONE);
        }

        tvTitle1.setText("看视频赚金币（" + entity.getTask().getVideo() + "/10）");

        // Saved under the same key initView reads, so the next launch starts from this response.
        CacheHelper.getInstance().saveCache("mineEntity", entity);

        // Counts under 10 leave the row's enabled state as it was; only a full count disables it.
        if (entity.getTask().getVideo() >= 10) {
            tvMission1Todo.setText("今日已完成");
            rlMission1.setEnabled(false);
        }

    }

    @Override
    public void getInfoError() {

    }

    @Override
    public void loginSuccess(UserEntity entity) {
        // Saved first, so later click handlers that read PreferenceHelper see the login straight
        // away.
        PreferenceHelper.getInstance().saveUserEntity(entity);
        userEntity = entity;

        tvName.setText(entity.getNickname());
        Glide.with(baseContext).load(entity.getHeadImgUrl()).circleCrop().into(ivHead);
        tvGetGold.setText("金币仓库：" + entity.getGold());
        tvName.setEnabled(false);
        ivBuyGold.setVisibility(View.VISIBLE);
        llFriends.setVisibility(View.VISIBLE);
        tvInviteNum.setText(String.valueOf(entity.getInviteCode()));

        if (entity.isInvited()) {
            llInvite.setVisibility(View.GONE);
            tvIsInvite.setVisibility(View.VISIBLE);
        } else {
            llInvite.setVisibility(View.VISIBLE);
            tvIsInvite.setVisibility(View.GONE);
        }

        // Login changes what the server returns, so the page data is fetched again.
        mPresenter.toGetUserInfo();
    }

    @Override
    public void loginError() {

    }

    @Override
    public void signSuccess(GetGoldEntity entity) {
        // Shows the gold won; the popup offers a doubled reward only when the server allows it.
        new XPopup.Builder(baseContext)
                .asCustom(new SignPopup(baseContext, entity.getGold(), entity.isVideoDouble()))
                .show();
        timeStart = System.currentTimeMillis();
        // Example: timeStart 1000000 gives timeEnd 1000000 + 60000 = 1060000.
        timeInterval = 1 * 60 * 1000;
        timeEnd = timeStart + timeInterval;
        // Both times go to shared preferences with apply, which writes in the background; the keys
        // are "lastTime" and "timeEnd".
        PreferenceHelper.getInstance().getSharedPreferences().edit()
                .putLong("lastTime", timeStart)
                .putLong("timeEnd", timeEnd)
                .apply();
    }

    @Override
    public void signError() {
    }

    @Override
    public void getMissionSuccess(TaskEntity entity) {
        if (entity.isComment()) {
            rlMission3.setVisibility(View.GONE);
        }
        if (entity.isLockApp()) {
            rlMission4.setVisibility(View.GONE);
        }
        // Example: a TaskEntity with video 3 sets the title to the label with (3/10).
        tvTitle1.setText("看视频赚金币（" + entity.getVideo() + "/10）");

        if (entity.getVideo() >= 10) {
            tvMission1Todo.setText("今日已完成");
            rlMission1.setEnabled(false);
        }

        // userEntity is set, since a mission needs a login. mineEntity is null while page/myInfo
        // has not answered on a first run; the next getInfoSuccess brings the task then.
        if (mineEntity != null) {
            // Keeps the cached MineEntity's task in step with this result, so a restart shows the
            // new progress.
            mineEntity.setTask(entity);
            CacheHelper.getInstance().saveCache("mineEntity", mineEntity);
        }
        tvGetGold.setText("金币仓库：" + entity.getGold());

        // Gold from the task result is written into the saved user too, so onResume's first paint
        // shows the new amount.
        userEntity.setGold(entity.getGold());
        PreferenceHelper.getInstance().saveUserEntity(userEntity);
    }

    @Override
    public void getMissionError() {

    }

    @Override
    public void helpFriendSuccess(Boolean hasHelp) {
        // hasHelp is unboxed here, so it must not be null; false changes nothing.
        if (hasHelp) {
            Toast.makeText(baseContext, "你已被成功邀请", Toast.LENGTH_SHORT).show();
            llInvite.setVisibility(View.GONE);
            tvIsInvite.setVisibility(View.VISIBLE);
            // Saved, so onResume keeps the invite input hidden.
            userEntity.setInvited(true);
            PreferenceHelper.getInstance().saveUserEntity(userEntity);
        }
    }

    @Override
    public void helpFriendError(String msg) {
        // The presenter's message is shown as given.
        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page data is refreshed on every return to this tab, logged in or not.
        mPresenter.toGetUserInfo();
        if (PreferenceHelper.getInstance().getUserEntity() != null) {
            // The saved user is painted first for an immediate view; pullUserInfo below then
            // corrects gold and invite state from the server.
            userEntity = PreferenceHelper.getInstance().getUserEntity();
            tvName.setText(userEntity.getNickname());
            tvGetGold.setText("金币仓库：" + userEntity.getGold());
            Glide.with(baseContext).load(userEntity.getHeadImgUrl()).circleCrop().into(ivHead);
            ivBuyGold.setVisibility(View.VISIBLE);
            llFriends.setVisibility(View.VISIBLE);
            tvInviteNum.setText(String.valueOf(userEntity.getInviteCode()));
            if (userEntity.isInvited()) {
                llInvite.setVisibility(View.GONE);
                tvIsInvite.setVisibility(View.VISIBLE);
            } else {
                llInvite.setVisibility(View.VISIBLE);
                tvIsInvite.setVisibility(View.GONE);
            }
            // The saved user may be stale (sign, collect, buy, help): the server's gold and invite
            // state replace it.
            mPresenter.pullUserInfo(user -> {
                userEntity = user;
                tvGetGold.setText("金币仓库：" + user.getGold());
                // Sets both views each time, so an invite state that flipped either way is shown
                // correctly.
                llInvite.setVisibility(user.isInvited() ? View.GONE : View.VISIBLE);
                tvIsInvite.setVisibility(user.isInvited() ? View.VISIBLE : View.GONE);
            });
        } else {
            // Logged-out look: the name turns into a login prompt and is enabled again so tv_name
            // can open the login popup.
            tvName.setText("点击登录");
            tvName.setEnabled(true);
            Glide.with(baseContext).load(R.mipmap.personal_portrait_1).circleCrop().into(ivHead);
            tvGetGold.setText("首次登录领取4000金币");
            ivBuyGold.setVisibility(View.GONE);
            llFriends.setVisibility(View.GONE);
            // Both task rows come back because a logged-out user has no finished tasks to hide.
            rlMission3.setVisibility(View.VISIBLE);
            rlMission4.setVisibility(View.VISIBLE);

            // Resets the video row, which may have been disabled by an earlier session.
            tvMission1Todo.setText("立即观看");
            rlMission1.setEnabled(true);
        }
    }

    /**
     * Listed ids without a case, ctv_sign among them, fall to default and do nothing here;
     * ll_friends opens FriendsActivity.
     */
    @OnClick({R.id.iv_setting, R.id.tv_name, R.id.ll_invite, R.id.tv_submit, R.id.iv_buy_gold, R.id.ll_friends,
            R.id.tv_invite_num,R.id.ctv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                nextActivity(SettingActivity.class);
                break;
            case R.id.ll_friends:
                nextActivity(FriendsActivity.class);
                break;
            case R.id.tv_name:
                // Acts only when no user is saved; a logged-in tap does nothing.
                if (PreferenceHelper.getInstance().getUserEntity() == null) {
                    new XPopup.Builder(baseContext)
                            .asCustom(new LoginPopup(baseContext, baseActivity, mPresenter))
                            .show();
                }
                break;
            case R.id.tv_submit:
                if (PreferenceHelper.getInstance().getUserEntity() == null) {
                    new XPopup.Builder(baseContext)
                            .asCustom(new LoginPopup(baseContext, baseActivity, mPresenter))
                            .show();
                } else {
                    String inviteCode = retNum.getText().toString();
                    // Example: a six-character code is sent; "12345" (five characters) or an empty
                    // field only shows the input toast.
                    if (inviteCode.length() > 5) {
                        mPresenter.toHelpFriend(inviteCode);
                    } else {
                        Toast.makeText(baseContext, "请正确输入邀请码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_invite_num:
                // A new helper is built on each tap and copies the invite code shown at that
                // moment.
                CopyButtonLibrary copyButtonLibrary = new CopyButtonLibrary(baseContext, tvInviteNum);
                copyButtonLibrary.init();
                break;

            default:
                break;
        }
    }

    /**
     * Copies a TextView's current text to the system clipboard and confirms it with a toast
     * showing that text.
     */
    public class CopyButtonLibrary {
        private Context context;
        private TextView textView;
        private ClipboardManager myClipboard;
        private ClipData myClip;

        public CopyButtonLibrary(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }

        public void init() {
            myClipboard = (ClipboardManager) baseContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = textView.getText().toString();
            // Plain-text clip labelled "text"; it replaces whatever the clipboard held.
            myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(context, text + " 已复制", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds an intent for the maker's auto-start screen by matching the lowercased
     * Build.MANUFACTURER. Example: "Xiaomi" becomes "xiaomi" and selects the MIUI security center
     * component. Unmatched makers get this app's details page in system settings, with a null
     * component, so resolution uses the action and data alone.
     */
    private static Intent getAutoStartSettingIntent(Context context) {
        String manufacturer = Build.MANUFACTURER;
        ComponentName componentName = null;
        Intent intent = new Intent();
        // The new-task flag lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (manufacturer.toLowerCase()) {
            case "xiaomi":
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            case "samsung":
                componentName = new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                break;
            case "huawei":
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                break;
            case "vivo":
                componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case "oppo":
                componentName = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                break;
            case "yulong":
            // Both "yulong" and "360" map to the same component.
            case "360":
                componentName = new ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity");
                break;
            case "meizu":
                componentName = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
                break;
            case "oneplus":
                componentName = new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
                break;
            case "letv":
                // 设置 action 后继续走默认分支
                intent.setAction("com.letv.android.permissionautoboot");
            default:
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                break;
        }
        // In the default branch componentName is still null, so this leaves the intent implicit.
        intent.setComponent(componentName);
        return intent;
    }


    private void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign reward dialog built from the gold amount and the double-reward flag passed in by
     * signSuccess.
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
            tvGold.setText(String.valueOf(gold));
            // The double button signs again with the doubled option and closes the dialog; its
            // result comes back through signSuccess.
            if (isVideoDouble) ivDouble.setOnClickListener(v -> {
                mPresenter.toSign(true);
                dismiss();
            });
            else {
                // INVISIBLE keeps the layout space, and disabling it also blocks clicks.
                ivDouble.setVisibility(View.INVISIBLE);
                ivDouble.setEnabled(false);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_popup_sign;
        }
    }


}
