/*
 * Runs a looping playlist of images and videos for the area saved in preferences, after first
 * checking for a newer app build. onCreate shows a loading fragment and then starts the version
 * check. When no update applies or the update fails, initData fetches the area's content list,
 * numbers the items in server order, sorts them by file size and compares them with the database
 * and the files on disk. A matching set plays at once; otherwise a background thread downloads
 * each file smallest first, saves it, appends it to the playlist on the main thread and starts
 * playback after the first save. Each playing fragment reports the end of its item through
 * onPlayFinish, which advances a wrapping index and replaces the fragment.
 */
package com.zr.BannerShow.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zr.BannerShow.R;
import com.zr.BannerShow.db.ContentDao;
import com.zr.BannerShow.model.Area;
import com.zr.BannerShow.model.Content;
import com.zr.BannerShow.model.UpdateModel;
import com.zr.BannerShow.util.AppUtil;
import com.zr.BannerShow.util.AsyncHttpUtil;
import com.zr.BannerShow.util.C;
import com.zr.BannerShow.util.FileUtil;
import com.zr.BannerShow.util.MD5Util;
import com.zr.BannerShow.util.PrefUtil;
import com.zr.BannerShow.util.StringUtil;
import com.zr.BannerShow.util.SysUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both fragment kinds created in startPlay get this activity as their callback, so playback
 * advances only through onPlayFinish.
 */
public class MainActivity extends FragmentActivity implements PlayCallBack {
    
    /**
     * List last parsed from the content endpoint; it stays null until the first array response
     * arrives, so initData fetches only while it is null and hasNewContent gates the download pass
     * on it.
     */
    private List<Content> newItfContentList=null;

    // 本地数据持久化的内容
    private List<Content> localDbContentList=null;

    // 正在播放第几个
    private int currentPos = 0;

    /**
     * Item last chosen by startPlay; it is kept when currentPos falls outside the list, so the
     * previous item is shown again.
     */
    private Content currentContent=null;

    private boolean isUpdatingRes=false;
    /**
     * Lets the download thread trigger playback only once, after its first saved item; if it is
     * still true when the pass ends, the empty view is shown instead.
     */
    private boolean isFirstPlay=true;

    private ImageFragement imageFragement;
    private VideoFragement videoFragement;
    private FragmentTransaction ft;
    private LoadingFragement loadingFragement;

    /**
     * Area read from preferences in onCreate; its code is the query parameter of the content URL,
     * and a null area stops startup before any network call.
     */
    private Area area;

    /**
     * Applied only as the connect timeout of each resource download; no read timeout is set here.
     */
    public static final int TIMEOUT_MILLIS=10000;

    /**
     * Filled only when the version check returns status 200 with a JSON object; a non-blank APK
     * URL in it means an update is offered.
     */
    private UpdateModel updateModel;
    private AsyncHttpClient downloadClient;
    /**
     * Horizontal 0 to 100 dialog created per APK download, shown when the request starts and
     * closed on every outcome of onSuccess and onFailure.
     */
    private ProgressDialog downloadApkPd;

    // App退出后不再去下载URL
    private boolean isAllowDown=true;

