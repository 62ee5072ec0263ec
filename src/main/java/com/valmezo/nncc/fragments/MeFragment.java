/*
 * Shows the signed-in user's phone number and avatar, the app's cache size and whether a newer
 * version exists, and sends taps to other screens, most of which need a login first. Changing the
 * avatar runs as a chain: tap the icon, pick camera or gallery in SelectPicDialog, pass a
 * permission check, handle the result in onActivityResult, crop the image, then save and upload it
 * on a background thread. Update checks go through CheckUpdatePresenter, which answers through
 * showUpdate or onNoUpdate. The automatic check in lazyLoad is silent, and a tapped check can
 * toast or start a download. Background threads touch the UI only through the handler. The
 * @NeedsPermission methods run only through MeFragmentPermissionsDispatcher, which
 * PermissionsDispatcher builds from these annotations and which onRequestPermissionsResult must
 * feed.
 */
package com.valmezo.nncc.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.invoice.MyInvoiceActivity;
import com.valmezo.nncc.activitys.me.AbortUsActivity;
import com.valmezo.nncc.activitys.me.MyCollectActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.activitys.me.Suggestactivity;
import com.valmezo.nncc.activitys.member.MembershipCardListActivity;
import com.valmezo.nncc.bean.CheckUpdateResult;
import com.valmezo.nncc.dialog.MyLogOutDialog;
import com.valmezo.nncc.dialog.MyProgressDialog;
import com.valmezo.nncc.dialog.SelectPicDialog;
import com.valmezo.nncc.helper.UpdateApkHelper;
import com.valmezo.nncc.presenter.impl.CheckUpdatePresenter;
import com.valmezo.nncc.presenter.view.ICheckUpdateView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.utils.FileUtils;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 我的界面
 */
@RuntimePermissions
public class MeFragment extends BaseFragment implements ICheckUpdateView{

    /**
     * Log tag used by lazyLoad.
     */
    private static final String TAG = "MeFragment";
    /**
     * Set from getActivity in onCreateView and used for dialogs, starting activities and resolving
     * intents, so it must be set before initViews runs.
     */
    private Context mContext = null;
    View rootView;

    /**
     * Starts true and is never changed here, so in lazyLoad only isVisible and isNotFirstLoad
     * decide whether loading happens.
     */
    private Boolean isPrepared= true;

    /**
     * Becomes true after the first lazyLoad that gets past the guard, so the automatic update
     * check runs at most once per fragment instance.
     */
    private Boolean isNotFirstLoad=false;
    /**
     * Codes 1 to 3 are request codes matched in onActivityResult; 4 and 5 are handler message
     * codes, so the two groups must not be mixed.
     */
    private final static int CREATE_PICK = 1;
    private static final int CREATE_CAMERA = 2;
    private static final int CROP_PHOTO = 3;
    private static final int UPLOAD_SUCCESS =4;
    private static final int CLEAR_CACHE_RESULT = 5;

    private LogInReceiver logInReceiver = null;

    /**
     * Avatar image; tapping it opens login when signed out or the picture source dialog when
     * signed in.
     */
    @BindView(R.id.imageview_user_icon)
    CircleImageView  mCircleImageView;

    /** 手机号码*/
    @BindView(R.id.textview_username)
    TextView mTextViewUserName;

    /** 切换用户*/
    @BindView(R.id.button_switch_user)
    TextView mButtonSwitchUser;

    /** 检查更新*/
    @BindView(R.id.textview_noupdate)
    TextView mTextViewNoUpdate;

    /**
     * Holds the update reminder text; it and mTextViewNoUpdate are shown one at a time by
     * showUpdate and onNoUpdate.
     */
    @BindView(R.id.textview_haveupdate)
    TextView mTextViewHaveUpdate;

    /** 缓存大小*/
    @BindView(R.id.textview_cache)
    TextView mTextViewCache;

    /**
     * Shown in place of mTextViewCache while the cache is being cleared, then hidden again by the
     * handler.
     */
    @BindView(R.id.progressbar_clear_cache)
    ProgressBar mProgressBarClearCache;


