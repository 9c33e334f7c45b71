/*
 * A profile editing screen. It fills its form from the first user row in the local database, then
 * lets the user pick a birthday, a sex, and an avatar from the camera or gallery. The chosen
 * avatar is kept in selectList, and the sex code is kept in the sex field. On submit, updateimg
 * posts the form, with the avatar file when one was chosen. A successful post triggers login,
 * which reloads the user from the server and replaces the stored row. The screen then returns
 * result code 1064 and finishes.
 */
package com.base.appapplication.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.base.appapplication.Config;
import com.base.appapplication.R;
import com.base.appapplication.adapes.OssUtils;
import com.base.appapplication.chient.GlideEngine;
import com.base.appapplication.gdr.CusImageCaptureManager;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.storage.loginBeanDao;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.selrivik.uvdialog.Dialog.LoadingDialog;
import com.selrivik.uvdialog.SeTtimeoutActivity;
import com.selrivik.uvdialog.ServerData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.othershe.dutil.data.UploadByte;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class EditActivity extends SlidingActivity implements OssUtils.OnResultListener {

    private static final String TAG = EditActivity.class.getSimpleName();
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Holds the avatar chosen for upload. updateimg sends the cut path of the first entry, and the
     * gallery or camera result replaces the list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Receives one UploadByte, built from the cropped file's bytes, for each gallery pick in
     * onActivityResult.
     */
    public List templist = new ArrayList<>();

    private final int REQUEST_CAMERA_CODE = 1006;
    /**
     * Created on the first camera use. onActivityResult request 1 reads its current photo path,
     * which relies on that request having been started through this manager.
     */
    private CusImageCaptureManager captureManager;//拍照管理

    LinearLayout userba;
    Button receivingBut;
    ImageView avatar_head;
    EditText nickname;
    TextView tcsex;
    EditText card;
    TextView tvPhoneNum;
    LinearLayout submitbtn;
    TextView userday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Removes the content frame's padding so the layout can reach the window edges.
        ViewGroup contentFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
        contentFrameLayout.setPadding(0,0,0,0);


        Window window = getWindow();

        // The translucent flags are cleared so the layout-behind-bars flags and the explicit bar
        // colour below take effect. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // setNavigationBarColor apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        int mask = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(mask);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);


        cust();
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userday = findViewById(R.id.userday);
        userba = findViewById(R.id.userba);
        userba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the current time unless a range is set that excludes it.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so the month values here are one less than the
                // calendar month shown.
                startDate.set(1960, 7, 7);
                endDate.set(2020, 9, 20);


                //时间选择器
                TimePickerBuilder pvTime = new TimePickerBuilder(EditActivity.this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // The date is written as yyyy-MM-dd text. That text is later sent as the
                        // "age" field.
                        userday.setText(getTime(date));
                    }
                });
                // The six flags select which wheels show: only year, month and day are enabled.
                pvTime.setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleSize(20)
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .setTitleText("")
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setTitleBgColor(getResources().getColor(R.color.white))
                        .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build().show();

            }
        });
        receivingBut = findViewById(R.id.receivingBut);
        receivingBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateimg();
            }
        });
        avatar_head = findViewById(R.id.avatar_head);
        avatar_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage(1);
            }
        });
        nickname = findViewById(R.id.nickname);
        tcsex = findViewById(R.id.tcsex);
        tcsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list order defines the sex code. Index 0 ("女") maps to "0" and index 1 ("男")
                // maps to "1", the same coding getuserinfo reads back.
                List<String> sexs = new ArrayList<>();

                sexs.add("女");
                sexs.add("男");

                //条件选择器

                OptionsPickerView pvOptions = new OptionsPickerBuilder(EditActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tcsex.setText(sexs.get(options1));
                        // options1 is the index of the chosen row in sexs.
                        if (options1 == 0) {
                            sex = "0";
                        } else {
                            sex = "1";
                        }

                    }
                }).build();
                pvOptions.setPicker(sexs);//一级选择器
                pvOptions.show();
            }
        });
        card = findViewById(R.id.card);


        // The submit button and receivingBut both run the same updateimg upload.
        submitbtn = findViewById(R.id.submitbtn);
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateimg();
            }
        });
        tvPhoneNum = findViewById(R.id.tvPhoneNum);
        // Storage permission is asked for on opening. Any outcome only logs or shows a toast; the
        // camera and gallery paths each request their own permission again later.
        EsayPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Log.e("获取权限成功", "200");

                        } else {
                            Log.e("获取权限成功部分权限未正常授予", "200");
                            ToastUtils.showRoundRectToast( "修改头像功能无法使用,请手动开启权限");

                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            Log.e("被永久拒绝授权,请手动授予权限", "200");
                            ToastUtils.showRoundRectToast( "修改头像功能无法使用,请手动开启权限");

                        } else {
                            Log.e("获取权限失败", "200");
                            ToastUtils.showRoundRectToast( "修改头像功能无法使用,请手动开启权限");

                        }
                    }
                });
        // Runs after every view is bound, because it writes into nickname, card, tvPhoneNum,
        // userday and avatar_head.
        getuserinfo();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示、
        // A new formatter is built on each call, so no formatter instance is shared between calls.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public void getuserinfo() {
        try {
            // Only the first stored row is used. An empty table makes get(0) throw, and the catch
            // below then leaves the form as laid out.
            List<loginBean> item = DBMangeUser.get().getUserdatabaseDao().loadAll();
            // The form is filled only when the stored user has a non-empty uuid.
            if (item.get(0).getUuid() != null && !item.get(0).getUuid().equals("")) {
                // The stored head_url is a path relative to the server base.
                Glide.with(this).load("https://m.backend.example" + item.get(0).getHead_url()).into(avatar_head);
                nickname.setText(item.get(0).getUsername());

                // Any value other than "1" (including null) displays "女" and sets sex to "0".
                if ("1".equals(item.get(0).getSex())) {
                    tcsex.setText("男");
                    sex = "1";
                } else {
                    sex = "0";
                    tcsex.setText("女");
                }

                // Kept so head_url reflects the stored avatar until a new one replaces it.
                head_url = item.get(0).getHead_url();
                card.setText(item.get(0).getCard_id());
                tvPhoneNum.setText(item.get(0).getAddress());
                // The "age" column holds the birthday text that the date picker writes.
                userday.setText(item.get(0).getAge());
                // A non-null stored value overwrites the code chosen above. For example, a stored
                // "2" shows "女" but keeps sex as "2".
                if (item.get(0).getSex() != null) sex=item.get(0).getSex();

            }
        }catch (Exception e){

        }

    }

    /**
     * Shows a chooser dialog. start opens the camera and openAlbum opens the gallery, and each
     * first asks for the permission it needs.
     */
    public void showImage(int chooseCount) {
        new SeTtimeoutActivity(this) {
            @Override
            public void start() {
                //拍照权限
                EsayPermissions.with(EditActivity.this)
                        .permission(Manifest.permission.CAMERA)

                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    try {
                                        if (captureManager == null) {
                                            captureManager = new CusImageCaptureManager(EditActivity.this);
                                        }
                                        // Throws IOException when no capture intent or file can be
                                        // prepared; the toast shown then reports no camera.
                                        Intent intent = captureManager.dispatchTakePictureIntent();
                                        // Request code 1 is the camera case in onActivityResult.
                                        startActivityForResult(intent, 1);
                                    } catch (IOException e) {
                                        ToastUtils.showToast(EditActivity.this.getResources().getString(R.string.msg_no_camera));
                                        e.printStackTrace();
                                    }

                                } else {
                                    Log.e("获取权限成功部分权限未正常授予", "200");

                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");


                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    Log.e("被永久拒绝授权,请手动授予权限", "200");

                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");

                                } else {
                                    Log.e("获取权限失败", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }
                            }
                        });

            }

            @Override
            public void openAlbum() {

                //读取权限
                EsayPermissions.with(EditActivity.this)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)

                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Log.e("获取权限成功", "200");
                                    // The gallery opens only when read permission is fully
                                    // granted; a partial grant only shows a toast.
                                    start_pic();
                                } else {
                                    Log.e("获取权限成功部分权限未正常授予", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");

                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    Log.e("被永久拒绝授权,请手动授予权限", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                } else {
                                    Log.e("获取权限失败", "200");
                                    ToastUtils.showRoundRectToast("请手动开启拍照权限");
                                }
                            }
                        });
            }
        }.show();
    }


    /**
     * Both branches post the same form fields to the same endpoint. Type "A" adds the avatar file,
     * and "B" sends the fields alone. Both need a stored user row, because user.get(0) supplies
     * the uuid.
     */
    public void updateimg() {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String type="";

        // A non-empty selectList means an avatar was picked by camera or gallery since the screen
        // opened.
        if (selectList.size() > 0) {
            type="A";
            OkHttpUtils.post().url("https://m.backend.example/api/Message/Uploadfiles").addHeader("Content-Type", "multipart/form-data;")
                    .addParams("uuid", user.get(0).getUuid())
                    .addParams("type", type)
                    .addParams("username", nickname.getText().toString().trim())
                    .addParams("card_id", card.getText().toString().trim())
                    .addParams("address", tvPhoneNum.getText().toString().trim())
                    .addParams("age", userday.getText().toString().trim())
                    .addParams("sex", String.valueOf(sex))
                    .addFile("files", "headImg.jpg", new File(selectList.get(0).getCutPath()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Toast.makeText(EditActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.e("Edit=Edit=", response+"=《Edit》");
                    ServerData data = JSON.parseObject(response, ServerData.class);
                    // Only code 200 counts as saved. Any other code shows the save-failed toast
                    // and keeps the screen open.
                    if (data.getCode() == 200) {
                        // The profile is reloaded through login before finishing, so the stored
                        // row holds the server's updated record when the caller resumes.
                        login(new Update() {
                            @Override
                            public void Success() {

                                Intent intent = getIntent();
                                // The caller gets result code 1064, with the intent this screen
                                // was started with.
                                setResult(1064, intent);
                                finish();

                            }

                            // A failed reload only shows login's own toast, and the screen stays
                            // open.
                            @Override
                            public void Error() {


                            }
                        });

                    } else {
                        Toast.makeText(EditActivity.this, "保存失败,请稍后重试", Toast.LENGTH_SHORT).show();

                    }

                }
            });
        } else {
            type="B";
            OkHttpUtils.post().url("https://m.backend.example/api/Message/Uploadfiles").addHeader("Content-Type", "multipart/form-data;")
                    .addParams("uuid", user.get(0).getUuid())
                    .addParams("type", type)
                    .addParams("username", nickname.getText().toString().trim())
                    .addParams("card_id", card.getText().toString().trim())
                    .addParams("address", tvPhoneNum.getText().toString().trim())
                    .addParams("age", userday.getText().toString().trim())
                    .addParams("sex", String.valueOf(sex))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(EditActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.e("Edit=Edit=", response+"=《Edit》");
                            ServerData data = JSON.parseObject(response, ServerData.class);
                            // Same success handling as the upload-with-file branch above.
                            if (data.getCode() == 200) {
                                login(new Update() {
                                    @Override
                                    public void Success() {

                                        Intent intent = getIntent();
                                        setResult(1064, intent);
                                        finish();

                                    }

                                    @Override
                                    public void Error() {


                                    }
                                });

                            } else {
                                Toast.makeText(EditActivity.this, "保存失败,请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

        }
    }

    public void upload(List<String> temp) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Three request codes are handled: the gallery picker, the camera (1), and 2021, which
        // carries a "select_result" string list.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                selectList.clear();
                // The picker's list replaces selectList. With maxSelectNum(1) it holds one image.
                selectList = PictureSelector.obtainMultipleResult(data);
                List<File> templist = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    Log.i(TAG, "S是否压缩:" + media.isCompressed());
                    Log.i(TAG, "S压缩:" + media.getCompressPath());
                    Log.i(TAG, "S原图:" + media.getPath());
                    Log.i(TAG, "S是否裁剪:" + media.isCut());
                    Log.i(TAG, "S裁剪:" + media.getCutPath());
                    Log.i(TAG, "S是否开启原图:" + media.isOriginal());
                    Log.i(TAG, "S原图路径:" + media.getOriginalPath());
                    Log.i(TAG, "SAndroid Q 特有Path:" + media.getAndroidQToPath());
                    Log.i(TAG, "S宽高: " + media.getWidth() + "x" + media.getHeight());
                    Log.i(TAG, "SSize: " + media.getSize());

                    File file = new File(media.getPath());
                    // The preview shows the cropped file, which is the file updateimg uploads.
                    Glide.with(this).load(media.getCutPath()).into(avatar_head);

                    templist.add(file);
                    // The bytes come from the cropped file, while the name is the original path.
                    this.templist.add(new UploadByte("FileData", media.getPath(), File2Bytes(new File(media.getCutPath())))
                    );
                }
                break;
            case 1:
                //拍照的结果，和相册一样作为头像(取消拍照则不变)
                if (resultCode != RESULT_OK) break;
                LocalMedia photo = new LocalMedia();
                photo.setPath(captureManager.getCurrentPhotoPath());
                // A camera photo has no crop step, so its cut path is set to its own path.
                // updateimg can then read getCutPath for either source.
                photo.setCutPath(photo.getPath());
                selectList.clear();
                selectList.add(photo);
                Glide.with(this).load(photo.getCutPath()).into(avatar_head);
                break;
            case 2021:
                // A missing list leaves imagePaths and head_url unchanged.
                if (data.getStringArrayListExtra("select_result") == null) {
                    break;
                }
                // 获取返回的图片list
                imagePaths.clear();
                imagePaths = data.getStringArrayListExtra("select_result");
                if (imagePaths.size() > 0) {
                    Glide.with(EditActivity.this).load(imagePaths.get(0)).into(avatar_head);
                    // Only the first returned path becomes head_url and the preview.
                    head_url = imagePaths.get(0);

                }
                break;
        }

        // Runs for every request code after the cases above, so the picker and other listeners
        // still see the result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens the gallery for a single image, cropped to 1:1 and compressed. The result arrives in
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    public void start_pic() {
        chooseMode = PictureMimeType.ofImage();

        int themeId = R.style.picture_default_style;
        // Images under 100 KB are not compressed, and the crop is written at quality 50.
        PictureSelector.create(this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(themeId)
                .isWithVideoImage(false)//图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 图片最大选择数量,小于等于0时，不限数量，isSingleDirectReturn为false才有效
                .minSelectNum(1)// 最小选择数量，
                .maxVideoSelectNum(1)// 视频可以选几个,不限数量，isSingleDirectReturn为false才有效
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(!SdkVersionUtils.isQ())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .cutOutQuality(50)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Decodes the file at the given path into a Bitmap, or returns null when the file cannot be
     * opened.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads the file in 1024-byte chunks into a growing buffer. A 2500-byte file is read as 1024,
     * 1024 and 452 bytes, then -1 ends the loop. Any IOException returns null.
     */
    public static byte[] File2Bytes(File file) {
        byte[] buffer = null;
        byte[] b = new byte[1024];
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            int n;
            while ((n = fis.read(b)

            ) !=
                    -1) {
                bos.write(b, 0,
                        n
                );
            }
            fis.close();
            bos.close();
            // Both streams are closed before the collected bytes are taken out of the buffer.
            buffer = bos.toByteArray();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server for the user's current record by uuid, with an empty token. On code 200 it
     * replaces all stored user rows with the returned record and calls Success. Any other code or
     * a network error shows a toast and calls Error.
     */
    public void login(Update ev) {

        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.backend.example/api/Login/autologin")
                .addParams("token", "")
                .addParams("uuid", user.get(0).getUuid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showRoundRectToast("登录失败原因-4");
                ev.Error();
            }

            @Override
            public void onResponse(String response, int id) {
                ServerData data = JSON.parseObject(response, ServerData.class);
                if (data.getCode() == 200) {
                    List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                    if (user != null && user.size() > 0) {
                        // Clearing the table before inserting leaves exactly one row, so every
                        // loadAll().get(0) in this class reads the fresh record.
                        DBMangeUser.get().getUserdatabaseDao().deleteAll();
                    }
                    loginBean u = JSON.parseObject(data.getData(), loginBean.class);
                    loginBeanDao user_insert = DBMangeUser.get().getUserdatabaseDao();
                    user_insert.insert(u);
                    ev.Success();
                } else {
                    ToastUtils.showRoundRectToast("更新失败" );
                    ev.Error();
                }
            }
        });

    }

    /**
     * Reloads the user record with a loading dialog shown. Any earlier dialog is dismissed first.
     * With no stored user it returns without calling either callback.
     */
    public void getdata(Update ev) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        List<loginBean> item = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if (item == null || item.size() == 0) {

            return;
        }
        loading = new LoadingDialog(EditActivity.this, "检查更新...", R.mipmap.rp_load_dark_1);

        loading.show();
        OkHttpUtils.post().url(Config.doname + "/Apiapp/getuserinfo")
                .addParams("user_uuid", item.get(0).getUuid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                Toast.makeText(EditActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();

                ev.Error();

            }

            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                ServerData res = JSON.parseObject(response, ServerData.class);
                if (res.getCode() == 200) {
                    List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                    if (user != null && user.size() > 0) {
                        DBMangeUser.get().getUserdatabaseDao().deleteAll();
                    }
                    // The server's data string is parsed as the new stored user row, replacing the
                    // old one.
                    DBMangeUser.get().getUserdatabaseDao().insert(JSON.parseObject(res.getData(), loginBean.class));
                    ToastUtils.showRoundRectToast( "更新成功" );
                    ev.Success();
                } else {
                    loading.dismiss();
                    ToastUtils.showRoundRectToast( "更新失败" );
                    ev.Error();
                }

            }

        });
    }

    /**
     * Shared by getdata and the OssUtils callbacks, which dismiss it when they finish.
     */
    public LoadingDialog loading;
    /**
     * The completion callback for login and getdata. Exactly one method is called per request that
     * reaches the server or fails on the network.
     */
    public interface Update {
        void Success();

        void Error();
    }

    private List<String> imagePaths = new ArrayList<>();

    /**
     * Set from the stored record, from request 2021, and from success.
     */
    String head_url = "";//头像
    /**
     * The sex code sent as "sex": "0" for 女 and "1" for 男, unless a different stored value was
     * loaded.
     */
    String sex="1";

    @Override
    public void success(int type, ArrayList<String> urls) {
        if (loading != null) {
            loading.dismiss();
        }

        head_url = urls.get(0);


    }


    @Override
    public void fail() {
        if (loading != null) {
            loading.dismiss();
        }

    }


}
