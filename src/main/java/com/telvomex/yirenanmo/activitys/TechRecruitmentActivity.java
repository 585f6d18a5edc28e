/*
 * Collects a technician application (city, gender, text fields and three photos), then submits it
 * after face verification. A photo tap records its slot in mImgType and obtains camera and storage
 * permission if needed. It then opens the Matisse picker, turns the picked URI into a file path
 * and compresses it with Luban, whose callback stores the path in that slot. Submission validates
 * the form, then chains initSmartVerify, the SDK face check, describeSmartVerify, uploadImgs and
 * registerTechnician, each started only from the previous step's success. The order number from
 * the first step is carried through to the last.
 */
package com.telvomex.yirenanmo.activitys;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.aliyun.identity.platform.api.IdentityCallback;
import com.aliyun.identity.platform.api.IdentityPlatform;
import com.aliyun.identity.platform.api.IdentityResponse;
import com.bumptech.glide.Glide;
import com.telvomex.yirenanmo.R;
import com.telvomex.yirenanmo.activitys.location.OpenMoreCityActivity;
import com.telvomex.yirenanmo.base.BaseActivity;
import com.telvomex.yirenanmo.databinding.ActivityTechRecruitmentBinding;
import com.telvomex.yirenanmo.models.resp.CityListResp;
import com.telvomex.yirenanmo.models.resp.ComResp;
import com.telvomex.yirenanmo.models.resp.InitSmartVerifyResp;
import com.telvomex.yirenanmo.models.resp.UpLoadImgResp;
import com.telvomex.yirenanmo.network.LoadCallBack;
import com.telvomex.yirenanmo.network.OkHttpManager;
import com.telvomex.yirenanmo.utils.GlideLoadEngine;
import com.telvomex.yirenanmo.utils.LogUtil;
import com.telvomex.yirenanmo.utils.SPUtil;
import com.telvomex.yirenanmo.utils.StatusBarUtil;
import com.telvomex.yirenanmo.view.ActionSheet;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles its own clicks: every clickable view registered in initView is routed to onClick by view
 * id.
 */
