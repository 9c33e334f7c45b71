/*
 * Uploads a list of local files to an OSS bucket and hands the public URLs to an OnResultListener.
 * Everything starts in the constructor: when type is not 1, each file is first compressed through
 * CompressPicUtils and path is replaced with the compressed copies, then gettoken() asks the
 * server for temporary STS credentials. Its response goes to success(), which builds the OSSClient
 * stored in oss and calls ossUpload(); ossUpload() needs that client, so it cannot run before
 * success(). Files then upload strictly one after another, each upload's success starting the
 * next, until the listener gets success(type, urls). A failed token request or a failed upload
 * calls fail() and ends the chain.
 */
package com.base.appapplication.adapes;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.base.appapplication.AppApplication;
import com.base.appapplication.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.apache.commons.lang.RandomStringUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OssUtils implements OssIView {

    /**
     * Number of Luban compressions finished through MyCompressListener; when it equals
     * path.size(), the compressed list replaces path and the token request starts.
     */
    private int compressedCount;
    private OSSClient oss;
    private Context context;
    private int type;
    /**
     * Index into path of the file being uploaded; it only advances in the upload success callback,
     * which keeps the uploads sequential.
     */
    private int number = 0;
    private ArrayList<String> path;
    private OnResultListener onResultListener;
    /**
     * Public URLs, one per upload started, in path order; the listener receives the whole list
     * after the last upload succeeds.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Paths of compressed image files; both the constructor and MyCompressListener append to it.
     */
    ArrayList<String> pics=new ArrayList<>();
    /**
     * Construction starts the whole job, because gettoken() runs at the end. Image compression
     * here is synchronous on the calling thread.
     */
    public OssUtils (Context context, ArrayList<String> path, int type, OnResultListener onResultListener){
        this.context=context;
        this.path=path;
        this.type=type;

        for (int i=0;i<path.size();i++){
            Log.e("test_oss=====",path.get(i));
        }
        this.onResultListener=onResultListener;
//        压缩图片
        if(type!=1){
            for (int i=0;i<path.size();i++){
                CompressPicUtils compressPicUtils = new CompressPicUtils();
                Bitmap bitmap= compressPicUtils.loadFile(path.get(i));//转化成图片
                // The bitmap is cut first, and the cut bitmap then goes through qualtiy(), which
                // returns the file that will be uploaded.
                File f=compressPicUtils.qualtiy(compressPicUtils.cutFile(bitmap));
                Log.e("test_bitmap",bitmap.getWidth()+"---"+bitmap.getHeight());
                Log.e("test_bitmap2",compressPicUtils.cutFile(bitmap).getWidth()+"---"+compressPicUtils.cutFile(bitmap).getHeight());
                Log.e("test_bitmap3",f.toString());
                pics.add(f.toString());
            }
            // From here on ossUpload() reads the compressed files, not the originals.
            this.path=pics;
        }else{
            this.path=path;
        }

        gettoken();
    }

    /**
     * Requests temporary STS credentials. Only a successful response leads on to success() and the
     * upload. A network error shows a toast and tells onResultListener through fail().
     */
    public void gettoken() {
        OkHttpUtils
                .post()
                .url("https://m.sampleapp.example/api/Home/osssts")
                .addParams("devices","")
                .addParams("mac","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                        if (onResultListener != null) {
                            onResultListener.fail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // success() reads the key id, the secret and the security token from
                        // getResult() of this parsed bean.
                        GetOssDataBackBean getOssDataBackBean = JSON.parseObject(response, GetOssDataBackBean.class);
                        success(getOssDataBackBean);
                    }
                });

    }

