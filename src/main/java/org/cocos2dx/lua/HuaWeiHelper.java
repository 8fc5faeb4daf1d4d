/*
 * Connects a Cocos2d-x Lua game to the HMS SDK for game sign-in, in-app purchases, anti-addiction
 * reporting, the floating buoy and app-update checks. The static entry points called from Lua
 * store their arguments in static fields and post a message code to a Handler that the constructor
 * creates: 0 logs in, 1 pays, 2 recovers orders and 3 delivers the login result to Lua. The
 * sign-in and payment screens are started with startActivityForResult, so they only take effect
 * when the hosting activity forwards its results to onActivityResult. After a successful payment,
 * and during order recovery, the purchase details go to the pay URL in a background HTTP GET, and
 * the "info" string in the server's JSON reply is used as the token to consume the purchase. The
 * constructor must run before any static entry point, because the handler it creates is static.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiHelper {

    private static AppParams appParams = new AppParams();

    /**
     * Activity used as the context for every SDK client and as the host that starts sign-in,
     * login-redirect and payment activities.
     */
    private Activity sActivity;

    /**
     * Lua callback handle stored by hwLogin(int, int). Zero means no callback is pending;
     * loginToLua releases the handle and resets it to zero.
     */
    private static int mLuaFunc;
    /**
     * Assigned only in the constructor, so a static entry point called before any helper exists
     * throws NullPointerException. The no-argument Handler is bound to the looper of the thread
     * that constructs the helper, and every dispatched task runs on that thread.
     */
    private static Handler mHandler;
    private static String mPayUrl; //支付URL
    private static String mProductId; //商品ID
    private static String mPlayerID; //玩家ID
    /**
     * Passed unchanged to PurchaseIntentReq.setPriceType in startPay.
     */
    private static int mPriceType;
    /**
     * Either the seven comma-separated player fields built by getGamePlayer or an empty string set
     * by loginFailedToLua. loginToLua reads it.
     */
    private String mPlayerData;

    /**
     * Request codes that onActivityResult uses to tell apart the sign-in, login-redirect and
     * payment results.
     */
    static final int SIGN_IN_INTENT = 10000;
    static final int CHECK_PAY = 10001;
    static final int START_PAY = 10002;

    /**
     * Set from the JSON reply in reportGameBegin. checkAdult and reportGameEnd read it.
     */
    private static String transactionId;

    /**
     * Stays 1 until SDK init succeeds. While it is 1, hwLogin re-runs init(1) instead of signing
     * in, so the requested login continues once init succeeds.
     */
    static int reInit = 1;

    public HuaWeiHelper(Activity act) {
        sActivity = act;
        // Moves work posted by the static Lua entry points onto this handler's thread. Unknown
        // message codes are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0: {
                        hwLogin();
                        break;
                    }
                    case 1: {
                        startPay();
                        break;
                    }
                    case 2: {
                        checkOrder();
                        break;
                    }
                    case 3: {
                        loginToLua();
                        break;
                    }
                }
            }
        };

        // With 0, the first init does not start a login. Login waits for Lua to call hwLogin.
        init(0);
    }

    /**
     * Initialises the game app client with an anti-addiction callback that ends the process. On
     * success it clears reInit, shows the buoy, checks the purchase environment and, when relogin
     * is 1, starts sign-in. It also creates the buoy client and starts an update check right away,
     * without waiting for init to finish.
     */
    public void init(final int relogin) {

        showLog("hua_wei", "SDK初始化");
        HuaweiMobileServicesUtil.setApplication(sActivity.getApplication());
        // The same game default auth parameters are used here for the app client, and the sign-in
        // in hwLogin builds its own parameters separately.
        AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(sActivity);
        ResourceLoaderUtil.setmContext(sActivity);
        appsClient.init(new AppParams(params, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // 此时游戏需要退出
                System.exit(0);
            }
        }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d("hua_wei", "init success");
                        // buoyClient is assigned only after appsClient.init has registered these
                        // listeners, so showing the float window here relies on this callback
                        // running after init() returns.
                        reInit = 0;

                        // 在init成功之后才能显示浮标
                        buoyClient.showFloatWindow();

                        // 检查是否支持当前渠道支付
                        checkPay();

                        // relogin is 1 only when hwLogin found reInit still at 1, so the login the
                        // player asked for resumes after a late init.
                        if( relogin == 1 ){
                            hwLogin();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only status 7401 exits. Any other failure leaves reInit at 1, so the
                        // next hwLogin tries init again.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // 7401代表用户拒绝了协议
                            if (apiException.getStatusCode() == 7401) {
                                // 游戏需要退出
                                Log.d("Unity", "has reject the protocol");
                                System.exit(0);
                            }
                        }
                    }
                });

        // 初始化浮标客户端
        buoyClient = Games.getBuoyClient(sActivity);
        // 检查应用更新
        checkUpdate();
    }

    /**
     * Lua entry point. It records the callback handle and posts message 0 so that sign-in starts
     * on the handler thread. The returned string only tells Lua which call was made.
     */
    public static String hwLogin(int login, int luaFunc) {
        mLuaFunc = luaFunc;
        mHandler.sendEmptyMessage(0);
        return "hwLogin";
    }

    /**
     * Builds new game default auth parameters with no extra options.
     */
    public AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
    }

    /**
     * Starts the account sign-in activity, asking for an authorization code; its result comes back
     * through onActivityResult with SIGN_IN_INTENT. If init has not succeeded yet, it re-runs
     * init(1) instead, and the success callback calls this method again.
     */
    public void hwLogin() {
        if( reInit == 1 ){
            init(1);
        }
        else {
            showLog("hua_wei", "华为登录");
            showLog("hua_wei", "luaFunc =" + mLuaFunc);

            // This uses the general DEFAULT_AUTH_REQUEST_PARAM with an authorization code, not the
            // game parameters passed to init.
            AccountAuthParams accountParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
            AccountAuthService service = AccountAuthManager.getService(sActivity, accountParams);
            sActivity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
        }
    }

    /**
     * Calls the pending Lua function with mPlayerData on the UI thread, then releases the handle
     * and zeroes it, so each registered callback fires only once. The callers check mLuaFunc != 0
     * before posting message 3.
     */
    public void loginToLua(){
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunc, mPlayerData);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunc);
                mLuaFunc = 0;
            }
        });
    }

    /**
     * Must be called by the hosting activity with its own results. Each request code is handled on
     * its own, and codes it does not recognise pass through without any effect.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        showLog("hua_wei", "华为登录 回调");
        if (SIGN_IN_INTENT == requestCode) {
            // On success, getGamePlayer fetches the profile and answers Lua, while checkAdult
            // queries the anti-addiction status separately. Both calls are asynchronous.
            if (AccountAuthManager.parseAuthResultFromIntent(data).isSuccessful()) {
                showLog("hua_wei", "华为登录 成功");
                getGamePlayer();
                checkAdult();
            } else {
                showLog("hua_wei", "华为登录 失败");
                loginFailedToLua();
            }
        }

        // This is the result of the login redirect that checkPay starts when the purchase
        // environment reports status 60050.
        if (requestCode == CHECK_PAY && data != null) {
            IapClientHelper.parseRespCodeFromIntent(data);
            IapClientHelper.parseAccountFlagFromIntent(data);
        }
        if (requestCode == START_PAY) {
            // A null intent ends handling here, so neither Lua nor the server hears about this
            // payment.
            if (data == null) {
                return;
            } else {
                //固定写法
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(sActivity).parsePurchaseResultInfoFromIntent(data);
                //根据返回码处理支付结果。
                System.out.println("返回码" + purchaseResultInfo.getReturnCode());

                // Only return code 0 reaches the server. Every other code is only logged, and Lua
                // gets no payment result from this method.
                switch (purchaseResultInfo.getReturnCode()) {
                    //支付成功
                    case 0:
                        showLog("hua_wei", "支付成功");
                        try {
                            String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            String productId = inAppPurchaseDataBean.getProductId();
                            String orderId = inAppPurchaseDataBean.getPayOrderId();

                            showLog("hua_wei", "555555555555");
                            // For example, token t, product p and order o give
                            // "purchaseToken=t&productId=p&orderId=o". HttpRequest appends this
                            // directly to mPayUrl, so the pay URL must already end with its own
                            // query separator, such as "?".
                            String postParam = "purchaseToken=" + purchaseToken + "&productId=" + productId + "&orderId=" + orderId;

                            showLog("hua_wei", postParam);
                            HttpRequest httpRequest = new HttpRequest();
                            httpRequest.urlget = mPayUrl;
                            httpRequest.param = postParam;
                            // The GET runs on a new thread. Consumption happens only if the server
                            // reply carries an "info" field.
                            httpRequest.start();

                        } catch (JSONException e) {
                            // If the purchase data cannot be parsed, nothing is sent, and the
                            // purchase stays unconsumed until checkOrder finds it.
                            e.printStackTrace();
                        }
                        break;
                    //支付失败
                    case -1:
                        showLog("hua_wei", "失败");
                        break;
                    case 60000:
                        showLog("hua_wei", "用户取消");
                        break;
                    case 60003:
                        showLog("huawei", "产品ID无效");
                        break;
                    case 60051:
                        showLog("hua_wei", "检查是否存在未发货商品");
                        break;
                    default:
                        showLog("hua_wei", "ReturnCode = " + purchaseResultInfo.getReturnCode());
                        break;
                }
            }
        }
    }

    /**
     * Fetches the signed-in player's profile, packs it into mPlayerData and posts message 3 if a
     * Lua callback is waiting. Any failure sends an empty string to Lua instead.
     */
    public void getGamePlayer() {
        //获取已登录玩家账号
        Games.getPlayersClient(sActivity).getGamePlayer(true)
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        String signTs = player.getSignTs();
                        String playerId = player.getPlayerId();
                        int level = player.getLevel();
                        String playerSign = player.getPlayerSign();
                        String displayName = player.getDisplayName(); //昵称
                        String iconUrl = "";
                        if (player.hasIconImage()) {
                            iconUrl = player.getIconImageUri().toString();  //头像url
                        }

                        String unionId = player.getUnionId();

                        // The fields are in a fixed order: signTs, playerId, level, playerSign,
                        // displayName, iconUrl, unionId. For a player with no icon the result
                        // looks like "T,P,5,S,Nick,,U", where iconUrl is the empty sixth field.
                        mPlayerData = signTs + "," + playerId + "," + level + "," + playerSign + "," + displayName + "," + iconUrl + "," + unionId;
                        showLog("hua_wei ", mPlayerData);
                        //send to lua

                        if (mLuaFunc != 0) {
                            showLog("hua_wei ", "发送到lua=" + mLuaFunc);
                            // The result goes through the handler with message 3 rather than a
                            // direct call, so loginToLua starts from the handler thread and then
                            // switches to the UI thread.
                            mHandler.sendEmptyMessage(3);
                        }


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            String result = "rtnCode:" + apiException.getStatusCode();
                        }
                        // Every failure, whether it is an ApiException or not, gives Lua an empty
                        // string so it stops waiting.
                        loginFailedToLua();
                    }
                });
    }

    // 登录失败时也回调lua（空字符串）并释放，游戏不再等待
    void loginFailedToLua() {
        // The empty string lets Lua tell failure apart from the seven-field success string built
        // in getGamePlayer.
        mPlayerData = "";
        if (mLuaFunc != 0) {
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Casts sActivity to AppActivity, so the activity passed to the constructor must be an
     * AppActivity or this throws ClassCastException.
     */
    public void checkUpdate() {
        JosApps.getAppUpdateClient(sActivity).checkAppUpdate(sActivity, new UpdateCallBack((AppActivity) sActivity));
    }



    /**
     * Handles update-check results. It shows the update dialog only when the intent carries an
     * ApkUpgradeInfo under "updatesdk_update_info", and it ignores market and store errors. Being
     * a static nested class, it holds only the activity, not the helper.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private AppActivity apiActivity;

        private UpdateCallBack(AppActivity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // If the extra is missing or has another type, no dialog is shown.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    JosApps.getAppUpdateClient(apiActivity)
                            .showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }

        @Override
        public void onMarketStoreError(int i) {
        }

    }

    /**
     * Asks the purchase SDK whether the payment environment is ready; success is only logged. On
     * status 60050 with a resolution, it opens the account login page, whose result comes back as
     * CHECK_PAY. Other failures, and an error when sending the intent, are ignored.
     */
    void checkPay() {
        Iap.getIapClient(sActivity).isEnvReady()
                .addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult result) {
                        // Obtain the execution result.
                        Log.d("hua_wei", "Check Pay OnSuccess");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            // 60050: not logged in.
                            if (status.getStatusCode() == 60050) {
                                if (status.hasResolution()) {
                                    try {
                                        // Open the redirection page for users to log in with their HUAWEI IDs.
                                        status.startResolutionForResult(sActivity, CHECK_PAY);
                                    } catch (IntentSender.SendIntentException exp) {

                                    }
                                }
                            } else {
                                status.getStatusCode();
                            }
                        }
                    }
                });

    }

    /**
     * Lua entry point for a purchase. It stores the arguments and posts message 1, and startPay
     * reads the static fields later on the handler thread. A second call made before that runs
     * replaces the first call's values.
     */
    public static String openPay(String payUrl, String productId, String playerID, int priceType) {
        mPayUrl = payUrl;
        mProductId = productId;
        mPlayerID = playerID;
        mPriceType = priceType;
        mHandler.sendEmptyMessage(1);
        return "openPay";
    }

    /**
     * Creates a purchase intent for mProductId and, when the returned status has a resolution,
     * opens the payment page, whose result comes back through onActivityResult with START_PAY.
     */
    void startPay()
    {
        showLog("hua_wei  mPayUrl = ", mPayUrl);
        showLog("hua_wei  mProductId = ", mProductId);
        showLog("hua_wei  mPlayerID = ", mPlayerID);
        showLog("hua_wei  mPriceType = ", mPriceType + ""  );

        PurchaseIntentReq req = new PurchaseIntentReq();

        req.setProductId(mProductId);
        req.setPriceType(mPriceType);
        // The developer payload is "product-player". For example, product "gem100" and player "42"
        // give "gem100-42".
        req.setDeveloperPayload(mProductId + "-" + mPlayerID);

        Iap.getIapClient(sActivity).createPurchaseIntent(req)
                .addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        showLog("hua_wei  mPriceType = ", "获取创建订单的结果");
                        Status status = result.getStatus();
                        // Without a resolution, no payment page opens and onActivityResult never
                        // receives START_PAY.
                        if (status.hasResolution()) {
                            try {
                                // Pull up the payment page.
                                showLog("hua_wei  mPriceType = ", "22222222222");
                                status.startResolutionForResult(sActivity, START_PAY);
                            } catch (IntentSender.SendIntentException exp) {

                                showLog("hua_wei  mPriceType = ", "11111111111111");
                            }
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // Failures are not passed on to Lua or to the server.
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                        }
                    }
                });
    }

    /**
     * 消耗已购商品
     *
     * @param purchaseToken
     */
    void consumePurchase(String purchaseToken) {
        // Build a ConsumeOwnedPurchaseReq object for consumption.
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        consumeOwnedPurchaseReq.setPurchaseToken(purchaseToken);
        // Called from the HttpRequest thread with the token taken from the server reply. The
        // result, whether it succeeds or fails, is only logged.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(sActivity).consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                // Obtain the execution result.
                if (consumeOwnedPurchaseResult.getReturnCode() == 0) {
                    showLog("hua_wei", "consumePurchase onSuccess");
                } else {
                    showLog("hua_wei", " consumePurchase Error onSuccess:");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Lua entry point for order recovery. It stores the same fields as openPay and posts message 2
     * so that checkOrder runs on the handler thread.
     */
    public static String checkOrder(String payUrl, String productId, String playerID, int priceType) {
        mPayUrl = payUrl;
        mProductId = productId;
        mPriceType = priceType;
        mPlayerID = playerID;
        mHandler.sendEmptyMessage(2);
        return "checkOrder";
    }

    /**
     * 补单：查询已购未消耗的商品并通知服务器
     */
    void checkOrder() {
        showLog("hua_wei",   " 补单" );
        // Only price type 0 is queried here, whatever priceType checkOrder(...) stored.
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(sActivity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        // Obtain the result.
                        showLog("hua_wei", " OwnedPurchases_onSuccess_4" );
                        if (result != null && result.getInAppPurchaseDataList() != null) {
                            // Each owned purchase in state 0 gets its own HttpRequest thread, so N
                            // pending purchases start N requests at once, each of which may
                            // consume its purchase. The loop reads the signature list by the same
                            // index, so that list must be at least as long as the data list.
                            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                                String inAppPurchaseDataEntityStr = result.getInAppPurchaseDataList().get(i);
                                String inAppSignature = result.getInAppSignature().get(i);
                                try {

                                    showLog("hua_wei",  "1111");

                                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseDataEntityStr);
                                    int purchaseState =   inAppPurchaseDataBean.getPurchaseState();

                                    showLog("hua_wei", purchaseState + "" );

                                    // Purchases in any other state are skipped and are not sent to
                                    // the server.
                                    if (purchaseState == 0) {
                                        Log.d("hua_wei", " OwnedPurchases_noticeServer_" + i);

                                        String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                                        String productId = inAppPurchaseDataBean.getProductId();
                                        String orderId = inAppPurchaseDataBean.getPayOrderId();
                                        String postParam = "purchaseToken="+purchaseToken+"&productId=" + productId +"&orderId="+ orderId;
                                        HttpRequest httpRequest = new HttpRequest();
                                        httpRequest.urlget = mPayUrl;
                                        httpRequest.param = postParam;

                                        showLog("hua_wei",  "1111");
                                        showLog("hua_wei", mPayUrl );
                                        httpRequest.start();
                                    }
                                }catch (JSONException e){

                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                        }
                    }
                });

    }

    /**
     * A one-shot thread. Set urlget and param before start(). It sends a GET to urlget + param
     * with a 10-second connect timeout, reads the whole reply body, parses it as JSON and passes
     * its "info" string to consumePurchase. It is an inner class so that it can call
     * consumePurchase on the helper.
     */
    public class HttpRequest extends Thread {
        String urlget = "";
        String param  = "";
        @Override
        public void run() {
            String result = "http error";
            try {
                URL url = new URL(urlget + param);
                showLog("hua_wei  HttpRequest = ",  urlget + param );

                HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
                urlConnect.setConnectTimeout(10*1000);
                urlConnect.setRequestMethod("GET");
                urlConnect.connect();
                InputStream inputStream = null;
                // A reply other than 200 is read from the error stream and goes through the same
                // JSON parsing below.
                if (urlConnect.getResponseCode() == 200) {
                    inputStream = urlConnect.getInputStream();
                } else {
                    inputStream = urlConnect.getErrorStream();
                }
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                // The marker is cleared before the body is read, and the lines are joined with no
                // separator.
                result = "";
                String temp = "";
                while ((temp = reader.readLine()) != null) result += temp;
                reader.close();
                urlConnect.disconnect();

                showLog("hua_wei  HTTP通信成功 = ", result );
            } catch (Exception e) {
                // Any exception, such as a malformed URL, a timeout or a null stream, brings back
                // the marker value.
                result = "http error";
            }

            if( result == "http error" || result == null ) {
                Log.d("hua_wei", " sendGet Return result error" + result);
            }
            else
            {
                Log.d("hua_wei", " sendGet Return result" + result);

                try {
                    // For example, the reply {"info":"tok"} leads to consumePurchase("tok"). A
                    // reply that is not JSON, or has no "info" key, throws JSONException and
                    // nothing is consumed.
                    JSONObject jsonObject = new JSONObject(result);
                    String info = jsonObject.getString("info");
                    Log.d("hua_wei", " noticeServer_consumePurchase");
                    consumePurchase( info );
                    Log.d("hua_wei", " noticeServer_End");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Assigned in init after appsClient.init is called, and read in that call's success callback.
     */
    BuoyClient buoyClient;

    /**
     * Asks for the player's real-name and adult status using transactionId. For a non-adult player
     * it starts the game-begin report; otherwise it only logs.
     */
    void checkAdult() {
        // 汇报防沉迷验证数据，检测用户是否为成年用户
        Games.getPlayersClient(this.sActivity).getPlayerExtraInfo(transactionId)
                .addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
                    @Override
                    public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                        if (playerExtraInfo != null) {
                            String result = "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult()
                                    + ", PlayerId: " + playerExtraInfo.getOpenId()
                                    + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                            showLog("hua_wei", result);

                            if (!playerExtraInfo.getIsAdult()) {
                                // 未成年用户，游戏开始时向防沉迷汇报用户行为数据
                                reportGameBegin();
                            }
                        } else {
                            System.out.println("Player extra info is empty");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String result = "rtnCode:" + apiException.getStatusCode();
                    showLog("hua_wei", result );
                    System.out.println(result);
                }
            }
        });
    }

    /**
     * Submits a GAMEBEGIN event with a random UUID, then stores the transactionId from the JSON
     * reply for reportGameEnd and checkAdult. If the reply cannot be parsed, the previous value is
     * kept.
     */
    void reportGameBegin() {
        // 游戏开始时，参与防沉迷的用户行为，包括用户开始游戏的事件
        String eventId = UUID.randomUUID().toString();
        Games.getPlayersClient(this.sActivity).submitPlayerEvent(eventId, "GAMEBEGIN")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            transactionId = jsonObject.getString("transactionId");
                        } catch (JSONException e) {
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            String result = "rtnCode:" + apiException.getStatusCode();

                            System.out.println(result);
                        }
                    }
                });
    }

    /**
     * Submits GAMEEND with the transactionId saved by reportGameBegin, so it depends on an earlier
     * successful begin report.
     */
    void reportGameEnd() {
        // 游戏结束时，参与防沉迷的用户行为，包括用户游戏结束的事件
        Games.getPlayersClient(this.sActivity).submitPlayerEvent(transactionId, "GAMEEND")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("Unity", "submitPlayerEvent traceId: " + s);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d("Unity", "rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }


    /**
     * Every message is logged at error level, whatever its content.
     */
    private void showLog(String tag, String log){
        Log.e(tag, log);
    }

}