public class TechRecruitmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static launcher that adds no extras, so the screen always opens on an empty form.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TechRecruitmentActivity.class));
    }

    private ActivityTechRecruitmentBinding binding;
    /**
     * Raw bytes of each compressed photo, filled alongside the matching path field in the compress
     * callback.
     */
    private byte[] bytesOne, bytesTwo, bytesThree;
    /**
     * These hold absolute local paths of the compressed photos, set in compress. Submission checks
     * them for emptiness, and uploadImgs sends them in slot order one, two, three.
     */
    private String urlOne, urlTwo, urlThree;
    /**
     * Request code for the Matisse picker result. It differs from 1001, used for the city screen,
     * so onActivityResult can tell the two results apart.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;

    @Override
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tech_recruitment);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Installs the identity SDK during view setup, before any submission can reach faceVerify
        // in initSmartVerify.
        IdentityPlatform.getInstance().install(TechRecruitmentActivity.this);
        binding.ivBack.setOnClickListener(this);
        binding.llyMan.setOnClickListener(this);
        binding.llyWoman.setOnClickListener(this);
        binding.ivOne.setOnClickListener(this);
        binding.ivTwo.setOnClickListener(this);
        binding.ivThree.setOnClickListener(this);
        binding.tvCity.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.llyCallCustomer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loads the city list as soon as data setup runs. The city actually used for submission
        // comes back from OpenMoreCityActivity, not from this list.
        cityList("1");
    }

    /**
     * Set only by the 1001 result in onActivityResult. Null means no city has been chosen, which
     * blocks submission; registerTechnician relies on it being set.
     */
    private CityListResp.DataBean mCity;
    /**
     * Photo slot (1, 2 or 3) that the next compressed image belongs to. It is set on tap and read
     * later in the asynchronous compress callback, so it reflects the most recent tap.
     */
    private int mImgType;

    //获取城市列表
    private ArrayList<CityListResp.DataBean> cityDatas = new ArrayList<>();//城市列表
    private ArrayList<String> cityStrDatas = new ArrayList<>();

    /**
     * Both lists are cleared before the code check, so a non-200 response leaves them empty rather
     * than holding stale cities.
     */
    private void cityList(String state) {
        Map<String, String> params = new HashMap<>();
        params.put("state", state);
        OkHttpManager.getInstance().getRequest(this, "https://api.massage-app.example/city/list", params, new LoadCallBack<CityListResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, CityListResp obj) {
                cityDatas.clear();
                cityStrDatas.clear();
                if (obj.getCode() == 200) {
                    cityDatas.addAll(obj.getData());
                    // Keeps cityStrDatas index-aligned with cityDatas: entry i is the name of city
                    // i.
                    for (CityListResp.DataBean bean : cityDatas) {
                        cityStrDatas.add(bean.getName());
                    }
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception error) {
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * First step of submission: the SDK meta info is URL-encoded and sent, and a 200 response
     * supplies the certify id that starts the on-device face check.
     */
    private void initSmartVerify(String metaInfo) {
        metaInfo = URLEncoder.encode(metaInfo);
        Map<String, String> params = new HashMap<>();
        params.put("metaInfo", metaInfo);
        OkHttpManager.getInstance().getRequest(this, "https://api.massage-app.example/technician/initSmartVerify", params, new LoadCallBack<InitSmartVerifyResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, InitSmartVerifyResp obj) {
                if (obj.getCode() == 200) {
                    // The outer response obj is captured here so the certify id and order number
                    // are still available when the face check finishes later.
                    IdentityPlatform.getInstance().faceVerify(obj.getData().getCertifyId(), null, new IdentityCallback() {
                        @Override
                        public boolean response(IdentityResponse response) {
                            if (1000 == response.code) { // 表示认证通过
                                showToast("认证通过");
                                describeSmartVerify(obj.getData().getCertifyId(), obj.getData().getOrderNo());
                            } else {
                                showToast("认证失败");
                            }
                            return true;
                        }
                    });
                } else {
                    showToast("" + obj.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception error) {
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * Second step: only the certify id is sent for the server-side check. orderNo is passed
     * through untouched so the upload and registration steps can use it.
     */
    private void describeSmartVerify(String certifyId, String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("certifyId", certifyId);
        OkHttpManager.getInstance().getRequest(this, "https://api.massage-app.example/technician/describeSmartVerify", params, new LoadCallBack<InitSmartVerifyResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, InitSmartVerifyResp obj) {
                if (obj.getCode() == 200) {
                    uploadImgs(orderNo);
                } else {
                    showToast("" + obj.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception error) {
                showToast("服务接口异常，请重试。");
            }
        });
    }

    /**
     * Gender choice. It starts true, so a user who never taps either option is submitted with
     * gender 1.
     */
    private boolean isMan = true;

    @Override
    public void onClick(View v) {
        // Each photo tap sets mImgType before calling takePicture, so the later compress callback
        // knows which slot to fill.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lly_man:
                isMan = true;
                binding.ivMan.setImageResource(R.drawable.select);
                binding.ivWoman.setImageResource(R.drawable.unselect);
                break;
            case R.id.lly_woman:
                isMan = false;
                binding.ivMan.setImageResource(R.drawable.unselect);
                binding.ivWoman.setImageResource(R.drawable.select);
                break;
            case R.id.iv_one://正面照（手机拍照）
                mImgType = 1;
                takePicture();
                break;
            case R.id.iv_two://身份证正面（手机拍照）
                mImgType = 2;
                takePicture();
                break;
            case R.id.iv_three://本人手持身份证正面（手机拍照）
                mImgType = 3;
                takePicture();
                break;
            case R.id.tv_city://选择城市
                Intent intent = new Intent(TechRecruitmentActivity.this, OpenMoreCityActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_confirm://提交
                // Checks run in a fixed order, and the first failure shows its toast and returns
                // from onClick, so only one message appears per tap.
                if (mCity == null) {
                    showToast("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(binding.etAge.getText().toString().trim())) {
                    showToast("请输入年龄");
                    return;
                }
                if (TextUtils.isEmpty(binding.etWxNo.getText().toString().trim())) {
                    showToast("请输入微信号");
                    return;
                }
                if (TextUtils.isEmpty(binding.etHistory.getText().toString().trim())) {
                    showToast("请输入工作经历");
                    return;
                }
                if (TextUtils.isEmpty(binding.etWorkYear.getText().toString().trim())) {
                    showToast("请输入工作经验年限");
                    return;
                }
                // Photo checks use the path fields, which are set only after compression succeeds,
                // so a photo that is still compressing counts as missing.
                if (TextUtils.isEmpty(urlOne)) {
                    showToast("请上传正式正面照");
                    return;
                }
                if (TextUtils.isEmpty(urlTwo)) {
                    showToast("请上传身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(urlThree)) {
                    showToast("请上传手持身份证正面照");
                    return;
                }
                // With every check passed, the verification chain starts instead of an upload, so
                // upload and registration happen only after a passing face check.
                initSmartVerify(IdentityPlatform.getMetaInfo(TechRecruitmentActivity.this));
                break;
            case R.id.lly_call_customer:
                showCallDialog();
                break;
            default:
                break;
        }
    }

    private ActionSheet actionSheet;

    /**
     * Builds a two-item sheet from values stored in SPUtil under kefu_qq and kefu_tel, each
     * defaulting to an empty string. The QQ item copies its value to the clipboard; the phone item
     * opens the dialer.
     */
    public void showCallDialog() {
        String QQ = SPUtil.get(this, "kefu_qq", "");
        String TEL = SPUtil.get(this, "kefu_tel", "");
        // Kept in a field so the item listeners, which are created before create returns, can
        // reach the built sheet and dismiss it.
        actionSheet = new ActionSheet.DialogBuilder(this)
                .setTitleTextSize(12)
                .setTitle("联系客服")
                .addSheet("QQ：" + QQ, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyContentToClipboard(QQ, TechRecruitmentActivity.this);
                        actionSheet.dismiss();
                    }
                }).addSheet("电话：" + TEL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and needs no call
                        // permission; the user still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                        startActivity(intent);
                        actionSheet.dismiss();
                    }
                }).addCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionSheet.dismiss();
                    }
                })
                .create();
    }

    /**
     * 复制文本到剪贴板
     *
     * @param content 需要复制的文本
     */
    public void copyContentToClipboard(String content, Context context) {
        //获取剪切板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard's current primary clip with a plain-text clip labelled Label.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
        showToast("已黏贴到粘贴板");
    }

    //拍照上传
    private void takePicture() {
        // From Android 6.0 permissions are checked at runtime first. Older versions grant them at
        // install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermissions();
        } else {
            takePicFromSystem();
        }
    }

    /**
     * 选择图片（支持拍照）
     */
    private void takePicFromSystem() {
        // Single-image picker with a camera entry. Captured photos are exposed through this
        // package's FileProvider authority, and the result returns to onActivityResult under
        // REQUEST_CODE_CHOOSE_PHOTO_ALBUM.
        Matisse.from(TechRecruitmentActivity.this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".FileProvider"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        try {
                            InputStream inputStream = getContentResolver().openInputStream(item.getContentUri());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//单独设置为竖屏
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1002;

    /**
     * 申请权限
     */
    private void getPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // If any permission is missing, the full array is requested again, including granted
            // ones, so the results come back in the array's order.
            if (mPermissionList.size() > 0) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                takePicFromSystem();
            }
        }
    }

    /**
     * Scratch list of missing permissions, rebuilt on each getPermissions call; only its size is
     * read.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Both results are read: WRITE_EXTERNAL_STORAGE first, then CAMERA, as in the
                // requested array.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePicFromSystem();
                } else {
                    showToast("您已拒绝相机权限，无法上传头像，请手动在设置中打开");
                    // Any denial sends the user to this app's page in system settings to grant the
                    // permission by hand.
                    Intent mIntent = getAppDetailSettingIntent(TechRecruitmentActivity.this);
                    startActivity(mIntent);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored for both request codes, so backing out of the picker or the
        // city screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO_ALBUM:
                    if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
                        List<Uri> result = Matisse.obtainResult(data);
                        List<String> paths = new ArrayList<>();
                        for (Uri uri : result) {
                            // Each picked URI becomes a file path. The size print uses integer
                            // division, e.g. 1,536,000 bytes prints 1500k.
                            String path = getRealFilePath(this, uri);
                            File file = new File(path);
                            System.out.println("lsh_lsh压缩前图片大小->" + file.length() / 1024 + "k");
                            paths.add(path);
                        }
                        // maxSelectable(1) leaves one path in the list, so one compress callback
                        // fills one slot.
                        compress(paths);
                    }
                    break;
                case 1001:
                    // The city screen returns a serialized city under the key city. A missing
                    // extra keeps the previous choice and only shows a toast.
                    if (data.getSerializableExtra("city") != null) {
                        mCity = (CityListResp.DataBean) data.getSerializableExtra("city");
                        binding.tvCity.setText(mCity.getName());
                    } else {
                        showToast("选择失败，请重试。");
                    }
                    break;
            }
        }
    }

    /**
     * Compresses asynchronously into the GYDir/photo directory on external storage. onSuccess then
     * stores the new file's path and bytes in the slot chosen by mImgType and shows the image in
     * that slot's view.
     */
    private void compress(List<String> images) {
        String dirPath = getImagesPath();
        Luban.with(this)
                .load(images)                     //传人要压缩的图片列表
                .ignoreBy(512)                                  //忽略不压缩图片的大小
                .setTargetDir(dirPath)                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Skips empty paths and GIFs, matched by a case-insensitive .gif suffix;
                        // every other path is handed to compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//设置压缩规则：不压缩gif
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        System.out.println("lsh_压缩后图片大小->" + file.length() / 1024 + "k");
                        try {
                            String showImgPath = file.getAbsolutePath();
                            LogUtil.e(showImgPath);

                            // Slot numbers match the taps in onClick, and any other value drops
                            // the result without storing it.
                            switch (mImgType) {
                                case 1://1：正面照
                                    urlOne = showImgPath;
                                    bytesOne = readStream(showImgPath);
                                    Glide.with(TechRecruitmentActivity.this).load(urlOne).into(binding.ivOne);
                                    break;
                                case 2://2：身份证正面照
                                    urlTwo = showImgPath;
                                    bytesTwo = readStream(showImgPath);
                                    Glide.with(TechRecruitmentActivity.this).load(urlTwo).into(binding.ivTwo);
                                    break;
                                case 3://3：手持身份证正面照
                                    urlThree = showImgPath;
                                    bytesThree = readStream(showImgPath);
                                    Glide.with(TechRecruitmentActivity.this).load(urlThree).into(binding.ivThree);
                                    break;
                                default:
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }).launch();    //启动压缩
    }

    /**
     * Together these name the directory under the external storage root where compressed photos
     * are written.
     */
    public static final String SD_APP_DIR_NAME = "GYDir";
    public static final String PHOTO_DIR_NAME = "photo";

    /**
     * 获取图片压缩后存放地址
     */
    private String getImagesPath() {
        // Yields null when external storage is not mounted or the directory cannot be created.
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
    }

    /**
     * 根据给定路径创建目录。
     *
     * @param absPathRootSDDir 要创建的目录名，不包括SD卡目录部分。如："/Test/mydir"
     * @return 这个目录资源的绝对路径。目录创建失败时，返回null。
     */
    private String createPathIfNotExist(String absPathRootSDDir) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = sdPath + absPathRootSDDir;
        File fDir = new File(path);
        // mkdirs runs only when the directory is absent, so an existing directory returns at once.
        // For example, /GYDir/photo becomes the storage root path followed by /GYDir/photo.
        if (!(fDir.exists()) && !(fDir.mkdirs())) {
            return null;
        }
        return path;
    }

    /**
     * Turns a picked URI into a filesystem path. File and schemeless URIs use their path part, and
     * content URIs query the MediaStore DATA column. Anything still empty falls back to the URI's
     * last segment under a pictures directory, and a null URI gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                // Only the first row is read. A missing DATA column (index -1) leaves data null,
                // which triggers the fallback below.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(data)) {
            //仍获取不到时返回一个图片目录下的路径
            data = uri.toString();
            // The name keeps its leading slash: a URI ending in /media/42 gives /42, which new
            // File(parent, child) still joins under the parent directory.
            String imgName = data.substring(data.lastIndexOf("/"));
            //格式为   /storage/emulated/0/Pictures/xxxx.jpg
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file2 = new File(file, imgName);
            //检测是否存在这个文件
            if (file2.exists()) {
                data = file2.getAbsolutePath();
            } else {
                //应用私有的路径  格式为/storage/emulated/0/Android/data/package/files/DIRECTORY_PICTURES
                File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                data = new File(externalFilesDir, imgName).getAbsolutePath();
            }
        }
        return data;
    }


    /**
     * Builds an intent for this app's details page in system settings; NEW_TASK lets it start from
     * a non-activity context.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the public settings action with a package URI is used. The else branch runs
        // only below API 9, where its inner check always holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * Reads the whole file into memory 1024 bytes at a time. A 2,500-byte file, for example, takes
     * reads of 1024, 1024 and 452 bytes before read returns -1.
     */
    public static byte[] readStream(String imagePath) throws Exception {
        FileInputStream fs = new FileInputStream(imagePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = fs.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        // The call comes after close, which has no effect on a ByteArrayOutputStream, so the
        // collected bytes are still returned.
        return outStream.toByteArray();
    }

    //上传图片
    private void uploadImgs(String orderNo) {
        // The loading state shown here is hidden on every path that ends the chain, in both
        // callbacks here and in registerTechnician.
        showLoading();

        // The order front photo, ID card, hand-held ID card must match registerTechnician, which reads
        // the returned URLs by index 0, 1 and 2 into frontPhoto, idcardPhoto and personCardPhoto.
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(urlOne);
        imgUrls.add(urlTwo);
        imgUrls.add(urlThree);
        // Posts the three local paths through the form-data file request. The list in the response
        // data is what registerTechnician reads by index.
        OkHttpManager.getInstance().postRequestFileFormData(this, "https://api.massage-app.example/technician/uploadImgs",
                new LoadCallBack<UpLoadImgResp>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, UpLoadImgResp obj) {
                        if (obj.getCode() == 200) {
                            // Fewer than three returned URLs stops the submission here, so
                            // registerTechnician can always read index 2.
                            if (obj.getData().size() >= 3) {
                                registerTechnician(obj.getData(), orderNo);
                            } else {
                                hideLoading();
                                showToast("提交失败，请重试。");
                            }
                        } else {
                            hideLoading();
                            showToast("" + obj.getMsg());
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, Exception error) {
                        hideLoading();
                        showToast("服务接口异常，请重试。");
                    }
                }, imgUrls);
    }

    /**
     * Final step: builds the registration body from the trimmed form fields, the uploaded image
     * URLs, the chosen city and the order number from initSmartVerify, then posts it.
     */
    private void registerTechnician(List<String> imgUrls, String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("age", binding.etAge.getText().toString().trim());
            // mCity is non-null here because submission refuses to start without a city.
            jsonObject.put("cityCode", mCity.getAreaId());
            jsonObject.put("cityName", mCity.getName());
            jsonObject.put("frontPhoto", imgUrls.get(0));
            // Gender is sent as a string: 1 for the man option and 2 for the woman option.
            jsonObject.put("gender", isMan ? "1" : "2");
            jsonObject.put("idcardPhoto", imgUrls.get(1));
            jsonObject.put("mobileNo", binding.etPhone.getText().toString().trim());
            jsonObject.put("name", binding.etName.getText().toString().trim());
            jsonObject.put("personCardPhoto", imgUrls.get(2));
            jsonObject.put("wechatNo", binding.etWxNo.getText().toString().trim());
            jsonObject.put("workExperience", binding.etHistory.getText().toString().trim());
            jsonObject.put("workYears", binding.etWorkYear.getText().toString().trim());
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpManager.getInstance().postRequest(this, "https://api.massage-app.example/technician/employRegistM", "json", new LoadCallBack<ComResp>(this) {
            @Override
            protected void onSuccess(Call call, Response response, ComResp obj) {
                // Loading is hidden before the code check, so it ends on success and failure
                // alike.
                hideLoading();
                if (obj.getCode() == 200) {
                    showToast("提交成功");
                    // Closing the screen on success ends the flow. A failure keeps the form
                    // filled, so the user can submit again, which restarts from face verification.
                    onBackPressed();
                } else {
                    showToast("" + obj.getMsg());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, Exception error) {
                hideLoading();
                showToast("服务接口异常，请重试。");
            }
        }, jsonObject);
    }
}
