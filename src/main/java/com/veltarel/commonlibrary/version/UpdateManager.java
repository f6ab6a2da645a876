/*
 * Asks the server whether a newer app version exists and, if so, shows a dialog that can download
 * and install it. checkUpdate sends the installed version code to getVersion and turns the reply
 * into a Handler message. The Handler then compares versions on its own thread and calls
 * showUpdateDialog. After the user confirms and storage permission is granted, an ApkDownLoad
 * fetches and installs the APK. Every dialog reuses the one view passed to the constructor, and
 * the dialog field keeps the last one shown between checks.
 */
package com.veltarel.commonlibrary.version;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltarel.commonlibrary.R;
import com.veltarel.commonlibrary.Util.AppInfoUtil;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.Util.ToastUtil;
import com.veltarel.commonlibrary.data.VersionInfo;
import com.veltarel.commonlibrary.data.XYCommonResp;
import com.veltarel.commonlibrary.network.ApiService;
import com.veltarel.commonlibrary.network.NetworkCenter;
import com.veltarel.commonlibrary.network.RxLoader;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import rx.Subscriber;

public class UpdateManager {
    /**
     * what codes for mHandler: SUCCESS carries a Bundle with versionCode and downloadUrl, while
     * FAILURE carries nothing and is ignored.
     */
    public static final int HANDLER_GET_VERSION_SUCCESS = 1;
    public static final int HANDLER_GET_VERSION_FAILURE = 2;
    private Context mContext;
    /**
     * When true, a check that finds no newer version shows a toast; when false, nothing is shown.
     */
    private boolean mIsShowLastest = false;
    /**
     * Must contain TextViews with ids tv_cancel and tv_update; every dialog from this instance
     * reuses it.
     */
    private View mVersionNewView;
    private ApkDownLoad mApkDownLoad;
    private String gameId = "";
    private String appId = "";
    private String chanelId = "";
    private String aid = "";

    public UpdateManager(Context context, boolean isShowLastest, View v,String gameid,String appid,String chanelid,String tempAid) {
        mContext = context;
        mIsShowLastest = isShowLastest;
        mVersionNewView = v;
        gameId = gameid;
        appId  = appid;
        chanelId = chanelid;
        aid = tempAid;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {
        // A new service is created for each check, and the installed version code is sent as
        // xy_version, e.g. 12 becomes "12".
        ApiService apiService = NetworkCenter.instance().createService(ApiService.class);
        RxLoader.asyncNetworkSubscribe(apiService.getVersion(gameId, appId, chanelId,aid,AppInfoUtil.getAppVersionCode(mContext) + ""), new Subscriber<XYCommonResp<VersionInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network and parse errors end here and are handled the same as a reply offering
                // no update.
                mHandler.sendEmptyMessage(HANDLER_GET_VERSION_FAILURE);
            }

            @Override
            public void onNext(XYCommonResp<VersionInfo> xyCommonResp) {

                // An empty down_url, version or status, or a status of "0", means no update is
                // offered. For example, status "1" with version "13" and a URL passes on to the
                // handler. Assumes result and res are present in the reply.
                if (StringUtils.isEmpty(xyCommonResp.result.res.down_url) || StringUtils.isEmpty(xyCommonResp.result.res.version) || StringUtils.isEmpty(xyCommonResp.result.res.status) || xyCommonResp.result.res.status.equals("0")) {
                    mHandler.sendEmptyMessage(HANDLER_GET_VERSION_FAILURE);
                } else {
                    // The values cross to mHandler's thread in a Bundle under the keys
                    // handleMessage reads back.
                    Message msg = new Message();
                    msg.what = HANDLER_GET_VERSION_SUCCESS;
                    Bundle bundle = new Bundle();
                    bundle.putString("versionCode", xyCommonResp.result.res.version);
                    bundle.putString("downloadUrl", xyCommonResp.result.res.down_url);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this UpdateManager.
     * That thread must have a Looper, and the dialog and toasts run on it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_GET_VERSION_SUCCESS:
                    Bundle bundle = msg.getData();
                    String versionCode = bundle.getString("versionCode");
                    int version = 0;
                    try {
                        // A version string that is not an integer leaves 0; "1.2", for example,
                        // becomes 0, so no update is offered when the installed code is 0 or more.
                        version = Integer.valueOf(versionCode);
                    } catch (Exception e) {

                    }
                    String downloadUrl = bundle.getString("downloadUrl");
                    String fileMd5 = bundle.getString("fileMd5");
                    // Only a strictly higher server version opens the dialog: installed 12 against
                    // server 13 offers the update, while 12 against 12 takes the up-to-date
                    // branch.
                    if (AppInfoUtil.getAppVersionCode(mContext) < version) {
                        // 显示提示更新对话框
                        showUpdateDialog(downloadUrl, fileMd5);
                    } else {
                        // 已经是最新版本
                        if (mIsShowLastest) {
                            ToastUtil.Long(mContext, mContext.getResources().getString(R.string.apk_is_lastest_tip));
                        }
                    }
                    break;

                case HANDLER_GET_VERSION_FAILURE:
                    // Failures are dropped silently, even when mIsShowLastest is true.
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * Last dialog opened by showUpdateDialog, kept so a later call can dismiss it and detach the
     * shared view.
     */
    AlertDialog dialog = null;

    private void showUpdateDialog(final String downloadUrl, final String fileMd5) {
        AlertDialog.Builder multiDia = new AlertDialog.Builder(mContext);
        multiDia.setInverseBackgroundForced(true);
        // a second check shows the same view: take it from the earlier dialog first
        if (dialog != null) {
            // A View may have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the old dialog must release it.
            dialog.dismiss();
            ((ViewGroup) mVersionNewView.getParent()).removeView(mVersionNewView);
        }
        multiDia.setView(mVersionNewView);
        multiDia.create();

        dialog = multiDia.show();
        //点击空白处不取消dialog
        dialog.setCanceledOnTouchOutside(false);
        //居中
        WindowManager.LayoutParams dialog_params = dialog.getWindow().getAttributes();
        dialog_params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(dialog_params);

        // Looked up in the reused view each time, so these listeners replace any set by an earlier
        // dialog and capture the current downloadUrl.
        TextView tv_cancel = mVersionNewView.findViewById(R.id.tv_cancel);
        TextView tv_update = mVersionNewView.findViewById(R.id.tv_update);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start() only begins the permission request. The dialog below is dismissed right
                // away, and the grant or denial callback runs later.
                AndPermission.with(mContext)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // 下载完成后自动安装
                                ToastUtil.Long(mContext, "正在下载，请稍等。。。");
                                // Each grant creates a new ApkDownLoad, which registers its own
                                // receiver and, in execute, removes the job left by an earlier
                                // run.
                                mApkDownLoad = new ApkDownLoad(mContext, downloadUrl, mContext.getResources().getString(R.string.download_title), "", fileMd5);
                                mApkDownLoad.execute();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                ToastUtil.Long(mContext, "请打开存储权限才可下载！");
                            }
                        }).start();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

}
