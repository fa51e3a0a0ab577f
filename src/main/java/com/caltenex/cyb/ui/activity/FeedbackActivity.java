/*
 * Feedback screen that takes a message, contact details and up to three picked media files,
 * uploads the files to Qiniu storage and then sends the text with the upload keys through the
 * presenter. initView asks the presenter for an upload token, which comes back through
 * getTokenSuccess. A button press checks the input and calls uploadFile. Each file's upload
 * callback records its key, and only when every file of the latest attempt is up does the message
 * go out. The presenter's result lands in feedBackSuccess, which closes the screen, or
 * feedBackError, which shows a toast.
 */
package com.caltenex.cyb.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.FeedBackContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.FeedbackPresenter;
import com.caltenex.cyb.utils.GlideLoader;
import com.caltenex.cyb.utils.SoftKeyboardFixerForFullscreen;
import com.lcw.library.imagepicker.ImagePicker;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zhouzhuo.zzimagebox.ZzImageBox;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedBackContract
    .View {


  @BindView(R.id.titleBar)
  TitleBarView titleBar;
  @BindView(R.id.ret_message)
  RadiusEditText retMessage;
  @BindView(R.id.ret_contact)
  RadiusEditText retContact;
  @BindView(R.id.zz_image_box)
  ZzImageBox zzImageBox;
  @BindView(R.id.b_feedback)
  Button bFeedback;

  /**
   * Paths from the latest picker result, null until the first pick, and kept index-for-index with
   * the image box when an image is deleted.
   */
  private List<String> imagePaths;
  /**
   * Upload token; only getTokenSuccess sets it, and uploadFile uses whatever value it holds at the
   * time.
   */
  private String token;
  /**
   * Keys of the current upload attempt; each attempt replaces the list, which lets callbacks tell
   * whether they belong to the latest attempt.
   */
  private List<String> uploadedKeys = new ArrayList<>();


  @Override
  protected void initPresenter() {
    mPresenter = new FeedbackPresenter();
  }

  @Override
  protected void initView() {
    //标题
    initTitle();
    //容器
    initPhotoContainer();

    SoftKeyboardFixerForFullscreen.assistActivity(baseActivity);

    // The token is requested as the screen opens so it can be in place before the user submits.
    mPresenter.toGetToken();

  }

  private void initTitle() {
    titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
        .setTitleMainText("意见反馈")
        .setOnLeftTextClickListener(view -> finish());
  }

  private void initPhotoContainer() {
    zzImageBox.setOnImageClickListener(new ZzImageBox.AbsOnImageClickListener() {
      @Override
      public void onAddClick() {

        super.onAddClick();
        initPhotoActivity();
      }

      @Override
      public void onDeleteClick(int position, String url, String path, int type, String extra) {
        super.onDeleteClick(position, url, path, type, extra);
        // The same position is removed from imagePaths, guarded so that a null list or an
        // out-of-range position is skipped.
        zzImageBox.removeImage(position);
        // keep the upload list in step with the images shown
        if (imagePaths != null && position >= 0 && position < imagePaths.size()) {
          imagePaths.remove(position);
        }
      }

      @Override
      public void onAddLongPress() {
        super.onAddLongPress();
        // A long press on the add slot turns delete mode off, and a long press on an image turns
        // it on.
        zzImageBox.setDeletable(false);
      }

      @Override
      public void onImageClick(int position, String url, String path, int type, ImageView imageView, String extra) {

      }

      @Override
      public void onImageLongPress(int position, String url, String path, int type, ImageView imageView, String extra) {
        super.onImageLongPress(position, url, path, type, imageView, extra);
        zzImageBox.setDeletable(true);
      }

    });
  }

  private void initPhotoActivity() {
    ImagePicker picker = ImagePicker.getInstance();
    // Camera, images and videos, one media type per pick, at most three items; request code 0 is
    // the one onActivityResult checks.
    picker.setTitle("选择图片")
        .showCamera(true)
        .showImage(true)
        .showVideo(true)
        .setSingleType(true)
        .setMaxCount(3)
        .setImageLoader(new GlideLoader())
        .start(baseActivity, 0);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a completed pick with request code 0 is handled; a cancel keeps the earlier selection.
    if (requestCode == 0 && resultCode == RESULT_OK) {
      // The new list replaces imagePaths outright, and the box below is rebuilt from it, so a
      // second pick does not add to the first.
      imagePaths = data.getStringArrayListExtra("selectItems");
      ArrayList<ZzImageBox.ImageEntity> imageEntities = new ArrayList<>();
      for (int i = 0; i < imagePaths.size(); i++) {
        ZzImageBox.ImageEntity imageEntity = new ZzImageBox.ImageEntity();
        imageEntity.setPicUrl(imagePaths.get(i));
        imageEntities.add(imageEntity);
      }
      zzImageBox.setDatas(imageEntities);
    }
  }

  private void uploadMessageToServer() {
    mPresenter.toFeedback(retMessage.getText().toString(), retContact.getText().toString(), uploadedKeys);
  }

  private void uploadFile() {
    // with cyb.apiUrl set, pictures go to that server's host instead of the automatic zone
    String apiUrl = System.getProperty("cyb.apiUrl");
    Configuration config = new Configuration.Builder()
        .zone(apiUrl == null ? null : new FixedZone(new String[]{Uri.parse(apiUrl).getAuthority()}))
        .connectTimeout(10)
        .useHttps(true)
        .responseTimeout(60)
        .build();
    UploadManager uploadManager = new UploadManager(config);

    if (imagePaths != null && imagePaths.size() > 0) {
      // Each attempt collects its own keys; only the latest attempt sends, once all its pictures
      // are up.
      List<String> keys = uploadedKeys = new ArrayList<>();
      for (int i = 0; i < imagePaths.size(); i++) {
        // Each file goes up under a random UUID key, and its callback runs whenever that upload
        // finishes, in no fixed order.
        uploadManager.put(imagePaths.get(i), UUID.randomUUID().toString(), token,
            (key, info, res) -> {
              //res包含hash、key等信息，具体字段取决于上传策略的设置
              LogUtils.e("key" + key, "info " + info);
              if (info.isOK()) {
                LogUtils.e("qiniu", "Upload Success");
                keys.add(key);
                // With three pictures, the third success brings the list to three and sends once.
                // If the user presses again mid-upload, the field gets a new list, so the older
                // callbacks no longer match and cannot send.
                if (keys == uploadedKeys && keys.size() >= imagePaths.size()) {
                  uploadMessageToServer();
                }
              } else {
                // A failed file shows the error toast, and its key is never added, so this attempt
                // never reaches the count needed to send.
                feedBackError();
                LogUtils.e("qiniu", "Upload Fail");
                //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
              }
              LogUtils.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }, null);
      }
    } else {
      // With no pictures, the message goes straight to the presenter with null keys.
      mPresenter.toFeedback(retMessage.getText().toString(), retContact.getText().toString(), null);
    }

  }

  @OnClick(R.id.b_feedback)
  public void onViewClicked() {

    // Both fields must be non-empty and the message longer than five characters: "hello" (5) is
    // rejected, and a six-character message passes.
    if (TextUtils.isEmpty(retMessage.getText()) || TextUtils.isEmpty(retContact.getText())) {
      Toast.makeText(baseContext, "请将意见和联系方式补充完整", Toast.LENGTH_SHORT).show();
    } else if (retMessage.getText().toString().length() <= 5) {
      Toast.makeText(baseContext, "内容太少", Toast.LENGTH_SHORT).show();
    } else {
      uploadFile();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  public void loginSuccess(UserEntity user) {

  }

  @Override
  public void loginError() {

  }

  @Override
  public void feedBackSuccess() {
    Toast.makeText(baseContext, "反馈成功", Toast.LENGTH_SHORT).show();
    // A successful submission closes the screen.
    finish();

  }

  @Override
  public void feedBackError() {
    Toast.makeText(baseContext,"反馈失败", Toast.LENGTH_SHORT).show();

  }

  @Override
  public void getTokenSuccess(String token) {
    this.token = token;
  }

  @Override
  public void getTokenError() {

  }

}