    /**
     * The image loader is set up before any fragment could use it. Without a network only a toast
     * is shown and no fragment is attached; with a network but no saved area, a toast explains and
     * nothing loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        area=PrefUtil.getArea(this);
        if(SysUtil.isNetworkAvailable(MainActivity.this)) {
            if(area!=null){
                initViews();
                checkNewVersion();
            }else{
                Toast.makeText(this,"数据不正常，没有地址被选中",Toast.LENGTH_LONG).show();
            }
        } else {
            showNoNetworkMsg();
        }
    }

    private void initViews() {
         // The loading fragment fills the holder at once, so the screen has content while the
         // version check and the content fetch run; commitAllowingStateLoss avoids the exception a
         // plain commit throws after state has been saved.
         ft = getSupportFragmentManager()
                .beginTransaction();
        loadingFragement = new LoadingFragement();
        ft.replace(R.id.flHolder, loadingFragement);
        ft.commitAllowingStateLoss();
    }

    private void initData() {
        // Fetches only while no list has been parsed; every version-check failure path, a rejected
        // APK and the no-update path all end here.
        if(newItfContentList==null){
            refreshLocalData();
         }
    }

    private void refreshLocalData() {
        Log.d("CONTENT_SHOW","load from url:"+getContentResUrl());
        // Only the JSON array success path acts; string and object successes are ignored, and each
        // JSON failure variant is forwarded to the string variant, which shows a toast.
        AsyncHttpUtil.get(getContentResUrl(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The array is turned back into text so Gson can map it onto a typed List of
                // Content.
                String responseString=response.toString();
                if(isOK(responseString)){
                    Toast.makeText(MainActivity.this,"获取接口数据成功，刷新本地数据中，请稍等...",Toast.LENGTH_SHORT).show();
                    Gson gson=new Gson();
                    newItfContentList=gson.fromJson(responseString,new TypeToken<List<Content>>(){}.getType());
                    // Play orders record the server order before the size sort below, so
                    // sortLocalDbContentList can restore it: server [A,B,C] with sizes 5, 1 and 3
                    // MB get orders 0, 1, 2, download as B, C, A and still play A, B, C.
                    setPlayOrder();
                    sortBySizeAsc();
                    // Matching local data plays straight away; otherwise compareLocalData has
                    // already emptied the database and the playlist, and the download thread
                    // refills them.
                    if(compareLocalData()){
                        playHandler.sendEmptyMessage(0);
                    }else{
                        startDownLoad();
                    }
                }
            }

            private void setPlayOrder() {
                int index=0;
                for(Content c:newItfContentList){
                    c.setPlayOrder(index++);
                 }
            }

            private boolean isOK(String responseString) {
                return !StringUtil.isBlank(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(MainActivity.this,"获取网络数据错误，请检查网络是否连接，或数据接口", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                onFailure(statusCode, headers, (String) null, throwable);
            }
        });
    }

    private String getContentResUrl() {
        // Relies on area being non-null, which onCreate checks before any path that reaches this
        // call.
        return "http://vod.example/api/v1/content?areaCode="+area.getAreaCode();
    }

    // 升序排
    private void sortBySizeAsc() {
        printItfContent("sortBySizeAsc before");
        Collections.sort(newItfContentList, new Comparator<Content>() {
            @Override
            public int compare(Content c1, Content c2) {
                // Compares with == and > on the long values rather than subtracting, since a long
                // difference cast to int could overflow or flip sign and break the ascending
                // order.
                return c1.getFileSize().longValue()==c2.getFileSize().longValue()?0:(c1.getFileSize().longValue()>c2.getFileSize().longValue()?1:-1);
            }
        });
        printItfContent("sortBySizeAsc after");
    }
    private void printItfContent(String s){
        Log.d("CONTENT_SHOW",s);
        for(Content c:newItfContentList){
            Log.d("CONTENT_SHOW",s+":"+ c.getName()+","+c.getFileSize());
        }
    }
    private void printLocalDbContent(String s){
        Log.d("CONTENT_SHOW",s);
        for(Content c:localDbContentList){
            Log.d("CONTENT_SHOW",s+":"+ c.getName()+","+c.getFileSize());
        }
    }

    /**
     * Returns true only when the database holds as many records as the server list, each record is
     * still in that list (found with List.contains, so Content's equals decides) and each file
     * exists with its recorded size. Files of dropped records and files failing the check are
     * deleted as the loop goes, even after a mismatch is already known.
     */
    private boolean compareLocalData() {
        boolean isTheSame=true;
        localDbContentList= ContentDao.getInstance(MainActivity.this).findAll();
        Log.d("CONTENT_SHOW","localData size is:"+localDbContentList.size());
        // A count mismatch marks the data stale, but the loop still runs so stale files get
        // cleaned up.
        if(localDbContentList.size()!=newItfContentList.size())
            isTheSame=false;

        if(hasLocalData(localDbContentList)){
            for(Content local:localDbContentList){
                String localPath=local.getLocalResPath();
                File file=new File(localPath);
                // 本地有，但是接口没数据，就把本地数据删掉
                if(!newItfContentList.contains(local)){
                   Log.d("CONTENT_SHOW","delete not exist local file:["+local.getId()+","+local.getName()+"]");
                    if(file.exists()){
                        file.delete();
                    }
                    isTheSame=false;
                }else{
                    // A missing file, or one whose length differs from the record, is deleted so
                    // the download pass fetches it again.
                    if(!file.exists() || !isFileSizeValid(file,local)){
                        Log.d("CONTENT_SHOW","delete MD5 not equal file :["+local.getId()+","+local.getName()+"]");
                        file.delete();
                        isTheSame=false;
                    }
                }
            }
            // Any mismatch wipes every record and empties the playlist; the download pass then
            // saves all items again, reusing files whose length still matches instead of fetching
            // them.
            if(isTheSame==false){
                ContentDao.getInstance(MainActivity.this).deleteAll();
                localDbContentList.clear();
                 }
        }else{
            // An empty or null record list counts as a mismatch, which leads to downloading.
            isTheSame=false;
         }

        return isTheSame;
    }

