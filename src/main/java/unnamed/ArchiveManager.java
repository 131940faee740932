/*
 * Wraps a cloud save service behind one singleton entry point. init stores game data in the static
 * CloudStorageConfig, sets up the context provider, Router and CloudArchiveService, and must run
 * first because the toast context is null until then. register and setAccount write account fields
 * into the same static config, and hasAccount reads them back. Each remote operation hands
 * CloudArchiveService a RequestCallback that translates results into the caller's
 * ArchiveCallback<Bundle>: failures pass through, errors become a fixed message with code
 * "-11000", and onFinish turns into onComplete. Each public call also reports a custom event
 * through BaseSDKConnectManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

import java.util.HashMap;
import java.util.Map;

public class ArchiveManager {
    /**
     * Lazily created singleton; volatile lets a thread that skips the lock see a fully constructed
     * instance.
     */
    public static volatile ArchiveManager instance;
    /**
     * Set only by init and used for toasts in register; it stays null if init was never called.
     */
    public Context context;

    public static ArchiveManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化：保存游戏信息并上报 init 事件
     */
    public void init(Activity context, String gameId, String gameVersion, String channel) {
        // These fields are static, so a later init call overwrites the values for every user of
        // the config.
        CloudStorageConfig.gameId = gameId;
        CloudStorageConfig.gameVersion = gameVersion;
        CloudStorageConfig.channelId = channel;
        this.context = context;
        ContextProvider.getInstance().init(context);

        // Router gets the Application taken from the Activity, which is why init requires an
        // Activity rather than any Context.
        Router.init(context.getApplication());

        CloudArchiveService.getInstance().initialize(null);

        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("gameVersion", gameVersion);
        params.put("channelId", channel);
        // The event carries the same three values just stored, keyed gameId, gameVersion and
        // channelId.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init", "GSCloudStorage", "1", params);
    }


    /**
     * 注册接口
     *
     * @param mid        用户mid账号id
     * @param token      密钥
     * @param accountExt 用户信息的扩展字段
     */
    public void register(String mid, String token, Map<String, String> accountExt, ArchiveCallback<Bundle> callback) {
        // Credentials are stored before the request is made and are not cleared if registration
        // later fails.
        CloudStorageConfig.mid = mid;
        CloudStorageConfig.token = token;
        CloudStorageConfig.accountExt = accountExt;
        CloudArchiveService.getInstance().register(new RequestCallback<Void>() {
            @Override
            public void onFailure(String errorMessage, String errorCode) {
                // The code is appended after a full-width colon only when it is non-empty, so
                // "failed" with code "401" shows "failed：401", while a null or empty code shows
                // just "failed".
                ToastUtil.show(ArchiveManager.this.context, errorMessage + (TextUtils.isEmpty(errorCode) ? "" : "：" + errorCode));
                callback.onFailure(errorMessage, errorCode);
            }

            @Override
            public void onSuccess(Void object) {
                // Success carries no data; callers receive an empty Bundle rather than null.
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable t) {
                // A thrown error is shown and reported with one fixed message and code "-11000",
                // and the Throwable itself is discarded.
                ToastUtil.show(ArchiveManager.this.context, "加载云存档失败，请检查网络或尝试重新登陆");
                callback.onFailure("加载云存档失败，请检查网络或尝试重新登陆", "-11000");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Completion is signalled through onFinish, separate from the success or failure
                // callback.
                callback.onComplete();
            }
        });

        // The event is reported once the service call returns, whichever callback later fires, and
        // without parameters.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register", "GSCloudStorage", "1", null);
    }


    /**
     * 设置当前账号信息
     *
     * @param mid             用户mid账号id
     * @param token           密钥
     * @param accountInfoExt  用户信息的扩展字段
     */
    public void setAccount(String mid, String token, Map<String, String> accountInfoExt) {
        // Unlike register, this only updates the stored credentials and makes no service call and
        // reports no event.
        CloudStorageConfig.mid = mid;
        CloudStorageConfig.token = token;
        CloudStorageConfig.accountExt = accountInfoExt;

    }

    public boolean hasAccount() {
        // True only when mid and token are both non-null and non-empty; accountExt is not checked.
        return !(CloudStorageConfig.mid == null || CloudStorageConfig.mid.isEmpty() || CloudStorageConfig.token == null || CloudStorageConfig.token.isEmpty());
    }

    public void fetchCloudInfo(ArchiveCallback<Bundle> callback) {
        CloudArchiveService.getInstance().fetchCloudInfo(new RequestCallback<ArchiveInfo>() {
            @Override
            public void onSuccess(ArchiveInfo archiveInfo) {
                // A null result is still a success, so callers must accept a null Bundle as well
                // as a filled one.
                if (archiveInfo == null) {
                    callback.onSuccess(null);
                    return;
                }
                Bundle bundle = new Bundle();
                // Keys read by callers: archiveId and archiveDesc as strings, archiveTime and
                // archiveSize as longs.
                bundle.putString("archiveId", archiveInfo.getId());
                bundle.putString("archiveDesc", archiveInfo.getArchiveDesc());
                bundle.putLong("archiveTime", archiveInfo.getArchiveTime());
                bundle.putLong("archiveSize", archiveInfo.getArchiveSize());
                callback.onSuccess(bundle);
            }


            @Override
            public void onFailure(String errorMessage, String errorCode) {
                callback.onFailure(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable t) {
                // Unlike register, errors here show no toast; only the fixed message and code
                // "-11000" reach the caller.
                callback.onFailure("获取云存档信息失败", "-11000");
            }

            @Override
            public void onStart() {
                Logger.d("ArchiveManager fetchCloudInfo onStart");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager fetchCloudInfo onFinish");
                callback.onComplete();
            }
        });

        // Reported without parameters, independent of the fetch result.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchCloudInfo", "GSCloudStorage", "1", null);
    }

    public void delete(String archiveId, ArchiveCallback<Bundle> callback) {
        // Same callback translation as upload and download: empty Bundle on success, fixed
        // "-11000" failure on error, onComplete from onFinish.
        CloudArchiveService.getInstance().delete(archiveId, new RequestCallback<Void>() {
            @Override
            public void onFailure(String errorMessage, String errorCode) {
                callback.onFailure(errorMessage, errorCode);
            }

            @Override
            public void onSuccess(Void object) {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable t) {
                // The error message is specific to deletion but the code matches every other
                // operation.
                callback.onFailure("删除云存档失败", "-11000");
            }

            @Override
            public void onStart() {
                Logger.d("ArchiveManager delete onStart");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager delete onFinish");
                callback.onComplete();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("archiveId", archiveId);
        // The event records which archive id was asked to be deleted, not whether deletion
        // succeeded.
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "delete", "GSCloudStorage", "1", params);
    }


    /**
     * 弹出云存档管理界面
     *
     * @param localFilePath    本地存档的路径
     * @param localArchiveDesc 本地存档的描述
     * @param localArchiveTime 本地存档的时间
     */
    public void openArchive(String localFilePath, String localArchiveDesc, long localArchiveTime) {
        // Opens the management screen through the router path, passing the three local save values
        // as extras; no callback reports what the screen does.
        Router.getInstance().build("/gs_cloud_storage/ArchiveManagerActivity").
                withString("localFilePath", localFilePath).
                withString("localArchiveDesc", localArchiveDesc).
                withLong("localArchiveTime", localArchiveTime).
                navigation();

        Map<String, String> params = new HashMap<>();
        params.put("localFilePath", localFilePath);
        params.put("localArchiveDesc", localArchiveDesc);
        // The params map holds only strings, so the timestamp is converted, e.g. 1700000000000
        // becomes "1700000000000".
        params.put("localArchiveTime", String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "open", "GSCloudStorage", "1", params);
    }

    /**
     * 上传本地存档
     *
     * @param localFilePath    本地存档的路径
     * @param localArchiveDesc 本地存档的描述
     * @param localArchiveTime 本地存档的时间
     */
    public void uploadArchive(String localFilePath, String localArchiveDesc, long localArchiveTime, ArchiveCallback<Bundle> resultCallback) {
        // The local path, description and time are passed straight to the service without checks
        // here.
        CloudArchiveService.getInstance().upload(localFilePath, localArchiveDesc, localArchiveTime, new RequestCallback<Void>() {
            @Override
            public void onFailure(String errorMessage, String errorCode) {
                resultCallback.onFailure(errorMessage, errorCode);
            }

            @Override
            public void onSuccess(Void object) {
                resultCallback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable t) {
                // Error code "-11000" is shared with the other operations, so only the message
                // tells an upload error apart.
                resultCallback.onFailure("上传云存档失败", "-11000");
            }

            @Override
            public void onStart() {
                Logger.d("ArchiveManager upload onStart");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager upload onFinish");
                resultCallback.onComplete();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("localFilePath", localFilePath);
        // These keys are archiveDesc and archiveTime, whereas openArchive reports the same values
        // as localArchiveDesc and localArchiveTime.
        params.put("archiveDesc", localArchiveDesc);
        params.put("archiveTime", String.valueOf(localArchiveTime));
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "upload", "GSCloudStorage", "1", params);
    }

    /**
     * 下载云存档
     *
     * @param cloudId       云存档的ID
     * @param localFilePath 下载到本地的路径
     */
    public void downloadArchive(String cloudId, String localFilePath, ArchiveCallback<Bundle> resultCallback) {
        // cloudId names the remote archive and localFilePath the destination.
        CloudArchiveService.getInstance().download(cloudId, localFilePath, new RequestCallback<Void>() {
            @Override
            public void onFailure(String errorMessage, String errorCode) {
                resultCallback.onFailure(errorMessage, errorCode);
            }

            @Override
            public void onSuccess(Void object) {
                resultCallback.onSuccess(new Bundle());
            }

            @Override
            public void onError(Throwable t) {
                resultCallback.onFailure("下载云存档失败", "-11000");
            }

            @Override
            public void onStart() {
                Logger.d("ArchiveManager download onStart");
            }

            @Override
            public void onFinish() {
                Logger.d("ArchiveManager download onFinish");
                resultCallback.onComplete();
            }
        });

        Map<String, String> params = new HashMap<>();
        // The cloud id is reported under archiveId, matching the key used by delete.
        params.put("archiveId", cloudId);
        params.put("localFilePath", localFilePath);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download", "GSCloudStorage", "1", params);
    }

}
