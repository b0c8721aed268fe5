/*
 * Shows and edits the logged-in user's profile: avatar, nickname, gender, and the bound mobile,
 * WeChat and Alipay accounts. initView fills the views from UserManager and registers with
 * EventBus, initListener then wires the photo picker dialog, and onDestroyView unregisters. Taps
 * arrive in initOnClickListener, which opens dialogs or starts other fragments. A new avatar goes
 * through takePhoto or pickAlbumImage, then a system crop, then presenter.uploadAvatar, chained
 * through onActivityResult, with imagePath and cropUri carrying file locations between steps. The
 * presenter answers through onProfileUpdated and onUpdateFailed, which save the user, refresh
 * views and post a ProfileEvent on "MineFragment.PROFILE_TAG", the tag updateProfileAsync listens
 * on.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.base.ui.BaseMvpBackFragment;
import com.tornenor.base.util.Logger;
import com.tornenor.basewidget.dialog.PhotoPickerDialog;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.presenter.PersonalInfoPresenter;
import com.tornenor.wuxian.browser.presenter.contract.PersonalInfoContract;
import com.tornenor.wuxian.browser.util.DialogUtil;
import com.tornenor.wuxian.browser.helper.UserManager;

import com.tornenor.base.util.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PersonalInfoFragment extends BaseMvpBackFragment<PersonalInfoPresenter> implements PersonalInfoContract.View, PhotoPickerDialog.OnWindowItemClickListener {
    private static final String LOG_TAG = "===>PersonalInfoFragment:";
    /**
     * Request codes that onActivityResult uses to tell which launched activity returned: camera,
     * album, or crop (REQUEST_CROP is declared below with the same scheme).
     */
    private static final int REQUEST_CAMERA = 10001;
    private static final int REQUEST_ALBUM = 10002;
    /**
     * Camera/album chooser; this fragment is its item listener, so its choices land in takePhoto
     * and pickAlbumImage.
     */
    PhotoPickerDialog pickerDialog;
    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;
    @BindView(R.id.tv_toolbar_more)
    TextView tv_toolbar_more;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_wechat_name)
    TextView tv_wechat_name;
    @BindView(R.id.tv_alipay_name)
    TextView tv_alipay_name;
    @BindView(R.id.rl_binding_phone)
    RelativeLayout rl_binding_phone;
    private static final int REQUEST_CROP = 10003;//裁剪
    /**
     * Index 0 stands for stored gender value 1 and index 1 for value 2; showGenderDialog subtracts
     * 1 to map between them.
     */
    private String[] genders = {"男", "女"};
    /**
     * File URI the crop activity writes to; startCrop sets it just before launching the crop, and
     * the REQUEST_CROP branch reads it to find the output.
     */
    private Uri cropUri;
    /**
     * Upload progress dialog opened when the crop returns; it is dismissed when the file is
     * missing, in onAvatarUploadError, in onProfileUpdated type 2, or in onUpdateFailed type 8.
     */
    private ProgressDialog progressDialog;

    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        return fragment;
    }

    //显示性别修改框
    private void showGenderDialog() {
        // Stored gender 1 or 2 becomes list index 0 or 1; a value of 0 gives -1, which AlertDialog
        // treats as no preselected item.
        int checkedItem = UserManager.getInstance(context).getUser().getGender();
        // Not cancelable, so Back and outside touches do not close the dialog.
        new android.support.v7.app.AlertDialog.Builder(context).setIcon(R.mipmap.icon).setTitle(this.getResources().getString(R.string.choose_gender)).
                setSingleChoiceItems(genders, checkedItem - 1, new GenderChoiceListener(this)).setCancelable(false).create().show();
    }

    /**
     * Dims the host activity's whole window to 70% opacity when true and restores full opacity
     * when false; the change only applies once the edited attributes are written back with
     * setAttributes.
     */
    void setWindowDimmed(boolean dimmed) {
        WindowManager.LayoutParams params = this.getActivity().getWindow().getAttributes();
        if (dimmed) {
            // 0.0-1.0
            params.alpha = 0.7f;
        } else {
            params.alpha = 1.0f;
        }
        this.getActivity().getWindow().setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    /**
     * Fills every profile view from one UserBean. Gender 1 and 2 show male and female text, and
     * any other value shows not-set. Mobile, WeChat and Alipay each show the trimmed value in
     * text_light when it is non-null and non-empty, otherwise the not-binding text in
     * colorPrimary. Mobile checks getMobile for emptiness but displays getMaskMobile.
     */
    private void updateUserInfo(UserBean userBean) {
        ImageLoader.getInstance().loadCircle(iv_avatar, userBean.getAvatar());
        tv_nickname.setText(userBean.getNickname());
        switch (userBean.getGender()) {
            case 1:
                tv_gender.setText(R.string.gender_male);
                break;
            case 2:
                tv_gender.setText(R.string.gender_female);
                break;
            default:
                tv_gender.setText(this.getResources().getString(R.string.not_set));
        }
        if (userBean.getMobile() != null && userBean.getMobile().length() > 0) {
            tv_mobile.setText(userBean.getMaskMobile().trim());
            tv_mobile.setTextColor(this.getResources().getColor(R.color.text_light));
        } else {
            tv_mobile.setText(this.getResources().getString(R.string.not_binding));
            tv_mobile.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        }
        if (userBean.getWeixin_name() != null && userBean.getWeixin_name().length() > 0) {
            tv_wechat_name.setText(userBean.getWeixin_name().trim());
            tv_wechat_name.setTextColor(this.getResources().getColor(R.color.text_light));
        } else {
            tv_wechat_name.setText(this.getResources().getString(R.string.not_binding));
            tv_wechat_name.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        }
        if (userBean.getAlipay_name() != null && userBean.getAlipay_name().length() > 0) {
            tv_alipay_name.setText(userBean.getAlipay_name().trim());
            tv_alipay_name.setTextColor(this.getResources().getColor(R.color.text_light));
        } else {
            tv_alipay_name.setText(this.getResources().getString(R.string.not_binding));
            tv_alipay_name.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Runs on the main thread for events posted under this tag while registered (initView to
     * onDestroyView), which includes the ProfileEvents this fragment posts itself. Types 0, 11 and
     * 12 only rewrite the mobile, WeChat and Alipay text. Types 3 and 5 pass the value to
     * presenter.updateProfile as its first or second argument. Other types are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "MineFragment.PROFILE_TAG")
    private void updateProfileAsync(ProfileEvent event) {
        switch (event.getType()) {
            case 0:
                tv_mobile.setText(event.getValue());
                tv_mobile.setTextColor(this.getResources().getColor(R.color.text_light));
                break;
            case 3:
                presenter.updateProfile(event.getValue(), null, null);
                break;
            case 5:
                presenter.updateProfile(null, event.getValue(), null);
                break;
            case 11:
                tv_wechat_name.setText(event.getValue());
                tv_wechat_name.setTextColor(this.getResources().getColor(R.color.text_light));
                break;
            case 12:
                tv_alipay_name.setText(event.getValue());
                tv_alipay_name.setTextColor(this.getResources().getColor(R.color.text_light));
                break;
            default:
                break;
        }
    }

    /**
     * The generated binding forwards clicks on these seven IDs here, and the switch picks the
     * action by view ID.
     */
    @OnClick({R.id.rl_binding_phone, R.id.rl_gender, R.id.rl_binding_alipay, R.id.rl_binding_wechat, R.id.tv_logout, R.id.rl_icon,R.id.rl_nick_name})
    public void initOnClickListener(View view) {
        // Read once for all branches; the phone, Alipay and WeChat rows use it to choose between a
        // re-bind confirmation and the binding screen.
        UserBean user = UserManager.getInstance(context).getUser();
        switch (view.getId()) {
            case R.id.rl_icon://更换头像
                // The last recorded rejection time of the camera permission decides whether asking
                // again is allowed.
                long noPermissionsTs = UserManager.getInstance(this.getActivity()).getPermissionRejectTime(Manifest.permission.CAMERA);
                long now = System.currentTimeMillis();
                Logger.log("checkAndRequestPermission:" + now + " lastRejectTs:" + noPermissionsTs);
                // 拒绝后 48 小时内不再申请
                if (now - noPermissionsTs > 172800000L) {
                    // Runs only when more than 172800000 ms (48 × 3600 × 1000) have passed; a
                    // rejection 47 hours ago still gets the read_camera_error toast instead.
                    new RxPermissions(this.getActivity())
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new CameraPermissionListener(this));
                } else {
                    Toast.makeText(context, this.getResources().getString(R.string.read_camera_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_nick_name:
                ModiftNickNameFragment nickNameFragment = ModiftNickNameFragment.newInstance();
                startFragment(nickNameFragment);
                break;
            case R.id.rl_binding_phone:
                // A non-empty mobile means a confirmation comes first; a null or empty one opens
                // PhoneBindingFragment directly.
                if (user.getMobile() != null && user.getMobile().length() > 0) {
                    //已绑定手机号
                    new android.support.v7.app.AlertDialog.Builder(context).setIcon(R.mipmap.icon).setTitle(R.string.ok).
                            setMessage(R.string.phone_reBinding).setPositiveButton(
                            R.string.ok, new PhoneRebindListener(this)
                    ).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
                } else {
                    PhoneBindingFragment phoneBindingFragment = PhoneBindingFragment.newInstance();
                    startFragment(phoneBindingFragment);
                }

                break;
            case R.id.rl_gender:
                showGenderDialog();
                break;
            case R.id.rl_binding_alipay:
                // Same pattern as the phone row: a bound Alipay name asks before re-binding,
                // otherwise AuthAlipayFragment opens.
                if (user.getAlipay_name() != null && user.getAlipay_name().length() > 0) {
                    new android.support.v7.app.AlertDialog.Builder(context).setIcon(R.mipmap.icon).setTitle(R.string.ok).
                            setMessage(R.string.alipay_reBinding).setPositiveButton(
                            R.string.ok, new AlipayRebindListener(this)
                    ).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
                } else {
                    AuthAlipayFragment alipayAuthFragment = AuthAlipayFragment.newInstance();
                    startFragment(alipayAuthFragment);
                }
                break;
            case R.id.rl_binding_wechat:
                if (user.getWeixin_name() != null && user.getWeixin_name().length() > 0) {
                    new android.support.v7.app.AlertDialog.Builder(context).setIcon(R.mipmap.icon).setTitle(R.string.ok).
                            setMessage(R.string.wechat_reBinding).setPositiveButton(
                            R.string.ok, new WechatRebindListener(this)
                    ).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
                } else {
                    AuthWechatFragment wechatAuthFragment = AuthWechatFragment.newInstance();
                    startFragment(wechatAuthFragment);
                }
                break;
            case R.id.tv_logout:
                // Logout only proceeds through the positive button; this dialog is built on
                // getActivity() rather than context.
                new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage(R.string.logout_ensure).setCancelable(false)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new LogoutConfirmListener(this))
                        .show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // pickerDialog is created in initView; it must already exist here or this throws
        // NullPointerException.
        pickerDialog.setOnDismissListener(new DialogDismissListener(this));
        pickerDialog.setOnWindowItemClickListener(this);
    }

    private String imagePath;

    @Override
    public void takePhoto() {
        // A millisecond-timestamped .jpg at the external storage root; the path is kept in
        // imagePath because onActivityResult rebuilds the file from it after the camera returns.
        imagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File outputImage = new File(imagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.ti_ding.browser.fileprovider", outputImage));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void pickAlbumImage() {
        // The result comes back as REQUEST_ALBUM, with the chosen image's URI as the intent data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onUpdateInfo(String userJson) {
        // Passes the JSON as the third updateProfile argument with the first two null;
        // updateProfileAsync fills the first two slots instead.
        presenter.updateProfile(null, null, userJson);
    }

    @Override
    public void onAvatarUploadError(int errCode, String errMsg) {
        // Closes the progress dialog opened when the crop returned, then shows a generic failure
        // toast; errCode and errMsg are not displayed.
        DialogUtil.dismiss(progressDialog);
        Toast.makeText(context, this.getResources().getString(R.string.update_avatar_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drives the avatar pipeline: camera and album results each start a crop, and the crop
        // result starts the upload.
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled or failed camera, album or crop result stops
        // here without any message.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop gets the same URI form the camera was given: a FileProvider URI
                    // from Android N, a file URI before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoURI = FileProvider.getUriForFile(context, "com.ti_ding.browser.fileprovider", new File(imagePath));
                        startCrop(photoURI);//开始裁剪
                    } else {
                        startCrop(Uri.fromFile(new File(imagePath)));//开始裁剪
                    }
                }
                break;
            case REQUEST_ALBUM:
                // The picked image's data URI goes straight to the crop; a null intent shows the
                // read error.
                if (data != null) {
                    Uri fileUri = data.getData();
                    startCrop(fileUri);//开始裁剪
                } else {
                    Toast.makeText(context, this.getResources().getString(R.string.read_imgIO_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CROP:
                if (data == null) {
                    Toast.makeText(context, this.getResources().getString(R.string.read_imgIO_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays up until the upload reports back through onProfileUpdated type
                // 2, onAvatarUploadError or onUpdateFailed type 8.
                progressDialog = ProgressDialog.show(context, this.getResources().getString(R.string.app_name), this.getResources().getString(R.string.withdraw_tip));
                DialogUtil.show(progressDialog);
                //拿到裁剪后的图片上传
                if (cropUri != null) {
                    File file=null;
                    try {
                        file = new File(new URI(cropUri.toString()));
                        if (file.exists()) {
                            presenter.uploadAvatar(file);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.read_imgIO_error), Toast.LENGTH_SHORT).show();
                            DialogUtil.dismiss(progressDialog);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始裁剪
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Asks a system crop activity for a 1:1 crop scaled to 200 × 200, written as JPEG to a
        // fresh timestamped file. The source URI gets read and write grants so a FileProvider URI
        // from the camera step can be opened.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        // cropUri must be assigned before startActivityForResult, since the REQUEST_CROP branch
        // reads it to locate the output file.
        cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + File.separator + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);//将裁剪好的图输出到所建文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 获取image的uri
     *
     * @param context
     * @param imageFile
     * @return uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                Uri uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return uri;
            } else {
                return null;
            }
        }
    }

    @Override
    public void logMessage(String msg) {
        Logger.log(LOG_TAG, msg);
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The EventBus registration below is paired with the unregister in onDestroyView.
        super.initView(inflater);
        this.initToolbar(toolbar);
        tv_toolbar_more.setVisibility(View.GONE);
        tv_toolbar.setText(this.getResources().getString(R.string.person_info));

        EventBus.getDefault().register(this);
        // When logged out the views keep their layout defaults and only a login prompt appears.
        if (UserManager.getInstance(context).isLogin()) {
            updateUserInfo(UserManager.getInstance(context).getUser());
        } else {
            Toast.makeText(context, this.getResources().getString(R.string.please_login), Toast.LENGTH_SHORT).show();
        }

        pickerDialog = new PhotoPickerDialog(context, context.getResources().getString(R.string.camera), context.getResources().getString(R.string.album));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in initView, so tagged events stop reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新用户信息
     *
     * @param user
     * @param updateType
     */
    @Override
    public void onProfileUpdated(UserBean user, int updateType) {
        // Saving first lets the refresh below, which reads back through UserManager, see the new
        // values. The post then reaches every subscriber of the tag, this fragment's
        // updateProfileAsync included. Only types 4, 6 and 2 touch views, and type 2 also ends the
        // upload progress dialog.
        UserManager.getInstance(context).saveUser(user);
        EventBus.getDefault().post(new ProfileEvent(updateType), "MineFragment.PROFILE_TAG");
        switch (updateType) {
            case 4://更改昵称
                tv_nickname.setText(UserManager.getInstance(context).getUser().getNickname());
                break;
            case 6://更改性别
                switch (UserManager.getInstance(context).getUser().getGender()) {
                    case 1:
                        tv_gender.setText(R.string.gender_male);
                        break;
                    case 2:
                        tv_gender.setText(R.string.gender_female);
                        break;
                    default:
                        tv_gender.setText(this.getResources().getString(R.string.not_set));
                }
                break;
            case 2://更换头像
                ImageLoader.getInstance().loadCircle(iv_avatar, UserManager.getInstance(context).getUser().getAvatar());
                DialogUtil.dismiss(progressDialog);
                break;
        }
    }

    @Override
    public void onUpdateFailed(String errMsg, int updateType) {
        // Failures are broadcast on the same tag as successes; only type 8 closes the progress
        // dialog, and no view text changes here.
        EventBus.getDefault().post(new ProfileEvent(updateType), "MineFragment.PROFILE_TAG");
        if (updateType == 8) {
            DialogUtil.dismiss(progressDialog);
        }
    }
}