    /**
     * 检查文件大小是否一致
     * @param file
     * @param local
     */
    private boolean isFileSizeValid(File file, Content local) {
        // Valid only when the recorded size is non-zero and equals the file length: a record of
        // 2048 with a 2048-byte file passes, a record of 0 always fails, and a missing file reads
        // as length 0.
        boolean b = false;
        Long contentFileSize = local.getFileSize();
        long fileSize = file.length();
        Log.d("CONTENT_SHOW", "fileSize:" + fileSize + ",record md5:" + contentFileSize);
        if (contentFileSize != 0) {
            if (contentFileSize.longValue() == fileSize)
                b = true;
            Log.d("CONTENT_SHOW", "md5 valid result:" + b);
        }
        return b;
    }

    private boolean hasLocalData(List<Content> localData) {
        return localData!=null && localData.size()!=0;
    }

    /**
     * 检查文件MD5是否与记录的MD5一致
     * @param file
     * @param content
     * @return
     */
    private boolean isMd5Valid(File file,Content content) {
      boolean b=false;
        if (file.getName().contains("_")) {
            String md5 = content.getMd5();
            String fileMd5 = MD5Util.getMd5ByFile(file);
            Log.d("CONTENT_SHOW", "fileMd5:" + fileMd5 + ",record md5:" + md5);
            if (!StringUtil.isBlank(md5)) {
                b = fileMd5.toLowerCase().equals(md5.toLowerCase());
                Log.d("CONTENT_SHOW", "md5 valid result:" + b);
            }
        }
        return b;
    }


