/*
 * Gets device advertising identifiers through the MDID SDK. getDeviceIds starts the SDK with this
 * object as its listener and only logs the return codes, and the SDK later calls OnSupport with a
 * supplier whose ids are passed on to the AppIdsUpdater.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    public interface AppIdsUpdater {
        void onIdsAvailable(String ids);
    }
    private AppIdsUpdater _listener;
    public OaidHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier sends nothing to the listener. Otherwise the ids arrive as
        // "OAID,VAID,AAID", for example "o,v,a".
        if (_supplier == null) {
            return;
        }

        String ids = _supplier.getOAID() + "," + _supplier.getVAID() + "," + _supplier.getAAID();
        if(_listener != null) {
            _listener.onIdsAvailable(ids);
        }
    }

    public void getDeviceIds(Context cxt) {
        // The identifiers come only through OnSupport; the return code here is just logged.
        int ret = initSdk(cxt);

        //处理返回的code
        if (ret == 1008612) {
            Log.e("cocos", "oaid 不支持的设备");
        } else if (ret == 1008613) {
            Log.e("cocos", "oaid 加载配置文件出错");
        } else if (ret == 1008611) {
            Log.e("cocos", "oaid 不支持的设备厂商");
        } else if (ret == 1008614) {
            Log.e("cocos", "oaid 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (ret == 1008615) {
            Log.e("cocos", "反射调用出错");
        }
    }

    private int initSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }
}