    /**
     * Refreshed from LoginInfoUtil on every onResume and passed to the avatar upload, so an upload
     * uses the number from the last resume.
     */
    private String phoneNumber = "";

    /**
     * Camera file name in the pattern yyyy-MM-dd-HH-mm-ss. The camera app writes to a file instead
     * of returning a path, so onActivityResult rebuilds the same path from this field.
     */
    private String time;

    private UpdateApkHelper updateApkHelper = null;


    /**
     * Created once in initViews and reused for every upload; setPicToView shows it and both upload
     * outcomes dismiss it.
     */
    private MyProgressDialog myProgressDialog;

    private MyLogOutDialog mMyLogOutDialog;


    /**
     * Created while the fragment is built on the main thread, so its messages run there and
     * background threads can safely change views through it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The missing break is deliberate: after a successful upload, control falls into
                // CLEAR_CACHE_RESULT, so the cache size is recomputed and the progress bar is
                // hidden too.
                case UPLOAD_SUCCESS:
                    //在这个地方更新头像
                    String imgPath = LoginInfoUtil.getImageParh();
                    ImageUtils.loadToImageView(imgPath,mCircleImageView);
                    myProgressDialog.dismiss();
                    // 继续刷新缓存显示
                case CLEAR_CACHE_RESULT:
                    // Recomputed after the clearing thread finishes (or fails), then the size text
                    // replaces the progress bar shown by the clear-cache click.
                    String cache = FileUtils.getCacheFile(mContext);
                    mTextViewCache.setText(cache);
                    mTextViewCache.setVisibility(View.VISIBLE);
                    mProgressBarClearCache.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    private CheckUpdatePresenter checkUpdatePresenter;
    /**
     * True only after the user taps the check-update row; lazyLoad resets it so the automatic
     * check neither toasts nor starts a download.
     */
    private boolean isClickedCheckUpdate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        rootView = inflater.inflate(R.layout.fragment_me,container,false);
        ButterKnife.bind(this,rootView);
        // The presenter reports back to this fragment through the ICheckUpdateView callbacks
        // showUpdate and onNoUpdate.
        checkUpdatePresenter = new CheckUpdatePresenter(this);
        initViews();
        return rootView;
    }

    private void initViews() {

        String cache = FileUtils.getCacheFile(getActivity());
        mTextViewCache.setText(cache);

        // A single dialog instance serves every avatar upload.
        myProgressDialog = new MyProgressDialog(mContext,"头像更新中...");
    }

    /**
     * Called from onResume, so coming back from login or after a logout shows the current state.
     * When signed out it hides the switch button and shows the default avatar.
     */
    private void setUserView(){
        phoneNumber = LoginInfoUtil.getUserPhone();
        if(LoginInfoUtil.isLogin()){
            mButtonSwitchUser.setText("切换手机号");
            mButtonSwitchUser.setVisibility(View.VISIBLE);
            mTextViewUserName.setText(phoneNumber);

            //更换头像
            String imgPath = LoginInfoUtil.getImageParh();

            // An empty path, the bare base address or the base address followed by the text null
            // all count as having no avatar.
            if(TextUtils.isEmpty(imgPath) || imgPath.equals("http://m.cloud.example/") || imgPath.equals("http://m.cloud.example/null")){
                mCircleImageView.setImageResource(R.mipmap.person_inner_bg);
            }else{
                LogUtils.e("头像的地址:"+imgPath);
                // The default image is set first, then the loader is asked to replace it with the
                // stored avatar.
                mCircleImageView.setImageResource(R.mipmap.person_inner_bg);
                ImageUtils.loadToImageView(imgPath,mCircleImageView);
            }

        }else{
            mButtonSwitchUser.setVisibility(View.GONE);
            mTextViewUserName.setText("请验证手机号");
            mCircleImageView.setImageResource(R.mipmap.person_inner_bg);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setUserView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        LogUtils.e(TAG,"lazyLoad isPrepared="+isPrepared+">isVisible="+isVisible+">isNotFirstLoad="+isNotFirstLoad);
        // Returns unless the fragment is visible and this is its first load; the first pass marks
        // itself done before starting the silent update check.
        if(!isPrepared||!isVisible||isNotFirstLoad){
            return;
        }else{
            isNotFirstLoad=true;

            isClickedCheckUpdate = false;
            //获取检查更新的信息
            checkUpdate();
            if(logInReceiver!=null){
                getActivity().unregisterReceiver(logInReceiver);
            }

        }

    }

    @OnClick(R.id.button_switch_user)
    void switchUser(){
        //退出登录
        String phoneNumber = LoginInfoUtil.getUserPhone();
        // The logout dialog gets the stored phone number to display; it is built anew on each tap.
        mMyLogOutDialog = new MyLogOutDialog(mContext,R.style.MyDialog,phoneNumber);
        mMyLogOutDialog.show();
    }

    @Override
    public void showUpdate(CheckUpdateResult result) {
        //有新版本
        mTextViewNoUpdate.setVisibility(View.GONE);
        mTextViewHaveUpdate.setVisibility(View.VISIBLE);
        String updateRemind = result.getUpdateRemind();

        mTextViewHaveUpdate.setText(updateRemind);

        String apkUrl = LoginInfoUtil.getApkUpdateUrl();
        if(!TextUtils.isEmpty(apkUrl) && isClickedCheckUpdate){
            MeFragmentPermissionsDispatcher.checkUpdateRequestPermissionWithCheck(this, result);
        }

    }

    @Override
    public void onNoUpdate() {
        mTextViewNoUpdate.setVisibility(View.VISIBLE);
        mTextViewHaveUpdate.setVisibility(View.GONE);
        if(isClickedCheckUpdate){
            ToastUtil.showToast("已经是最新版本了");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.imageview_user_icon,
            R.id.linearlayout_my_collections,
            R.id.linearlayout_my_coupons,
            R.id.linearlayout_my_menbers,
            R.id.linearlayout_my_invoice,
            R.id.relativelayout_checkupdate,
            R.id.relativelayout_suggest,
            R.id.relativelayout_aboutus,
            R.id.relativelayout_clearcache})
    public void onClick(View view) {
        // Collections, coupons, membership cards, invoices and suggestions open only when signed
        // in and otherwise open LoginActivity; about us, check update and clear cache work without
        // a login.
        switch (view.getId()) {
            case R.id.imageview_user_icon:
                if(!LoginInfoUtil.isLogin()){
                    mContext.startActivity(LoginActivity.newIntent());
                }else{
                    //选择上传头像的方式
                    showSheetView();
                }
                break;
            case R.id.linearlayout_my_collections:
                if(!LoginInfoUtil.isLogin()){
                    mContext.startActivity(LoginActivity.newIntent());
                }else{
                    mContext.startActivity(MyCollectActivity.newIntent());
                }
                break;
            case R.id.linearlayout_my_coupons:
                if(!LoginInfoUtil.isLogin()){
                    mContext.startActivity(LoginActivity.newIntent());
                }else{
                    mContext.startActivity(MyCouponsActivity.newIntent());
                }
                break;

            case R.id.linearlayout_my_menbers:
                if(!LoginInfoUtil.isLogin()){
                    mContext.startActivity(LoginActivity.newIntent());
                }else{
                    mContext.startActivity(MembershipCardListActivity.newIntent());
                }
                break;
            case R.id.linearlayout_my_invoice:
                if(!LoginInfoUtil.isLogin()){
                    mContext.startActivity(LoginActivity.newIntent());
                }else{
                    mContext.startActivity(MyInvoiceActivity.newIntent(1));
                }
                break;

            case R.id.relativelayout_checkupdate:
                isClickedCheckUpdate = true;
                checkUpdate();
                break;
            case R.id.relativelayout_suggest:
                if(!LoginInfoUtil.isLogin()){
                    // Only the suggestion entry explains with a toast before sending the user to
                    // login.
                    ToastUtil.showToast("请先验证手机号登录");
                    mContext.startActivity(LoginActivity.newIntent());
                }else{
                    mContext.startActivity(Suggestactivity.newIntent());
                }
                break;
            case R.id.relativelayout_aboutus:
                startActivity(AbortUsActivity.newIntent());
                break;
            case R.id.relativelayout_clearcache:
                // The views swap here and swap back when the handler gets CLEAR_CACHE_RESULT.
                mTextViewCache.setVisibility(View.GONE);
                mProgressBarClearCache.setVisibility(View.VISIBLE);

                // Deletion runs off the main thread. The finally block sends the result message
                // even if deletion throws, so the progress bar is always replaced.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileUtils.deleteFileCache(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            handler.sendEmptyMessage(CLEAR_CACHE_RESULT);
                        }
                    }
                }).start();

                break;
        }
    }


    private void checkUpdate() {
        checkUpdatePresenter.checkUpdate();
    }

    /**
     * 显示上传头像的选择列表
     */
    private void showSheetView() {
        SelectPicDialog dialog = new SelectPicDialog(mContext,R.style.SelectPicDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        dialog.show();

        dialog.setOnWindowItemClickListener(new SelectPicDialog.OnWindowItemClickListener() {
            @Override
            public void onClickTakePhoto() {
                MeFragmentPermissionsDispatcher.requestCameraPermissionWithCheck(MeFragment.this);
            }

            @Override
            public void onClickSelectPic() {
                //打开相册
                MeFragmentPermissionsDispatcher.requestStoragePermissionWithCheck(MeFragment.this);
            }
        });

    }

    /**
     *
     * 创建调用系统相册的Intent
     */
    @Nullable
    private Intent createPickIntent() {
        // Returns null when no installed app can pick an image; the caller then starts nothing.
        Intent picImageIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (picImageIntent.resolveActivity(mContext.getPackageManager()) == null) {
            picImageIntent = null;
        }
        return picImageIntent;
    }

    /**
     * 创建调用系统相机的Intent
     */
    @Nullable
    private Intent createCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        // The timestamp is kept in the field before the camera starts, so the result handler can
        // find the file the camera writes.
        time = formatter.format(curDate);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getCachePath(), "/" + time )));

        // Returns null when no camera app can handle the capture; the caller then starts nothing.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) == null) {
            takePictureIntent = null;
        }
        return takePictureIntent;
    }

    /**
     * 接收选择相册或相机的返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results go on to cropping whenever data is present, camera results only on
        // RESULT_OK, and crop results go to setPicToView whenever data is present. The camera
        // writes to EXTRA_OUTPUT, so its image is read from the saved path instead of from data.
        switch (requestCode) {
            case CREATE_PICK:
                if(data!=null){
                    startPhotoZoom(data.getData());
                }
                break;
            case CREATE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds the path from the time field set in createCameraIntent; if that
                    // field changed in the meantime, a different file would be cropped.
                    File temp = new File(FileUtils.getCachePath() + "/" + time);
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case CROP_PHOTO: //裁剪照片
                if (data != null) {
                    setPicToView(data);
                }
                break;

            default:
                break;
        }
    }

    /**
     *  裁剪图片的方法
     * @param uri 图片的uri
     */
    public void startPhotoZoom(Uri uri){
        // Asks a crop activity for a square 200 by 200 result. Because return-data is true, the
        // bitmap comes back in the result extras under the key data, where setPicToView reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        //crop = true是设置显示一个可以裁剪的View，false则不显示裁剪框,无法调整裁剪的位置和大小
        intent.putExtra("crop","true");
        //aspectX，aspectY是裁剪框的宽高比
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        //outputX，outputY 是裁剪图片的实际像素值
        intent.putExtra("outputX",200);
        intent.putExtra("outputY",200);
        // 是否返回图片数据
        intent.putExtra("return-data",true);
        startActivityForResult(intent,CROP_PHOTO);

    }

    /**
     * 裁剪图片后回调方法
     * @param picdata 图片数据
     */
    private void setPicToView(Intent picdata) {
        // Results without extras are ignored, so no dialog is shown and nothing is uploaded.
        Bundle bundle = picdata.getExtras();
        if(bundle != null){
            myProgressDialog.show();
            Bitmap photo = bundle.getParcelable("data");
            // The bitmap is written to the cache path as "headpic" before the upload thread
            // starts. A successful upload posts UPLOAD_SUCCESS, which dismisses the dialog; a
            // failed one dismisses it directly.
            ImageUtils.saveBitmap(FileUtils.getCachePath(),"headpic",photo);
            // The upload runs off the main thread and returns a boolean. Success goes through the
            // handler's UPLOAD_SUCCESS case, and failure posts a runnable to the same handler so
            // the dialog and toast are handled on the main thread.
            new Thread(new Runnable(){
                @Override
                public void run() {
                    if(ImageUtils.updatePic(phoneNumber)){
                        LogUtils.e("上传成功");
                        //上传成功
                        handler.sendEmptyMessage(UPLOAD_SUCCESS);
                    }else{
                        LogUtils.e("上传失败");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myProgressDialog.dismiss();
                                ToastUtil.showToast("头像上传失败");
                            }
                        });
                    }

                }
            }).start();
        }
    }

    /**
     * 执行检查更新的方法
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void checkUpdateRequestPermission(CheckUpdateResult result) {
        // Saves the show-update flag as true before the helper starts the update with the checked
        // result.
        LoginInfoUtil.saveIsShowUpdateApk(true);
        updateApkHelper = new UpdateApkHelper(getActivity());
        updateApkHelper.upDate(result);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestStoragePermission(){
        Intent pickIntent = createPickIntent();
        if (pickIntent != null) {
            startActivityForResult(pickIntent,CREATE_PICK);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestCameraPermission(){
        Intent cameraIntent = createCameraIntent();
        if (cameraIntent != null) {
            startActivityForResult(cameraIntent,CREATE_CAMERA);
        }
    }

    /**
     * Runs when the user declines storage access, for either the gallery or the update download.
     */
    @OnPermissionDenied(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestAgain() {
        //拒绝赋权限
        ToastUtil.showToast("申请权限失败");
    }

    @OnShowRationale(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request){
        String contents[] = {this.getString(R.string.storage_permission_warn),"取消","知道了"};
        PermissionUtil.showPermissionDialog(this.getActivity(),request,false,null,contents,"请授权咕咕访问相册权限");

    }

    @OnNeverAskAgain(value = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void gotoSetting(){
        // When the system will no longer ask, the dialog gets no request, true, and a button label
        // pointing to the app settings.
        String contents[] = {this.getString(R.string.storage_permission_warn_again),"取消","去设置"};
        PermissionUtil.showPermissionDialog(this.getActivity(),null,true,null,contents,"请授权咕咕访问相册权限");
    }

    /**
     * Runs when the user declines camera access.
     */
    @OnPermissionDenied(value = Manifest.permission.CAMERA)
    void requestAgainCamera() {
        //拒绝赋权限
        ToastUtil.showToast("申请权限失败");
    }

    @OnShowRationale(value = Manifest.permission.CAMERA)
    void showWhyCamera(PermissionRequest request){
        // Same rationale dialog as for storage, using the camera warning text.
        String contents[] = {this.getString(R.string.camera_permission_warn),"取消","知道了"};
        PermissionUtil.showPermissionDialog(this.getActivity(),request,false,null,contents,"请授权咕咕照相权限");
    }

    @OnNeverAskAgain(value = Manifest.permission.CAMERA)
    void gotoSettingCamera(){
        // Same settings dialog as for storage, for camera access that the system will no longer
        // request.
        String contents[] = {this.getString(R.string.camera_permission_warn_again),"取消","去设置"};
        PermissionUtil.showPermissionDialog(this.getActivity(),null,true,null,contents,"请授权咕咕照相权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the @NeedsPermission methods would never run after the user
        // grants a permission in the system dialog.
        MeFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }


}