//    压缩图片
    public void compress(File file, int index){
        Luban.with(context)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new MyCompressListener(file, index))
                .launch();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(GetOssDataBackBean backBean) {

        String endpoint = "oss-cn-beijing.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(backBean.getResult().getAccessKeyId(), backBean.getResult().getAccessKeySecret(), backBean.getResult().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时
        conf.setSocketTimeout(15000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(AppApplication.getContext(), endpoint, credentialProvider, conf);
        ossUpload();
    }

    /**
     * oss上传图片视频
     */
    public void ossUpload() {
        ObjectMetadata objectMeta = new ObjectMetadata();
        // The object key is a folder named by DateUtils' date string plus a 20-character random
        // alphanumeric name, giving for example sampleapp/<date>/<20 chars>.jpg; the same folder
        // and name go under the static host to form the URL.
        String name = DateUtils.ConverToString(new Date());
        String uid = RandomStringUtils.randomAlphanumeric(20);//20随机数
        String attachmentName;
        // Type 1 uploads as video/mpeg4 with an .mp4 key; every other type uploads as image/jpeg
        // with a .jpg key.
        if (type == 1) {
            objectMeta.setContentType("video/mpeg4");
            attachmentName = "sampleapp/" + name + "/" + uid + ".mp4";
            urls.add("https://static.sampleapp.example/sampleapp/" + name + "/" + uid + ".mp4");
        } else {
            objectMeta.setContentType("image/jpeg");
            attachmentName = "sampleapp/" + name + "/" + uid + ".jpg";
            urls.add("https://static.sampleapp.example/sampleapp/" + name + "/" + uid + ".jpg");
        }
        // Bucket "sampleapp", the generated key, and the local file at position number.
        PutObjectRequest put = new PutObjectRequest("sampleapp", attachmentName, path.get(number));
        Log.e("test_path",path.get(number));
        // 设置上传的文件类型
        put.setMetadata(objectMeta);

        // 异步上传，并设置回调
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // Each success starts the next upload from inside the callback. With 3 paths,
                // uploads run for indexes 0, 1 and 2; after the third, number is 3, which is not
                // less than 3, so the listener is called.
                number++;
                if (number < path.size()) {
                    ossUpload();
                } else {
                    if (onResultListener != null) {
                        onResultListener.success(type, urls);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (onResultListener != null) {
                    onResultListener.fail();
                }
            }
        });
    }

    //通过Listener接口 实现父子间的通讯
    public interface OnResultListener {
        void success(int type, ArrayList<String> data);
        void fail();
    }

    /**
     * Callback for one Luban compression; it also implements OssIView, and its success() repeats
     * the outer client setup.
     */
    public class MyCompressListener implements OnCompressListener,OssIView {
        private File mFile;
        private int index;
        public MyCompressListener(File file, int index) {
            this.mFile = file;
            this.index = index;
        }

        @Override public void onStart() {
            // 压缩开始前调用
        }

        /**
         * The file that finishes last triggers the token request: with 3 paths, the third
         * onSuccess brings compressedCount to 3, swaps in pics and calls gettoken().
         */
        @Override public void onSuccess(File file) {
            // 压缩成功后调用，返回压缩后的图片文件

            compressedCount++;
            pics.add(file.toString());
            if (compressedCount==path.size()){
                path=pics;
                gettoken();
            }
        }

        /**
         * Compresses the same file and index again.
         */
        @Override public void onError(Throwable e) {
            // 当压缩过程出现问题时调用，重新压缩
            compress(mFile, index);
        }
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void fail(String s) {

        }

        /**
         * Writes the outer oss field and starts the outer ossUpload(), so it behaves like the
         * outer success().
         */
        @Override
        public void success(GetOssDataBackBean backBean) {

            String endpoint = "oss-cn-beijing.aliyuncs.com";
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(backBean.getResult().getAccessKeyId(), backBean.getResult().getAccessKeySecret(), backBean.getResult().getSecurityToken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15000); // 连接超时
            conf.setSocketTimeout(15000); // socket超时
            conf.setMaxConcurrentRequest(8); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            oss = new OSSClient(AppApplication.getContext(), endpoint, credentialProvider, conf);
            ossUpload();
        }

    }
}