    /**
     * Created on the main thread when the activity is built, so startPlay runs on the main thread
     * even when the message comes from the download thread.
     */
    private Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
             startPlay();
        }
    };


    private void startDownLoad() {
        // Downloading and writing files blocks, so the pass runs on its own thread rather than on
        // the main thread.
        DownFileThread downFileThread=new DownFileThread();
        downFileThread.start();
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // 对本地内容依据“播放序号”进行排序
        sortLocalDbContentList();
        //判读播放列表是否为空
        if (localDbContentList!=null && localDbContentList.size()>0) {
            // currentPos can exceed the list after it shrank; then currentContent keeps its
            // previous item.
            if(currentPos<localDbContentList.size()){
                currentContent = localDbContentList.get(currentPos);
            }
            if (currentContent!=null) {
                if (isImageRes()) {
                    imageFragement= new ImageFragement();
                    imageFragement.setContent(currentContent);
                    imageFragement.setCallBack(this);
                    imageFragement.setContentSize(localDbContentList!=null?localDbContentList.size():0);
                    try {
                        // An IllegalStateException from the transaction is caught and ignored,
                        // leaving the previous fragment in the holder.
                        getSupportFragmentManager().beginTransaction().replace(R.id.flHolder, imageFragement).commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                      }
                } else if( isVideoRes()){
                    videoFragement = new VideoFragement();
                    videoFragement.setContent(currentContent);
                    videoFragement.setCallBack(this);
                    try {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flHolder,videoFragement).commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                     }
                }
            }
        }else{
            // An empty playlist shows the loading fragment in its empty mode instead of a player.
            showEmptyInfo();
        }
    }

    /**
     * 将本地内容。按照“播放序号”进行排序。
     */
    private void sortLocalDbContentList() {
        printLocalDbContent("sortLocalDbContentList before");
        //对列表排序
        Collections.sort(localDbContentList, new Comparator<Content>() {
            @Override
            public int compare(Content c1, Content c2) {
                // Play orders come from setPlayOrder as list indices, so their difference stays
                // small; orders 2 and 0 give 2, which puts order 0 first.
                return c1.getPlayOrder()-c2.getPlayOrder();
            }
        });
        printLocalDbContent("sortLocalDbContentList after");

    }


    // 是否是视频资源
    private boolean isVideoRes() {
        return currentContent.getResType()==C.RES_VIDEO;
    }

    private boolean isImageRes() {
        return currentContent.getResType()==C.RES_IMAGE;
     }

    private void showEmptyInfo() {
        // Reuses the loading fragment with its empty flag set and replaces whatever fragment is in
        // the holder.
        ft = getSupportFragmentManager()
                .beginTransaction();
        loadingFragement = new LoadingFragement();
        loadingFragement.setEmpty(true);
        ft.replace(R.id.flHolder, loadingFragement);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 防止在点击返回键时，App还在下载数据
        Log.d("CONTENT_SHOW","set isAllowDown is false");
        // The download loop checks this flag after each read, so leaving the activity stops a
        // transfer after the current chunk and ends the download pass.
        isAllowDown=false;
    }

    @Override
    public void onPlayFinish() {
        // Advances and wraps: with 3 items index 2 goes back to 0, and with a single item it stays
        // 0, so that item replays.
        if(currentPos<localDbContentList.size()-1){
            currentPos++;
        }else{
            currentPos=0;
        }
        Log.d("CONTENT_SHOW","onPlayFinish localDbContentList:"+localDbContentList.size()+",play index:"+currentPos);
        startPlay();
    }

    private void updatingLocalFiles() {
       // Runs on DownFileThread over the size-sorted list, so the smallest files are fetched first
       // and the first save, which starts playback, comes as early as possible.
       if(hasNewContent()){
            isUpdatingRes=true;
            for(Content content:newItfContentList){
                // 给本地内容记录文件路径
                 String path= FileUtil.getDownloadPath();
                // The suffix is the text after the last dot of the URL: a URL ending in clip.mp4
                // gives mp4, so the path becomes the download folder, the saved file name and
                // .mp4.
                String fileSuffix=content.getResDownUrl().substring(content.getResDownUrl().lastIndexOf(".")+1,content.getResDownUrl().length());
                String filePath=path+"/"+content.getSavedFileName()+"."+fileSuffix;
                File fs = new File(filePath);
                content.setLocalResPath(filePath);
                // A file of the wrong length, including one cut short by an earlier stopped pass,
                // is deleted so it gets fetched again; a missing file reads as length 0 and fails
                // too, and its delete has no effect.
                boolean isValidSize=isFileSizeValid(fs,content);
                if(isValidSize==false){
                    fs.delete();
                    Log.d("CONTENT_SHOW", "Download File Size Is Not Valid ,So Make It Delete!");

                }
                if (!fs.exists()) {
                    if (content != null && !StringUtil.isBlank(content.getResDownUrl())) {
                        try {
                            Log.d("CONTENT_SHOW", "Download Res Url Starts:" + content.getName());
                            fs.createNewFile();
                            URL url = new URL(content.getResDownUrl());
                            URLConnection con = url.openConnection();
                            con.setConnectTimeout(TIMEOUT_MILLIS);
                            // getContentLength is -1 when the size is unknown, which only skews
                            // the logged percentage.
                            long contentLength = con.getContentLength();
                            long downSize = 0;
                            InputStream is = con.getInputStream();
                            byte[] bs = new byte[1024 * 16];
                            int len;
                            OutputStream os = new FileOutputStream(fs);
                            float lastLogProgress = 0;
                            try {
                                // The flag is checked after each read, so onDestroy stops the
                                // transfer between 16 KB chunks.
                                while ((len = is.read(bs)) != -1 && isAllowDown) {
                                    os.write(bs, 0, len);
                                     downSize += len;
                                    // Logs when progress has grown by more than ten points: 1 MB
                                    // of a 4 MB file is 25 percent, logged only if the last logged
                                    // value was below 15.
                                    float newProgress = ((float) downSize / contentLength) * 100;
                                    if (newProgress - lastLogProgress > 10) {
                                        Log.d("CONTENT_SHOW", "file download progress:[" + content.getName() + "],[" + newProgress + "%]");
                                        lastLogProgress = newProgress;
                                    }
                                }
                            } finally {
                                // The streams are closed even when a read or write throws; the
                                // catch blocks below then delete the file.
                                os.close();
                                is.close();
                            }
                            Log.d("CONTENT_SHOW", "Download Res Url Ends:" + content.getName());
                            content.setLocalResPath(fs.getAbsolutePath());
                            // A stopped transfer returns before saving, so the cut-short file is
                            // never recorded and a later pass deletes it by its wrong length.
                            if(isAllowDown==false){
                                Log.d("CONTENT_SHOW", "Download Res Url Stops On Destory:" + content.getName());
                                 return;
                            }
                         } catch (MalformedURLException e) {
                            e.printStackTrace();
                            // A failed item is neither saved nor added to the playlist; its
                            // partial file is removed and the loop moves on to the next item.
                            fs.delete();
                            continue;
                        } catch (Exception e) {
                            e.printStackTrace();
                            fs.delete();
                            continue;
                        }
                    }
                } else {
                    Log.d("CONTENT_SHOW","Res Exists:"+content.getName());
                }
                // 获取了文件，保存文本
                ContentDao.getInstance(MainActivity.this).save(content);
                // 播放列表只在主线程上修改，与排序和播放不冲突
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // contains keeps the playlist from holding the same item twice when it is
                        // saved again.
                        if(!localDbContentList.contains(content)) {
                            localDbContentList.add(content);
                            Log.d("CONTENT_SHOW", "updatingLocalFiles localDbContentList:" + localDbContentList.size());
                        }
                    }
                });
                // Only the first saved item triggers playback; later items just extend the
                // playlist, which onPlayFinish reaches as the index advances.
                if (isFirstPlay == true) {
                    isFirstPlay=false;
                    playHandler.sendEmptyMessage(0);
                }
              }
            // No item was saved during the pass, so the empty view replaces the loading one.
            if(isFirstPlay){
                showEmptyInfo();
                 }
                isUpdatingRes = false;
        }
    }


    private boolean hasNewContent() {
       return newItfContentList!=null;

    }

    class DownFileThread extends Thread{
        @Override
        public void run() {
            updatingLocalFiles();
        }
    }

    /**
     * 更新进度
     * @param index
     * @param progress
     */
    private void sendUpdateMessage(int index,int progress) {
        Message msg=new Message();
        msg.obj=index;
        msg.arg1=progress;
        updateDownResProgressHandler.sendMessage(msg);
    }

    private Handler updateDownResProgressHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int progress = msg.arg1;

            if (loadingFragement != null) {
                String indexPos = msg.obj + "/" + newItfContentList.size();
                loadingFragement.updateProgress(indexPos, progress);
                if (allFinished(msg, progress)) {
                    Log.d("CONTENT_SHOW", "updating finished!Start to play banner");
                    startPlay();
                }
            }
        }

        private boolean allFinished(Message msg, int progress) {
            return msg.obj.toString().equals(""+newItfContentList.size()) && progress==100;
         }
    };

    /************************检查App版本**********************************************/

    /**
     *  检查App是否有新版本
     */
    public void checkNewVersion(){
       // Sends the installed version code; a failure, a status other than 200 or a blank APK URL
       // all lead to initData, so content loading still starts.
       String checkUrl="http://vod.example/index.php/Index/checkNewVersion?currentVersion="+AppUtil.getAppVersionCode(MainActivity.this);
        Log.d("CONTENT_SHOW", "checkUrl:" + checkUrl);
        AsyncHttpUtil.get(checkUrl, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if(isOK(statusCode, response )){
                    String responseString=response.toString();
                    Log.d("CONTENT_SHOW", "responseString:" +responseString);
                    Gson gson=new Gson();
                    updateModel= gson.fromJson(responseString,UpdateModel.class);
                }
                // Runs whether or not the response parsed, so an empty or failed parse falls
                // through to normal loading.
                if(newVersionExists()){
                    downloadNewVersion();
                }else{
                    // 正常流程
                    initData();
                }
            }

            private boolean newVersionExists() {
                return updateModel!=null && !StringUtil.isBlank(updateModel.getAndroidApkUrl());
            }

            private boolean isOK(int statusCode, JSONObject response) {
                return statusCode==200 && response!=null;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                initData();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                initData();
             }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                initData();
            }
        });
    }

    /**
     * 下载新版本的App
     */
    public void downloadNewVersion(){
        // The dialog is created here but shown only in onStart; it is closed on a failed download,
        // on a rejected signature and after the installer is launched.
        downloadApkPd=showUpdatingProgressDialog();

        // The APK is saved under a name built from the version name in the update response.
        final File targetFile = FileUtil.getDownloadNewApkFile(updateModel.getVersionName()+".apk");
        downloadClient=new AsyncHttpClient();
        if(!StringUtil.isBlank(updateModel.getAndroidApkUrl())){
            downloadClient.get(updateModel.getAndroidApkUrl(), new FileAsyncHttpResponseHandler(targetFile) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                     Log.d("CONTENT_SHOW", "downloadNewVersion onFailure");
                    if(throwable!=null){
                          Log.d("CONTENT_SHOW", "reason:" + throwable.getMessage());
                     }
                    closePd();

                    initData();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    Log.d("CONTENT_SHOW", "download new version apk success!");
                    String filePath = file.getAbsolutePath();
                    Log.d("CONTENT_SHOW", "filePath:"+filePath);
                    // The download reaches the installer only when hasSameSignature accepts it;
                    // otherwise the file is deleted and normal content loading resumes.
                    if (!hasSameSignature(file)) {
                        Log.d("CONTENT_SHOW", "downloaded apk signature does not match installed app");
                        file.delete();
                        closePd();
                        initData();
                        return;
                    }
                    // Content loading does not start on this path; only the failure and rejection
                    // paths call initData.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    startActivity(intent);
                      closePd();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                      // The 100L makes the multiplication long: 30,000,000 bytes times 100 is
                      // 3,000,000,000, past the int range, and against a 60,000,000-byte total it
                      // gives 50.
                      int progress=(int) (bytesWritten*100L/totalSize);
                    Message msg=new Message();
                    msg.what=0;
                    msg.obj=progress;
                    // The percentage goes to a handler that updates the dialog's bar and message.
                    updateDownAppProgressHandler.sendMessage(msg);
                }

                private void closePd() {
                    // The dialog is cancelled and then dismissed.
                    downloadApkPd.cancel();
                    downloadApkPd.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    downloadApkPd.show();
                }
            });
        }
    }

    /**
     * Accepts the archive only when it parses, carries at least one signature, has this app's
     * package name and holds the same signature set as the installed app; putting both arrays into
     * HashSets makes the comparison ignore order.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // The installed package cannot be found, so the archive is rejected.
            return false;
        }
    }

    private Handler updateDownAppProgressHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
             // Only what 0 carries progress: obj holds a percentage from 0 to 100, which sets the
             // bar and the message.
             switch (msg.what) {
                case 0:
                    Integer progress=(Integer) msg.obj;
                    downloadApkPd.setProgress(progress);
                    downloadApkPd.setMessage("当前下载进度:" + progress + "%");
                    break;
                default:
                    break;
            }
        }
    };

    private ProgressDialog showUpdatingProgressDialog() {
        ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("存在新版本App，下载更新中");
        mProgressDialog.setMessage("下载中");
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        mProgressDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until the download handler closes it.
        mProgressDialog.setCancelable(false);
        return mProgressDialog;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 提示网络设置界面
     */
    private void showNoNetworkMsg() {
        Toast.makeText(MainActivity.this, "请先接入网络后,重新播放", Toast.LENGTH_LONG).show();
    }

}
